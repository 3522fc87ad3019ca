package jp.co.telmetia.ouennavi.mapbox

import android.location.Location
import android.util.Log
import android.view.Gravity
import android.view.animation.LinearInterpolator

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat

import com.mapbox.geojson.Point
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.mapbox.maps.plugin.animation.easeTo
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.logo.logo
import com.mapbox.maps.plugin.scalebar.scalebar

import java.util.ArrayList
import java.util.Locale

import jp.co.telmetia.ouennavi.OuennaviApplication
import jp.co.telmetia.ouennavi.R

import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

/**
 * Returns false and leaves the camera still when there are no points; otherwise starts the move
 * and returns true before it finishes.
 */
fun MapboxMap.zoomInOnArea(coordinates: ArrayList<Point>): Boolean {
    if (coordinates.isEmpty()) {
        return false
    } else {
        // Padding in order top, left, bottom, right: 200 above and below, 150 at the sides, so the
        // fitted points stay clear of the edges.
        val edgeInsets = EdgeInsets(
            200.0,
            150.0,
            200.0,
            150.0
        )
        val cameraPosition = this.cameraForCoordinates(coordinates, edgeInsets)
        // Eases over 500 ms at constant speed.
        val animationOptions = MapAnimationOptions.Builder().duration(500L).interpolator(
            LinearInterpolator()).build()
        this.easeTo(cameraPosition, animationOptions)
        return true
    }
}

fun courseLineColor(patternId: Int): Int {
    // Pattern ids cycle through five colors, e.g. 6 and 1 share a color; 0, 5 and negative ids all
    // take the else color.
    return when(patternId % 5) {
        1 -> R.color.coursePeterRiverColor
        2 -> R.color.courseWisteriaColor
        3 -> R.color.courseGreenSeaColor
        4 -> R.color.courseSunFlowerColor
        else -> R.color.courseCarrotColor
    }.let {
        ResourcesCompat.getColor(
            OuennaviApplication.getInstance().applicationContext.resources,
            it,
            null
        )
    }
}

fun MapView.setUpUiSettings(fullScreen: Boolean, isShowBanner: Boolean, activity: AppCompatActivity) {
    val bannerHeight = if(isShowBanner) 60f else 0f

    val displayDensity = activity.resources.displayMetrics.density

    // Margins are in pixels, so dp values are scaled by density. At density 3 with a banner and
    // not full screen: (60 + 66) * 3 = 378 px.
    val bottom = if(fullScreen) displayDensity * 10f else (bannerHeight + 66f) * displayDensity
    val bottomPadding = displayDensity * 20f

    val scaleBar = this.scalebar
    scaleBar.enabled = false
    val compass = this.compass
    // Full screen adds the extra padding: at density 3 that is 30 + 60 = 90 px. Only the compass
    // gets this margin.
    compass.marginBottom = bottom + (if(fullScreen) bottomPadding else 0f)
    compass.position = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
    compass.enabled = true
    compass.visibility = true

    val logo = this.logo
    logo.position = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
    logo.enabled = true

    val attribution = this.attribution
    attribution.position = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
    attribution.enabled = true
}

fun Style.setUpLanguage() {
    val lang = Locale.getDefault().language
    when(lang) {
        "en" -> "{name_en}"
        "es" -> "{name_es}"
        "pt" -> "{name_pt}"
        "fr" -> "{name_fr}"
        "ar" -> "{name_ar}"
        "de" -> "{name_de}"
        "ru" -> "{name_ru}"
        "zh" -> "{name_zh-Hans}"
        else -> "{name}"
    }.let {
        Log.i("mapbox_utils", it)
    }
    // The layers are walked but no label property is changed.
    styleLayers.forEach {
    }
}

/**
 * Initial great-circle bearing from `from` to `to` in degrees, clockwise from north, in [-180,
 * 180); due east along the equator gives 90.
 */
fun computeHeading(from: android.location.Location, to: android.location.Location): Double {
    val latitudeA = Math.toRadians(from.latitude)
    val longitudeA = Math.toRadians(from.longitude)
    val latitudeB = Math.toRadians(to.latitude)
    val longitudeB = Math.toRadians(to.longitude)
    val deltaLongitude = longitudeB - longitudeA
    val yBtoA = Math.sin(deltaLongitude) * Math.cos(latitudeB)
    val xBtoA = Math.cos(latitudeA) * Math.sin(latitudeB) - Math.sin(latitudeA) * Math.cos(latitudeB) * Math.cos(deltaLongitude)
    val zBtoA = atan2(yBtoA, xBtoA)
    return wrap(Math.toDegrees(zBtoA), -180.0, 180.0)
}

fun wrap(value: Double, min: Double, max: Double): Double {
    if (value >= min && value < max) {
        return value
    }
    // Shifts into [min, max), e.g. wrap(-190, -180, 180) = mod(-10, 360) - 180 = 170.
    return mod(value - min, max - min) + min
}

fun mod(x : Double, m: Double): Double {
    // Adding m before the second % keeps negative x in [0, m): mod(-10, 360) = 350.
    return (x % m + m) % m;
}

/**
 * Distance is in meters and heading in degrees clockwise from north; 1000 m is 1000 / 6378137 ≈
 * 0.000157 rad of arc.
 */
fun computeOffset(sourceLocation:android.location.Location, sourceDistance: Double, sourceHeading: Double): android.location.Location {
    // Earth radius in meters
    val distanceRadians = sourceDistance / 6378137.0
    val headingRad = Math.toRadians(sourceHeading)
    val source_lat = Math.toRadians(sourceLocation.latitude)
    val source_lng = Math.toRadians(sourceLocation.longitude)
    val cosDistance = cos(distanceRadians)
    val sinDistance = sin(distanceRadians)
    val sinSourceLat = sin(source_lat)
    val cosSourceLat = cos(source_lat)
    val slat2 = cosDistance * sinSourceLat + sinDistance * cosSourceLat * cos(headingRad)
    val dlng2 = atan2(sinDistance * cosSourceLat * sin(headingRad), cosDistance - sinSourceLat * slat2)
    return android.location.Location("computeOffset").also {
        it.latitude = Math.toDegrees(asin(slat2))
        it.longitude  = Math.toDegrees(source_lng + dlng2)
    }
}
