package com.amap.api.fence;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.location.DPoint;

/**
 * Stand-in for the Amap location SDK (its fence service needs Amap's servers): one round fence,
 * its centre and radius (m), its ids, and whether the device was last seen inside (status 1),
 * outside (2) or not yet (0). Sent with the fence broadcast.
 */
public class GeoFence implements Parcelable {

    String fenceId;
    String customId;
    String name;
    DPoint center;
    float radius;
    int status;

    GeoFence() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fenceId);
        dest.writeString(customId);
        dest.writeString(name);
        dest.writeParcelable(center, flags);
        dest.writeFloat(radius);
        dest.writeInt(status);
    }

    public static final Creator<GeoFence> CREATOR = new Creator<GeoFence>() {
        @Override
        public GeoFence createFromParcel(Parcel source) {
            GeoFence fence = new GeoFence();
            fence.fenceId = source.readString();
            fence.customId = source.readString();
            fence.name = source.readString();
            fence.center = source.readParcelable(DPoint.class.getClassLoader());
            fence.radius = source.readFloat();
            fence.status = source.readInt();
            return fence;
        }

        @Override
        public GeoFence[] newArray(int size) {
            return new GeoFence[size];
        }
    };
}
