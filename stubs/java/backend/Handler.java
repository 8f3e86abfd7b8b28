package backend;

/**
 * Part of the stand-in for the app's server (not available here): the work of one call
 * (POST /api/&lt;name&gt;). It returns the answer's "data" (a Gson JsonElement, a bean, a map or null)
 * or throws {@link ApiError} for a status other than 1.
 */
public interface Handler {
    Object handle(ApiRequest request);
}
