// Stand-in for the API server: profile completion, the user homepage's data and
// families (teams).
package com.dratavan.stub;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ProfileApi {

    public static class Photo {
        public long pid;
        public String photoUrl;

        public Photo(long pid, String photoUrl) {
            this.pid = pid;
            this.photoUrl = photoUrl;
        }
    }

    public static class Car {
        public int carId;
        public String name;
        public String pic;

        public Car(int carId, String name, String pic) {
            this.carId = carId;
            this.name = name;
            this.pic = pic;
        }
    }

    /**
     * A gift or magic a user received, and how many times.
     */
    static class Received {
        String name;
        String pic;
        int count;
    }

    /**
     * By receiver uid: gifts and magics received, by id; gold given by each giver.
     */
    final Map<Long, Map<Integer, Received>> gifts = new LinkedHashMap<>();
    final Map<Long, Map<Integer, Received>> magics = new LinkedHashMap<>();
    final Map<Long, Map<Long, Double>> guards = new LinkedHashMap<>();

    public static class Family {
        public String familyId;
        public String familyName;
        public String familyIcon;
        public String moneyName;
        /**
         * uid to role: 1 boss, 2 manager, 3 member.
         */
        public final Map<Long, Integer> members = new LinkedHashMap<>();
    }

    public final Map<String, Family> families = new LinkedHashMap<>();
    private final StubServer server;

    private ProfileApi(StubServer server) {
        this.server = server;
    }

    /**
     * uid to the completed profile's share channel, share uid, room uid and inviter uid.
     */
    public final Map<Long, Map<String, Object>> completed = new LinkedHashMap<>();

    static void register(StubServer server) {
        ProfileApi api = new ProfileApi(server);
        server.profile = api;
        api.join(api.addFamily("8001", "测试家族", "家族币"), 100001, 1);
        server.route("family/user", request -> {
            StubServer.User user = request.user("uid");
            Family family = api.families.get(user.familyId);
            if (family == null || !family.members.containsKey(user.uid)) {
                throw new StubServer.Failure(404, "未加入家族");
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("familyId", family.familyId);
            info.put("familyName", family.familyName);
            info.put("familyIcon", family.familyIcon);
            info.put("memberCount", family.members.size());
            info.put("moneyName", family.moneyName);
            info.put("role", family.members.get(user.uid));
            return info;
        });
        server.route("user/giftWall", request -> wall(api.gifts, request.user("uid").uid, "giftId", "giftName", "picUrl", "reciveCount"));
        server.route("user/magicWall", request -> wall(api.magics, request.user("uid").uid, "magicId", "magicName", "magicIcon", "amount"));
        server.route("user/guardRank", request -> {
            List<Map<String, Object>> rank = new ArrayList<>();
            api.guards.getOrDefault(request.user("uid").uid, new LinkedHashMap<>()).entrySet().stream()
                    .sorted((a, b) -> Double.compare(b.getValue(), a.getValue())).forEach(guard -> {
                        StubServer.User giver = server.users.get(guard.getKey());
                        Map<String, Object> info = new LinkedHashMap<>();
                        info.put("uid", giver.uid);
                        info.put("nick", giver.nick);
                        info.put("avatar", giver.avatar);
                        info.put("gold", guard.getValue());
                        rank.add(info);
                    });
            return rank;
        });
        server.route("circle/summary", request -> {
            long viewer = request.getLong("uid");
            long target = request.get("queryUid").isEmpty() ? viewer : request.getLong("queryUid");
            List<CircleApi.Post> posts = server.circle.posts.values().stream()
                    .filter(post -> post.uid == target && server.circle.canSee(viewer, post))
                    .sorted((a, b) -> Long.compare(b.createAt, a.createAt)).collect(Collectors.toList());
            Map<String, Object> summary = new LinkedHashMap<>();
            summary.put("momentsCount", String.valueOf(posts.size()));
            summary.put("momentUrls", posts.stream().filter(post -> post.urls != null).flatMap(post -> post.urls.stream())
                    .limit(4).collect(Collectors.toList()));
            return summary;
        });
        server.route("user/complete", request -> {
            StubServer.User user = request.signedIn();
            String nick = request.get("nick").trim();
            String avatar = request.get("avatar");
            long gender = request.getLong("gender");
            if (nick.isEmpty() || avatar.isEmpty() || gender < 1 || gender > 2) {
                throw new StubServer.Failure(400, "资料不完整");
            }
            LocalDate birth;
            try {
                birth = LocalDate.parse(request.get("birth"));
            } catch (RuntimeException e) {
                throw new StubServer.Failure(400, "生日格式错误");
            }
            if (birth.plusYears(18).isAfter(LocalDate.now())) {
                throw new StubServer.Failure(400, "必须大于18周岁");
            }
            Map<String, Object> record = new LinkedHashMap<>();
            String code = request.get("inviteCode").trim();
            if (!code.isEmpty()) {
                StubServer.User inviter = server.users.values().stream()
                        .filter(u -> String.valueOf(u.erbanNo).equals(code) && u != user).findFirst()
                        .orElseThrow(() -> new StubServer.Failure(404, "邀请码不存在"));
                record.put("inviter", inviter.uid);
            }
            for (String name : new String[]{"shareChannel", "shareUid", "roomUid"}) {
                record.put(name, request.get(name));
            }
            user.nick = nick;
            user.avatar = avatar;
            user.gender = (int) gender;
            user.birth = birth.atStartOfDay(ZoneOffset.ofHours(8)).toInstant().toEpochMilli();
            api.completed.put(user.uid, record);
            return user;
        });
    }

    public Family addFamily(String id, String name, String moneyName) {
        Family family = new Family();
        family.familyId = id;
        family.familyName = name;
        family.familyIcon = StubServer.url("/img/family_" + id + ".png");
        family.moneyName = moneyName;
        families.put(id, family);
        return family;
    }

    public void join(Family family, long uid, int role) {
        family.members.put(uid, role);
        server.users.get(uid).familyId = family.familyId;
    }

    private static List<Map<String, Object>> wall(Map<Long, Map<Integer, Received>> walls, long uid, String... names) {
        List<Map<String, Object>> list = new ArrayList<>();
        walls.getOrDefault(uid, new LinkedHashMap<>()).forEach((id, received) -> {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put(names[0], id);
            item.put(names[1], received.name);
            item.put(names[2], received.pic);
            item.put(names[3], received.count);
            list.add(item);
        });
        return list;
    }

    private static void receive(Map<Long, Map<Integer, Received>> walls, long uid, int id, String name, String pic, int count) {
        Received received = walls.computeIfAbsent(uid, k -> new LinkedHashMap<>()).computeIfAbsent(id, k -> new Received());
        received.name = name;
        received.pic = pic;
        received.count += count;
    }

    /**
     * A gift given (by the gift-sending calls): it goes on the receiver's gift wall and the gold
     * on the giver's place in the receiver's guard rank.
     */
    public void giftReceived(long fromUid, long toUid, int giftId, String giftName, String picUrl, int count, double gold) {
        synchronized (server) {
            receive(gifts, toUid, giftId, giftName, picUrl, count);
            guards.computeIfAbsent(toUid, k -> new LinkedHashMap<>()).merge(fromUid, gold, Double::sum);
        }
    }

    /**
     * A magic cast on a user (by the magic-sending calls): it goes on the user's magic wall.
     */
    public void magicReceived(long toUid, int magicId, String magicName, String magicIcon) {
        synchronized (server) {
            receive(magics, toUid, magicId, magicName, magicIcon, 1);
        }
    }
}
