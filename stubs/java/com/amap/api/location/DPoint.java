/*
 * Only the no-argument constructor is offered here, while the Amap SDK's DPoint also has one
 * taking latitude and longitude.
 */
package com.amap.api.location;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the Amap location SDK (its fence and address services need Amap's servers): a latitude/longitude pair. */
public class DPoint implements Parcelable {

    private double latitude;
    private double longitude;

    public DPoint() {
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    public static final Creator<DPoint> CREATOR = new Creator<DPoint>() {
        @Override
        public DPoint createFromParcel(Parcel source) {
            DPoint point = new DPoint();
            point.latitude = source.readDouble();
            point.longitude = source.readDouble();
            return point;
        }

        @Override
        public DPoint[] newArray(int size) {
            return new DPoint[size];
        }
    };
}
