/*
 * Holds a read-only nick and prize name, which Gson binds from the payload for kinds 60 and 62.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

/**
 * The box crit started (kind 60) or someone won its crit gift (kind 62).
 */
public class RoomBoxCritAttachment extends CustomAttachment {
    private String nick;
    private String prizeName;

    public String getNick() {
        return nick;
    }

    public String getPrizeName() {
        return prizeName;
    }
}
