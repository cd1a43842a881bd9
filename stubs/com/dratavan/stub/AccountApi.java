// Stand-in for the API server: sign-in, users, wallets and init info.
package com.dratavan.stub;

import java.util.LinkedHashMap;
import java.util.Map;

class AccountApi {

    static void register(StubServer server) {
        server.route("acc/login", request -> {
            for (StubServer.User user : server.users.values()) {
                if (request.get("phone").equals(user.phone) && request.get("password").equals(user.password)) {
                    user.ticket = server.newTicket();
                    Map<String, Object> account = new LinkedHashMap<>();
                    account.put("uid", user.uid);
                    account.put("ticket", user.ticket);
                    return account;
                }
            }
            throw new StubServer.Failure(1001, "账号或密码错误");
        });
        server.route("user/get", request -> request.user("uid"));
        server.route("purse/query", request -> wallet(request.signedIn()));
        server.route("purse/cashWhite", request -> request.signedIn().cashWhite);
        server.route("client/init", request -> server.initInfo);
    }

    static Map<String, Object> wallet(StubServer.User user) {
        Map<String, Object> wallet = new LinkedHashMap<>();
        wallet.put("uid", user.uid);
        wallet.put("goldNum", user.goldNum);
        wallet.put("diamondNum", user.diamondNum);
        wallet.put("gemNum", user.gemNum);
        return wallet;
    }
}
