/*
 * Wraps a magic result for a room message and chooses the kind from which of the two results is
 * given.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.dratavan.xchat_android_core.magic.bean.MagicReceivedInfo;
import com.dratavan.xchat_android_core.magic.bean.MultiMagicReceivedInfo;

/**
 * Magic cast on one user (kind 57) or on everyone on mic (kind 64).
 */
public class MagicAttachment extends CustomAttachment {
    private MagicReceivedInfo magicReceivedInfo;
    private MultiMagicReceivedInfo multiMagicReceivedInfo;

    public MagicAttachment(MagicReceivedInfo single, MultiMagicReceivedInfo multi) {
        // A non-null single gives kind 57; otherwise the kind is 64, even when both are null.
        // second is always 0 here.
        super(single != null ? 57 : 64, 0);
        magicReceivedInfo = single;
        multiMagicReceivedInfo = multi;
    }

    public MagicReceivedInfo getMagicReceivedInfo() {
        return magicReceivedInfo;
    }

    public MultiMagicReceivedInfo getMultiMagicReceivedInfo() {
        return multiMagicReceivedInfo;
    }
}
