package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng common SDK (served, but under Robolectric its classes fail the
 * verifier, it calls out to the network and it needs a device-id library that is not there):
 * keeps the app key and push secret it is given, for PushAgent; nothing is reported anywhere.
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean logEnabled;
    private static String appKey;
    private static String pushSecret;

    private UMConfigure() {
    }

    /** Early initialisation, before the app key is known. */
    public static void init(Context context, int deviceType, String pushSecret) {
        UMConfigure.pushSecret = pushSecret;
        log("init deviceType=" + deviceType);
    }

    public static void init(Context context, String appKey, String channel, int deviceType,
                            String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.pushSecret = pushSecret;
        log("init appKey=" + appKey + " channel=" + channel + " deviceType=" + deviceType);
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /** The app key of the last full init, or null before it. */
    public static String getAppKey() {
        return appKey;
    }

    /** The push secret of the last init, or null before it. */
    public static String getPushSecret() {
        return pushSecret;
    }

    private static void log(String text) {
        if (logEnabled) {
            Log.i("UMConfigure", text);
        }
    }
}
