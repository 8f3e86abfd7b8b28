package backend;

/**
 * Part of the stand-in for the app's server (not available here): a call that failed, answered as
 * {"status":status,"msg":message,"data":null}.
 */
public class ApiError extends RuntimeException {
    /** Status the app reads as "log in again". */
    public static final int TOKEN_INVALID = 6;

    private final int status;

    public ApiError(String message) {
        this(0, message);
    }

    public ApiError(int status, String message) {
        super(message);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
