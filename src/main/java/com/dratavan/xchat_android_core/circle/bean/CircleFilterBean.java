/*
 * Plain mutable holder of one sort choice: its id and the label shown for it.
 */
package com.dratavan.xchat_android_core.circle.bean;

/**
 * A sort choice of the comment list.
 */
public class CircleFilterBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
