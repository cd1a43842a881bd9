/*
 * Holds one store car: price, tag image and entry effect, plus its status and whether it is in
 * use. Only carId and pic have setters, so a screen can change those two in place. Every other
 * field keeps the value it was received with.
 */
package com.dratavan.xchat_android_core.decoration.car.bean;

import java.io.Serializable;

/**
 * A car of the decoration store, held for a number of days: status 3 is owned and valid; the one
 * in use plays its effect on entering rooms.
 */
public class CarInfo implements Serializable {

    private int carId;
    private String name;
    private String pic;
    private int days;
    /**
     * Price is a long, unlike the int gold price of a gift.
     */
    private long price;
    private String tagUrl;
    private boolean using;
    private int status;
    private String effect;

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getDays() {
        return days;
    }

    public long getPrice() {
        return price;
    }

    public String getTagUrl() {
        return tagUrl;
    }

    public boolean isUsing() {
        return using;
    }

    public int getStatus() {
        return status;
    }

    public String getEffect() {
        return effect;
    }
}
