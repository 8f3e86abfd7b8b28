package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for the Amap location SDK (its services need Amap's servers): a position with the
 * street address found for it ("" when none was found).
 */
public class AMapLocation extends Location {

    private String address = "";

    public AMapLocation(Location location) {
        super(location);
    }

    public String getAddress() {
        return address;
    }

    void setAddress(String address) {
        this.address = address;
    }
}
