package backend;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's server (not available here): one call's fields (form fields
 * or multipart text parts) and uploaded files (multipart file parts, by part name, as the URLs the
 * server now serves them at).
 */
public class ApiRequest {
    private final Store store;
    private final Map<String, String> fields;
    private final Map<String, List<String>> files;

    ApiRequest(Store store, Map<String, String> fields, Map<String, List<String>> files) {
        this.store = store;
        this.fields = fields;
        this.files = files;
    }

    public Store store() {
        return store;
    }

    /** The field's value, or null when the call did not send it. */
    public String field(String name) {
        return fields.get(name);
    }

    /** URLs of the files sent in the part with this name (e.g. "images[]"), in sending order. */
    public List<String> files(String name) {
        return files.getOrDefault(name, Collections.emptyList());
    }

    /** The user whose admin_id and token the call sent; status 6 when they do not match a login. */
    public JsonObject user() {
        return store.checkToken(field("admin_id"), field("token"));
    }
}
