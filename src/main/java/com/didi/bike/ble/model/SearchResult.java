/*
 * Holds one scanned Bluetooth device together with its signal strength and the raw advertisement
 * bytes it sent. The object can be packed into an Android Parcel and rebuilt from one, and results
 * can be ordered by RSSI.
 */
package com.didi.bike.ble.model;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 搜索结果
 */
public class SearchResult implements Parcelable, Comparable<SearchResult> {
    /**
     * Remote device
     */
    private BluetoothDevice device;

    /**
     * The RSSI from the scan result
     */
    private int rssi;

    /**
     * The scan record as returned in the scan result.
     */
    private byte[] broadcastData;

    public SearchResult(BluetoothDevice device, int rssi, byte[] broadcastData) {
        this.device = device;
        this.rssi = rssi;
        this.broadcastData = broadcastData;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public byte[] getBroadcastData() {
        return broadcastData;
    }

    public void setBroadcastData(byte[] broadcastData) {
        this.broadcastData = broadcastData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor below reads the fields back in this exact order: device, then
        // RSSI, then the byte array. Changing either side alone breaks the rebuilt object.
        dest.writeParcelable(this.device, flags);
        dest.writeInt(this.rssi);
        dest.writeByteArray(this.broadcastData);
    }

    /**
     * Used only by CREATOR. It reads fields in the order writeToParcel wrote them.
     */
    protected SearchResult(Parcel in) {
        this.device = in.readParcelable(BluetoothDevice.class.getClassLoader());
        this.rssi = in.readInt();
        this.broadcastData = in.createByteArray();
    }

    public static final Parcelable.Creator<SearchResult>CREATOR = new Parcelable.Creator<SearchResult>() {
        @Override
        public SearchResult createFromParcel(Parcel source) {
            return new SearchResult(source);
        }

        @Override
        public SearchResult[] newArray(int size) {
            return new SearchResult[size];
        }
    };

    /**
     * 按 RSSI 比较，o 为 null 时返回 -1
     */
    @Override
    public int compareTo(SearchResult o) {
        // Starts at -1, so both a null argument and a weaker signal return -1. For example, -60
        // against -70 gives 1, and -70 against -60 gives -1.
        int compare = -1;
        if (o != null) {
            if (this.rssi > o.rssi) {
                compare = 1;
            } else if (this.rssi == o.rssi) {
                compare = 0;
            } else if (this.rssi < o.rssi) {
            }
        }
        return compare;
    }
}
