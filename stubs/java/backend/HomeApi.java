package backend;

/**
 * Part of the stand-in for the app's server (not available here): the calls of the Home tab and topics,
 * one method per call.
 */
final class HomeApi {
    private HomeApi() {
    }

    static void register(BackendServer server) {
    }
}
