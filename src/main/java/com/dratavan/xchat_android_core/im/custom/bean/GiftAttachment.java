/*
 * Bound by Gson for kinds 28 (unless second is 282), 50, 52 and 53. It has no setters, so both
 * receiver fields are filled only from the payload's JSON.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.dratavan.xchat_android_core.gift.bean.MultiGiftReceiveInfo;

/**
 * A gift sent to one user (giftReceiveInfo) or to several (multiGiftReceiveInfo).
 */
public class GiftAttachment extends CustomAttachment {
    private GiftReceiveInfo giftReceiveInfo;
    private MultiGiftReceiveInfo multiGiftReceiveInfo;

    public GiftReceiveInfo getGiftReceiveInfo() {
        return giftReceiveInfo;
    }

    public MultiGiftReceiveInfo getMultiGiftReceiveInfo() {
        return multiGiftReceiveInfo;
    }
}
