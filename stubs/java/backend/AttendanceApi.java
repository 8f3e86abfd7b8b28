package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Part of the stand-in for the app's server (not available here): the calls of attendance, leave and trips,
 * one method per call. Punches ("punches") are one record per user and day (date yyyy-MM-dd): the on-duty
 * punch start_time (HH:mm:ss), sArea, sPic, sFlag and the off-duty one end_time, eArea, ePic, eFlag (flag 0
 * or absent: not punched, 1 normal, 2 late, 3 early, 4 outside the fence). Each user's shift is its
 * timeSlot ("HH:mm-HH:mm"). Leave ("leaves") and trip ("beaways") requests get status 1 (pending).
 */
final class AttendanceApi {
    private AttendanceApi() {
    }

    static void register(BackendServer server) {
        server.handle("playInfo", AttendanceApi::playInfo);
        server.handle("getOneDayBlock", AttendanceApi::getOneDayBlock);
        server.handle("clockIn", AttendanceApi::clockIn);
        server.handle("addLeave", AttendanceApi::addLeave);
        server.handle("leaveList", r -> mine(r, "leaves"));
        server.handle("leaveDetail", r -> one(r, "leaves"));
        server.handle("addBeaway", AttendanceApi::addBeaway);
        server.handle("beawayList", r -> mine(r, "beaways"));
        server.handle("beawayDetail", r -> one(r, "beaways"));
    }

    /**
     * Data: today's punch flags and times (HH:mm), the punch due next (clickFlag 1 on duty, 2 off duty,
     * 3 done), the shift and admininfo {head_pic, nickname, position, sex}.
     */
    static Object playInfo(ApiRequest r) {
        JsonObject user = r.user();
        JsonObject day = punch(r, user, LocalDate.now().toString());
        int sFlag = flag(day, "sFlag");
        int eFlag = flag(day, "eFlag");
        JsonObject data = new JsonObject();
        data.addProperty("sFlag", sFlag);
        data.addProperty("eFlag", eFlag);
        data.addProperty("clickFlag", sFlag == 0 ? 1 : eFlag == 0 ? 2 : 3);
        data.addProperty("start_time", sFlag == 0 ? "" : day.get("start_time").getAsString().substring(0, 5));
        data.addProperty("end_time", eFlag == 0 ? "" : day.get("end_time").getAsString().substring(0, 5));
        data.add("timeSlot", user.get("timeSlot"));
        JsonObject info = new JsonObject();
        for (String key : new String[]{"head_pic", "nickname", "position", "sex"}) {
            info.add(key, user.get(key));
        }
        data.add("admininfo", info);
        return data;
    }

    /**
     * Fields chooseMonth (yyyy-MM), chooseData (yyyy-MM-dd). Data: that day's punches (chooseInfo), a mark
     * per punched day of the month (chooseMonthInfo: date, flag = the day's first abnormal flag, else 1),
     * the month's average hours of days with both punches (workTimeAvg), late and early counts.
     */
    static Object getOneDayBlock(ApiRequest r) {
        JsonObject user = r.user();
        JsonArray marks = new JsonArray();
        float hours = 0;
        int days = 0;
        int late = 0;
        int early = 0;
        for (JsonElement e : r.store().list("punches")) {
            JsonObject p = e.getAsJsonObject();
            if (!p.get("admin_id").equals(user.get("admin_id"))
                    || !p.get("date").getAsString().startsWith(r.field("chooseMonth") + "-")) {
                continue;
            }
            int sFlag = flag(p, "sFlag");
            int eFlag = flag(p, "eFlag");
            JsonObject mark = new JsonObject();
            mark.add("date", p.get("date"));
            mark.addProperty("flag", sFlag > 1 ? sFlag : eFlag > 1 ? eFlag : 1);
            marks.add(mark);
            late += sFlag == 2 ? 1 : 0;
            early += eFlag == 3 ? 1 : 0;
            if (sFlag != 0 && eFlag != 0) {
                days++;
                hours += Duration.between(LocalTime.parse(p.get("start_time").getAsString()),
                        LocalTime.parse(p.get("end_time").getAsString())).toMinutes() / 60f;
            }
        }
        JsonObject day = punch(r, user, r.field("chooseData"));
        JsonObject info = new JsonObject();
        for (String side : new String[]{"s", "e"}) {
            info.addProperty(side + "Pic", text(day, side + "Pic"));
            info.addProperty(side + "Area", text(day, side + "Area"));
            info.addProperty(side + "Flag", flag(day, side + "Flag"));
        }
        JsonObject data = new JsonObject();
        data.add("chooseInfo", info);
        data.addProperty("workTimeAvg", days == 0 ? 0 : Math.round(hours / days * 100) / 100f);
        data.addProperty("lateNum", late);
        data.addProperty("brforeNum", early);
        data.add("chooseMonthInfo", marks);
        return data;
    }

    /** Multipart: area, flag, time (HH:mm:ss), file pic. Records today's on-duty punch, else the off-duty one. */
    static Object clockIn(ApiRequest r) {
        JsonObject user = r.user();
        String today = LocalDate.now().toString();
        JsonObject p = punch(r, user, today);
        if (p == null) {
            p = new JsonObject();
            p.add("admin_id", user.get("admin_id"));
            p.addProperty("date", today);
            r.store().list("punches").add(p);
        }
        String side = flag(p, "sFlag") == 0 ? "s" : flag(p, "eFlag") == 0 ? "e" : null;
        if (side == null) {
            throw new ApiError("今日已打卡完成");
        }
        p.addProperty(side.equals("s") ? "start_time" : "end_time", r.field("time"));
        p.addProperty(side + "Area", r.field("area"));
        p.addProperty(side + "Pic", r.files("pic").get(0));
        p.addProperty(side + "Flag", Integer.parseInt(r.field("flag")));
        return null;
    }

    /** Fields type, start_time, end_time (yyyy-MM-dd HH:mm), reason. */
    static Object addLeave(ApiRequest r) {
        JsonObject leave = record(r, "leaves");
        for (String key : new String[]{"type", "start_time", "end_time", "reason"}) {
            leave.addProperty(key, r.field(key));
        }
        return null;
    }

    /** Fields trips (JSON list of legs {address, startTime, endTime, total}), reason. */
    static Object addBeaway(ApiRequest r) {
        JsonObject trip = record(r, "beaways");
        trip.add("trips", JsonParser.parseString(r.field("trips")));
        trip.addProperty("reason", r.field("reason"));
        return null;
    }

    /** A new pending request of the user in the list: id, status 1, created (yyyy-MM-dd HH:mm). */
    private static JsonObject record(ApiRequest r, String list) {
        JsonObject user = r.user();
        JsonArray all = r.store().list(list);
        JsonObject o = new JsonObject();
        o.addProperty("id", all.size() == 0 ? 1 : all.get(all.size() - 1).getAsJsonObject().get("id").getAsInt() + 1);
        o.add("admin_id", user.get("admin_id"));
        o.addProperty("status", 1);
        o.addProperty("created", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        all.add(o);
        return o;
    }

    /** The user's requests of the list, newest first. */
    private static Object mine(ApiRequest r, String list) {
        JsonObject user = r.user();
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : r.store().list(list)) {
            if (e.getAsJsonObject().get("admin_id").equals(user.get("admin_id"))) {
                out.add(shown(e.getAsJsonObject()));
            }
        }
        Collections.reverse(out);
        return out;
    }

    /** Field id: one of the user's requests. */
    private static Object one(ApiRequest r, String list) {
        JsonObject o = r.store().find(list, "id", r.field("id"));
        if (o == null || !o.get("admin_id").equals(r.user().get("admin_id"))) {
            throw new ApiError("记录不存在");
        }
        return shown(o);
    }

    private static JsonObject shown(JsonObject o) {
        JsonObject copy = o.deepCopy();
        copy.remove("admin_id");
        return copy;
    }

    private static JsonObject punch(ApiRequest r, JsonObject user, String date) {
        for (JsonElement e : r.store().list("punches")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("admin_id").equals(user.get("admin_id")) && p.get("date").getAsString().equals(date)) {
                return p;
            }
        }
        return null;
    }

    private static int flag(JsonObject p, String key) {
        return p == null || !p.has(key) ? 0 : p.get(key).getAsInt();
    }

    private static String text(JsonObject p, String key) {
        return p == null || !p.has(key) ? "" : p.get(key).getAsString();
    }
}
