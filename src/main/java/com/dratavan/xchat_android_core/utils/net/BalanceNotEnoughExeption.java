/*
 * A checked exception that carries only a message, so callers must catch or declare it.
 */
package com.dratavan.xchat_android_core.utils.net;

/**
 * The server refused a draw because the gold balance is too low (code 2103).
 */
public class BalanceNotEnoughExeption extends Exception {

    public BalanceNotEnoughExeption(String message) {
        super(message);
    }
}
