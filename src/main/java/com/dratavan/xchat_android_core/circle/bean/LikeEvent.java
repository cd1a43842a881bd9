/*
 * Immutable event that carries the changed post, so receivers read the new counts from that
 * MeCircleBean.
 */
package com.dratavan.xchat_android_core.circle.bean;

/**
 * A post whose like or comment count changed, for the lists that show it.
 */
public class LikeEvent {
    private final MeCircleBean dynamicInfo;

    public LikeEvent(MeCircleBean dynamicInfo) {
        this.dynamicInfo = dynamicInfo;
    }

    public MeCircleBean getDynamicInfo() {
        return dynamicInfo;
    }
}
