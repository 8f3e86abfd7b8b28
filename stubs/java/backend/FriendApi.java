package backend;

/**
 * Part of the stand-in for the app's server (not available here): the calls of the friend circle, posting, person pages and contacts,
 * one method per call.
 */
final class FriendApi {
    private FriendApi() {
    }

    static void register(BackendServer server) {
    }
}
