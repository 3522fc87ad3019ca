/*
 * Copies a Location's latitude, longitude and fix time into a UserLocationData.
 */
package jp.co.telmetia.ouennavi.ext

import android.location.Location

fun Location.toUserLocation(): UserLocationData {
    return UserLocationData(
        latitude = this.latitude,
        longitude = this.longitude,
        timestamp = this.time
    )
}
