// Stand-in for the API server: the turntable lottery. A spin costs 20 gold; each user has a
// number of spins a day; draws come from the prize pool (15 while the room's magic is open, else
// 14) and are recorded per room and user; spins raise the room's magic value, which opens magic
// at its maximum for a while.
package com.dratavan.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.ToIntFunction;

public class WheelSurfApi {
    public static final int SPIN_PRICE = 20;

    public static class Prize {
        public String prizeName;
        public String prizeImgUrl;
        public int prizeLevel;
        public transient int weight;
        public transient long worth;

        Prize(String name, int slot, int level, int weight, long worth) {
            prizeName = name;
            prizeImgUrl = StubServer.url("/img/turn_" + slot + ".png");
            prizeLevel = level;
            this.weight = weight;
            this.worth = worth;
        }
    }

    public static class Record {
        public long uid;
        public long roomUid;
        public long time;
        public int turnNum;
        /**
         * Prize → how many, in the order first drawn.
         */
        public Map<Prize, Integer> prizes = new LinkedHashMap<>();
    }

    public static class Magic {
        public int cur;
        public int max = 100;
        public int duration = 60;
        public long openTime;
    }

    private static WheelSurfApi current;
    public final Map<Integer, List<Prize>> pools = new HashMap<>();
    public int dailySpins = 100;
    /**
     * "uid:day" → spins used that day.
     */
    public final Map<String, Integer> spinsUsed = new HashMap<>();
    public final List<Record> records = new ArrayList<>();
    public final LinkedList<Map<String, String>> notices = new LinkedList<>();
    public final Map<Long, Magic> magic = new HashMap<>();
    public Random random = new Random();
    private final StubServer server;

    private WheelSurfApi(StubServer server) {
        this.server = server;
        String[] names = {"玫瑰", "棒棒糖", "小熊", "香水", "跑车", "城堡", "钻戒", "火箭"};
        int[] levels = {1, 1, 2, 2, 3, 3, 4, 4};
        int[] worth = {10, 20, 50, 100, 500, 1000, 2000, 5000};
        for (int pool = 14; pool <= 15; pool++) {
            List<Prize> prizes = new ArrayList<>();
            for (int i = 0; i < names.length; i++) {
                prizes.add(new Prize(names[i], i, levels[i], pool == 14 ? (80 >> i) + 1 : 8 - i, worth[i]));
            }
            pools.put(pool, prizes);
        }
    }

    public static WheelSurfApi get() {
        return current;
    }

    static void register(StubServer server) {
        WheelSurfApi api = current = new WheelSurfApi(server);
        server.route("turn/prizes", request -> {
            List<Prize> pool = api.pools.get(Integer.parseInt(request.get("pricePoolType")));
            if (pool == null) {
                throw new StubServer.Failure(404, "奖池不存在");
            }
            return pool;
        });
        server.route("turn/turnTable", request -> api.spin(request.signedIn(), request.getLong("roomUid"),
                Integer.parseInt(request.get("turnNum")), Boolean.parseBoolean(request.get("isSendMsg"))));
        server.route("turn/getMagicValue", request -> api.act(request.signedIn(), request.getLong("roomUid")));
        server.route("turn/drawNotice", request -> api.notices);
        server.route("turn/drawRecord", request -> {
            StubServer.User user = request.signedIn();
            Long roomUid = request.params.containsKey("roomUid") ? request.getLong("roomUid") : null;
            int page = Integer.parseInt(request.get("page"));
            List<Map<String, Object>> list = new ArrayList<>();
            int skip = (page - 1) * 15;
            for (int i = api.records.size() - 1; i >= 0 && list.size() < 15; i--) {
                Record record = api.records.get(i);
                if (record.uid == user.uid && (roomUid == null || roomUid == record.roomUid) && skip-- <= 0) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("turnNum", record.turnNum);
                    row.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(record.time)));
                    row.put("turnTablePrizeVo", prizeList(record.prizes));
                    list.add(row);
                }
            }
            return list;
        });
        server.route("allrank/getTurnRank", request -> api.rank(request.user("uid"), request.getLong("roomUid"),
                Integer.parseInt(request.get("turnRankType"))));
    }

    static List<Map<String, Object>> prizeList(Map<Prize, Integer> prizes) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Prize, Integer> entry : prizes.entrySet()) {
            Map<String, Object> prize = new LinkedHashMap<>();
            prize.put("prizeName", entry.getKey().prizeName);
            prize.put("prizeImgUrl", entry.getKey().prizeImgUrl);
            prize.put("prizeLevel", entry.getKey().prizeLevel);
            prize.put("prizeNum", entry.getValue());
            list.add(prize);
        }
        return list;
    }

    static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    int spinsLeft(StubServer.User user) {
        return dailySpins - spinsUsed.getOrDefault(user.uid + ":" + today(), 0);
    }

    /**
     * The room's magic, closed (and emptied) once its time is over.
     */
    Magic magic(long roomUid) {
        Magic m = magic.computeIfAbsent(roomUid, k -> new Magic());
        if (m.openTime > 0 && System.currentTimeMillis() >= m.openTime + m.duration * 1000L) {
            m.openTime = 0;
            m.cur = 0;
        }
        return m;
    }

    /**
     * TurnTableAct: the user's spins left and the room's magic.
     */
    Map<String, Object> act(StubServer.User user, long roomUid) {
        Magic m = magic(roomUid);
        Map<String, Object> act = new LinkedHashMap<>();
        act.put("turnAvailableNum", spinsLeft(user));
        act.put("maxMagicValue", m.max);
        act.put("curMagicValue", m.cur);
        act.put("magicDuration", m.duration);
        act.put("magicOpenTime", m.openTime);
        act.put("systemTime", System.currentTimeMillis());
        return act;
    }

    static <P> P draw(List<P> pool, ToIntFunction<P> weight, Random random) {
        int total = 0;
        for (P prize : pool) {
            total += weight.applyAsInt(prize);
        }
        int pick = random.nextInt(total);
        for (P prize : pool) {
            pick -= weight.applyAsInt(prize);
            if (pick < 0) {
                return prize;
            }
        }
        throw new IllegalStateException();
    }

    private Map<String, Object> spin(StubServer.User user, long roomUid, int turnNum, boolean sendMsg) throws StubServer.Failure {
        if (turnNum != 1 && turnNum != 10 && turnNum != 100) {
            throw new StubServer.Failure(400, "参数错误turnNum");
        }
        int left = spinsLeft(user);
        if (left < turnNum) {
            throw new StubServer.Failure(2104, left == 0 ? "已超出今日上限，请明日再来~" : "剩余次数不足");
        }
        if (user.goldNum < SPIN_PRICE * turnNum) {
            throw new StubServer.Failure(2103, "余额不足");
        }
        user.goldNum -= SPIN_PRICE * turnNum;
        spinsUsed.put(user.uid + ":" + today(), dailySpins - left + turnNum);
        Magic m = magic(roomUid);
        List<Prize> pool = pools.get(m.openTime > 0 ? 15 : 14);
        Record record = new Record();
        record.uid = user.uid;
        record.roomUid = roomUid;
        record.time = System.currentTimeMillis();
        record.turnNum = turnNum;
        for (int i = 0; i < turnNum; i++) {
            record.prizes.merge(draw(pool, p -> p.weight, random), 1, Integer::sum);
        }
        records.add(record);
        for (Prize prize : record.prizes.keySet()) {
            Map<String, String> notice = new LinkedHashMap<>();
            notice.put("nickName", user.nick);
            notice.put("prizeName", prize.prizeName);
            notices.addFirst(notice);
        }
        while (notices.size() > 20) {
            notices.removeLast();
        }
        if (m.openTime == 0) {
            m.cur = Math.min(m.max, m.cur + turnNum);
            if (m.cur >= m.max) {
                m.openTime = System.currentTimeMillis();
                RoomApi.get().post(roomUid, 72, act(user, roomUid));
            } else if (sendMsg) {
                RoomApi.get().post(roomUid, 75, act(user, roomUid));
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("prizeItemList", prizeList(record.prizes));
        result.put("turnAvailableNum", left - turnNum);
        return result;
    }

    /**
     * Rank 1: users by the worth of their prizes in the room; rank 2: by their spins there this
     * week. Each with the prizes won, and the asking user's place.
     */
    private Map<String, Object> rank(StubServer.User me, long roomUid, int type) {
        Map<Long, long[]> values = new LinkedHashMap<>();
        Map<Long, Map<Prize, Integer>> won = new HashMap<>();
        for (Record record : records) {
            if (record.roomUid != roomUid || (type == 2 && record.time < System.currentTimeMillis() - 7 * 86400000L)) {
                continue;
            }
            long[] value = values.computeIfAbsent(record.uid, k -> new long[1]);
            Map<Prize, Integer> prizes = won.computeIfAbsent(record.uid, k -> new LinkedHashMap<>());
            for (Map.Entry<Prize, Integer> entry : record.prizes.entrySet()) {
                value[0] += type == 2 ? 0 : entry.getKey().worth * entry.getValue();
                prizes.merge(entry.getKey(), entry.getValue(), Integer::sum);
            }
            value[0] += type == 2 ? record.turnNum : 0;
        }
        List<Long> uids = new ArrayList<>(values.keySet());
        uids.sort((a, b) -> Long.compare(values.get(b)[0], values.get(a)[0]));
        List<Map<String, Object>> list = new ArrayList<>();
        for (long uid : uids) {
            list.add(row(server.users.get(uid), won.get(uid)));
        }
        Map<String, Object> mine = row(me, won.getOrDefault(me.uid, new LinkedHashMap<>()));
        mine.put("seqNo", uids.indexOf(me.uid) + 1);
        mine.put("rank", uids.contains(me.uid));
        Map<String, Object> rank = new LinkedHashMap<>();
        rank.put("turnRankVoList", list);
        rank.put("me", mine);
        return rank;
    }

    private static Map<String, Object> row(StubServer.User user, Map<Prize, Integer> prizes) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("nick", user.nick);
        row.put("avatar", user.avatar);
        row.put("prizeRankVos", prizeList(prizes));
        return row;
    }
}
