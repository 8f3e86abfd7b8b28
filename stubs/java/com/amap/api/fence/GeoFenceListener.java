package com.amap.api.fence;

import java.util.List;

/** Stand-in for the Amap location SDK (its fence service needs Amap's servers): told when fences were added (errorCode 0 = success). */
public interface GeoFenceListener {
    void onGeoFenceCreateFinished(List<GeoFence> geoFenceList, int errorCode, String customId);
}
