/*
 * Stand-in for Google Play services (com.google.android.gms), which no package registry serves.
 * Only the members that the app calls are here. See README.md, "Stand-ins".
 */
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;

    public static final int SERVICE_MISSING = 1;
}
