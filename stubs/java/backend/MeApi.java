package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Part of the stand-in for the app's server (not available here): the calls of the Me tab, the profile editor, settings, collections, video classes and the version check,
 * one method per call. Tags are the user's "tags"; collections are in "collections" ({admin_id, post_id}) of the
 * posts in "topic_posts"; video classes in "videoClasses"; the app's latest version is the last of "appVersion".
 */
final class MeApi {
    private MeApi() {
    }

    static void register(BackendServer server) {
        server.handle("getUserData", MeApi::getUserData);
        server.handle("getEditInfo", MeApi::getEditInfo);
        server.handle("changeHeadpic", MeApi::changeHeadpic);
        server.handle("change_background", MeApi::change_background);
        server.handle("setSex", MeApi::setSex);
        server.handle("setUserPosition", MeApi::setUserPosition);
        server.handle("setSignature", MeApi::setSignature);
        server.handle("setMobile", MeApi::setMobile);
        server.handle("setNickname", MeApi::setNickname);
        server.handle("setLeader", MeApi::setLeader);
        server.handle("getTags", MeApi::getTags);
        server.handle("setTags", MeApi::setTags);
        server.handle("myCollection", MeApi::myCollection);
        server.handle("collectPost", MeApi::collectPost);
        server.handle("unCollectPost", MeApi::unCollectPost);
        server.handle("videoClass", MeApi::videoClass);
        server.handle("appVersion", MeApi::appVersion);
    }

    /** head_pic, nickname, mobile, signature, sex of the user. */
    static Object getUserData(ApiRequest r) {
        JsonObject u = r.user();
        JsonObject data = new JsonObject();
        for (String key : new String[]{"head_pic", "nickname", "mobile", "signature", "sex"}) {
            data.add(key, u.get(key));
        }
        return data;
    }

    /** selfInfo (the profile with position, leader's name, department) and adminInfo (everyone else, as leaders). */
    static Object getEditInfo(ApiRequest r) {
        JsonObject u = r.user();
        JsonObject self = (JsonObject) getUserData(r);
        JsonObject leader = r.store().user(u.get("parent_id").getAsInt());
        JsonObject dept = r.store().find("departments", "id", u.get("department_id").getAsString());
        self.add("position", u.get("position"));
        self.addProperty("parent_name", leader == null ? "" : leader.get("user_name").getAsString());
        self.addProperty("belong_organ", dept == null ? "" : dept.get("name").getAsString());
        JsonArray others = new JsonArray();
        for (JsonElement e : r.store().list("users")) {
            JsonObject o = e.getAsJsonObject();
            if (o != u) {
                JsonObject a = new JsonObject();
                a.add("admin_id", o.get("admin_id"));
                a.add("user_name", o.get("user_name"));
                others.add(a);
            }
        }
        JsonObject data = new JsonObject();
        data.add("selfInfo", self);
        data.add("adminInfo", others);
        return data;
    }

    /** File head_pic (an image). */
    static Object changeHeadpic(ApiRequest r) {
        return upload(r, "head_pic");
    }

    /** File backgroundUrl (an image). */
    static Object change_background(ApiRequest r) {
        return upload(r, "backgroundUrl");
    }

    /** The image sent in the part named key becomes the user's field key. */
    private static Object upload(ApiRequest r, String key) {
        JsonObject u = r.user();
        List<String> files = r.files(key);
        String type = files.isEmpty() ? null : URLConnection.guessContentTypeFromName(files.get(0));
        if (type == null || !type.startsWith("image/")) {
            throw new ApiError("上传失败，请选择图片");
        }
        u.addProperty(key, files.get(0));
        return null;
    }

    /** Field sex. */
    static Object setSex(ApiRequest r) {
        return set(r, "sex");
    }

    /** Field position. */
    static Object setUserPosition(ApiRequest r) {
        return set(r, "position");
    }

    /** Field signature. */
    static Object setSignature(ApiRequest r) {
        return set(r, "signature");
    }

    /** Field mobile. */
    static Object setMobile(ApiRequest r) {
        return set(r, "mobile");
    }

    private static Object set(ApiRequest r, String key) {
        r.user().addProperty(key, r.field(key));
        return null;
    }

    /** Field nickname: the user's name everywhere (nickname and user_name). */
    static Object setNickname(ApiRequest r) {
        JsonObject u = r.user();
        u.addProperty("nickname", r.field("nickname"));
        u.addProperty("user_name", r.field("nickname"));
        return null;
    }

    /** Field parent_id: another user. */
    static Object setLeader(ApiRequest r) {
        JsonObject u = r.user();
        JsonObject leader = r.store().find("users", "admin_id", r.field("parent_id"));
        if (leader == null) {
            throw new ApiError("上级不存在");
        }
        u.add("parent_id", leader.get("admin_id"));
        return null;
    }

    /** The user's tags. */
    static Object getTags(ApiRequest r) {
        JsonObject u = r.user();
        return u.has("tags") ? u.get("tags") : new JsonArray();
    }

    /** Field tags: all the user's tags, joined by ","; answers the saved list. */
    static Object setTags(ApiRequest r) {
        JsonArray tags = new JsonArray();
        for (String t : r.field("tags").split(",")) {
            if (!t.trim().isEmpty() && !tags.contains(new JsonPrimitive(t.trim()))) {
                tags.add(t.trim());
            }
        }
        r.user().add("tags", tags);
        return tags;
    }

    /** Field keywords (optional): the collected posts whose text or author holds them, latest collected first. */
    static Object myCollection(ApiRequest r) {
        int id = r.user().get("admin_id").getAsInt();
        String keywords = r.field("keywords") == null ? "" : r.field("keywords").trim();
        JsonArray list = new JsonArray();
        JsonArray collections = r.store().list("collections");
        for (int i = collections.size() - 1; i >= 0; i--) {
            JsonObject c = collections.get(i).getAsJsonObject();
            JsonObject p = c.get("admin_id").getAsInt() == id
                    ? r.store().find("topic_posts", "post_id", c.get("post_id").getAsString()) : null;
            if (p == null) {
                continue;
            }
            JsonObject author = r.store().user(p.get("admin_id").getAsInt());
            String content = URLDecoder.decode(p.get("content").getAsString(), StandardCharsets.UTF_8);
            if (!content.contains(keywords) && !author.get("user_name").getAsString().contains(keywords)) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.add("post_id", p.get("post_id"));
            row.add("admin_id", p.get("admin_id"));
            row.add("user_name", author.get("user_name"));
            row.add("head_pic", author.get("head_pic"));
            row.add("add_time", p.get("add_time"));
            row.add("content", p.get("content"));
            list.add(row);
        }
        return list;
    }

    /** Every video class: title, cover, path. */
    static Object videoClass(ApiRequest r) {
        r.user();
        return r.store().list("videoClasses");
    }

    /** The latest version: version, is_force (1 forced, 2 optional), downLoadUri, upDesc (lines joined by "@"). */
    static Object appVersion(ApiRequest r) {
        r.user();
        JsonArray versions = r.store().list("appVersion");
        return versions.get(versions.size() - 1);
    }

    /** Field post_id. */
    static Object collectPost(ApiRequest r) {
        JsonObject post = r.store().find("topic_posts", "post_id", r.field("post_id"));
        if (post == null) {
            throw new ApiError("帖子不存在");
        }
        if (collection(r) == null) {
            JsonObject c = new JsonObject();
            c.add("admin_id", r.user().get("admin_id"));
            c.add("post_id", post.get("post_id"));
            r.store().list("collections").add(c);
        }
        return null;
    }

    /** Field post_id. */
    static Object unCollectPost(ApiRequest r) {
        r.store().list("collections").remove(collection(r));
        return null;
    }

    /** The user's collection of the post post_id, or null. */
    static JsonObject collection(ApiRequest r) {
        int id = r.user().get("admin_id").getAsInt();
        for (JsonElement e : r.store().list("collections")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("admin_id").getAsInt() == id && c.get("post_id").getAsString().equals(r.field("post_id"))) {
                return c;
            }
        }
        return null;
    }
}
