// Stand-in for the API server: the gift catalogue, users' backpacks and received gifts, and magic.
// Gifts sent in a room, for gold or from the backpack, are told to it as notices.
package com.dratavan.stub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GiftApi {

    public static class Gift {
        public int giftId;
        public String giftName;
        public String giftUrl;
        public int goldPrice;
        public int giftType;
        public boolean sendMsg;
        public String tagDesc;
        public String tagSecondDesc;
        public String tagSkipUrl;
    }

    public static class Magic {
        public int magicId;
        public String magicName;
        public String magicIcon;
        public int price;
    }

    private static GiftApi current;
    public final List<Gift> gifts = new ArrayList<>();
    public final List<Magic> magics = new ArrayList<>();
    /**
     * uid → gift id → count, in a user's backpack and received.
     */
    public final Map<Long, Map<Integer, Integer>> backpacks = new HashMap<>();
    public final Map<Long, Map<Integer, Integer>> received = new HashMap<>();

    public static GiftApi get() {
        return current;
    }

    static void register(StubServer server) {
        GiftApi api = current = new GiftApi();
        String[] names = {"玫瑰", "棒棒糖", "小熊", "香水", "跑车", "告白气球", "幸运星", "城堡"};
        int[] prices = {10, 20, 50, 100, 500, 52, 30, 1000};
        int[] types = {2, 2, 2, 2, 2, 3, 5, 2};
        for (int i = 0; i < names.length; i++) {
            Gift gift = new Gift();
            gift.giftId = i + 1;
            gift.giftName = names[i];
            gift.giftUrl = StubServer.url("/img/gift_" + gift.giftId + ".png");
            gift.goldPrice = prices[i];
            gift.giftType = types[i];
            gift.sendMsg = types[i] == 3;
            api.gifts.add(gift);
        }
        api.gifts.get(6).tagDesc = "幸运礼物";
        api.gifts.get(6).tagSecondDesc = "送出有机会获得大奖";
        api.gifts.get(6).tagSkipUrl = StubServer.url("/cool/modules/rules/lucky.html");
        String[] magicNames = {"点赞", "变猪头", "炸弹"};
        for (int i = 0; i < magicNames.length; i++) {
            Magic magic = new Magic();
            magic.magicId = i + 1;
            magic.magicName = magicNames[i];
            magic.magicIcon = StubServer.url("/img/magic_" + magic.magicId + ".png");
            magic.price = 10 * (i + 1);
            api.magics.add(magic);
        }
        server.route("gift/list", request -> api.gifts);
        server.route("gift/backpack", request -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<Integer, Integer> entry : api.backpack(request.signedIn().uid).entrySet()) {
                Map<String, Object> row = api.giftJson(entry.getKey());
                row.put("count", entry.getValue());
                list.add(row);
            }
            return Collections.singletonMap("userBackpackVos", list);
        });
        server.route("gift/sendAllIn", request -> {
            StubServer.User user = request.signedIn();
            StubServer.User target = request.user("targetUid");
            Map<Integer, Integer> backpack = api.backpack(user.uid);
            for (Map.Entry<Integer, Integer> entry : backpack.entrySet()) {
                api.receive(user.uid, target.uid, entry.getKey(), entry.getValue());
                Map<String, Object> info = api.sender(user, entry.getKey(), entry.getValue());
                info.put("targetUid", target.uid);
                info.put("targetNick", target.nick);
                RoomApi.get().post(request.getLong("roomUid"), 52, Collections.singletonMap("giftReceiveInfo", info));
            }
            backpack.clear();
            return null;
        });
        server.route("gift/send", request -> {
            StubServer.User user = request.signedIn();
            StubServer.User target = request.user("targetUid");
            int giftId = Integer.parseInt(request.get("giftId"));
            int giftNum = Integer.parseInt(request.get("giftNum"));
            api.take(user, giftId, giftNum, Boolean.parseBoolean(request.params.get("backpack")));
            api.receive(user.uid, target.uid, giftId, giftNum);
            Map<String, Object> info = api.sender(user, giftId, giftNum);
            info.put("targetUid", target.uid);
            info.put("targetNick", target.nick);
            RoomApi.get().post(request.getLong("roomUid"), 52, Collections.singletonMap("giftReceiveInfo", info));
            return info;
        });
        server.route("gift/sendWholeMicro", request -> {
            StubServer.User user = request.signedIn();
            int giftId = Integer.parseInt(request.get("giftId"));
            int giftNum = Integer.parseInt(request.get("giftNum"));
            String[] uids = request.get("targetUids").split(",");
            api.take(user, giftId, giftNum * uids.length, Boolean.parseBoolean(request.params.get("backpack")));
            List<Long> targets = new ArrayList<>();
            for (String uid : uids) {
                targets.add(Long.parseLong(uid));
                api.receive(user.uid, Long.parseLong(uid), giftId, giftNum);
            }
            Map<String, Object> info = api.sender(user, giftId, giftNum);
            info.put("targetUids", targets);
            RoomApi.get().post(request.getLong("roomUid"), 53, Collections.singletonMap("multiGiftReceiveInfo", info));
            return info;
        });
        server.route("magic/list", request -> api.magics);
        server.route("magic/send", request -> api.castMagic(request, false));
        server.route("magic/sendAll", request -> api.castMagic(request, true));
    }

    public Map<Integer, Integer> backpack(long uid) {
        return backpacks.computeIfAbsent(uid, k -> new LinkedHashMap<>());
    }

    /**
     * Takes count of a gift from the sender's backpack, or its price in gold for each (2103 when
     * the gold is short).
     */
    private void take(StubServer.User user, int giftId, int count, boolean fromBackpack) throws StubServer.Failure {
        if (fromBackpack) {
            Map<Integer, Integer> backpack = backpack(user.uid);
            int left = backpack.getOrDefault(giftId, 0) - count;
            if (left < 0) {
                throw new StubServer.Failure(400, "礼物数量不足");
            }
            backpack.put(giftId, left);
            backpack.remove(giftId, 0);
        } else if (user.goldNum < (long) gifts.get(giftId - 1).goldPrice * count) {
            throw new StubServer.Failure(2103, "余额不足");
        } else {
            user.goldNum -= (long) gifts.get(giftId - 1).goldPrice * count;
        }
    }

    /**
     * A gift given: counted as received, and on the receiver's gift wall and guard rank.
     */
    private void receive(long fromUid, long toUid, int giftId, int count) {
        received.computeIfAbsent(toUid, k -> new LinkedHashMap<>()).merge(giftId, count, Integer::sum);
        Gift gift = gifts.get(giftId - 1);
        StubServer.get().profile.giftReceived(fromUid, toUid, giftId, gift.giftName, gift.giftUrl, count, gift.goldPrice * count);
    }

    private Map<String, Object> giftJson(int giftId) {
        Gift gift = gifts.get(giftId - 1);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("giftId", gift.giftId);
        json.put("giftName", gift.giftName);
        json.put("giftUrl", gift.giftUrl);
        json.put("goldPrice", gift.goldPrice);
        json.put("giftType", gift.giftType);
        return json;
    }

    private Map<String, Object> sender(StubServer.User user, int giftId, int giftNum) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("uid", user.uid);
        info.put("nick", user.nick);
        info.put("giftId", giftId);
        info.put("giftNum", giftNum);
        info.put("gift", giftJson(giftId));
        return info;
    }

    /**
     * Casts a magic on each target: its price each, from the caster's gold.
     */
    private Map<String, Object> castMagic(StubServer.Request request, boolean all) throws StubServer.Failure {
        StubServer.User user = request.signedIn();
        int magicId = Integer.parseInt(request.get("magicId"));
        Magic magic = null;
        for (Magic m : magics) {
            magic = m.magicId == magicId ? m : magic;
        }
        List<String> targets = Arrays.asList(request.get("targetUids").split(","));
        if (magic == null || targets.isEmpty() || (!all && targets.size() != 1)) {
            throw new StubServer.Failure(400, "参数错误");
        }
        if (user.goldNum < magic.price * targets.size()) {
            throw new StubServer.Failure(2103, "余额不足");
        }
        user.goldNum -= magic.price * targets.size();
        for (String uid : targets) {
            StubServer.get().profile.magicReceived(Long.parseLong(uid), magic.magicId, magic.magicName, magic.magicIcon);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("uid", user.uid);
        info.put("nick", user.nick);
        info.put("magic", magic);
        if (all) {
            List<Long> uids = new ArrayList<>();
            for (String uid : targets) {
                uids.add(Long.parseLong(uid));
            }
            info.put("targetUids", uids);
        } else {
            StubServer.User target = request.user("targetUids");
            info.put("targetUid", target.uid);
            info.put("targetNick", target.nick);
        }
        return info;
    }
}
