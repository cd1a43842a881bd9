/*
 * Read-only store head wear: id, name, picture and how many days it lasts. It is Serializable so
 * it can be passed between screens.
 */
package com.dratavan.xchat_android_core.decoration.headwear.bean;

import java.io.Serializable;

/**
 * A head wear of the decoration store, held for a number of days.
 */
public class HeadWearInfo implements Serializable {

    private int headwearId;
    private String name;
    private String pic;
    private int days;

    public int getHeadwearId() {
        return headwearId;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public int getDays() {
        return days;
    }
}
