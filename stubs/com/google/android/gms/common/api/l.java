// Stand-in for Google Play services' API client builder (obfuscated name as the app calls it).
package com.google.android.gms.common.api;

import android.content.Context;

public class l {

    private final k client = new k();

    public l(Context context) {
    }

    public l a(m callbacks) {
        client.callbacks.add(callbacks);
        return this;
    }

    /** Connecting never fails here, so the failure listener is not kept. */
    public l a(n listener) {
        return this;
    }

    /** Adds an API or a scope. */
    public l a(Object apiOrScope) {
        return this;
    }

    /** Builds the client. */
    public k b() {
        return client;
    }
}
