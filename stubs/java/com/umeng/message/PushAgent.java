package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.commonsdk.UMConfigure;

import java.util.UUID;

/**
 * Stand-in for the Umeng push SDK (served, but under Robolectric its classes fail the verifier,
 * it opens network connections and it needs a device-id library that is not there). No push
 * service is rebuilt: registering gives this install a local device token (made once, kept in
 * SharedPreferences) and reports it through onSuccess, or reports onFailure when UMConfigure has
 * not been given an app key and push secret. Callbacks run on the main looper.
 */
public class PushAgent {
    private static PushAgent instance;

    private final Context context;
    private UHandler notificationClickHandler;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context.getApplicationContext());
        }
        return instance;
    }

    public void register(final IUmengRegisterCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        String appKey = UMConfigure.getAppKey();
        String secret = UMConfigure.getPushSecret();
        if (appKey == null || appKey.isEmpty() || secret == null || secret.isEmpty()) {
            main.post(() -> callback.onFailure("-1", "UMConfigure.init has no app key or push secret"));
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
        String token = prefs.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_token", token).apply();
        }
        final String deviceToken = token;
        main.post(() -> callback.onSuccess(deviceToken));
    }

    public void setNotificationClickHandler(UHandler handler) {
        notificationClickHandler = handler;
    }

    public UHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }
}
