// Stand-in for the API server: voice rooms (info, mic, public screen, sharing) and the notices the
// server posts into a room's chat room through the NIM stand-in.
package com.dratavan.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class RoomApi {

    public static class Room {
        public long uid;
        public long roomId;
        public String title;
        public String roomPwd = "";
        public boolean closeScreen;
        public boolean hasAnimationEffect = true;
        public boolean openKTV;
        public boolean leaveMode;
        public List<Long> managers = new ArrayList<>();
        /**
         * Mic position → uid of who sits there.
         */
        public transient Map<Integer, Long> mic = new TreeMap<>();
        public transient Set<Long> online = new LinkedHashSet<>();
        public int onlineNum;
        public String avatar;
        public String roomTag;
        public int tabId;
        /**
         * Open, so the home lists show it.
         */
        public boolean valid;
        public boolean recommend;
        public Map<String, Object> turnTableAct;
        public Map<String, Object> critRoomAct;
        transient int shares;
        transient int reports;
    }

    private static RoomApi current;
    public final Map<Long, Room> rooms = new LinkedHashMap<>();
    private final StubServer server;

    private RoomApi(StubServer server) {
        this.server = server;
    }

    public static RoomApi get() {
        return current;
    }

    static void register(StubServer server) {
        RoomApi api = current = new RoomApi(server);
        server.addUser(100002, "麦上小明", 500);
        server.addUser(100003, "麦上小红", 500).gender = 2;
        Map<String, Object> car = new LinkedHashMap<>();
        car.put("using", true);
        car.put("status", 3);
        car.put("effect", StubServer.url("/img/car.svga"));
        server.users.get(100001L).carInfo = car;
        Room room = api.addRoom(100001, "测试用户的房间");
        room.mic.put(0, 100001L);
        room.mic.put(1, 100002L);
        room.mic.put(2, 100003L);
        room.online.addAll(room.mic.values());
        server.route("room/enter", request -> {
            Room target = api.room(request.getLong("roomUid"));
            target.online.add(request.signedIn().uid);
            target.onlineNum = target.online.size();
            return target;
        });
        server.route("room/exit", request -> {
            Room target = api.room(request.getLong("roomUid"));
            target.online.remove(request.signedIn().uid);
            target.onlineNum = target.online.size();
            return target;
        });
        server.route("room/online", request -> {
            List<StubServer.User> users = new ArrayList<>();
            for (long uid : api.room(request.getLong("roomUid")).online) {
                users.add(server.users.get(uid));
            }
            return users;
        });
        server.route("room/report", request -> {
            request.signedIn();
            api.room(request.getLong("roomUid")).reports++;
            return "举报成功";
        });
        server.route("room/mic", request -> {
            Map<Integer, Object> seats = new TreeMap<>();
            for (Map.Entry<Integer, Long> seat : api.room(request.getLong("roomUid")).mic.entrySet()) {
                StubServer.User user = server.users.get(seat.getValue());
                Map<String, Object> member = new LinkedHashMap<>();
                member.put("account", String.valueOf(user.uid));
                member.put("nick", user.nick);
                member.put("avatar", user.avatar);
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("mChatRoomMember", member);
                info.put("gender", user.gender);
                seats.put(seat.getKey(), info);
            }
            return seats;
        });
        server.route("room/closeScreen", request -> {
            StubServer.User user = request.signedIn();
            Room target = null;
            for (Room r : api.rooms.values()) {
                target = r.roomId == request.getLong("roomId") ? r : target;
            }
            if (target == null || (target.uid != user.uid && !target.managers.contains(user.uid))) {
                throw new StubServer.Failure(403, "没有权限");
            }
            target.closeScreen = Boolean.parseBoolean(request.get("closeScreen"));
            return target;
        });
        server.route("room/storeDragon", request -> {
            request.signedIn();
            api.room(request.getLong("roomUid"));
            return "能量已储存";
        });
        server.route("room/share", request -> {
            request.signedIn();
            api.room(request.getLong("roomUid")).shares++;
            return "已分享到" + request.get("platform");
        });
    }

    public Room addRoom(long uid, String title) {
        Room room = new Room();
        room.uid = uid;
        room.roomId = 80000000 + uid;
        room.title = title;
        rooms.put(uid, room);
        return room;
    }

    Room room(long uid) throws StubServer.Failure {
        Room room = rooms.get(uid);
        if (room == null) {
            throw new StubServer.Failure(404, "房间不存在");
        }
        return room;
    }

    /**
     * Posts a notice of kind first (the room event it raises) with the given fields into the room
     * of roomUid, if there is one.
     */
    public void post(long roomUid, int first, Object fields) {
        Room room = rooms.get(roomUid);
        if (room != null) {
            JsonObject json = fields == null ? new JsonObject() : new Gson().toJsonTree(fields).getAsJsonObject();
            json.addProperty("first", first);
            ChatRoomService.post(String.valueOf(room.roomId), null, null, json.toString(), null);
        }
    }

    String nick(long uid) {
        StubServer.User user = server.users.get(uid);
        return user == null ? "" : user.nick;
    }
}
