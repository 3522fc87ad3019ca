// Stand-in for Google Play location (com.google.android.gms.location): fused location handed on to android.location.LocationManager; the real client needs Google Play services.
package com.google.android.gms.location;

public abstract class LocationCallback {

    /** Does nothing unless overridden. */
    public void onLocationResult(LocationResult result) {
    }
}
