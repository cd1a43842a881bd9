/*
 * Names the post whose comments were reloaded; the id set by setCircleId is read back through
 * getMomentId.
 */
package com.mellador.siyu.circle.event;

/**
 * The comments of a post were reloaded.
 */
public class CircleRefreshEvent {
    private String circleId;

    public CircleRefreshEvent setCircleId(String circleId) {
        this.circleId = circleId;
        return this;
    }

    public String getMomentId() {
        return circleId;
    }
}
