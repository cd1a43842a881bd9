/*
 * Read-only background item parsed from the store list, Serializable so it can be passed between
 * screens in an Intent.
 */
package com.dratavan.xchat_android_core.decoration.backgroud.bean;

import java.io.Serializable;

/**
 * A room background of the decoration store, held for a number of days.
 */
public class BgInfo implements Serializable {

    private int id;
    private String name;
    private int days;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getDays() {
        return days;
    }
}
