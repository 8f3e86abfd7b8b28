package com.torsanor.oa.util;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

/**
 * Continuous locating through the Amap location client. One client runs at a time: starting again
 * replaces the previous one, and a client started for an activity stops when it is destroyed.
 */
public class LocationUtil {
    private static AMapLocationClient sClient;

    /**
     * Starts locating; listener gets each new position with its address on the main thread.
     */
    public static void startLocating(Context context, AMapLocationListener listener) {
        stop();
        final AMapLocationClient client = new AMapLocationClient(context);
        client.setLocationListener(listener);
        sClient = client;
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        client.onDestroy();
                        if (sClient == client) {
                            sClient = null;
                        }
                    }
                }
            });
        }
        client.startLocation();
    }

    private static void stop() {
        if (sClient != null) {
            sClient.onDestroy();
            sClient = null;
        }
    }
}
