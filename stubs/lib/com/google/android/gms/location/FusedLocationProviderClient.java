// Stand-in for Google Play location (com.google.android.gms.location): fused location handed on to android.location.LocationManager; the real client needs Google Play services.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Location updates from the GPS provider: each fix goes to the callback on the given looper. A known fix no
 * older than the request's maxUpdateAge is delivered at once. Without location permission the tasks fail.
 */
public class FusedLocationProviderClient {

    private final LocationManager locationManager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        LocationListener listener = location -> callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
        synchronized (listeners) {
            listeners.put(callback, listener);
        }
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.intervalMillis, 0f, listener, looper);
            Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last != null && System.currentTimeMillis() - last.getTime() <= request.maxUpdateAgeMillis) {
                new Handler(looper).post(() -> {
                    synchronized (listeners) {
                        if (listeners.get(callback) != listener) {
                            return;
                        }
                    }
                    listener.onLocationChanged(last);
                });
            }
        } catch (SecurityException e) {
            removeLocationUpdates(callback);
            return Tasks.forException(e);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener;
        synchronized (listeners) {
            listener = listeners.remove(callback);
        }
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
        return Tasks.forResult(null);
    }

    /** The last GPS fix, or null when none is known. */
    public Task<Location> getLastLocation() {
        try {
            return Tasks.forResult(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }
}
