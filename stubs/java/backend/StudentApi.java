package backend;

/**
 * Part of the stand-in for the app's server (not available here): the calls of student registration,
 * one method per call.
 */
final class StudentApi {
    private StudentApi() {
    }

    static void register(BackendServer server) {
    }
}
