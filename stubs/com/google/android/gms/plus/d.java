// Stand-in for Google+ (Play services): the API and the scope that the sign-in asks for.
package com.google.android.gms.plus;

public class d {

    /** The API. */
    public static final String c = "plus";

    /** The login scope. */
    public static final String d = "https://www.googleapis.com/auth/plus.login";
}
