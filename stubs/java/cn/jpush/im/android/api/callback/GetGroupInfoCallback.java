package cn.jpush.im.android.api.callback;

import cn.jpush.im.android.api.model.GroupInfo;

/**
 * Stand-in for the JMessage SDK (not served here): the answer to a group look-up, on the main
 * thread. responseCode 0 is success; otherwise groupInfo is null.
 */
public abstract class GetGroupInfoCallback {
    public abstract void gotResult(int responseCode, String responseMessage, GroupInfo groupInfo);
}
