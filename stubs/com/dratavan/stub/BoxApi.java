// Stand-in for the API server: the gold boxes (type 1 normal, 2 diamond). Opening spends the
// user's keys, then gold at the key price; prizes are gifts drawn from the type's pool into the
// backpack and recorded with their worth; a lucky-gift period, the box crit and each room's crit
// activity are server state that box/act and box/critAct report.
package com.dratavan.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BoxApi {

    public static class Type {
        public int keyPrice;
        public int dailyOpens = 500;
        /**
         * Gift id → weight.
         */
        public Map<Integer, Integer> pool = new LinkedHashMap<>();
        final LinkedList<Map<String, String>> notices = new LinkedList<>();
    }

    public static class Record {
        public long uid;
        public int giftId;
        public int num;
        public long time;
    }

    public static class Period {
        public int actStock;
        public String prizeImg;
        public long endTime;
        /**
         * uid → gold spent on boxes during the period.
         */
        public Map<Long, Long> useGold = new HashMap<>();
    }

    public static class CritRoom {
        public long critRoomOpenTime;
        public long critRoomNoticeTime;
        public long critEffectiveTime;
        public long critNoticeEffectiveTime;
        public int critEggNum;
    }

    private static BoxApi current;
    public final Map<Integer, Type> types = new HashMap<>();
    /**
     * "uid:type" → keys; "uid:type:day" → opens used.
     */
    public final Map<String, Integer> keys = new HashMap<>();
    public final Map<String, Integer> opensUsed = new HashMap<>();
    public final List<Record> records = new ArrayList<>();
    public Period period;
    /**
     * The box crit: status 2 while it runs, from critStart (ms) for critTotal seconds.
     */
    public int critStatus;
    public long critStart;
    public long critTotal;
    public final Map<Long, CritRoom> critRooms = new HashMap<>();

    public static BoxApi get() {
        return current;
    }

    static void register(StubServer server) {
        BoxApi api = current = new BoxApi();
        for (int type = 1; type <= 2; type++) {
            Type t = new Type();
            t.keyPrice = type == 1 ? 20 : 100;
            for (int giftId = type * 2 - 1, weight = 64; giftId <= type * 2 + 4; giftId++, weight /= 2) {
                t.pool.put(giftId, weight);
            }
            api.types.put(type, t);
        }
        api.keys.put("100001:1", 5);
        // the test account's level lets it open boxes
        server.users.get(100001L).userLevelVo.experLevelSeq = 5;
        server.route("box/keyInfo", request -> {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("keyPrice", api.type(request).keyPrice);
            info.put("keyNum", api.keys.getOrDefault(request.signedIn().uid + ":" + request.get("type"), 0));
            return info;
        });
        server.route("box/drawNotice", request -> api.type(request).notices);
        server.route("box/act", request -> api.act(request.signedIn(), request.getLong("roomUid")));
        server.route("box/open", request -> api.open(request));
        server.route("box/critAct", request -> {
            Map<String, Object> info = new LinkedHashMap<>();
            long started = (System.currentTimeMillis() - api.critStart) / 1000;
            boolean on = api.critStatus == 2 && started < api.critTotal;
            info.put("status", on ? 2 : 0);
            info.put("totalTime", on ? api.critTotal : 0);
            info.put("alreadyStartedTime", on ? started : 0);
            return info;
        });
        server.route("box/rule", request -> Collections.singletonMap("ruleUrl", StubServer.url("/img/box_rule.png")));
        server.route("box/jackpot", request -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int giftId : api.type(request).pool.keySet()) {
                list.add(prize(giftId, 1));
            }
            return list;
        });
        server.route("box/prizeRecord", request -> {
            long uid = request.signedIn().uid;
            List<Record> mine = new ArrayList<>();
            for (Record record : api.records) {
                if (record.uid == uid) {
                    mine.add(0, record);
                }
            }
            if (!"time".equals(request.get("type")) && !"worth".equals(request.get("type"))) {
                throw new StubServer.Failure(400, "参数错误type");
            }
            if ("worth".equals(request.get("type"))) {
                mine.sort((a, b) -> Long.compare(worth(b), worth(a)));
            }
            int size = Integer.parseInt(request.get("pageSize"));
            int from = (Integer.parseInt(request.get("page")) - 1) * size;
            List<Map<String, Object>> page = new ArrayList<>();
            for (Record record : mine.subList(Math.min(from, mine.size()), Math.min(from + size, mine.size()))) {
                Map<String, Object> row = prize(record.giftId, record.num);
                row.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(record.time)));
                page.add(row);
            }
            return page;
        });
    }

    private Type type(StubServer.Request request) throws StubServer.Failure {
        Type type = types.get(Integer.parseInt(request.get("type")));
        if (type == null) {
            throw new StubServer.Failure(404, "宝箱不存在");
        }
        return type;
    }

    private static GiftApi.Gift gift(int giftId) {
        return GiftApi.get().gifts.get(giftId - 1);
    }

    private static long worth(Record record) {
        return (long) gift(record.giftId).goldPrice * record.num;
    }

    private static Map<String, Object> prize(int giftId, int num) {
        Map<String, Object> prize = new LinkedHashMap<>();
        prize.put("prizeName", gift(giftId).giftName);
        prize.put("prizeImgUrl", gift(giftId).giftUrl);
        prize.put("prizeNum", num);
        prize.put("prizeWorth", (long) gift(giftId).goldPrice * num);
        return prize;
    }

    int opensLeft(long uid, int type) {
        return types.get(type).dailyOpens - opensUsed.getOrDefault(uid + ":" + type + ":" + WheelSurfApi.today(), 0);
    }

    private Map<String, Object> act(StubServer.User user, long roomUid) {
        long now = System.currentTimeMillis();
        Map<String, Object> act = new LinkedHashMap<>();
        if (period != null && period.endTime > now) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("actStock", period.actStock);
            bean.put("useGoldNum", period.useGold.getOrDefault(user.uid, 0L));
            bean.put("prizeImg", period.prizeImg);
            bean.put("overTime", period.endTime - now);
            act.put("openBoxPeriodAct", bean);
        }
        act.put("openNormalAvailableNum", opensLeft(user.uid, 1));
        act.put("openDiamondAvailableNum", opensLeft(user.uid, 2));
        CritRoom crit = critRooms.get(roomUid);
        Map<String, Object> critAct = new LinkedHashMap<>();
        critAct.put("systemTime", now);
        if (crit != null && (crit.critRoomOpenTime + crit.critEffectiveTime * 1000 > now
                || crit.critRoomNoticeTime + crit.critNoticeEffectiveTime * 1000 > now)) {
            critAct.put("critRoomOpenTime", crit.critRoomOpenTime);
            critAct.put("critRoomNoticeTime", crit.critRoomNoticeTime);
            critAct.put("critEffectiveTime", crit.critEffectiveTime);
            critAct.put("critNoticeEffectiveTime", crit.critNoticeEffectiveTime);
            critAct.put("critEggNum", crit.critEggNum);
        }
        act.put("critRoomAct", critAct);
        act.put("turnTableAct", WheelSurfApi.get().act(user, roomUid));
        return act;
    }

    private Map<String, Object> open(StubServer.Request request) throws StubServer.Failure {
        StubServer.User user = request.signedIn();
        int typeId = Integer.parseInt(request.get("type"));
        Type type = type(request);
        int count = Integer.parseInt(request.get("count"));
        int left = opensLeft(user.uid, typeId);
        if (count < 1 || left < count) {
            throw new StubServer.Failure(2105, left == 0 ? "已超出今日上限，请明日再来~" : "剩余次数不足");
        }
        String keyName = user.uid + ":" + typeId;
        int keysUsed = Math.min(keys.getOrDefault(keyName, 0), count);
        long cost = (long) (count - keysUsed) * type.keyPrice;
        if (user.goldNum < cost) {
            throw new StubServer.Failure(2103, "余额不足");
        }
        user.goldNum -= cost;
        keys.put(keyName, keys.getOrDefault(keyName, 0) - keysUsed);
        opensUsed.put(keyName + ":" + WheelSurfApi.today(), type.dailyOpens - left + count);
        Map<Integer, Integer> won = new LinkedHashMap<>();
        for (int i = 0; i < count; i++) {
            won.merge(WheelSurfApi.draw(new ArrayList<>(type.pool.keySet()), type.pool::get, WheelSurfApi.get().random), 1, Integer::sum);
        }
        List<Map<String, Object>> prizes = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Map.Entry<Integer, Integer> entry : won.entrySet()) {
            Record record = new Record();
            record.uid = user.uid;
            record.giftId = entry.getKey();
            record.num = entry.getValue();
            record.time = now;
            records.add(record);
            GiftApi.get().backpack(user.uid).merge(entry.getKey(), entry.getValue(), Integer::sum);
            prizes.add(prize(entry.getKey(), entry.getValue()));
            Map<String, String> notice = new LinkedHashMap<>();
            notice.put("nickName", user.nick);
            notice.put("prizeName", gift(entry.getKey()).giftName);
            type.notices.addFirst(notice);
            if (Boolean.parseBoolean(request.get("sendMsg")) && gift(entry.getKey()).goldPrice >= 100) {
                Map<String, Object> notify = new LinkedHashMap<>();
                notify.put("actType", 1);
                notify.put("nick", user.nick);
                notify.put("prizeName", gift(entry.getKey()).giftName);
                RoomApi.get().post(request.getLong("roomUid"), 49, notify);
            }
        }
        while (type.notices.size() > 20) {
            type.notices.removeLast();
        }
        if (period != null && period.endTime > now) {
            period.useGold.merge(user.uid, cost, Long::sum);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("prizeItemList", prizes);
        result.put("remainKeyNum", keys.get(keyName));
        result.put("spendGold", cost);
        result.put("boxAvailableNum", left - count);
        return result;
    }
}
