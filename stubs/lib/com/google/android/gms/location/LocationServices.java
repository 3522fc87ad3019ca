// Stand-in for Google Play location (com.google.android.gms.location): fused location handed on to android.location.LocationManager; the real client needs Google Play services.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
