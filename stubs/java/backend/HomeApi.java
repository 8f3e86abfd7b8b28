package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Part of the stand-in for the app's server (not available here): the calls of the Home tab and topics,
 * one method per call. Lists: "home_banner" (image URLs), "topics", "topic_posts" (content
 * URL-encoded, likers = admin_ids), "topic_replies" (a comment has comment_id 0; a reply names its
 * comment and replied_id, the author of the comment or reply it answers).
 */
final class HomeApi {
    private HomeApi() {
    }

    static void register(BackendServer server) {
        server.handle("homepage", HomeApi::homepage);
        server.handle("topics", HomeApi::topics);
        server.handle("topicPosts", HomeApi::topicPosts);
        server.handle("topicDetail", HomeApi::topicDetail);
        server.handle("likeTopic", HomeApi::likeTopic);
        server.handle("unlikeCards", HomeApi::unlikeCards);
        server.handle("likeReplayCards", HomeApi::likeReplayCards);
        server.handle("unlikeReplayCards", HomeApi::unlikeReplayCards);
        server.handle("commmentTopic", HomeApi::commmentTopic);
        server.handle("repalyTopic", HomeApi::repalyTopic);
        server.handle("postCard", HomeApi::postCard);
        server.handle("student_info_detail", HomeApi::student_info_detail);
    }

    /** addminInfo, showMsg (greeting by the hour), rotationData, topicInfo, postLogInfo (newest first). */
    static Object homepage(ApiRequest r) {
        JsonObject user = r.user();
        JsonObject info = new JsonObject();
        info.add("user_name", user.get("user_name"));
        info.add("head_pic", user.get("head_pic"));
        int hour = LocalDateTime.now().getHour();
        JsonObject data = new JsonObject();
        data.add("addminInfo", info);
        data.addProperty("showMsg", (hour < 12 ? "上午好，" : hour < 18 ? "下午好，" : "晚上好，") + user.get("user_name").getAsString());
        data.add("rotationData", r.store().list("home_banner"));
        data.add("topicInfo", (JsonArray) topics(r));
        data.add("postLogInfo", posts(r, user, null));
        return data;
    }

    /** Every topic with perCount, the number of people who posted in it. */
    static Object topics(ApiRequest r) {
        r.user();
        JsonArray list = new JsonArray();
        for (JsonElement e : r.store().list("topics")) {
            list.add(topic(r.store(), e.getAsJsonObject()));
        }
        return list;
    }

    /** Field topic_id: topicInfo and postData, its posts newest first. */
    static Object topicPosts(ApiRequest r) {
        JsonObject user = r.user();
        JsonObject topic = r.store().find("topics", "topic_id", r.field("topic_id"));
        if (topic == null) {
            throw new ApiError("话题不存在");
        }
        JsonObject data = new JsonObject();
        data.add("topicInfo", topic(r.store(), topic));
        data.add("postData", posts(r, user, r.field("topic_id")));
        return data;
    }

    /** Field post_id: postInfo and postData, its comments each with replayInfo. */
    static Object topicDetail(ApiRequest r) {
        JsonObject user = r.user();
        JsonObject data = new JsonObject();
        JsonObject postInfo = post(r.store(), find(r, "topic_posts", "post_id"), user, "positions");
        postInfo.addProperty("is_collect", MeApi.collection(r) != null ? 1 : 2);
        data.add("postInfo", postInfo);
        JsonArray comments = new JsonArray();
        for (JsonElement e : r.store().list("topic_replies")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("post_id").getAsString().equals(r.field("post_id")) && c.get("comment_id").getAsInt() == 0) {
                JsonObject o = new JsonObject();
                o.add("post_id", c.get("post_id"));
                o.add("post_replay_id", c.get("post_replay_id"));
                author(r.store(), c, o, "position");
                o.add("add_time", c.get("add_time"));
                o.add("content", c.get("content"));
                likes(c, user, o);
                o.add("replayInfo", replies(r.store(), c.get("post_replay_id").getAsInt()));
                comments.add(o);
            }
        }
        data.add("postData", comments);
        return data;
    }

    static Object likeTopic(ApiRequest r) {
        return like(r, "topic_posts", "post_id", true);
    }

    static Object unlikeCards(ApiRequest r) {
        return like(r, "topic_posts", "post_id", false);
    }

    static Object likeReplayCards(ApiRequest r) {
        return like(r, "topic_replies", "post_replay_id", true);
    }

    static Object unlikeReplayCards(ApiRequest r) {
        return like(r, "topic_replies", "post_replay_id", false);
    }

    /** Fields post_id, content (plain text, kept URL-encoded). */
    static Object commmentTopic(ApiRequest r) {
        JsonObject user = r.user();
        return addReply(r, user, find(r, "topic_posts", "post_id").get("post_id").getAsInt(), 0, 0);
    }

    /** Fields post_replay_id (a comment or a reply), content. */
    static Object repalyTopic(ApiRequest r) {
        JsonObject user = r.user();
        JsonObject target = find(r, "topic_replies", "post_replay_id");
        int comment = target.get("comment_id").getAsInt();
        return addReply(r, user, target.get("post_id").getAsInt(),
                comment == 0 ? target.get("post_replay_id").getAsInt() : comment, target.get("admin_id").getAsInt());
    }

    /** Text parts content (URL-encoded, not blank), topic_id, is_video, position; files images[], first_frame_image. */
    static Object postCard(ApiRequest r) {
        JsonObject user = r.user();
        if (r.store().find("topics", "topic_id", r.field("topic_id")) == null) {
            throw new ApiError("话题不存在");
        }
        if (r.field("content") == null || r.field("content").trim().isEmpty()) {
            throw new ApiError("内容不能为空");
        }
        JsonArray images = new JsonArray();
        r.files("images[]").forEach(images::add);
        List<String> frame = r.files("first_frame_image");
        JsonObject p = new JsonObject();
        p.addProperty("post_id", nextId(r.store().list("topic_posts"), "post_id"));
        p.addProperty("topic_id", Integer.parseInt(r.field("topic_id")));
        p.add("admin_id", user.get("admin_id"));
        p.addProperty("content", r.field("content"));
        p.add("images", images);
        p.addProperty("is_video", Integer.parseInt(r.field("is_video")));
        p.addProperty("first_frame_image", frame.isEmpty() ? "" : frame.get(0));
        p.addProperty("location", r.field("position") == null ? "" : r.field("position"));
        p.addProperty("add_time", now());
        p.add("likers", new JsonArray());
        r.store().list("topic_posts").add(p);
        return null;
    }

    /**
     * Field student_id: student_info (the "students" record) and student_group_info (list
     * "student_groups"), for the student's teacher or anyone above that teacher.
     */
    static Object student_info_detail(ApiRequest r) {
        JsonObject user = r.user();
        JsonObject student = r.store().find("students", "student_id", r.field("student_id"));
        if (student == null) {
            throw new ApiError("学员不存在");
        }
        JsonObject boss = r.store().user(student.get("belong_admin").getAsInt());
        while (boss != null && !boss.get("admin_id").equals(user.get("admin_id"))) {
            boss = r.store().user(boss.get("parent_id").getAsInt());
        }
        if (boss == null) {
            throw new ApiError("无权查看该学员");
        }
        JsonObject data = new JsonObject();
        data.add("student_info", student);
        data.add("student_group_info", r.store().list("student_groups"));
        return data;
    }

    private static JsonObject topic(Store store, JsonObject t) {
        Set<String> people = new HashSet<>();
        for (JsonElement e : store.list("topic_posts")) {
            if (e.getAsJsonObject().get("topic_id").equals(t.get("topic_id"))) {
                people.add(e.getAsJsonObject().get("admin_id").getAsString());
            }
        }
        JsonObject o = t.deepCopy();
        o.addProperty("perCount", people.size());
        return o;
    }

    /** The posts (of one topic, or all), newest first, as the feed shows them. */
    private static JsonArray posts(ApiRequest r, JsonObject user, String topicId) {
        JsonArray all = r.store().list("topic_posts");
        JsonArray list = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject p = all.get(i).getAsJsonObject();
            if (topicId == null || p.get("topic_id").getAsString().equals(topicId)) {
                list.add(post(r.store(), p, user, "position"));
            }
        }
        return list;
    }

    /** A post with its author (job title under jobKey), topic title, commentNum, likes and is_zan. */
    private static JsonObject post(Store store, JsonObject p, JsonObject user, String jobKey) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"post_id", "topic_id", "content", "images", "is_video", "first_frame_image", "add_time"}) {
            o.add(k, p.get(k));
        }
        author(store, p, o, jobKey);
        o.add("title", store.find("topics", "topic_id", p.get("topic_id").getAsString()).get("title"));
        int comments = 0;
        for (JsonElement e : store.list("topic_replies")) {
            comments += e.getAsJsonObject().get("post_id").equals(p.get("post_id")) ? 1 : 0;
        }
        o.addProperty("commentNum", comments);
        likes(p, user, o);
        return o;
    }

    private static JsonArray replies(Store store, int commentId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : store.list("topic_replies")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("comment_id").getAsInt() == commentId) {
                JsonObject replied = store.user(c.get("replied_id").getAsInt());
                JsonObject o = new JsonObject();
                o.add("post_replay_id", c.get("post_replay_id"));
                o.add("replayMan", store.user(c.get("admin_id").getAsInt()).get("user_name"));
                o.add("replayManId", c.get("admin_id"));
                o.addProperty("replayedMan", replied == null ? "" : replied.get("user_name").getAsString());
                o.add("replayedManId", c.get("replied_id"));
                o.add("replayTime", c.get("add_time"));
                o.add("replayContent", c.get("content"));
                list.add(o);
            }
        }
        return list;
    }

    private static void author(Store store, JsonObject record, JsonObject o, String jobKey) {
        JsonObject a = store.user(record.get("admin_id").getAsInt());
        o.add("admin_id", a.get("admin_id"));
        o.add("user_name", a.get("user_name"));
        o.add("head_pic", a.get("head_pic"));
        o.add("sex", a.get("sex"));
        o.add("signature", a.get("signature"));
        o.add(jobKey, a.get("position"));
    }

    private static void likes(JsonObject record, JsonObject user, JsonObject o) {
        JsonArray likers = record.getAsJsonArray("likers");
        o.addProperty("likes", likers.size());
        o.addProperty("is_zan", likers.contains(user.get("admin_id")) ? 1 : 2);
    }

    private static Object like(ApiRequest r, String list, String key, boolean like) {
        JsonPrimitive me = r.user().getAsJsonPrimitive("admin_id");
        JsonArray likers = find(r, list, key).getAsJsonArray("likers");
        likers.remove(me);
        if (like) {
            likers.add(me);
        }
        return null;
    }

    private static Object addReply(ApiRequest r, JsonObject user, int postId, int commentId, int repliedId) {
        String content = r.field("content");
        if (content == null || content.trim().isEmpty()) {
            throw new ApiError("内容不能为空");
        }
        JsonArray list = r.store().list("topic_replies");
        JsonObject c = new JsonObject();
        c.addProperty("post_replay_id", nextId(list, "post_replay_id"));
        c.addProperty("post_id", postId);
        c.addProperty("comment_id", commentId);
        c.addProperty("replied_id", repliedId);
        c.add("admin_id", user.get("admin_id"));
        c.addProperty("content", URLEncoder.encode(content, StandardCharsets.UTF_8));
        c.addProperty("add_time", now());
        c.add("likers", new JsonArray());
        list.add(c);
        return null;
    }

    /** The record of the list whose key holds the call's field of that name. */
    private static JsonObject find(ApiRequest r, String list, String key) {
        JsonObject o = r.store().find(list, key, r.field(key));
        if (o == null) {
            throw new ApiError(list.equals("topic_posts") ? "帖子不存在" : "评论不存在");
        }
        return o;
    }

    private static int nextId(JsonArray list, String key) {
        int max = 0;
        for (JsonElement e : list) {
            max = Math.max(max, e.getAsJsonObject().get(key).getAsInt());
        }
        return max + 1;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
