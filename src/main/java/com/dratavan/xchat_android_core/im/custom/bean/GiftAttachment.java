package com.dratavan.xchat_android_core.im.custom.bean;

import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo;

/**
 * A gift sent to one user (giftReceiveInfo).
 */
public class GiftAttachment extends CustomAttachment {
    private GiftReceiveInfo giftReceiveInfo;

    public GiftReceiveInfo getGiftReceiveInfo() {
        return giftReceiveInfo;
    }
}
