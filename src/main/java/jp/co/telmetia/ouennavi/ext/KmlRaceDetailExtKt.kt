/*
 * Builds a race's course coordinates from GPX, or from KML when there is no GPX, and divides the
 * path length measured along them by the stated course distance.
 */
package jp.co.telmetia.ouennavi.ext

import android.location.Location

import jp.co.telmetia.ouennavi.entity.lambda.v1.KmlRaceDetail
import jp.co.telmetia.ouennavi.mapbox.MapboxUtils
import jp.co.telmetia.ouennavi.util.LocationUtils

/**
 * 距離補正
 */
fun KmlRaceDetail.calcCoefficient()    : Double {
    // 2点間の距離の合計を算出
    val locations = getCoordinates()

    // Only the first element of the returned pair is used as the summed distance.
    val courseDistances = MapboxUtils.computeCourseDistance(locations)
    val distance = courseDistances.first
    // E.g. 42.5 measured over 42.195 stated gives about 1.007; throws if courseDistance is null.
    return distance / this.courseDistance!!
}

/**
 * 緯度・経度リストの取得
 */
fun KmlRaceDetail.getCoordinates(): ArrayList<Location> =
    if (this.courseGpx != null) {
        // GPX wins when both sources are present.
        LocationUtils.extractCoordinatesFromGpx(this.courseGpx)
    } else {
        // A null KML is passed on as an empty string.
        LocationUtils.extractCoordinatesFromKml(this.courseKml ?: "")
    }

/**
 * getCoordinates() as a property; the JVM name keeps it apart from that function.
 */
val KmlRaceDetail.coordinates: ArrayList<Location>
    @JvmName("coordinatesOf") get() = getCoordinates()
