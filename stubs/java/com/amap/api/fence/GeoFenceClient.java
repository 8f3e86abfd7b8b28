package com.amap.api.fence;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.DPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Amap location SDK (its POI fence needs Amap's POI search servers and a key):
 * keeps round fences and watches the device's position through AMapLocationClient (Android's
 * LocationManager). A POI fence cannot be searched here, so the given centre point stands for
 * the one POI found: as the SDK does for each POI found around a point, the fence is a circle of
 * AROUND_POI_FENCE_RADIUS around it (aroundRadius is only the SDK's search range). Whenever the
 * position first falls, or moves, inside or outside a fence, and that event is in the activate action, the client sends the broadcast of
 * createPendingIntent(action) to this app with "event" (GEOFENCE_IN / GEOFENCE_OUT), "customId",
 * "fenceid" and "fence" (the GeoFence). Fence creation is reported to the GeoFenceListener on the
 * main thread after the add call returns.
 */
public class GeoFenceClient {

    private static final int GEOFENCE_IN = 1;
    private static final int GEOFENCE_OUT = 2;
    /** Radius (m) of each fence the SDK makes around a POI found near a point. */
    private static final float AROUND_POI_FENCE_RADIUS = 200f;

    private final Context context;
    private final AMapLocationClient locationClient;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<GeoFence> fences = new ArrayList<>();
    private String action;
    private int activateAction = GEOFENCE_IN;
    private GeoFenceListener listener;
    private int nextFenceId = 1;

    public GeoFenceClient(Context context) {
        this.context = context.getApplicationContext();
        this.locationClient = new AMapLocationClient(this.context);
        locationClient.setLocationListener(this::check);
    }

    /** Sets the action of the fence broadcast (sent to this app only). */
    public PendingIntent createPendingIntent(String action) {
        this.action = action;
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Which events are broadcast: GEOFENCE_IN and/or GEOFENCE_OUT, or-ed. */
    public void setActivateAction(int action) {
        this.activateAction = action;
    }

    public void setGeoFenceListener(GeoFenceListener listener) {
        this.listener = listener;
    }

    /**
     * Adds a POI fence: keyword and poiType name the POI, which is taken to be at point; aroundRadius
     * (the search range) and size (the number of POIs to fence) do not matter here, as the one point
     * gives one fence.
     */
    public void addGeoFence(String keyword, String poiType, DPoint point, float aroundRadius, int size,
                            final String customId) {
        final GeoFence fence = new GeoFence();
        fence.fenceId = String.valueOf(nextFenceId++);
        fence.customId = customId;
        fence.name = keyword;
        fence.center = point;
        fence.radius = AROUND_POI_FENCE_RADIUS;
        handler.post(new Runnable() {
            @Override
            public void run() {
                fences.add(fence);
                List<GeoFence> created = new ArrayList<>();
                created.add(fence);
                if (listener != null) {
                    listener.onGeoFenceCreateFinished(created, 0, customId);
                }
                locationClient.startLocation();
            }
        });
    }

    /** Removes every fence and stops watching the position. */
    public void removeGeoFence() {
        fences.clear();
        handler.removeCallbacksAndMessages(null);
        locationClient.stopLocation();
    }

    private void check(Location location) {
        float[] distance = new float[1];
        for (GeoFence fence : fences) {
            Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                    fence.center.getLatitude(), fence.center.getLongitude(), distance);
            int status = distance[0] <= fence.radius ? GEOFENCE_IN : GEOFENCE_OUT;
            if (status == fence.status) {
                continue;
            }
            fence.status = status;
            if ((activateAction & status) != 0 && action != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("event", status);
                bundle.putString("customId", fence.customId);
                bundle.putString("fenceid", fence.fenceId);
                bundle.putParcelable("fence", fence);
                Intent intent = new Intent(action).setPackage(context.getPackageName());
                intent.putExtras(bundle);
                context.sendBroadcast(intent);
            }
        }
    }
}
