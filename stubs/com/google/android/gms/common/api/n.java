// Stand-in for Google Play services' connection failure listener (obfuscated name as the app calls it).
package com.google.android.gms.common.api;

public interface n {

    /** Connection failed. */
    void a(com.google.android.gms.common.a result);
}
