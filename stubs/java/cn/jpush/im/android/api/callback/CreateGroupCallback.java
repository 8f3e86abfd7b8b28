package cn.jpush.im.android.api.callback;

/**
 * Stand-in for the JMessage SDK (not served here): the id of a new group, on the main thread.
 * responseCode 0 is success; otherwise groupId is 0.
 */
public abstract class CreateGroupCallback {
    public abstract void gotResult(int responseCode, String responseMessage, long groupId);
}
