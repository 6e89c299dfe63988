// Stand-in for Google Play services' status of a call.
package com.google.android.gms.common.api;

public class Status {
}
