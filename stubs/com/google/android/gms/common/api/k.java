// Stand-in for Google Play services' API client (obfuscated name as the app calls it):
// connecting marks it connected and calls each registered connection callback.
package com.google.android.gms.common.api;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class k {

    final List<m> callbacks = new ArrayList<m>();
    private boolean connected;

    /** Connect. */
    public void b() {
        if (connected) {
            return;
        }
        connected = true;
        for (m callback : callbacks) {
            callback.a(new Bundle());
        }
    }

    /** Disconnect. */
    public void c() {
        connected = false;
    }

    /** Is connected. */
    public boolean d() {
        return connected;
    }
}
