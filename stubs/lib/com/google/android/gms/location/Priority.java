// Stand-in for Google Play location (com.google.android.gms.location): fused location handed on to android.location.LocationManager; the real client needs Google Play services.
package com.google.android.gms.location;

public final class Priority {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private Priority() {
    }
}
