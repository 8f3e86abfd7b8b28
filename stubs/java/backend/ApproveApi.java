package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Part of the stand-in for the app's server (not available here): the calls of my students, refunds and approvals,
 * one method per call. Lists: "orders" (a student's registration by its teacher admin_id; status 1 to check,
 * 2 passed, 3 refused; tstatus 1 no refund, 2 refund to check, 3 refunded, 4 refund refused; source as the
 * approval filter names it; fees absent are "0.00"), "refunds" (by quit_id, of an order_id), "pending"
 * (a user's notices by admin_id: title, state, add_time).
 */
final class ApproveApi {
    private static final String[] FEES = {"service_fee", "tuition_fee", "tuition_fee_second", "train_fee",
            "picture_color_fee", "teach_fee", "unified_fee", "first_pay"};
    private static final String[] ORDER_TEXT = {"category", "group_name", "batch", "arrangement", "major_name",
            "enrollmt_school", "platform", "company_name", "admission_teacher"};

    private ApproveApi() {
    }

    static void register(BackendServer server) {
        server.handle("myCustomer", ApproveApi::myCustomer);
        server.handle("withdrawOrder", ApproveApi::withdrawOrder);
        server.handle("getOneStudInfo", ApproveApi::getOneStudInfo);
        server.handle("studToRefund", ApproveApi::studToRefund);
        server.handle("getOneRefundInfo", ApproveApi::getOneRefundInfo);
        server.handle("toCheckBackFee", ApproveApi::toCheckBackFee);
        server.handle("reStudToRefund", ApproveApi::reStudToRefund);
        server.handle("backFeeList", ApproveApi::backFeeList);
        server.handle("studCheckList", ApproveApi::studCheckList);
        server.handle("studCheckDoo", ApproveApi::studCheckDoo);
        server.handle("getOneHistoryPay", ApproveApi::getOneHistoryPay);
        server.handle("pendingList", ApproveApi::pendingList);
    }

    /** Field chooseDate (yyyy-MM): the user's orders applied that month, newest first. */
    static Object myCustomer(ApiRequest r) {
        JsonObject user = r.user();
        JsonArray list = new JsonArray();
        for (JsonElement e : newestFirst(r, "orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("admin_id").equals(user.get("admin_id")) && o.get("apply_time").getAsString().startsWith(r.field("chooseDate"))) {
                JsonObject s = student(r, o);
                JsonObject row = new JsonObject();
                for (String k : new String[]{"order_id", "status", "tstatus", "group_name", "pay_amount"}) {
                    row.add(k, o.get(k));
                }
                row.add("name", s.get("name"));
                row.add("mobile", s.get("mobile"));
                JsonObject refund = refundOf(r, o);
                row.addProperty("quit_id", refund == null ? 0 : refund.get("quit_id").getAsInt());
                list.add(row);
            }
        }
        return list;
    }

    /** Field order_id: the user's order still to check or refused is removed. */
    static Object withdrawOrder(ApiRequest r) {
        JsonObject o = ownOrder(r);
        if (o.get("status").getAsInt() == 2) {
            throw new ApiError("已通过的报名不能撤回");
        }
        r.store().list("orders").remove(o);
        return null;
    }

    /** Field order_id: the student and project of the user's order, as a refund form shows them. */
    static Object getOneStudInfo(ApiRequest r) {
        return orderInfo(r, ownOrder(r));
    }

    /** Text parts student_id, order_id, deduction_money, return_money, reason; files images[]. */
    static Object studToRefund(ApiRequest r) {
        JsonObject o = ownOrder(r);
        if (o.get("status").getAsInt() != 2 || o.get("tstatus").getAsInt() != 1) {
            throw new ApiError("该报名不能申请退费");
        }
        int quitId = 1;
        for (JsonElement e : r.store().list("refunds")) {
            quitId = Math.max(quitId, e.getAsJsonObject().get("quit_id").getAsInt() + 1);
        }
        JsonObject refund = new JsonObject();
        refund.addProperty("quit_id", quitId);
        refund.add("order_id", o.get("order_id"));
        refund.add("applyArr", new JsonArray());
        refund.add("checkArr", new JsonArray());
        JsonArray images = new JsonArray();
        r.files("images[]").forEach(images::add);
        apply(r, o, refund, images);
        r.store().list("refunds").add(refund);
        return null;
    }

    /** Field order_id: the order with its latest refund, its applications and checks. */
    static Object getOneRefundInfo(ApiRequest r) {
        r.user();
        JsonObject o = order(r, r.field("order_id"));
        JsonObject refund = refundOf(r, o);
        if (refund == null) {
            throw new ApiError("退费申请不存在");
        }
        JsonObject data = orderInfo(r, o);
        for (String k : new String[]{"deduction_money", "return_money", "images", "applyArr", "checkArr"}) {
            data.add(k, refund.get(k));
        }
        return data;
    }

    /** Fields student_id, quit_id, status (2 pass, 3 refuse), check_remark. */
    static Object toCheckBackFee(ApiRequest r) {
        r.user();
        JsonObject refund = r.store().find("refunds", "quit_id", r.field("quit_id"));
        JsonObject o = refund == null ? null : order(r, refund.get("order_id").getAsString());
        if (o == null || !o.get("student_id").getAsString().equals(r.field("student_id"))) {
            throw new ApiError("退费申请不存在");
        }
        if (o.get("tstatus").getAsInt() != 2) {
            throw new ApiError("该申请已审核");
        }
        JsonObject check = new JsonObject();
        check.addProperty("check_time", now());
        check.addProperty("check_remark", r.field("check_remark"));
        refund.getAsJsonArray("checkArr").add(check);
        o.addProperty("tstatus", "2".equals(r.field("status")) ? 3 : 4);
        return null;
    }

    /** As studToRefund, plus quit_id (a refused refund) and oraginImages (kept URLs, ", "-joined); files newImages[]. */
    static Object reStudToRefund(ApiRequest r) {
        JsonObject o = ownOrder(r);
        JsonObject refund = r.store().find("refunds", "quit_id", r.field("quit_id"));
        if (refund == null || !refund.get("order_id").equals(o.get("order_id")) || o.get("tstatus").getAsInt() != 4) {
            throw new ApiError("该退费申请不能重新提交");
        }
        JsonArray images = new JsonArray();
        for (String url : r.field("oraginImages").split(", ")) {
            if (!url.isEmpty()) {
                images.add(url);
            }
        }
        r.files("newImages[]").forEach(images::add);
        apply(r, o, refund, images);
        return null;
    }

    /** Every refund application, newest first: quit_id, order_id, user_name, group_name, return_money, tstatus, apply_time. */
    static Object backFeeList(ApiRequest r) {
        r.user();
        JsonArray list = new JsonArray();
        for (JsonElement e : newestFirst(r, "refunds")) {
            JsonObject refund = e.getAsJsonObject();
            JsonObject o = order(r, refund.get("order_id").getAsString());
            JsonObject row = new JsonObject();
            row.add("quit_id", refund.get("quit_id"));
            row.add("order_id", o.get("order_id"));
            row.add("user_name", student(r, o).get("name"));
            row.add("group_name", o.get("group_name"));
            row.add("return_money", refund.get("return_money"));
            row.add("tstatus", o.get("tstatus"));
            row.add("apply_time", appliedTime(refund));
            list.add(row);
        }
        return list;
    }

    /**
     * Fields keywords (student name or mobile), startTime, endTime (yyyy-MM-dd), state (未审核, 未通过, 已通过),
     * from (source); empty ones do not filter. count and studInfo, newest first.
     */
    static Object studCheckList(ApiRequest r) {
        r.user();
        String keywords = text(r, "keywords");
        String start = text(r, "startTime");
        String end = text(r, "endTime");
        int state = Arrays.asList("未审核", "已通过", "未通过").indexOf(text(r, "state")) + 1;
        JsonArray list = new JsonArray();
        for (JsonElement e : newestFirst(r, "orders")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject s = student(r, o);
            String day = o.get("apply_time").getAsString();
            if ((keywords.isEmpty() || s.get("name").getAsString().contains(keywords) || s.get("mobile").getAsString().contains(keywords))
                    && (start.isEmpty() || day.compareTo(start) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0)
                    && (state == 0 || o.get("status").getAsInt() == state)
                    && (text(r, "from").isEmpty() || o.get("source").getAsString().equals(text(r, "from")))) {
                list.add(studInfo(r, o, s));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", list.size());
        data.add("studInfo", list);
        return data;
    }

    /** Fields student_id, order_id, ext_id, remark, finance_check_status (2 pass, 3 refuse). */
    static Object studCheckDoo(ApiRequest r) {
        JsonObject user = r.user();
        JsonObject o = order(r, r.field("order_id"));
        if (!o.get("student_id").getAsString().equals(r.field("student_id")) || !o.get("ext_id").getAsString().equals(r.field("ext_id"))) {
            throw new ApiError("报名信息不存在");
        }
        if (o.get("status").getAsInt() != 1) {
            throw new ApiError("该报名已审核");
        }
        o.addProperty("status", Integer.parseInt(r.field("finance_check_status")));
        o.addProperty("check_time", now());
        o.add("checkPer", user.get("nickname"));
        o.addProperty("checkRemark", r.field("remark"));
        return null;
    }

    /** Field student_id: studPayDet, the payments of the student's orders, oldest first. */
    static Object getOneHistoryPay(ApiRequest r) {
        r.user();
        JsonArray list = new JsonArray();
        for (JsonElement e : r.store().list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("student_id").getAsString().equals(r.field("student_id"))) {
                JsonObject p = new JsonObject();
                p.add("payName", o.get("pay_name"));
                p.add("payFee", o.get("pay_amount"));
                p.add("applyDate", o.get("apply_time"));
                p.add("applyPer", r.store().user(o.get("admin_id").getAsInt()).get("nickname"));
                p.add("applyRemarks", o.get("applyRemark"));
                p.add("checkDate", o.get("check_time"));
                p.add("checkPer", o.get("checkPer"));
                p.add("checkRemarks", o.get("checkRemark"));
                list.add(p);
            }
        }
        JsonObject data = new JsonObject();
        data.add("studPayDet", list);
        return data;
    }

    /**
     * The pending items, newest first: title, state, add_time. Each registration still to check and each refund
     * still to check (any user may check them), then the user's own notices of the "pending" list.
     */
    static Object pendingList(ApiRequest r) {
        JsonObject user = r.user();
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : r.store().list("orders")) {
            JsonObject o = e.getAsJsonObject();
            String name = student(r, o).get("name").getAsString();
            if (o.get("status").getAsInt() == 1) {
                items.add(pending(name + "的报名缴费审核", o.get("apply_time")));
            }
            if (o.get("tstatus").getAsInt() == 2) {
                items.add(pending(name + "的退费申请", appliedTime(refundOf(r, o))));
            }
        }
        for (JsonElement e : r.store().list("pending")) {
            if (e.getAsJsonObject().get("admin_id").equals(user.get("admin_id"))) {
                items.add(e.getAsJsonObject());
            }
        }
        items.sort((a, b) -> b.get("add_time").getAsString().compareTo(a.get("add_time").getAsString()));
        JsonArray list = new JsonArray();
        items.forEach(list::add);
        return list;
    }

    /** The time of the refund's latest application. */
    private static JsonElement appliedTime(JsonObject refund) {
        JsonArray applied = refund.getAsJsonArray("applyArr");
        return applied.get(applied.size() - 1).getAsJsonObject().get("apply_time");
    }

    private static JsonObject pending(String title, JsonElement addTime) {
        JsonObject item = new JsonObject();
        item.addProperty("title", title);
        item.addProperty("state", "待审批");
        item.add("add_time", addTime);
        return item;
    }

    private static List<JsonElement> newestFirst(ApiRequest r, String list) {
        List<JsonElement> records = new ArrayList<>();
        r.store().list(list).forEach(records::add);
        Collections.reverse(records);
        return records;
    }

    private static JsonObject order(ApiRequest r, String orderId) {
        JsonObject o = r.store().find("orders", "order_id", orderId);
        if (o == null) {
            throw new ApiError("报名信息不存在");
        }
        return o;
    }

    private static JsonObject ownOrder(ApiRequest r) {
        JsonObject user = r.user();
        JsonObject o = order(r, r.field("order_id"));
        if (!o.get("admin_id").equals(user.get("admin_id"))) {
            throw new ApiError("报名信息不存在");
        }
        return o;
    }

    private static JsonObject student(ApiRequest r, JsonObject order) {
        return r.store().find("students", "student_id", order.get("student_id").getAsString());
    }

    /** The order's latest refund, or null. */
    private static JsonObject refundOf(ApiRequest r, JsonObject order) {
        JsonObject last = null;
        for (JsonElement e : r.store().list("refunds")) {
            if (e.getAsJsonObject().get("order_id").equals(order.get("order_id"))) {
                last = e.getAsJsonObject();
            }
        }
        return last;
    }

    private static JsonObject orderInfo(ApiRequest r, JsonObject o) {
        JsonObject s = student(r, o);
        JsonObject data = new JsonObject();
        data.addProperty("student_id", s.get("student_id").getAsString());
        data.add("tstatus", o.get("tstatus"));
        data.add("user_name", s.get("name"));
        data.add("mobile", s.get("mobile"));
        for (String k : ORDER_TEXT) {
            data.add(k, o.get(k));
        }
        return data;
    }

    /** Writes an application's amounts, images and reason on the refund; the order's refund is then to check. */
    private static void apply(ApiRequest r, JsonObject o, JsonObject refund, JsonArray images) {
        if (!o.get("student_id").getAsString().equals(r.field("student_id"))) {
            throw new ApiError("报名信息不存在");
        }
        refund.addProperty("deduction_money", r.field("deduction_money"));
        refund.addProperty("return_money", r.field("return_money"));
        refund.add("images", images);
        JsonObject applied = new JsonObject();
        applied.addProperty("apply_time", now());
        applied.addProperty("remark", r.field("reason"));
        refund.getAsJsonArray("applyArr").add(applied);
        o.addProperty("tstatus", 2);
    }

    private static JsonObject studInfo(ApiRequest r, JsonObject o, JsonObject s) {
        JsonObject info = new JsonObject();
        for (String k : new String[]{"student_id", "order_id", "ext_id", "admission_teacher", "company_name", "category",
                "group_name", "pay_name", "applyRemark", "checkPer", "apply_time", "check_time", "payment_documentArr"}) {
            info.add(k, o.get(k));
        }
        info.add("name", s.get("name"));
        info.addProperty("head_pic", "");
        info.add("finance_check_status", o.get("status"));
        info.add("payFee", o.get("pay_amount"));
        info.add("applyPer", r.store().user(o.get("admin_id").getAsInt()).get("nickname"));
        JsonObject fees = o.getAsJsonObject("fees");
        for (String k : FEES) {
            info.addProperty(k, fees.has(k) ? fees.get(k).getAsString() : "0.00");
        }
        JsonObject project = new JsonObject();
        for (String k : new String[]{"category", "group_name", "batch", "arrangement", "company_name", "enrollmt_school"}) {
            project.add(k, o.get(k));
        }
        project.add("add_time", o.get("apply_time"));
        JsonArray projects = new JsonArray();
        projects.add(project);
        info.add("projectInfo", projects);
        return info;
    }

    private static String text(ApiRequest r, String name) {
        return r.field(name) == null ? "" : r.field(name);
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }
}
