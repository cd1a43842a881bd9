// Stand-in for the API server: rooms and their home lists (tabs, recommend sections, paging), new
// users, search, opening one's own room, banners and top messages, the find page's families, and the
// follow relation. The public chat hall's messages go through the NIM stand-in.
package com.dratavan.stub;

import com.dratavan.stub.RoomApi.Room;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HomeApi {

    public static class Tab {
        public int id;
        public String name;

        Tab(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /**
     * The hall's NIM room, as the app's PublicChatHallDataManager names it.
     */
    public static final String HALL_ROOM_ID = "10000";
    private static final String[] TAGS = {"娱乐", "音乐", "处CP", "游戏", "电台"};
    private static boolean hallSeeded;

    public final List<Tab> tabs = new ArrayList<>();
    public final Map<Long, Room> rooms = RoomApi.get().rooms;
    /**
     * Banners by slot: "home" and "find"; each {bannerPic, skipType (2 room, 3 web), skipUri}.
     */
    public final Map<String, List<Map<String, Object>>> banners = new LinkedHashMap<>();
    /**
     * Gift and lottery-win notices, newest last: {type (1 gift), content, senderAvatar | luckDogAvatar}.
     */
    public final List<Map<String, Object>> topMessages = new ArrayList<>();
    public final List<Map<String, Object>> families = new ArrayList<>();
    /**
     * Who follows whom: uid to the uids it follows, in the order followed.
     */
    public final Map<Long, Set<Long>> follows = new LinkedHashMap<>();

    static void register(StubServer server) {
        HomeApi api = new HomeApi();
        server.home = api;
        api.seed(server);
        server.route("home/tabs", request -> api.tabs);
        server.route("home/recommend", request -> api.recommend());
        server.route("home/more", request -> Collections.singletonMap("listRoom",
                page(api.hot(0), request.getLong("page"), request.getLong("pageSize"))));
        server.route("home/tabRooms", request -> page(api.hot(request.getLong("tabId")),
                request.getLong("page"), request.getLong("pageSize")));
        server.route("home/newUsers", request -> {
            long gender = request.getLong("gender");
            List<Map<String, Object>> list = new ArrayList<>();
            for (StubServer.User user : server.users.values()) {
                if (gender == 0 || user.gender == gender) {
                    list.add(0, userItem(user));
                }
            }
            return page(list, request.getLong("page"), request.getLong("pageSize"));
        });
        server.route("room/open", request -> {
            StubServer.User user = request.signedIn();
            Room room = api.rooms.get(user.uid);
            if (room == null) {
                room = api.addRoom(user, 1);
            }
            room.valid = true;
            return user.uid;
        });
        server.route("room/search", request -> {
            String key = request.get("key");
            List<Map<String, Object>> list = new ArrayList<>();
            for (StubServer.User user : server.users.values()) {
                Room room = api.rooms.get(user.uid);
                boolean roomMatch = room != null && room.valid && room.title.contains(key);
                if (user.nick.contains(key) || String.valueOf(user.erbanNo).equals(key) || roomMatch) {
                    Map<String, Object> item = userItem(user);
                    item.put("erbanNo", user.erbanNo);
                    item.put("title", room != null && room.valid ? room.title : null);
                    list.add(item);
                }
            }
            return list;
        });
        server.route("home/banners", request -> api.banners.get(request.get("slot")));
        server.route("home/families", request -> api.families);
        server.route("fans/following", request -> page(api.relationItems(server,
                api.followed(request.user("uid").uid)), request.getLong("page"), request.getLong("pageSize")));
        server.route("fans/fanslist", request -> page(api.relationItems(server,
                api.fans(request.user("uid").uid)), request.getLong("page"), request.getLong("pageSize")));
        server.route("fans/friends", request -> {
            long uid = request.user("uid").uid;
            List<Long> friends = new ArrayList<>(api.followed(uid));
            friends.retainAll(api.fans(uid));
            return friends;
        });
        server.route("fans/like", request -> {
            StubServer.User user = request.signedIn();
            api.follow(user, request.user("likedUid"), request.getLong("type") == 1);
            return user.followNum;
        });
    }

    private void seed(StubServer server) {
        for (int i = 0; i < TAGS.length; i++) {
            tabs.add(new Tab(i + 1, TAGS[i]));
        }
        for (int i = 0; i < 20; i++) {
            StubServer.User user = server.addUser(100101 + i, "萌友" + (i + 1), 500);
            user.gender = i % 2 + 1;
            Room room = addRoom(user, i % 5 + 1);
            room.valid = true;
            room.onlineNum = 200 - i * 7;
            room.roomPwd = i == 3 ? "1234" : null;
            room.openKTV = i % 4 == 1;
            room.recommend = i == 5 || i == 6;
            if (i % 3 == 0) {
                room.turnTableAct = Collections.singletonMap("roomUid", user.uid);
            }
            if (i % 5 == 0) {
                room.critRoomAct = Collections.singletonMap("roomUid", user.uid);
            }
        }
        banners.put("home", new ArrayList<>());
        banners.put("find", new ArrayList<>());
        for (int i = 0; i < 4; i++) {
            Map<String, Object> banner = new LinkedHashMap<>();
            banner.put("bannerPic", StubServer.url("/img/banner_" + i + ".png"));
            banner.put("skipType", 2);
            banner.put("skipUri", String.valueOf(100101 + i));
            banners.get(i < 2 ? "home" : "find").add(banner);
        }
        topMessages.add(notice(1, "萌友2 送给 萌友3 玫瑰x9", "senderAvatar", server.users.get(100102L)));
        topMessages.add(notice(2, "恭喜 萌友5 在转盘中抽中 跑车", "luckDogAvatar", server.users.get(100105L)));
        for (int i = 1; i <= 3; i++) {
            Map<String, Object> family = new LinkedHashMap<>();
            family.put("familyId", String.valueOf(i));
            family.put("familyName", "家族" + i);
            family.put("familyIcon", StubServer.url("/img/family_" + i + ".png"));
            family.put("memberCount", 10 * i);
            families.add(family);
        }
        StubServer.User test = server.users.get(100001L);
        for (long uid = 100101; uid <= 100105; uid++) {
            follow(test, server.users.get(uid), true);
        }
        for (long uid : new long[]{100101, 100102, 100109, 100110}) {
            follow(server.users.get(uid), test, true);
        }
        if (!hallSeeded) {
            hallSeeded = true;
            for (int i = 0; i < 3; i++) {
                StubServer.User user = server.users.get(100101L + i);
                ChatRoomMember member = new ChatRoomMember();
                member.setAccount(String.valueOf(user.uid));
                member.setNick(user.nick);
                member.setAvatar(user.avatar);
                ChatRoomService.post(HALL_ROOM_ID, member, "大家好，我是" + user.nick, null, null);
            }
        }
    }

    private Room addRoom(StubServer.User user, int tabId) {
        Room room = RoomApi.get().addRoom(user.uid, user.nick + "的房间");
        room.avatar = user.avatar;
        room.tabId = tabId;
        room.roomTag = TAGS[tabId - 1];
        return room;
    }

    private static Map<String, Object> notice(int type, String content, String avatarKey, StubServer.User user) {
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("type", type);
        notice.put("content", content);
        notice.put(avatarKey, user.avatar);
        return notice;
    }

    /**
     * Open rooms of a tab (0: all), most people online first.
     */
    private List<Room> hot(long tabId) {
        List<Room> list = new ArrayList<>();
        for (Room room : rooms.values()) {
            if (room.valid && (tabId == 0 || room.tabId == tabId)) {
                list.add(room);
            }
        }
        list.sort((a, b) -> b.onlineNum - a.onlineNum);
        return list;
    }

    private List<Map<String, Object>> recommend() {
        List<Map<String, Object>> sections = new ArrayList<>();
        sections.add(section(1, null, Collections.singletonList(
                Collections.singletonMap("topBannerList", banners.get("home")))));
        sections.add(section(11, null, topMessages));
        List<Room> official = new ArrayList<>();
        for (Room room : hot(0)) {
            if (room.recommend) {
                official.add(room);
            }
        }
        sections.add(section(2, "官方推荐", official));
        sections.add(section(3, "热门房间", page(hot(0), 1, 15)));
        return sections;
    }

    private static Map<String, Object> section(int type, String title, List<?> data) {
        Map<String, Object> section = new LinkedHashMap<>();
        section.put("type", type);
        section.put("title", title);
        section.put("data", data);
        return section;
    }

    private static Map<String, Object> userItem(StubServer.User user) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("uid", user.uid);
        item.put("nick", user.nick);
        item.put("avatar", user.avatar);
        item.put("gender", user.gender);
        item.put("birth", user.birth);
        return item;
    }

    private Set<Long> followed(long uid) {
        return follows.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    private List<Long> fans(long uid) {
        List<Long> fans = new ArrayList<>();
        for (Map.Entry<Long, Set<Long>> entry : follows.entrySet()) {
            if (entry.getValue().contains(uid)) {
                fans.add(entry.getKey());
            }
        }
        return fans;
    }

    private void follow(StubServer.User user, StubServer.User target, boolean follow) {
        if (follow ? followed(user.uid).add(target.uid) : followed(user.uid).remove(target.uid)) {
            user.followNum += follow ? 1 : -1;
            target.fansNum += follow ? 1 : -1;
        }
    }

    /**
     * The users of a relation, newest first, each with the room they are online in as userInRoom.
     */
    private List<Map<String, Object>> relationItems(StubServer server, Iterable<Long> uids) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (long uid : uids) {
            Map<String, Object> item = userItem(server.users.get(uid));
            Room room = null;
            for (Room r : rooms.values()) {
                room = r.online.contains(uid) ? r : room;
            }
            if (room != null) {
                Map<String, Object> inRoom = new LinkedHashMap<>();
                inRoom.put("uid", room.uid);
                inRoom.put("title", room.title);
                item.put("userInRoom", inRoom);
            }
            list.add(0, item);
        }
        return list;
    }

    static <T> List<T> page(List<T> list, long page, long size) {
        int from = (int) Math.min(list.size(), (page - 1) * size);
        return new ArrayList<>(list.subList(from, (int) Math.min(list.size(), from + size)));
    }
}
