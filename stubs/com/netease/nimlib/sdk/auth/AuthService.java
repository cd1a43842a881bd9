// Stand-in for the NIM SDK sign-in: remembers the account that sends messages and enters rooms.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

public class AuthService {
    private String account;

    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        account = info.getAccount();
        // Always succeeds here, whereas the SDK checks the token with the server and can fail.
        return InvocationFuture.answer(InvocationFuture.OK, info, null);
    }

    public void logout() {
        account = null;
    }

    /** Stand-in only: the signed-in account, null before login. */
    public String getAccount() {
        return account;
    }
}
