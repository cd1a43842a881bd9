/*
 * Carries the server's failure text to whoever receives the event, as a public field that anyone
 * holding the event can change.
 */
package com.dratavan.xchat_android_core.user.event;

/**
 * The server refused to complete the signed-in user's profile.
 */
public class CurrentUserInfoCompleteFailEvent {

    public String errorMsg;

    public CurrentUserInfoCompleteFailEvent(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
