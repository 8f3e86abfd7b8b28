package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush SDK (not served here): no push service is rebuilt, so starting the
 * service and tagging this device with an alias do nothing.
 */
public class JPushInterface {

    private JPushInterface() {
    }

    public static void init(Context context) {
    }

    /** Would name this device by alias (sequence identifies the request) for pushes. */
    public static void setAlias(Context context, int sequence, String alias) {
    }
}
