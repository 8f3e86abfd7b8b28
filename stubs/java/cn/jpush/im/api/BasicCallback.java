package cn.jpush.im.api;

/**
 * Stand-in for the JMessage SDK (not served here): the answer to a request, on the main thread.
 * responseCode 0 is success; any other code comes with a description.
 */
public abstract class BasicCallback {
    public abstract void gotResult(int responseCode, String responseMessage);
}
