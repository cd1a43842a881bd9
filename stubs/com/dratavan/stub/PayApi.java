// Stand-in for the API server: charge products, bank cards, bank-card orders and their results,
// the bind-phone check. Gold is credited only here, once, when a paid order's result is asked.
package com.dratavan.stub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PayApi {

    public static class Product {
        public long chargeProdId;
        public int money;
        public int goldNum;

        Product(long chargeProdId, int money) {
            this.chargeProdId = chargeProdId;
            this.money = money;
            this.goldNum = money * 10;
        }
    }

    public static class Order {
        public final String orderNo;
        public final long uid;
        public final Product product;
        /**
         * 0 waiting, 1 paid (set by a test), 2 failed, 3 paid and credited.
         */
        public int status;

        Order(String orderNo, long uid, Product product) {
            this.orderNo = orderNo;
            this.uid = uid;
            this.product = product;
        }
    }

    public final List<Product> products = new ArrayList<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final Map<Long, List<Map<String, Object>>> bankCards = new HashMap<>();

    static void register(StubServer server) {
        PayApi api = new PayApi();
        server.pay = api;
        int[] moneys = {6, 30, 48, 98, 298, 518};
        for (int i = 0; i < moneys.length; i++) {
            api.products.add(new Product(i + 1, moneys[i]));
        }
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("bankCardId", 1);
        card.put("bankName", "招商银行");
        card.put("cardNo", "**** 6688");
        api.bankCards.computeIfAbsent(100001L, uid -> new ArrayList<>()).add(card);
        server.route("charge/list", request -> api.products);
        server.route("bankcard/list", request -> api.bankCards.getOrDefault(request.signedIn().uid, new ArrayList<>()));
        server.route("unionpay/order", request -> {
            StubServer.User user = request.signedIn();
            long prodId = request.getLong("chargeProdId");
            for (Product product : api.products) {
                if (product.chargeProdId == prodId) {
                    Order order = new Order(server.newTicket(), user.uid, product);
                    api.orders.put(order.orderNo, order);
                    return Map.of("orderNo", order.orderNo);
                }
            }
            throw new StubServer.Failure(404, "商品不存在");
        });
        server.route("unionpay/result", request -> {
            Order order = api.orders.get(request.get("orderNo"));
            if (order == null) {
                throw new StubServer.Failure(404, "订单不存在");
            }
            if (order.status == 1) {
                server.users.get(order.uid).goldNum += order.product.goldNum;
                order.status = 3;
            }
            if (order.status == 2) {
                throw new StubServer.Failure(30014, "支付失败");
            }
            if (order.status != 3) {
                throw new StubServer.Failure(30015, "支付处理中");
            }
            return order.orderNo;
        });
        server.route("user/isBindPhone", request -> {
            if (!request.user("uid").bindPhone) {
                throw new StubServer.Failure(1404, "未绑定手机");
            }
            return true;
        });
    }
}
