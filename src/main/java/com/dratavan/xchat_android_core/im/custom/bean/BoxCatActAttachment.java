/*
 * Carries the period's details in the public actBean, which Gson binds from the payload's JSON.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.dratavan.xchat_android_core.room.box.bean.BoxActInfo;

/**
 * A lucky-gift period started (kind 63).
 */
public class BoxCatActAttachment extends CustomAttachment {
    public BoxActInfo.OpenBoxPeriodActBean actBean;
}
