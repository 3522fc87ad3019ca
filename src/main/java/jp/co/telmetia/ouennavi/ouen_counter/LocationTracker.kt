/*
 * Wraps the fused location provider so that one listener receives cleaned-up location fixes. start
 * checks that the GPS provider is on and that permission is granted, then replaces any earlier
 * request with periodic high-accuracy updates delivered on the main looper. Each result batch is
 * scanned for one usable fix, which is forwarded to the listener. lastLocation is a separate
 * one-shot read that goes to a caller-supplied listener.
 */
package jp.co.telmetia.ouennavi.ouen_counter

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.util.Log
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.Task
import java.util.EventListener
import java.util.EventObject
import jp.co.telmetia.ouennavi.util.SystemUtils

class LocationTracker (val context: Context) {

    private var listener: LocationTrackerListener? = null

    private val fusedLocationClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)

    companion object {

        private var instance: LocationTracker? = null
        private val TAG: String = javaClass.simpleName
        fun instance(context: Context): LocationTracker {

            // The first context is kept; later calls return the same tracker.
            instance = if (instance == null) LocationTracker(context) else instance
            return instance!!

        }

    }

    var intervalSec: Long = 10

    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            // Result locations are ordered oldest first, so reversing them lets the newest usable
            // fix win, and the loop stops after forwarding one.
            for (loc in locationResult.locations.reversed()) {
                // Fixes at exactly 0,0, fixes with no time and fixes with non-finite coordinates
                // are skipped.
                if (loc.latitude == 0.0 && loc.longitude == 0.0) continue
                if (loc.time == 0L) continue
                if (loc.latitude.isNaN() || loc.latitude.isInfinite()) continue
                if (loc.longitude.isNaN() || loc.longitude.isInfinite()) continue

                // A non-finite altitude or speed is set to zero on the Location itself instead of
                // rejecting the fix.
                if (loc.altitude.isNaN() || loc.altitude.isInfinite()) loc.altitude = 0.0
                if (loc.speed.isNaN() || loc.speed.isInfinite()) loc.speed = 0f;

                notifyLocationUpdate(loc)
                break
            }
        }
    }

    private fun isEnable(): Boolean {

        val sensorSettings: Boolean = (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .isProviderEnabled(LocationManager.GPS_PROVIDER)
        Log.i(TAG, "sensorSettings: $sensorSettings")
        return sensorSettings

    }

    private fun isReady(): Boolean {

        val SensorPermission: Boolean = SystemUtils.hasLocationPermissions(context)
        return  SensorPermission

    }

    fun start() {

        // If either check fails, start returns and leaves any earlier request running.
        if (!isEnable() || !isReady()) {

            return

        }

        stop()

        // intervalSec is in seconds, so the default of 10 asks for 10000 ms; a new value takes
        // effect at the next start. Cached fixes up to 120 s old may be delivered.
        val locationRequest = LocationRequest
            .Builder(Priority.PRIORITY_HIGH_ACCURACY, intervalSec * 1000)
            .setWaitForAccurateLocation(false)
            .setMaxUpdateAgeMillis(120 * 1000)
            .build()

        fusedLocationClient.requestLocationUpdates(
            locationRequest,
            locationCallback,
            Looper.getMainLooper()
        )

        Log.v(javaClass.simpleName, "##### TEST LocationTracker Start")

    }

    fun stop() {

        fusedLocationClient.removeLocationUpdates(locationCallback)
        Log.v(javaClass.simpleName, "##### TEST LocationTracker Stop")

    }

    fun lastLocation(listener: LocationTrackerListener) {

        // Only a successful task with a non-null location reaches the listener that was passed in.
        val lastLoc: Task<Location?> = fusedLocationClient.lastLocation
        lastLoc.addOnSuccessListener { location: Location? ->

            if (location != null) {

                listener?.locationUpdate(LocationTrackerEvent(location))

            }

        }

    }

    /**
     * The event source is the companion object, not the tracker instance.
     */
    class LocationTrackerEvent(
        val location: Location
    ): EventObject(LocationTracker.Companion)

    //リスナーの定義
    interface LocationTrackerListener:EventListener {
        fun locationUpdate(event: LocationTrackerEvent)
    }

    // イベントを受け取るリスナーを登録する
    fun setLocationTrackerListener(listener: LocationTrackerListener?) {
        this.listener = listener
    }

    // イベントをそのクラスのLisenerにnotifyする。
    private fun notifyLocationUpdate(location: Location) {

        listener?.locationUpdate(LocationTrackerEvent(location))

    }

}
