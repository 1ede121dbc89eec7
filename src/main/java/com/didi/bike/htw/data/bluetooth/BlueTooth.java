/*
 * Holds a lock's Bluetooth credentials, read by Gson from the JSON keys named in the annotations.
 * An object can also be rebuilt from an Android Parcel: the CREATOR calls the protected Parcel
 * constructor for one object and allocates plain arrays for newArray.
 */
package com.didi.bike.htw.data.bluetooth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BlueTooth implements Serializable {

    /**
     * Values that the lockModel field is compared against; only 1 and 3 are named here.
     */
    public static final int LOCK_MODEL_BT = 1;
    public static final int LOCK_MODEL_BT_SHORT = 3;

    public static final Parcelable.Creator<BlueTooth> CREATOR = new Parcelable.Creator<BlueTooth>() {
        @Override
        public BlueTooth createFromParcel(Parcel in) {
            return new BlueTooth(in);
        }

        @Override
        public BlueTooth[] newArray(int size) {
            return new BlueTooth[size];
        }
    };

    @SerializedName("bluetoothKey") public String bluetoothKey;
    @SerializedName("bluetoothPassword") public String bluetoothPassword;
    @SerializedName("bluetoothVersion") public String bluetoothVersion;
    @SerializedName("bluetoothSn") public String bluetoothSn;
    @SerializedName("bluetoothSnType") public int bluetoothSnType;
    @SerializedName("lockModel") public int lockModel;

    /**
     * Parcel reads are positional, so the parcel must hold the values in exactly this order:
     * lockModel, bluetoothSn, bluetoothSnType, bluetoothKey, bluetoothPassword, bluetoothVersion.
     * If the order or types differ from what was written, fields get shifted or wrong values.
     */
    protected BlueTooth(Parcel in) {
        lockModel = in.readInt();
        bluetoothSn = in.readString();
        bluetoothSnType = in.readInt();
        bluetoothKey = in.readString();
        bluetoothPassword = in.readString();
        bluetoothVersion = in.readString();
    }

    public BlueTooth() {

    }
}
