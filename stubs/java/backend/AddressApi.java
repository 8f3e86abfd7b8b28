package backend;

/**
 * Part of the stand-in for the app's server (not available here): the calls of the address book,
 * one method per call.
 */
final class AddressApi {
    private AddressApi() {
    }

    static void register(BackendServer server) {
    }
}
