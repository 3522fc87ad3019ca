/*
 * Converts between android Location and Mapbox Point, carrying longitude, latitude and altitude.
 * Note that fromLngLat takes longitude first.
 */
package jp.co.telmetia.ouennavi.util

import android.location.Location

import com.mapbox.geojson.Point

fun Location.toMapboxPoint(): Point = Point.fromLngLat(this.longitude, this.latitude, this.altitude)

fun Point.toLocation(): Location {
    val location = Location("mapboxPoint")
    location.longitude = this.longitude()
    location.latitude = this.latitude()
    location.altitude = this.altitude()
    return location
}
