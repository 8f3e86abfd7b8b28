package backend;

/**
 * Part of the stand-in for the app's server (not available here): the calls of the Me tab, the profile editor, settings, collections, video classes and the version check,
 * one method per call.
 */
final class MeApi {
    private MeApi() {
    }

    static void register(BackendServer server) {
    }
}
