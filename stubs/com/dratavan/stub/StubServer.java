// Stand-in for the app's API server: HTTP on 127.0.0.1 at a free port, form or query parameters
// in, the {code, message, data} envelope out, state kept in memory. One socket per process;
// start() puts fresh state behind it. Each area adds its calls with route().
package com.dratavan.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StubServer {

    public interface Route {
        Object handle(Request request) throws Failure;
    }

    /**
     * A refused call: its code and message go into the envelope.
     */
    public static class Failure extends Exception {
        final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public class Request {
        public final Map<String, String> params;

        Request(Map<String, String> params) {
            this.params = params;
        }

        public String get(String name) throws Failure {
            String value = params.get(name);
            if (value == null) {
                throw new Failure(400, "缺少参数" + name);
            }
            return value;
        }

        public long getLong(String name) throws Failure {
            try {
                return Long.parseLong(get(name));
            } catch (NumberFormatException e) {
                throw new Failure(400, "参数错误" + name);
            }
        }

        /**
         * The user named by uid, whose ticket must match.
         */
        public User signedIn() throws Failure {
            User user = users.get(getLong("uid"));
            if (user == null || !get("ticket").equals(user.ticket)) {
                throw new Failure(401, "登录已失效");
            }
            return user;
        }

        public User user(String name) throws Failure {
            User user = users.get(getLong(name));
            if (user == null) {
                throw new Failure(404, "用户不存在");
            }
            return user;
        }
    }

    public static class Level {
        public int experLevelSeq;
        public String experUrl;
        public String charmUrl;
    }

    public static class User {
        public long uid;
        public long erbanNo;
        public String nick;
        public String avatar;
        public int gender = 1;
        public long birth;
        public int age;
        public String familyId = "0";
        public String userDesc;
        public List<ProfileApi.Photo> privatePhoto = new ArrayList<>();
        public List<ProfileApi.Car> cars = new ArrayList<>();
        public boolean certified = true;
        public boolean cashWhite;
        public boolean bindPhone;
        public boolean bindPaymentPwd;
        public int securityMode;
        public Level userLevelVo = new Level();
        public double goldNum;
        public double diamondNum;
        public double gemNum;
        public Object carInfo;
        public long fansNum;
        public long followNum;
        public long roomUid;
        transient String phone;
        transient String password;
        transient String ticket;
    }

    public static class InitInfo {
        public boolean openBoxSwitch = true;
        public int openBoxSwitchLevelNo = 1;
        public boolean turnTableSwitch = true;
        public boolean wxZfSwitch = true;
        public boolean aliZfSwitch = true;
        public boolean fastZfSwitch = true;
        public boolean miniAppZfSwitch = true;
        public String miniAppId = "mini";
        public String tbZfUrl = "";
        public boolean momentsCertificationSwitch;
        public int certificationType = 1;
    }

    public static final String TEST_PHONE = "13800000000";
    public static final String TEST_PASSWORD = "123456";

    private static HttpServer http;
    private static StubServer current;
    private static final Gson GSON = new Gson();

    private final Map<String, Route> routes = new HashMap<>();
    public final Map<Long, User> users = new LinkedHashMap<>();
    public final InitInfo initInfo = new InitInfo();
    public HomeApi home;
    public DecorationApi decoration;
    public PayApi pay;
    public ProfileApi profile;
    /** Files uploaded, by path. */
    public final Map<String, byte[]> files = new HashMap<>();
    public final CircleApi circle;

    public static StubServer get() {
        return current;
    }

    /**
     * Puts a fresh server behind the socket (opened on first use) and returns its base url.
     */
    public static synchronized String start() throws IOException {
        if (http == null) {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            http.createContext("/", exchange -> current.serve(exchange));
            http.setExecutor(Executors.newCachedThreadPool());
            http.start();
        }
        current = new StubServer();
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private StubServer() {
        User test = addUser(100001, "测试用户", 1000);
        test.phone = TEST_PHONE;
        test.password = TEST_PASSWORD;
        AccountApi.register(this);
        RoomApi.register(this);
        WheelSurfApi.register(this);
        GiftApi.register(this);
        BoxApi.register(this);
        HomeApi.register(this);
        DecorationApi.register(this);
        PayApi.register(this);
        ProfileApi.register(this);
        circle = CircleApi.register(this);
    }

    public synchronized User addUser(long uid, String nick, double gold) {
        User user = new User();
        user.uid = uid;
        user.erbanNo = uid % 100000 + 6000000;
        user.nick = nick;
        user.avatar = url("/img/avatar_" + uid + ".png");
        user.birth = 757353600000L;
        user.age = Period.between(Instant.ofEpochMilli(user.birth).atZone(ZoneOffset.ofHours(8)).toLocalDate(),
                LocalDate.now()).getYears();
        user.goldNum = gold;
        users.put(uid, user);
        return user;
    }

    /**
     * The address of one of this server's paths, e.g. an image "/img/name.png".
     */
    public static String url(String path) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + path;
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    String newTicket() {
        return UUID.randomUUID().toString();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/cool/modules/")) {
            page(exchange, path);
            return;
        }
        if (path.startsWith("/img/")) {
            image(exchange, path);
            return;
        }
        byte[] file;
        synchronized (this) {
            file = files.get(path);
        }
        if (file != null) {
            send(exchange, "application/octet-stream", file);
            return;
        }
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        Route route = routes.get(path.substring(1));
        Map<String, Object> envelope = new LinkedHashMap<>();
        try {
            if (route == null) {
                throw new Failure(404, "接口不存在");
            }
            Object data;
            synchronized (this) {
                data = route.handle(new Request(params));
            }
            envelope.put("code", 200);
            envelope.put("message", "success");
            envelope.put("data", data);
        } catch (Failure failure) {
            envelope.put("code", failure.code);
            envelope.put("message", failure.getMessage());
        }
        send(exchange, "application/json", GSON.toJson(envelope));
    }

    /**
     * The app's web pages: a plain page that names itself.
     */
    private static void page(HttpExchange exchange, String path) throws IOException {
        send(exchange, "text/html", "<html><head><title>" + path + "</title></head><body><p>" + path + "</p></body></html>");
    }

    /**
     * An image: a solid square whose colour follows its name.
     */
    private static void image(HttpExchange exchange, String path) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(new Color(path.hashCode() | 0x404040));
        graphics.fillRect(0, 0, 48, 48);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        send(exchange, "image/png", out.toByteArray());
    }

    private static void send(HttpExchange exchange, String type, String text) throws IOException {
        send(exchange, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String query, Map<String, String> params) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }
}
