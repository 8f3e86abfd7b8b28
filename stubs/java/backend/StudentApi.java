package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Part of the stand-in for the app's server (not available here): the calls of student registration,
 * one method per call. Lists: "student_projects" (cat_name, name), "agreement_models" (one per
 * category: catName, type 1 paper / 2 electronic, documentName, modelInfo, documentFile = the blank
 * paper form), "student_docs" (a student's copy of a model: document_id, student_id, model_id,
 * documentFile, add_time), "out_box_logs" (an agreement sent out for signing; once signed it holds
 * fieldInfo, signPos and sign_img).
 */
final class StudentApi {
    private StudentApi() {
    }

    static void register(BackendServer server) {
        server.handle("getStusOtherCat", StudentApi::getStusOtherCat);
        server.handle("student_editExt", StudentApi::student_editExt);
        server.handle("addStudGroupExt", StudentApi::addStudGroupExt);
        server.handle("getStudDocum", StudentApi::getStudDocum);
        server.handle("uploadPaperDoc", StudentApi::uploadPaperDoc);
        server.handle("creatOutBoxLog", StudentApi::creatOutBoxLog);
        server.handle("signDocument", StudentApi::signDocument);
    }

    /** Fields student_id, cat_name: fitArr, the category's projects the student is not in yet. */
    static Object getStusOtherCat(ApiRequest r) {
        JsonArray mine = groups(student(r), r.field("cat_name"));
        JsonArray fit = new JsonArray();
        for (JsonElement e : r.store().list("student_projects")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("cat_name").getAsString().equals(r.field("cat_name")) && (mine == null || !mine.contains(p.get("name")))) {
                fit.add(p.get("name"));
            }
        }
        JsonObject data = new JsonObject();
        data.add("fitArr", fit);
        return data;
    }

    /**
     * Text parts student_id, name, sex, mobile, idcard, remark, payment_document_new (the kept
     * documents, "|"-joined), projectDet, feeDet, groupNameDet (JSON); files payment_document[]
     * (added), blue_passport_photo, diploma_photo, front_idcard_photo, reverse_idcard_photo (each
     * replaces its photo when sent).
     */
    static Object student_editExt(ApiRequest r) {
        JsonObject s = student(r);
        for (String f : new String[]{"name", "sex", "mobile", "idcard", "remark"}) {
            s.addProperty(f, r.field(f));
        }
        JsonArray docs = new JsonArray();
        for (String url : r.field("payment_document_new").split("\\|")) {
            if (!url.isEmpty()) {
                docs.add(url);
            }
        }
        r.files("payment_document[]").forEach(docs::add);
        s.add("payment_document", docs);
        for (String f : new String[]{"projectDet", "feeDet", "groupNameDet"}) {
            s.add(f, JsonParser.parseString(r.field(f)));
        }
        for (String f : new String[]{"blue_passport_photo", "diploma_photo", "front_idcard_photo", "reverse_idcard_photo"}) {
            if (!r.files(f).isEmpty()) {
                JsonArray photo = new JsonArray();
                photo.add(r.files(f).get(0));
                s.add(f, photo);
            }
        }
        return null;
    }

    /**
     * Text parts student_id, projectDet, feeDet, groupNameDet (JSON); files payment_document[]:
     * adds the projects (and their categories), fees, groups and documents to the student.
     */
    static Object addStudGroupExt(ApiRequest r) {
        JsonObject s = student(r);
        for (JsonElement e : JsonParser.parseString(r.field("projectDet")).getAsJsonArray()) {
            String cat = e.getAsJsonObject().get("enterProjectParametersName").getAsString();
            JsonArray names = groups(s, cat);
            if (names == null) {
                JsonObject p = new JsonObject();
                p.addProperty("enterProjectParametersName", cat);
                p.add("student_group_name", names = new JsonArray());
                s.getAsJsonArray("projectDet").add(p);
            }
            for (JsonElement name : e.getAsJsonObject().getAsJsonArray("student_group_name")) {
                if (!names.contains(name)) {
                    names.add(name);
                }
            }
            if (!s.getAsJsonArray("category").contains(new JsonPrimitive(cat))) {
                s.getAsJsonArray("category").add(cat);
            }
        }
        s.getAsJsonArray("feeDet").addAll(JsonParser.parseString(r.field("feeDet")).getAsJsonArray());
        s.getAsJsonArray("groupNameDet").addAll(JsonParser.parseString(r.field("groupNameDet")).getAsJsonArray());
        r.files("payment_document[]").forEach(s.getAsJsonArray("payment_document")::add);
        return null;
    }

    /** Field student_id: the agreement of each of the student's categories, the student's copy made on first request. */
    static Object getStudDocum(ApiRequest r) {
        JsonObject s = student(r);
        JsonArray docs = r.store().list("student_docs");
        JsonArray list = new JsonArray();
        for (JsonElement cat : s.getAsJsonArray("category")) {
            JsonObject model = r.store().find("agreement_models", "catName", cat.getAsString());
            JsonObject doc = null;
            for (JsonElement e : docs) {
                JsonObject d = e.getAsJsonObject();
                if (d.get("student_id").equals(s.get("student_id")) && d.get("model_id").equals(model.get("model_id"))) {
                    doc = d;
                }
            }
            if (doc == null) {
                doc = new JsonObject();
                doc.addProperty("document_id", docs.size() + 1);
                doc.add("student_id", s.get("student_id"));
                doc.add("model_id", model.get("model_id"));
                doc.add("documentFile", model.get("documentFile").deepCopy());
                doc.addProperty("add_time", now());
                docs.add(doc);
            }
            JsonObject o = model.deepCopy();
            doc.entrySet().forEach(f -> o.add(f.getKey(), f.getValue()));
            list.add(o);
        }
        return list;
    }

    /** Text part document_id; files documentFile[]: the photos of the signed paper agreement. */
    static Object uploadPaperDoc(ApiRequest r) {
        r.user();
        JsonArray files = new JsonArray();
        r.files("documentFile[]").forEach(files::add);
        doc(r).add("documentFile", files);
        return null;
    }

    /** Field document_id: a new out-box record (the agreement sent out for signing); data {id}. */
    static Object creatOutBoxLog(ApiRequest r) {
        JsonObject me = r.user();
        JsonArray logs = r.store().list("out_box_logs");
        JsonObject log = new JsonObject();
        log.addProperty("id", logs.size() + 1);
        log.add("document_id", doc(r).get("document_id"));
        log.add("admin_id", me.get("admin_id"));
        log.addProperty("add_time", now());
        logs.add(log);
        JsonObject data = new JsonObject();
        data.add("id", log.get("id"));
        return data;
    }

    /**
     * Text parts id (out-box record), fieldInfo (the filled fields, JSON), signPos (page, endDivX,
     * endDivY: where the signature goes, in % of the page, JSON); file signImg: signs the agreement.
     */
    static Object signDocument(ApiRequest r) {
        r.user();
        JsonObject log = r.store().find("out_box_logs", "id", r.field("id"));
        if (log == null) {
            throw new ApiError("协议不存在");
        }
        if (r.files("signImg").isEmpty()) {
            throw new ApiError("请签名");
        }
        log.add("fieldInfo", JsonParser.parseString(r.field("fieldInfo")));
        log.add("signPos", JsonParser.parseString(r.field("signPos")));
        log.addProperty("sign_img", r.files("signImg").get(0));
        log.addProperty("sign_time", now());
        return null;
    }

    /** The student of field student_id, for those student_info_detail lets see it. */
    private static JsonObject student(ApiRequest r) {
        return ((JsonObject) HomeApi.student_info_detail(r)).getAsJsonObject("student_info");
    }

    /** The student's project names of the category, or null when the student has none. */
    private static JsonArray groups(JsonObject s, String cat) {
        for (JsonElement e : s.getAsJsonArray("projectDet")) {
            if (e.getAsJsonObject().get("enterProjectParametersName").getAsString().equals(cat)) {
                return e.getAsJsonObject().getAsJsonArray("student_group_name");
            }
        }
        return null;
    }

    private static JsonObject doc(ApiRequest r) {
        JsonObject doc = r.store().find("student_docs", "document_id", r.field("document_id"));
        if (doc == null) {
            throw new ApiError("协议不存在");
        }
        return doc;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
