/*
 * Serialized whole into the kind-64 room message; targetUids holds every target in one list.
 */
package com.dratavan.xchat_android_core.magic.bean;

import java.util.List;

/**
 * A magic one user cast on each of several users.
 */
public class MultiMagicReceivedInfo {
    private long uid;
    private String nick;
    private List<Long> targetUids;
    private MagicInfo magic;

    public String getNick() {
        return nick;
    }

    public List<Long> getTargetUids() {
        return targetUids;
    }

    public MagicInfo getMagic() {
        return magic;
    }
}
