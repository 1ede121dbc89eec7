/*
 * Answer on whether a lock can be unlocked, holding a status code, a lock model code and a
 * message. It implements Parcelable so it can be passed between Android components.
 */
package com.didi.bike.htw.data.unlock;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UnlockConfirm implements Parcelable {
    /**
     * Status codes: isAvailable checks only 0 and isReported checks 1 or 2, so any other value
     * makes both false.
     */
    public final static int STATUS_AVAILABLE = 0;
    public final static int STATUS_REPORTED_AVAILABLE = 1;
    public final static int STATUS_REPORTED_UNAVAILABLE= 2;

    @SerializedName("status")
    public int status;

    /**
     * Lock model codes; isBTOnly is true only for MODEL_BT_ONLY, not for
     * MODEL_BT_SHORT_CONNECTION.
     */
    public final static int MODEL_NONE = 0;
    public final static int MODEL_BT_ONLY = 1;
    public final static int MODEL_BT_SHORT_CONNECTION = 3;
    public final static int MODEL_LONG_CONNECTION_ONLY = 4;

    @SerializedName("lockModel")
    public int lockModel;

    @SerializedName("content")
    public String content;

    public boolean isBTOnly()
    {
        return lockModel == MODEL_BT_ONLY;
    }

    public boolean isAvailable()
    {
        return status == STATUS_AVAILABLE;
    }

    public boolean isReported()
    {
        return status == STATUS_REPORTED_AVAILABLE || status == STATUS_REPORTED_UNAVAILABLE;
    }

    public UnlockConfirm()
    {

    }

    /**
     * Reads fields in the same order writeToParcel writes them: status, lockModel, content.
     * Changing one order without the other mixes up the values.
     */
    protected UnlockConfirm(Parcel in) {
        status = in.readInt();
        lockModel = in.readInt();
        content = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<UnlockConfirm> CREATOR = new Creator<UnlockConfirm>() {
        @Override
        public UnlockConfirm createFromParcel(Parcel in) {
            return new UnlockConfirm(in);
        }

        @Override
        public UnlockConfirm[] newArray(int size) {
            return new UnlockConfirm[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeInt(lockModel);
        dest.writeString(content);
    }


}
