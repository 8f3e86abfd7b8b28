package backend;

import com.google.gson.JsonObject;

/**
 * Part of the stand-in for the app's server (not available here): the calls it answers, one method
 * per call, each registered in {@link #register} under the name the app posts to (/api/&lt;name&gt;).
 */
final class Api {
    private Api() {
    }

    static void register(BackendServer server) {
        server.handle("login", Api::login);
        MeApi.register(server);
        HomeApi.register(server);
        FriendApi.register(server);
        AddressApi.register(server);
        AttendanceApi.register(server);
        StudentApi.register(server);
        ApproveApi.register(server);
        StatisticsApi.register(server);
    }

    /** Fields account, password; data {admin_id, token (new on every login), jpushid (IM user name)}. */
    static Object login(ApiRequest request) {
        JsonObject user = request.store().find("users", "account", request.field("account"));
        if (user == null || !user.get("password").getAsString().equals(request.field("password"))) {
            throw new ApiError("账号或密码错误");
        }
        int adminId = user.get("admin_id").getAsInt();
        JsonObject data = new JsonObject();
        data.addProperty("admin_id", adminId);
        data.addProperty("token", request.store().issueToken(adminId));
        data.addProperty("jpushid", user.get("jpushid").getAsString());
        return data;
    }
}
