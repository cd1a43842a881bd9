// Stand-in for the API server: uploaded files, circle posts with their likes, comments, topics and
// each user's records of likes, comments and @.
package com.dratavan.stub;

import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class CircleApi {

    private static final Pattern TOPIC = Pattern.compile("#([^#\\s]+)#");
    /** Replies that come with their root comment; the client asks for the next pages. */
    private static final int CHILD_PAGE = 8;

    public static class Post {
        public String id;
        public long uid;
        public String text;
        public List<String> urls;
        public long createAt;
        public long visits;
        public int legality;
        public String legalityResult;
        public int privacy;
        public final Set<Long> likers = new LinkedHashSet<>();
    }

    public static class Comment {
        public String id;
        public String momentId;
        /** The root comment a reply is under; null for a root comment. */
        public String rootId;
        public long uid;
        public Long toUid;
        public String text;
        public long createAt;
        public final Set<Long> likers = new LinkedHashSet<>();
    }

    /** Type 0: the likes of one post (the latest liker sends it); type 1: a comment or an @. */
    public static class Record {
        public long owner;
        public int type;
        public String momentId;
        public long sender;
        public String content;
        /** 1 the comment is deleted, 2 the post is deleted. */
        public int status;
    }

    private final StubServer server;
    public final Map<String, Post> posts = new LinkedHashMap<>();
    public final List<Comment> comments = new ArrayList<>();
    public final List<Record> records = new ArrayList<>();
    /** Review of new posts: 2 passed, 1 in review, 0 refused for legalityResult. */
    public int legality = 2;
    public String legalityResult;
    private long lastId;
    private long lastTime;

    private CircleApi(StubServer server) {
        this.server = server;
    }

    static CircleApi register(StubServer server) {
        CircleApi api = new CircleApi(server);
        server.route("file/upload", request -> {
            request.signedIn();
            String path = "/file/" + api.newId() + "/" + request.get("name");
            server.files.put(path, Base64.getDecoder().decode(request.get("file")));
            return StubServer.url(path);
        });
        server.route("circle/publish", request -> api.publish(request.signedIn().uid, request));
        server.route("circle/moments", request -> api.moments(request.signedIn().uid, request));
        server.route("circle/detail", request -> {
            long viewer = request.signedIn().uid;
            Post post = api.visiblePost(viewer, request.get("momentId"));
            post.visits++;
            return api.bean(post, viewer);
        });
        server.route("circle/like", request -> api.like(request.signedIn().uid, request));
        server.route("circle/privacy", request -> {
            Post post = api.ownPost(request.signedIn().uid, request.get("momentId"));
            post.privacy = (int) request.getLong("privacy");
            return post.id;
        });
        server.route("circle/delete", request -> {
            Post post = api.ownPost(request.signedIn().uid, request.get("momentId"));
            api.posts.remove(post.id);
            api.comments.removeIf(comment -> comment.momentId.equals(post.id));
            api.records.stream().filter(record -> post.id.equals(record.momentId)).forEach(record -> record.status = 2);
            return post.id;
        });
        server.route("circle/comments", request -> api.comments(request.signedIn().uid, request));
        server.route("circle/comment", request -> api.comment(request.signedIn().uid, request));
        server.route("circle/commentLike", request -> {
            long uid = request.signedIn().uid;
            Comment comment = api.comments.stream().filter(c -> c.id.equals(request.params.get("commentId")))
                    .findFirst().orElseThrow(() -> new StubServer.Failure(404, "该评论已被删除"));
            toggle(comment.likers, uid, request.getLong("type") > 0);
            return String.valueOf(comment.likers.size());
        });
        server.route("circle/commentCount", request -> {
            Post post = api.visiblePost(request.signedIn().uid, request.get("momentId"));
            return String.valueOf(api.commentCount(post));
        });
        server.route("circle/topics/hot", request -> {
            request.signedIn();
            return api.topics().stream().limit(10).map(CircleApi::topic).collect(Collectors.toList());
        });
        server.route("circle/topics/search", request -> {
            request.signedIn();
            String keyword = request.get("keyword");
            return page(api.topics().stream().filter(name -> name.contains(keyword)).map(CircleApi::topic)
                    .collect(Collectors.toList()), request);
        });
        server.route("circle/topics/rank", request -> api.rank(request.signedIn().uid, request));
        server.route("circle/records", request -> api.records(request.signedIn().uid, request));
        return api;
    }

    private String newId() {
        return String.valueOf(++lastId);
    }

    /** Strictly later than the last time given, so that order by time is order of creation. */
    private long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    private Object publish(long uid, StubServer.Request request) throws StubServer.Failure {
        String urls = request.params.getOrDefault("attachmentsUrl", "");
        Post post = new Post();
        post.id = newId();
        post.uid = uid;
        post.text = request.params.getOrDefault("text", "");
        post.urls = urls.isEmpty() ? new ArrayList<>() : new ArrayList<>(List.of(urls.split(",")));
        if (post.text.trim().isEmpty() && post.urls.isEmpty()) {
            throw new StubServer.Failure(400, "内容不能为空");
        }
        post.privacy = (int) request.getLong("privacy");
        post.legality = legality;
        post.legalityResult = legality == 0 ? legalityResult : null;
        post.createAt = now();
        posts.put(post.id, post);
        return post.id;
    }

    private boolean follows(long uid, long target) {
        return server.home.follows.getOrDefault(uid, Set.of()).contains(target);
    }

    /** The owner sees all; others a passed post: public, to followers (2), to friends (1). */
    boolean canSee(long viewer, Post post) {
        if (post.uid == viewer) {
            return true;
        }
        if (post.legality != 2) {
            return false;
        }
        boolean follower = follows(viewer, post.uid);
        return post.privacy == 3 || post.privacy == 2 && follower || post.privacy == 1 && follower && follows(post.uid, viewer);
    }

    private Post visiblePost(long viewer, String id) throws StubServer.Failure {
        Post post = posts.get(id);
        if (post == null || !canSee(viewer, post)) {
            throw new StubServer.Failure(404, "该圈圈已被删除");
        }
        return post;
    }

    private Post ownPost(long uid, String id) throws StubServer.Failure {
        Post post = visiblePost(uid, id);
        if (post.uid != uid) {
            throw new StubServer.Failure(403, "只能修改自己的圈圈");
        }
        return post;
    }

    private Object moments(long viewer, StubServer.Request request) throws StubServer.Failure {
        int tagType = (int) request.getLong("tagType");
        String topic = "#" + request.params.get("topicText") + "#";
        long target = request.getLong("targetUid");
        List<Post> list = posts.values().stream().filter(post -> canSee(viewer, post)).filter(post -> {
            switch (tagType) {
                case 1:
                    return follows(viewer, post.uid);
                case 2:
                case 3:
                case 4:
                    return post.privacy == 3 && post.legality == 2;
                case 6:
                    return post.uid == target;
                case 11:
                case 12:
                    return post.text.contains(topic);
                default:
                    return false;
            }
        }).sorted(Comparator.comparingLong((Post post) -> tagType == 12 ? post.likers.size() : 0)
                .thenComparingLong(post -> post.createAt).reversed()).collect(Collectors.toList());
        return page(list, request).stream().map(post -> bean(post, viewer)).collect(Collectors.toList());
    }

    private Map<String, Object> bean(Post post, long viewer) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", post.id);
        bean.put("text", post.text);
        bean.put("attachmentsUrl", post.urls);
        bean.put("createAt", post.createAt);
        bean.put("visits", post.visits);
        bean.put("legality", post.legality);
        bean.put("legalityResult", post.legalityResult);
        bean.put("privacy", post.privacy);
        bean.put("me", user(post.uid, viewer));
        bean.put("thumbsup", post.likers.size());
        bean.put("commentCount", commentCount(post));
        bean.put("isThumbsup", post.likers.contains(viewer) ? 1 : 0);
        return bean;
    }

    private Map<String, Object> user(long uid, long viewer) {
        StubServer.User user = server.users.get(uid);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("uid", uid);
        info.put("nick", user.nick);
        info.put("avatar", user.avatar);
        info.put("gender", user.gender);
        info.put("birth", user.birth);
        info.put("age", Period.between(Instant.ofEpochMilli(user.birth).atZone(ZoneOffset.ofHours(8)).toLocalDate(),
                LocalDate.now(ZoneOffset.ofHours(8))).getYears());
        info.put("userLevelVo", user.userLevelVo);
        info.put("roomUid", user.roomUid);
        info.put("isLike", follows(viewer, uid) ? 1 : 0);
        return info;
    }

    private static void toggle(Set<Long> likers, long uid, boolean like) throws StubServer.Failure {
        if (like ? !likers.add(uid) : !likers.remove(uid)) {
            throw new StubServer.Failure(400, like ? "已经赞过了" : "还没有赞过");
        }
    }

    private Object like(long uid, StubServer.Request request) throws StubServer.Failure {
        Post post = visiblePost(uid, request.get("momentId"));
        boolean like = request.getLong("type") > 0;
        toggle(post.likers, uid, like);
        records.removeIf(record -> record.type == 0 && post.id.equals(record.momentId));
        List<Long> likers = post.likers.stream().filter(liker -> liker != post.uid).collect(Collectors.toList());
        if (!likers.isEmpty()) {
            records.add(record(post.uid, 0, post.id, likers.get(likers.size() - 1), null));
        }
        return String.valueOf(post.likers.size());
    }

    private Record record(long owner, int type, String momentId, long sender, String content) {
        Record record = new Record();
        record.owner = owner;
        record.type = type;
        record.momentId = momentId;
        record.sender = sender;
        record.content = content;
        return record;
    }

    private long commentCount(Post post) {
        return comments.stream().filter(comment -> comment.momentId.equals(post.id)).count();
    }

    /**
     * Oldest first, as the client shows them (it adds a reply sent at the end): a reply sent
     * later goes on the last page and never pushes one already shown onto the next.
     */
    private List<Comment> children(Comment root) {
        return comments.stream().filter(c -> root.id.equals(c.rootId))
                .sorted(Comparator.comparingLong((Comment c) -> c.createAt)).collect(Collectors.toList());
    }

    /** isRoot 1: a post's comments; 0: the replies under a comment, by time. */
    private Object comments(long viewer, StubServer.Request request) throws StubServer.Failure {
        String parentId = request.get("parentId");
        List<Comment> list;
        if (request.getLong("isRoot") == 1) {
            visiblePost(viewer, parentId);
            boolean byLikes = request.getLong("sortType") == 1;
            Comparator<Comment> order = Comparator.comparingLong((Comment c) -> byLikes ? c.likers.size() : c.createAt);
            list = comments.stream().filter(c -> c.rootId == null && c.momentId.equals(parentId))
                    .sorted(request.getLong("sort") == 1 ? order.reversed() : order).collect(Collectors.toList());
        } else {
            Comment root = comments.stream().filter(c -> c.id.equals(parentId)).findFirst()
                    .orElseThrow(() -> new StubServer.Failure(404, "该评论已被删除"));
            list = children(root);
        }
        return page(list, request).stream().map(c -> comment(c, viewer)).collect(Collectors.toList());
    }

    private Map<String, Object> comment(Comment comment, long viewer) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", comment.id);
        bean.put("me", user(comment.uid, viewer));
        bean.put("text", comment.text);
        bean.put("target", comment.toUid == null ? null : user(comment.toUid, viewer));
        bean.put("isThumbsup", comment.likers.contains(viewer) ? 1 : 0);
        bean.put("thumbsup", comment.likers.size());
        bean.put("createAt", comment.createAt);
        if (comment.rootId == null) {
            List<Comment> children = children(comment);
            bean.put("childrenCount", children.size());
            bean.put("childrenVo", children.stream().limit(CHILD_PAGE).map(c -> comment(c, viewer)).collect(Collectors.toList()));
            bean.put("childPage", 1);
        }
        return bean;
    }

    /**
     * parentId is the post (a comment) or a root comment (a reply); flag 1 answers the root
     * comment itself, else toUid is the user answered. Records go to the post's owner, the user
     * answered and the @ users.
     */
    private Object comment(long uid, StubServer.Request request) throws StubServer.Failure {
        Post post = visiblePost(uid, request.get("momentId"));
        String parentId = request.get("parentId");
        Comment comment = new Comment();
        comment.id = newId();
        comment.momentId = post.id;
        comment.uid = uid;
        comment.text = request.get("content");
        comment.createAt = now();
        Set<Long> receivers = new LinkedHashSet<>();
        receivers.add(post.uid);
        if (!parentId.equals(post.id)) {
            Comment root = comments.stream().filter(c -> c.id.equals(parentId) && c.rootId == null).findFirst()
                    .orElseThrow(() -> new StubServer.Failure(404, "该评论已被删除"));
            comment.rootId = root.id;
            receivers.add(root.uid);
            String toUid = request.params.getOrDefault("toUid", "");
            if (request.getLong("flag") != 1 && !toUid.isEmpty()) {
                comment.toUid = Long.parseLong(toUid);
                receivers.add(comment.toUid);
            }
        }
        for (String ait : request.params.getOrDefault("aitUids", "").split(",")) {
            if (!ait.isEmpty()) {
                receivers.add(Long.parseLong(ait));
            }
        }
        comments.add(comment);
        receivers.stream().filter(receiver -> receiver != uid && server.users.containsKey(receiver))
                .forEach(receiver -> records.add(record(receiver, 1, post.id, uid, comment.text)));
        return comment.id;
    }

    /** Topic names of the passed posts with their post counts, in the order they first appeared. */
    private Map<String, Integer> topicCounts() {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Post post : posts.values()) {
            if (post.legality == 2) {
                Matcher matcher = TOPIC.matcher(post.text);
                while (matcher.find()) {
                    counts.merge(matcher.group(1), 1, Integer::sum);
                }
            }
        }
        return counts;
    }

    /** Topic names, most posts first. */
    private List<String> topics() {
        return topicCounts().entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                .map(Map.Entry::getKey).collect(Collectors.toList());
    }

    private static Map<String, Object> topic(String name) {
        Map<String, Object> topic = new HashMap<>();
        topic.put("text", "#" + name + "#");
        return topic;
    }

    /**
     * The newest topic first (place 0), then the others by their posts (places 1...); each with
     * the covers of its latest posts.
     */
    private Object rank(long viewer, StubServer.Request request) throws StubServer.Failure {
        List<String> names = topics();
        if (names.size() > 1) {
            String newest = new ArrayList<>(topicCounts().keySet()).get(names.size() - 1);
            names.remove(newest);
            names.add(0, newest);
        }
        List<Map<String, Object>> ranked = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            Map<String, Object> topic = topic(names.get(i));
            topic.put("rankNo", names.size() > 1 ? i : i + 1);
            String tag = (String) topic.get("text");
            topic.put("moments", posts.values().stream().filter(post -> post.text.contains(tag) && canSee(viewer, post))
                    .sorted(Comparator.comparingLong((Post post) -> post.createAt).reversed()).limit(3).map(post -> {
                        Map<String, Object> moment = new HashMap<>();
                        moment.put("id", post.id);
                        moment.put("firstPic", post.urls.isEmpty() ? "" : post.urls.get(0));
                        return moment;
                    }).collect(Collectors.toList()));
            ranked.add(topic);
        }
        return page(ranked, request);
    }

    private Object records(long uid, StubServer.Request request) throws StubServer.Failure {
        int type = (int) request.getLong("type");
        List<Record> list = records.stream().filter(r -> r.owner == uid && r.type == type).collect(Collectors.toList());
        List<Map<String, Object>> beans = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0; i--) {
            Record record = list.get(i);
            Post post = posts.get(record.momentId);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("status", record.status);
            bean.put("momentEntity", post == null ? null : bean(post, uid));
            bean.put("sendUser", user(record.sender, uid));
            bean.put("content", record.content);
            if (type == 0 && post != null) {
                List<Long> likers = new ArrayList<>(post.likers);
                bean.put("thumbsUsers", likers.stream().map(liker -> user(liker, uid)).collect(Collectors.toList()));
            }
            beans.add(bean);
        }
        return page(beans, request);
    }

    private static <T> List<T> page(List<T> list, StubServer.Request request) throws StubServer.Failure {
        int size = (int) request.getLong("pageSize");
        int from = Math.min(list.size(), (int) (request.getLong("page") - 1) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }
}
