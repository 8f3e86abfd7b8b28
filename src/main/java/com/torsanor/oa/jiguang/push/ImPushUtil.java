/*
 * Keeps one instance for the whole process and calls JPushInterface.init with the application
 * context the first time init runs; later calls return at once.
 */
package com.torsanor.oa.jiguang.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * Starts JPush once for the process.
 */
public class ImPushUtil {
    private static final ImPushUtil INSTANCE = new ImPushUtil();
    private boolean initialised;

    private ImPushUtil() {
    }

    public static ImPushUtil getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (initialised) {
            return;
        }
        JPushInterface.init(context.getApplicationContext());
        initialised = true;
    }
}
