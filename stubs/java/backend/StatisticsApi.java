package backend;

/**
 * Part of the stand-in for the app's server (not available here): the calls of statistics, performance and salary,
 * one method per call.
 */
final class StatisticsApi {
    private StatisticsApi() {
    }

    static void register(BackendServer server) {
    }
}
