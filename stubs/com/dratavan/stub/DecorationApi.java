// Stand-in for the API server: the decoration catalog (head wears, cars, room backgrounds) and who
// holds which until when; a user gives one to another for its price in gold.
package com.dratavan.stub;

import java.util.LinkedHashMap;
import java.util.Map;

public class DecorationApi {

    public static class Item {
        public int type;
        public int id;
        public String name;
        public double price;
        public int days;
    }

    /**
     * By "type:id": type 1 head wear, 2 car, 3 background.
     */
    public final Map<String, Item> catalog = new LinkedHashMap<>();
    /**
     * uid to the "type:id" items the user holds, with the time (ms) each one ends.
     */
    public final Map<Long, Map<String, Long>> owned = new LinkedHashMap<>();

    static void register(StubServer server) {
        DecorationApi api = new DecorationApi();
        server.decoration = api;
        String[][] items = {{"1", "1", "猫耳头饰", "100", "7"}, {"2", "1", "粉色跑车", "300", "7"}, {"3", "1", "星空背景", "200", "30"}};
        for (String[] row : items) {
            Item item = new Item();
            item.type = Integer.parseInt(row[0]);
            item.id = Integer.parseInt(row[1]);
            item.name = row[2];
            item.price = Double.parseDouble(row[3]);
            item.days = Integer.parseInt(row[4]);
            api.catalog.put(item.type + ":" + item.id, item);
        }
        server.route("decoration/give", request -> {
            StubServer.User user = request.signedIn();
            StubServer.User target = request.user("targetUid");
            Item item = api.catalog.get(request.get("type") + ":" + request.get("id"));
            if (item == null) {
                throw new StubServer.Failure(404, "装扮不存在");
            }
            if (user.goldNum < item.price) {
                throw new StubServer.Failure(2103, "金币不足");
            }
            user.goldNum -= item.price;
            Map<String, Long> held = api.owned.computeIfAbsent(target.uid, k -> new LinkedHashMap<>());
            long from = Math.max(System.currentTimeMillis(), held.getOrDefault(item.type + ":" + item.id, 0L));
            long end = from + item.days * 86400000L;
            held.put(item.type + ":" + item.id, end);
            return end;
        });
    }
}
