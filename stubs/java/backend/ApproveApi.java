package backend;

/**
 * Part of the stand-in for the app's server (not available here): the calls of my students, refunds and approvals,
 * one method per call.
 */
final class ApproveApi {
    private ApproveApi() {
    }

    static void register(BackendServer server) {
    }
}
