/*
 * Immutable mood choice whose state code and display name are fixed at construction and never
 * change.
 */
package com.dratavan.xchat_android_core.circle.bean;

/**
 * A mood to pick; state 0 marks it.
 */
public class FeelingBean {
    private final int state;
    private final String name;

    public FeelingBean(int state, String name) {
        this.state = state;
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public String getName() {
        return name;
    }
}
