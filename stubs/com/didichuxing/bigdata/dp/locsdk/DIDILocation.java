// Stand-in for the location SDK's fix (no device location here: a start or a test sets the position).
package com.didichuxing.bigdata.dp.locsdk;

/** A satellite fix of a position only: accuracy, altitude, speed and bearing read 0. */
public class DIDILocation {
    private final double latitude;
    private final double longitude;
    private final long time = System.currentTimeMillis();

    public DIDILocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAccuracy() {
        return 0;
    }

    public double getAltitude() {
        return 0;
    }

    public float getSpeed() {
        return 0;
    }

    public float getBearing() {
        return 0;
    }

    public String getProvider() {
        return "gps";
    }

    public long getTime() {
        return time;
    }
}
