/*
 * Holds the entered payment password, fixed at construction and read through getPassword.
 */
package com.dratavan.xchat_android_core.pay.bean;

/**
 * The payment password has been entered.
 */
public class PasswordEvent {

    private final String password;

    public PasswordEvent(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }
}
