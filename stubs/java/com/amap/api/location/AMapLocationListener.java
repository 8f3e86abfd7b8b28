package com.amap.api.location;

/** Stand-in for the Amap location SDK (its services need Amap's servers): receives each new position. */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation aMapLocation);
}
