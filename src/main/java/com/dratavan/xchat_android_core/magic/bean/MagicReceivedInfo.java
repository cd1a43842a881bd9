/*
 * Serialized whole into the kind-57 room message, so uid and targetUid travel in the JSON even
 * though no getter reads them.
 */
package com.dratavan.xchat_android_core.magic.bean;

/**
 * A magic one user cast on another.
 */
public class MagicReceivedInfo {
    private long uid;
    private String nick;
    private long targetUid;
    private String targetNick;
    private MagicInfo magic;

    public String getNick() {
        return nick;
    }

    public String getTargetNick() {
        return targetNick;
    }

    public MagicInfo getMagic() {
        return magic;
    }
}
