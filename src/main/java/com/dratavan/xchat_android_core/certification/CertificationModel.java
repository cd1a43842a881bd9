/*
 * Exposes certification settings taken from the cached init info, without making a request of its
 * own.
 */
package com.dratavan.xchat_android_core.certification;

import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.initial.InitialModel;
import com.dratavan.xchat_android_core.initial.bean.InitInfo;

/**
 * Real-name certification rules.
 */
public class CertificationModel extends BaseModel {

    private static final CertificationModel INSTANCE = new CertificationModel();

    public static CertificationModel get() {
        return INSTANCE;
    }

    /**
     * How opening a room asks an uncertified user to certify, from the init info (0 unknown).
     */
    public int getCertificationType() {
        // The cache is null until init info has been loaded, so early callers get 0 and must treat
        // it as unknown.
        InitInfo initInfo = InitialModel.get().getCacheInitInfo();
        return initInfo == null ? 0 : initInfo.getCertificationType();
    }
}
