// Stand-in for Google Play location (com.google.android.gms.location): fused location handed on to android.location.LocationManager; the real client needs Google Play services.
package com.google.android.gms.location;

import android.location.Location;

import java.util.Collections;
import java.util.List;

/** Locations of one delivery, oldest first. */
public final class LocationResult {

    private final List<Location> locations;

    LocationResult(List<Location> locations) {
        this.locations = Collections.unmodifiableList(locations);
    }

    public List<Location> getLocations() {
        return locations;
    }
}
