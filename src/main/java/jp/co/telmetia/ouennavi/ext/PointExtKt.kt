/*
 * Infix straight-line distance in metres between two Mapbox points, via Location.distanceBetween.
 */
package jp.co.telmetia.ouennavi.ext

import android.location.Location

import com.mapbox.geojson.Point

/**
 * 直線距離計算
 */
infix fun Point.distanceTo(to: Point): Double {
    val resultArray = FloatArray(3)
    Location.distanceBetween(this.latitude(), this.longitude(), to.latitude(), to.longitude(), resultArray)
    // Index 0 holds the distance; the bearings fill the rest.
    return resultArray.first().toDouble()
}
