// Stand-in for Google+ (Play services): the API and the scope that the sign-in asks for.
package com.google.android.gms.plus;

public class Plus {

    /**
     * A string here; Play services declares an Api object.
     */
    public static final String API = "plus";

    public static final String SCOPE_PLUS_LOGIN = "https://www.googleapis.com/auth/plus.login";
}
