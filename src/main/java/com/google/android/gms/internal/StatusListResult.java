/*
 * Pairs a Status with a list of items so they can be returned as an API Result and written to a
 * Parcel, with the writing handed to the static creator.
 */
package com.google.android.gms.internal;

import android.os.Parcel;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.List;

public class StatusListResult
        implements Result, SafeParcelable {
    /**
     * Android's Parcelable convention requires this public static field named CREATOR.
     */
    public static final StatusListCreator CREATOR = new StatusListCreator();
    final int versionCode;
    public List items;
    public Status status;

    /**
     * Sets only versionCode to 1, leaving status and items null.
     */
    public StatusListResult() {
        versionCode = 1;
    }

    /**
     * Package-private constructor that keeps the given version and stores both references as
     * passed.
     */
    StatusListResult(int version, Status status, List results) {
        versionCode = version;
        this.status = status;
        items = results;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        // Zero means no special contents, such as file descriptors, are flagged.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        StatusListCreator.writeToParcel(this, out, flags);
    }

}
