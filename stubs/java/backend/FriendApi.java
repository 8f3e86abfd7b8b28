package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the app's server (not available here): the calls of the friend circle, posting, person pages and contacts,
 * one method per call. Posts are in "friend_cycs" ({cyc_id, admin_id, content, position, admin_ids, is_video, images,
 * first_frame_image, add_time, zans, comments}), follows in "follows" ({admin_id, gz_id}). Content goes out URL-encoded,
 * as the app decodes it.
 */
final class FriendApi {
    private static final int PAGE_SIZE = 5;

    private FriendApi() {
    }

    static void register(BackendServer server) {
        server.handle("friendCycList", FriendApi::friendCycList);
        server.handle("FriendCycZan", FriendApi::friendCycZan);
        server.handle("FriendCycUnZan", FriendApi::friendCycUnZan);
        server.handle("commentFriendCyc", FriendApi::commentFriendCyc);
        server.handle("replayFriendCyc", FriendApi::replayFriendCyc);
        server.handle("pubFriend", FriendApi::pubFriend);
        server.handle("getOneHomepage", FriendApi::getOneHomepage);
        server.handle("follow", FriendApi::follow);
        server.handle("tounLikes", FriendApi::tounLikes);
        server.handle("followList", FriendApi::followList);
    }

    /** Field page: the posts of the user, of those they follow and those reminding them, newest first; loginInfo, admin_info. */
    static Object friendCycList(ApiRequest r) {
        JsonObject me = r.user();
        int id = me.get("admin_id").getAsInt();
        List<JsonObject> seen = new ArrayList<>();
        for (JsonElement e : r.store().list("friend_cycs")) {
            JsonObject c = e.getAsJsonObject();
            int author = c.get("admin_id").getAsInt();
            if (author == id || follows(r.store(), id, author) || c.getAsJsonArray("admin_ids").contains(me.get("admin_id"))) {
                seen.add(c);
            }
        }
        JsonObject login = new JsonObject();
        login.addProperty("admin_id", String.valueOf(id));
        login.addProperty("user_name", me.get("user_name").getAsString());
        login.addProperty("head_pic", me.get("head_pic").getAsString());
        login.addProperty("backgroundUrl", me.get("backgroundUrl").getAsString());
        JsonObject data = new JsonObject();
        data.add("loginInfo", login);
        data.add("admin_info", adminInfo(r.store(), me, id));
        data.add("friendCycInfo", page(r, seen, id));
        return data;
    }

    static Object friendCycZan(ApiRequest r) {
        JsonElement me = r.user().get("admin_id");
        JsonObject c = cyc(r);
        if (!c.getAsJsonArray("zans").contains(me)) {
            c.getAsJsonArray("zans").add(me);
        }
        return one(r.store(), c, me.getAsInt());
    }

    static Object friendCycUnZan(ApiRequest r) {
        JsonElement me = r.user().get("admin_id");
        JsonObject c = cyc(r);
        c.getAsJsonArray("zans").remove(me);
        return one(r.store(), c, me.getAsInt());
    }

    /** Fields cyc_id, content. */
    static Object commentFriendCyc(ApiRequest r) {
        return addComment(r, cyc(r), 0);
    }

    /** Fields comment_id, cyc_id, content: a comment answering another. */
    static Object replayFriendCyc(ApiRequest r) {
        JsonObject c = cyc(r);
        for (JsonElement e : c.getAsJsonArray("comments")) {
            if (e.getAsJsonObject().get("comment_id").getAsString().equals(r.field("comment_id"))) {
                return addComment(r, c, e.getAsJsonObject().get("comment_id").getAsInt());
            }
        }
        throw new ApiError("评论不存在");
    }

    /** Parts content (URL-encoded), position, admin_ids ("1, 2"), is_video, images[], first_frame_image. */
    static Object pubFriend(ApiRequest r) {
        JsonObject me = r.user();
        JsonObject c = new JsonObject();
        c.addProperty("cyc_id", nextId(r.store().list("friend_cycs"), "cyc_id"));
        c.add("admin_id", me.get("admin_id"));
        c.addProperty("content", URLDecoder.decode(r.field("content"), StandardCharsets.UTF_8));
        c.addProperty("position", r.field("position") == null ? "" : r.field("position"));
        JsonArray reminded = new JsonArray();
        if (r.field("admin_ids") != null) {
            for (String s : r.field("admin_ids").split(",")) {
                reminded.add(Integer.parseInt(s.trim()));
            }
        }
        c.add("admin_ids", reminded);
        c.addProperty("is_video", Integer.parseInt(r.field("is_video")));
        JsonArray images = new JsonArray();
        r.files("images[]").forEach(images::add);
        c.add("images", images);
        List<String> frame = r.files("first_frame_image");
        c.addProperty("first_frame_image", frame.isEmpty() ? "" : frame.get(0));
        c.addProperty("add_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        c.add("zans", new JsonArray());
        c.add("comments", new JsonArray());
        r.store().list("friend_cycs").add(c);
        return null;
    }

    /** Fields look_id, page: admin_info of that user; their posts only for themselves and their followers. */
    static Object getOneHomepage(ApiRequest r) {
        int id = r.user().get("admin_id").getAsInt();
        JsonObject look = r.store().user(Integer.parseInt(r.field("look_id")));
        if (look == null) {
            throw new ApiError("用户不存在");
        }
        int lookId = look.get("admin_id").getAsInt();
        List<JsonObject> posts = new ArrayList<>();
        if (lookId == id || follows(r.store(), id, lookId)) {
            for (JsonElement e : r.store().list("friend_cycs")) {
                if (e.getAsJsonObject().get("admin_id").getAsInt() == lookId) {
                    posts.add(e.getAsJsonObject());
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("admin_info", adminInfo(r.store(), look, id));
        data.add("friendCycInfo", page(r, posts, id));
        return data;
    }

    /** Field gz_id. */
    static Object follow(ApiRequest r) {
        int id = r.user().get("admin_id").getAsInt();
        int gz = Integer.parseInt(r.field("gz_id"));
        if (!follows(r.store(), id, gz)) {
            JsonObject f = new JsonObject();
            f.addProperty("admin_id", id);
            f.addProperty("gz_id", gz);
            r.store().list("follows").add(f);
        }
        return null;
    }

    /** Field gz_id: unfollow. */
    static Object tounLikes(ApiRequest r) {
        int id = r.user().get("admin_id").getAsInt();
        r.store().list("follows").remove(followRecord(r.store(), id, Integer.parseInt(r.field("gz_id"))));
        return null;
    }

    /** The people the user follows; totalTimes = how many of the user's posts reminded them. */
    static Object followList(ApiRequest r) {
        JsonObject me = r.user();
        JsonArray list = new JsonArray();
        for (JsonElement e : r.store().list("follows")) {
            if (!e.getAsJsonObject().get("admin_id").equals(me.get("admin_id"))) {
                continue;
            }
            JsonElement gz = e.getAsJsonObject().get("gz_id");
            JsonObject u = r.store().user(gz.getAsInt());
            int times = 0;
            for (JsonElement c : r.store().list("friend_cycs")) {
                JsonObject cyc = c.getAsJsonObject();
                if (cyc.get("admin_id").equals(me.get("admin_id")) && cyc.getAsJsonArray("admin_ids").contains(gz)) {
                    times++;
                }
            }
            JsonObject f = new JsonObject();
            f.add("admin_id", gz);
            f.add("user_name", u.get("user_name"));
            f.add("jpushName", u.get("jpushid"));
            f.add("img", u.get("head_pic"));
            f.addProperty("totalTimes", times);
            list.add(f);
        }
        return list;
    }

    private static JsonObject cyc(ApiRequest r) {
        JsonObject c = r.store().find("friend_cycs", "cyc_id", r.field("cyc_id"));
        if (c == null) {
            throw new ApiError("该朋友圈已删除");
        }
        return c;
    }

    private static Object addComment(ApiRequest r, JsonObject c, int parentId) {
        int id = r.user().get("admin_id").getAsInt();
        JsonObject comment = new JsonObject();
        int commentId = 1;
        for (JsonElement e : r.store().list("friend_cycs")) {
            commentId = Math.max(commentId, nextId(e.getAsJsonObject().getAsJsonArray("comments"), "comment_id"));
        }
        comment.addProperty("comment_id", commentId);
        comment.addProperty("admin_id", id);
        comment.addProperty("parent_id", parentId);
        comment.addProperty("content", r.field("content"));
        c.getAsJsonArray("comments").add(comment);
        return one(r.store(), c, id);
    }

    private static int nextId(JsonArray list, String key) {
        int max = 0;
        for (JsonElement e : list) {
            max = Math.max(max, e.getAsJsonObject().get(key).getAsInt());
        }
        return max + 1;
    }

    private static JsonObject followRecord(Store store, int id, int gz) {
        for (JsonElement e : store.list("follows")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("admin_id").getAsInt() == id && f.get("gz_id").getAsInt() == gz) {
                return f;
            }
        }
        return null;
    }

    private static boolean follows(Store store, int id, int gz) {
        return followRecord(store, id, gz) != null;
    }

    private static JsonObject adminInfo(Store store, JsonObject u, int viewer) {
        int id = u.get("admin_id").getAsInt();
        JsonObject dept = u.has("department_id") ? store.find("departments", "id", u.get("department_id").getAsString()) : null;
        JsonObject leader = store.user(u.get("parent_id").getAsInt());
        JsonObject a = new JsonObject();
        a.addProperty("admin_id", id);
        for (String key : new String[]{"nickname", "head_pic", "signature", "mobile", "sex", "position", "jpushid"}) {
            a.add(key, u.get(key));
        }
        a.add("tags", u.has("tags") ? u.get("tags") : new JsonArray());
        a.addProperty("is_gz", follows(store, viewer, id) ? 1 : 2);
        a.addProperty("belong_organ", dept == null ? "" : dept.get("name").getAsString());
        a.addProperty("parent_name", leader == null ? "" : leader.get("nickname").getAsString());
        return a;
    }

    /** Field page (from 1) of the posts, newest first, as the app's FriendCycInfoBean. */
    private static JsonArray page(ApiRequest r, List<JsonObject> posts, int viewer) {
        posts.sort((a, b) -> b.get("cyc_id").getAsInt() - a.get("cyc_id").getAsInt());
        int from = (Integer.parseInt(r.field("page")) - 1) * PAGE_SIZE;
        JsonArray out = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + PAGE_SIZE, posts.size()); i++) {
            out.add(view(r.store(), posts.get(i), viewer));
        }
        return out;
    }

    private static JsonObject one(Store store, JsonObject c, int viewer) {
        JsonArray list = new JsonArray();
        list.add(view(store, c, viewer));
        JsonObject data = new JsonObject();
        data.add("friendCycInfo", list);
        return data;
    }

    private static JsonObject view(Store store, JsonObject c, int viewer) {
        JsonObject u = store.user(c.get("admin_id").getAsInt());
        JsonObject v = new JsonObject();
        v.add("cyc_id", c.get("cyc_id"));
        v.add("admin_id", c.get("admin_id"));
        for (String key : new String[]{"user_name", "head_pic", "sex", "signature"}) {
            v.add(key, u.get(key));
        }
        v.add("position", c.get("position"));
        v.add("positions", u.get("position"));
        v.add("add_time", c.get("add_time"));
        v.addProperty("content", encode(c.get("content").getAsString()));
        v.add("imgUrl", c.get("images"));
        v.add("is_video", c.get("is_video"));
        v.add("first_frame_image", c.get("first_frame_image"));
        JsonArray zanHumans = new JsonArray();
        boolean zan = false;
        for (JsonElement z : c.getAsJsonArray("zans")) {
            zanHumans.add(store.user(z.getAsInt()).get("user_name"));
            zan |= z.getAsInt() == viewer;
        }
        v.addProperty("is_zan", zan ? 1 : 2);
        v.add("zanHumans", zanHumans);
        JsonArray comments = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("comments")) {
            JsonObject m = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("comment_id", m.get("comment_id"));
            o.add("cyc_id", c.get("cyc_id"));
            o.add("parent_id", m.get("parent_id"));
            o.add("user_name", store.user(m.get("admin_id").getAsInt()).get("user_name"));
            String parentMan = "";
            for (JsonElement p : c.getAsJsonArray("comments")) {
                if (p.getAsJsonObject().get("comment_id").equals(m.get("parent_id"))) {
                    parentMan = store.user(p.getAsJsonObject().get("admin_id").getAsInt()).get("user_name").getAsString();
                }
            }
            o.addProperty("parentMan", parentMan);
            o.addProperty("content", encode(m.get("content").getAsString()));
            comments.add(o);
        }
        v.add("commentInfos", comments);
        return v;
    }

    private static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }
}
