package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Part of the stand-in for the app's server (not available here): the calls of statistics, performance and salary,
 * one method per call. A user sees the companies ("stat_companies") whose ids are in his "stat_companies"; their
 * enrolments are "stat_orders" {company_id, admin_id (teacher), group_name, university, major, batch, pay_amount,
 * date}. A user's performance is in "achievements", "achievements_back", "achievements_frozen" (by date), his salary
 * in "salaries" (date yyyy-MM, items {name, money}).
 */
final class StatisticsApi {
    private StatisticsApi() {
    }

    static void register(BackendServer server) {
        server.handle("getBelongCatInfo", StatisticsApi::getBelongCatInfo);
        server.handle("getTotalFee", StatisticsApi::getTotalFee);
        server.handle("getChooseInfo", StatisticsApi::getChooseInfo);
        server.handle("getCatDetail", StatisticsApi::getCatDetail);
        server.handle("getPerformance", StatisticsApi::getPerformance);
        server.handle("getSalary", StatisticsApi::getSalary);
    }

    /** Fields time (yyyy-MM-dd, default today), filters; per company: AddStud, TurnOver (last month, this month), tjArr (this month). */
    static Object getBelongCatInfo(ApiRequest r) {
        String time = time(r);
        String last = LocalDate.parse(time).minusMonths(1).toString().substring(0, 7);
        JsonArray list = new JsonArray();
        for (JsonObject c : companies(r)) {
            List<JsonObject> orders = orders(r, c, true);
            JsonObject o = figures(orders, new String[]{last, time.substring(0, 7)});
            o.addProperty("company_name", name(c));
            o.add("tjArr", groups(orders, time.substring(0, 7)));
            list.add(o);
        }
        return list;
    }

    /** Fields time, filters; the turnover of the day, month and year of time, over the user's companies. */
    static Object getTotalFee(ApiRequest r) {
        String time = time(r);
        double[] fee = new double[3];
        for (JsonObject c : companies(r)) {
            for (JsonObject o : orders(r, c, true)) {
                for (int i = 0; i < 3; i++) { // the date's first 10, 7, 4 characters: day, month, year
                    fee[i] += o.get("date").getAsString().startsWith(time.substring(0, 10 - 3 * i)) ? amount(o) : 0;
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("nowDayTotalFee", money(fee[0]));
        data.addProperty("nowMonthTotalFee", money(fee[1]));
        data.addProperty("nowYearTotalFee", money(fee[2]));
        return data;
    }

    /** The values the filters offer, from the user's companies and their enrolments. */
    static Object getChooseInfo(ApiRequest r) {
        Map<String, Set<String>> values = new LinkedHashMap<>();
        for (String key : new String[]{"cateArr", "admissionArr", "batchArr", "majorArr", "teachArr"}) {
            values.put(key, new LinkedHashSet<>());
        }
        for (JsonObject c : companies(r)) {
            values.get("cateArr").add(name(c));
            for (JsonObject o : orders(r, c, false)) {
                values.get("admissionArr").add(o.get("university").getAsString());
                values.get("batchArr").add(o.get("batch").getAsString());
                values.get("majorArr").add(o.get("major").getAsString());
                values.get("teachArr").add(teacher(r, o));
            }
        }
        JsonObject data = new JsonObject();
        values.forEach((key, set) -> {
            JsonArray a = new JsonArray();
            set.forEach(a::add);
            data.add(key, a);
        });
        return data;
    }

    /** Fields name (company), time, type (1 day, 2 month, 3 year): AddStud, TurnOver by month of the year; tjArr of the period. */
    static Object getCatDetail(ApiRequest r) {
        JsonObject company = null;
        for (JsonObject c : companies(r)) {
            company = name(c).equals(r.field("name")) ? c : company;
        }
        if (company == null) {
            throw new ApiError("没有该公司的统计");
        }
        String time = time(r);
        String[] months = new String[12];
        for (int i = 0; i < 12; i++) {
            months[i] = String.format(Locale.US, "%s-%02d", time.substring(0, 4), i + 1);
        }
        List<JsonObject> orders = orders(r, company, false);
        JsonObject data = figures(orders, months);
        data.addProperty("company_name", name(company));
        data.add("tjArr", groups(orders, time.substring(0, new int[]{10, 7, 4}[Integer.parseInt(r.field("type")) - 1])));
        return data;
    }

    /** Field chooseDate (yyyy-MM): the user's performance of that month, in PerformanceBean's form. */
    static Object getPerformance(ApiRequest r) {
        List<JsonObject> pay = mine(r, "achievements");
        List<JsonObject> back = mine(r, "achievements_back");
        List<JsonObject> frozen = mine(r, "achievements_frozen");
        if (pay.isEmpty() && back.isEmpty() && frozen.isEmpty()) {
            throw new ApiError("该月暂无绩效");
        }
        int total = 0;
        Map<String, JsonArray> days = new TreeMap<>((a, b) -> b.compareTo(a));
        for (JsonObject o : pay) {
            total += o.get("pay_amount").getAsInt();
            JsonObject p = new JsonObject();
            p.add("pay_amount", o.get("pay_amount"));
            p.add("order_type", o.get("order_type"));
            days.computeIfAbsent(o.get("date").getAsString(), d -> new JsonArray()).add(p);
        }
        JsonArray all = new JsonArray();
        days.forEach((day, payInfo) -> {
            JsonObject d = new JsonObject();
            d.addProperty("Days", day);
            d.add("payInfo", payInfo);
            all.add(d);
        });
        JsonObject data = new JsonObject();
        data.addProperty("achievements", total);
        data.add("delAchievements", info(back, "delAchieve", "achievements", "order_id", "pay_amount", "achievements", "status"));
        data.add("frozenAchievements", info(frozen, "frozenAchieve", "pay_amount", "order_id", "pay_amount", "achievements", "status", "reason"));
        data.add("allAchievements", all);
        return data;
    }

    /** Field chooseDate (yyyy-MM): the user's salary items of that month and their total. */
    static Object getSalary(ApiRequest r) {
        List<JsonObject> salary = mine(r, "salaries");
        if (salary.isEmpty()) {
            throw new ApiError("该月暂无工资");
        }
        double total = 0;
        JsonArray items = new JsonArray();
        for (JsonElement e : salary.get(0).getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            total += item.get("money").getAsDouble();
            item.addProperty("money", money(item.get("money").getAsDouble()));
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", money(total));
        data.add("items", items);
        return data;
    }

    private static String time(ApiRequest r) {
        String time = r.field("time");
        return time == null || time.isEmpty() ? LocalDate.now().toString() : time;
    }

    private static String name(JsonObject company) {
        return company.get("company_name").getAsString();
    }

    private static double amount(JsonObject order) {
        return order.get("pay_amount").getAsDouble();
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private static String teacher(ApiRequest r, JsonObject order) {
        return r.store().user(order.get("admin_id").getAsInt()).get("user_name").getAsString();
    }

    /** The companies the user sees (only the one named by the field company, when given). */
    private static List<JsonObject> companies(ApiRequest r) {
        JsonObject user = r.user();
        String only = r.field("company");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : user.has("stat_companies") ? user.getAsJsonArray("stat_companies") : new JsonArray()) {
            JsonObject c = r.store().find("stat_companies", "company_id", id.getAsString());
            if (only == null || only.isEmpty() || only.equals(name(c))) {
                list.add(c);
            }
        }
        return list;
    }

    /** The company's enrolments, with filtered: only those matching the fields university, teacher, batch, major. */
    private static List<JsonObject> orders(ApiRequest r, JsonObject company, boolean filtered) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : r.store().list("stat_orders")) {
            JsonObject o = e.getAsJsonObject();
            boolean match = o.get("company_id").equals(company.get("company_id"));
            for (String key : filtered ? new String[]{"university", "teacher", "batch", "major"} : new String[0]) {
                String want = r.field(key);
                String value = key.equals("teacher") ? teacher(r, o) : o.get(key).getAsString();
                match &= want == null || want.isEmpty() || want.equals(value);
            }
            if (match) {
                list.add(o);
            }
        }
        return list;
    }

    /** AddStud (enrolment count) and TurnOver (sum of pay_amount) of the orders dated in each period (a date prefix). */
    private static JsonObject figures(List<JsonObject> orders, String[] periods) {
        JsonArray count = new JsonArray();
        JsonArray fee = new JsonArray();
        for (String period : periods) {
            int n = 0;
            double sum = 0;
            for (JsonObject o : orders) {
                if (o.get("date").getAsString().startsWith(period)) {
                    n++;
                    sum += amount(o);
                }
            }
            count.add(n);
            fee.add(sum);
        }
        JsonObject data = new JsonObject();
        data.add("AddStud", count);
        data.add("TurnOver", fee);
        return data;
    }

    /** Per group_name of the orders dated in the period: groupName, number, payFee. */
    private static JsonArray groups(List<JsonObject> orders, String period) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject o : orders) {
            if (o.get("date").getAsString().startsWith(period)) {
                JsonObject g = groups.computeIfAbsent(o.get("group_name").getAsString(), name -> {
                    JsonObject n = new JsonObject();
                    n.addProperty("groupName", name);
                    n.addProperty("number", 0);
                    n.addProperty("payFee", 0.0);
                    return n;
                });
                g.addProperty("number", g.get("number").getAsInt() + 1);
                g.addProperty("payFee", g.get("payFee").getAsDouble() + amount(o));
            }
        }
        JsonArray list = new JsonArray();
        groups.values().forEach(list::add);
        return list;
    }

    /** The user's records of the list dated in the month chooseDate. */
    private static List<JsonObject> mine(ApiRequest r, String list) {
        String admin = r.user().get("admin_id").getAsString();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : r.store().list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("admin_id").getAsString().equals(admin) && o.get("date").getAsString().startsWith(r.field("chooseDate"))) {
                mine.add(o);
            }
        }
        return mine;
    }

    /** {&lt;name&gt;All: the records' sum of the key summed (as int), &lt;name&gt;Info: the records with the given keys}. */
    private static JsonObject info(List<JsonObject> records, String name, String summed, String... keys) {
        double all = 0;
        JsonArray info = new JsonArray();
        for (JsonObject o : records) {
            all += o.get(summed).getAsDouble();
            JsonObject i = new JsonObject();
            for (String key : keys) {
                i.add(key, o.get(key));
            }
            info.add(i);
        }
        JsonObject data = new JsonObject();
        data.addProperty(name + "All", (int) all);
        data.add(name + "Info", info);
        return data;
    }
}
