package cn.jpush.im.android.api.callback;

/**
 * Stand-in for the JMessage SDK (not served here): the answer to a request that returns a value,
 * on the main thread. responseCode 0 is success; otherwise result is null.
 */
public abstract class RequestCallback<T> {
    public abstract void gotResult(int responseCode, String responseMessage, T result);
}
