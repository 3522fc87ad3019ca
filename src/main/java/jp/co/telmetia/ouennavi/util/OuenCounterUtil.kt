/*
 * Snaps coordinates to a grid of 0.001-degree cells, and widens map bounds to whole cells plus one
 * cell of margin.
 */
package jp.co.telmetia.ouennavi.util

import android.location.Location
import com.mapbox.geojson.Point
import com.mapbox.maps.CoordinateBounds
import kotlin.math.roundToInt

const val ouenGridSpan =
    0.001 //deg: 1/1000

fun Location.fitOuenGrid(): Location {
    // Rounds to the nearest multiple of ouenGridSpan: 139.76543 is 139765.43 cells, which rounds
    // to 139765, giving 139.765.
    val lngFit = (this.longitude / ouenGridSpan).roundToInt() * ouenGridSpan
    val latFit = (this.latitude / ouenGridSpan).roundToInt() * ouenGridSpan
    val altFit = this.altitude
    // Only provider, latitude, longitude and altitude are copied; other Location fields keep their
    // defaults.
    val fitLoc = Location(this.provider)
    fitLoc.longitude = lngFit
    fitLoc.latitude = latFit
    fitLoc.altitude = altFit
    return fitLoc
}

fun Point.fitOuenGrid(): Point {
    val lngFit = (this.longitude() / ouenGridSpan).roundToInt() * ouenGridSpan
    val latFit = (this.latitude() / ouenGridSpan).roundToInt() * ouenGridSpan
    val altFit = this.altitude()
    val fitLoc = Point.fromLngLat(lngFit, latFit, altFit)

    return fitLoc
}

fun CoordinateBounds.ouenAreaBounds() : CoordinateBounds {
    val fitSwLocation = this.southwest.fitOuenGrid()
    val fitNeLocation = this.northeast.fitOuenGrid()

    // Example: a southwest latitude of 35.6896 snaps to 35.690, then moves one cell outward to
    // 35.689; the northeast corner moves one cell the other way.
    val swCoordinate = Point.fromLngLat(fitSwLocation.longitude() - ouenGridSpan, fitSwLocation.latitude() - ouenGridSpan)
    val neCoordinate = Point.fromLngLat(fitNeLocation.longitude() + ouenGridSpan, fitNeLocation.latitude() + ouenGridSpan)

    return  CoordinateBounds(swCoordinate,neCoordinate)
}
