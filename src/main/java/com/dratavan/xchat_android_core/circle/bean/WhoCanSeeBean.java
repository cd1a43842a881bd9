/*
 * Immutable privacy option built with its code, name and explanatory text; nothing changes it
 * after construction.
 */
package com.dratavan.xchat_android_core.circle.bean;

/**
 * A privacy choice: its code, name and description.
 */
public class WhoCanSeeBean {
    private final int id;
    private final String name;
    private final String describe;

    public WhoCanSeeBean(int id, String name, String describe) {
        this.id = id;
        this.name = name;
        this.describe = describe;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescribe() {
        return describe;
    }
}
