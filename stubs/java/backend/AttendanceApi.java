package backend;

/**
 * Part of the stand-in for the app's server (not available here): the calls of attendance, leave and trips,
 * one method per call.
 */
final class AttendanceApi {
    private AttendanceApi() {
    }

    static void register(BackendServer server) {
    }
}
