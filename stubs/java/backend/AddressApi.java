package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the stand-in for the app's server (not available here): the calls of the address book,
 * one method per call.
 */
final class AddressApi {
    private AddressApi() {
    }

    static void register(BackendServer server) {
        server.handle("addressBooks", AddressApi::addressBooks);
    }

    /**
     * With keywords: seeData, the people whose name, mobile or department name holds them. Without:
     * count (people in departments) and departmentList, the tree from the top departments down.
     */
    static Object addressBooks(ApiRequest r) {
        r.user();
        Store store = r.store();
        JsonObject data = new JsonObject();
        String keywords = r.field("keywords");
        if (keywords != null && !keywords.isEmpty()) {
            JsonArray seeData = new JsonArray();
            for (JsonElement e : store.list("users")) {
                JsonObject u = e.getAsJsonObject();
                if (!u.has("department_id")) {
                    continue;
                }
                String organ = store.find("departments", "id", u.get("department_id").getAsString())
                        .get("name").getAsString();
                String mobile = u.get("mobile").getAsString();
                String name = u.get("user_name").getAsString();
                if (name.contains(keywords) || mobile.contains(keywords) || organ.contains(keywords)) {
                    JsonObject p = person(u);
                    p.addProperty("mobile", mobile);
                    p.addProperty("belong_organ", organ);
                    seeData.add(p);
                }
            }
            data.add("seeData", seeData);
            return data;
        }
        JsonArray top = departments(store, "0");
        int count = 0;
        for (JsonElement d : top) {
            count += d.getAsJsonObject().get("count").getAsInt();
        }
        data.addProperty("count", count);
        data.add("departmentList", top);
        return data;
    }

    /** The departments under parentId, each with name, count (people in it and below), children, hummanList. */
    private static JsonArray departments(Store store, String parentId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : store.list("departments")) {
            JsonObject d = e.getAsJsonObject();
            if (!d.get("parent_id").getAsString().equals(parentId)) {
                continue;
            }
            String id = d.get("id").getAsString();
            JsonArray children = departments(store, id);
            JsonArray people = new JsonArray();
            for (JsonElement u : store.list("users")) {
                JsonObject user = u.getAsJsonObject();
                if (user.has("department_id") && user.get("department_id").getAsString().equals(id)) {
                    people.add(person(user));
                }
            }
            int count = people.size();
            for (JsonElement c : children) {
                count += c.getAsJsonObject().get("count").getAsInt();
            }
            JsonObject node = new JsonObject();
            node.addProperty("name", d.get("name").getAsString());
            node.addProperty("count", count);
            node.add("children", children);
            node.add("hummanList", people);
            list.add(node);
        }
        return list;
    }

    private static JsonObject person(JsonObject user) {
        JsonObject p = new JsonObject();
        p.addProperty("admin_id", user.get("admin_id").getAsInt());
        p.addProperty("user_name", user.get("user_name").getAsString());
        p.addProperty("head_pic", user.get("head_pic").getAsString());
        return p;
    }
}
