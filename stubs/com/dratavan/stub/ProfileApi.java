// Stand-in for the API server: file upload, profile completion, the user homepage's data and
// families (teams).
package com.dratavan.stub;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class ProfileApi {

    /**
     * uid to the completed profile's share channel, share uid, room uid and inviter uid.
     */
    public final Map<Long, Map<String, Object>> completed = new LinkedHashMap<>();

    static void register(StubServer server) {
        ProfileApi api = new ProfileApi();
        server.profile = api;
        server.route("file/upload", request -> {
            request.signedIn();
            byte[] data = Base64.getDecoder().decode(request.get("file"));
            if (data.length == 0) {
                throw new StubServer.Failure(400, "文件为空");
            }
            String path = "/files/" + UUID.randomUUID() + "-" + request.get("name").replaceAll("[^\\w.-]", "");
            server.files.put(path, data);
            return server.base + path;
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
}
