package com.dratavan.xchat_android_core.decoration.car.bean;

import java.io.Serializable;

/**
 * A car of the decoration store, held for a number of days.
 */
public class CarInfo implements Serializable {

    private int carId;
    private String name;
    private int days;

    public int getCarId() {
        return carId;
    }

    public String getName() {
        return name;
    }

    public int getDays() {
        return days;
    }
}
