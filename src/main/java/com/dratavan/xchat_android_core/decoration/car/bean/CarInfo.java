package com.dratavan.xchat_android_core.decoration.car.bean;

import java.io.Serializable;

/**
 * A car of a user: status 3 is owned and valid; the one in use plays its effect on entering rooms.
 */
public class CarInfo implements Serializable {
    private boolean using;
    private int status;
    private String effect;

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
