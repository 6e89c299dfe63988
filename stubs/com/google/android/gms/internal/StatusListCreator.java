// Stand-in for Google Play services' parcel writer of StatusListResult.
package com.google.android.gms.internal;

import android.os.Parcel;

public class StatusListCreator {

    public static void writeToParcel(StatusListResult result, Parcel out, int flags) {
        out.writeInt(result.versionCode);
        out.writeList(result.items);
    }
}
