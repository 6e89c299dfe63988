// Stand-in for Google Play services' connection result (obfuscated name as the app calls it):
// it says whether a failed connection has a resolution and starts it.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

public class a {

    private final PendingIntent resolution;

    public a(PendingIntent resolution) {
        this.resolution = resolution;
    }

    /** Has a resolution. */
    public boolean a() {
        return resolution != null;
    }

    /** Starts the resolution for a result. */
    public void a(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        activity.startIntentSenderForResult(resolution.getIntentSender(), requestCode, null, 0, 0, 0);
    }
}
