// Stand-in for the NIM uikit: posted on EventBus when an @member is inserted.
package com.netease.nim.uikit.business.ait.event;

public class AitContactAddEvent {
    private final String account;

    public AitContactAddEvent(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }
}
