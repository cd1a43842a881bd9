/*
 * Holds one LinkedInfo behind a shared instance. Callers of getLinkedInfo must handle null, which
 * is the field's value until something assigns it.
 */
package com.dratavan.xchat_android_core.linked;

import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.linked.bean.LinkedInfo;

/**
 * The share link the app was installed or opened through. The link service that reports it is
 * not in this code, so there is none.
 */
public class LinkedModel extends BaseModel {

    private static final LinkedModel INSTANCE = new LinkedModel();

    private LinkedInfo linkedInfo;

    public static LinkedModel get() {
        return INSTANCE;
    }

    public LinkedInfo getLinkedInfo() {
        return linkedInfo;
    }
}
