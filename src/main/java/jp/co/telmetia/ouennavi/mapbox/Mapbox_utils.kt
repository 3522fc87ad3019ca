/*
 * Helpers for a Mapbox map screen: framing the camera on a set of points, picking a course color,
 * placing the compass, logo and attribution, spherical heading and offset math on Location values,
 * and turning marker layouts into bitmaps. Each bitmap builder fills a fresh view binding and
 * hands its root to viewToBitmap, which measures, lays out and draws it. computeHeading relies on
 * wrap, which relies on mod, to bring its angle into range.
 */
package jp.co.telmetia.ouennavi.mapbox

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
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
import jp.co.telmetia.ouennavi.databinding.MarkerLocationBinding
import jp.co.telmetia.ouennavi.databinding.MarkerRunnerBinding
import jp.co.telmetia.ouennavi.databinding.MarkerStartGoalBinding
import jp.co.telmetia.ouennavi.databinding.SmallMilestoneBinding

import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

/**
 * Returns false and leaves the camera alone when the list is empty. Otherwise it fits all points
 * with padding of 200 at top and bottom and 150 at the sides, eases there over 500 ms at a
 * constant rate, and returns true.
 */
fun MapboxMap.zoomInOnArea(coordinates: ArrayList<Point>): Boolean {
    if (coordinates.isEmpty()) {
        return false
    } else {
        val edgeInsets = EdgeInsets(
            200.0,
            150.0,
            200.0,
            150.0
        )
        val cameraPosition = this.cameraForCoordinates(coordinates, edgeInsets)
        val animationOptions = MapAnimationOptions.Builder().duration(500L).interpolator(
            LinearInterpolator()).build()
        this.easeTo(cameraPosition, animationOptions)
        return true
    }
}

/**
 * Cycles through five colors by patternId % 5. For example, 7 gives 2 and the wisteria color,
 * while 0, 5 and the negative remainders Kotlin gives for negative ids fall to the carrot color.
 * The resource is resolved through the application context with no theme.
 */
fun courseLineColor(patternId: Int): Int {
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

/**
 * Only the compass gets a bottom margin. With density 2 and a normal screen, it is (60 + 66) × 2 =
 * 252 px with the banner and 132 px without it. In full screen it is 10 × 2 + 20 × 2 = 60 px.
 */
fun setUpUiSettings(mapView: MapView, fullScreen: Boolean, isShowBanner: Boolean, activity: AppCompatActivity) {
    val bannerHeight = if(isShowBanner) 60f else 0f

    val displayDensity = activity.resources.displayMetrics.density

    val bottom = if(fullScreen) displayDensity * 10f else (bannerHeight + 66f) * displayDensity
    val bottomPadding = displayDensity * 20f

    val scaleBar = mapView.scalebar
    scaleBar.enabled = false
    val compass = mapView.compass
    compass.marginBottom = bottom + (if(fullScreen) bottomPadding else 0f)
    compass.position = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
    compass.enabled = true
    compass.visibility = true

    val logo = mapView.logo
    logo.position = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
    logo.enabled = true

    val attribution = mapView.attribution
    attribution.position = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
    attribution.enabled = true
}

/**
 * Chooses a label field expression from the device language, and unlisted languages get the plain
 * name field. The result is only written to the log.
 */
fun setUpLanguage(style: Style) {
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
    style.styleLayers.forEach {
    }
}

/**
 * Gives the initial great-circle bearing in degrees clockwise from north, within [-180, 180). For
 * example, from (0, 0) to (0, 1) the north term is 0 and the east term is sin(1°), so atan2 gives
 * 90, due east.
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

/**
 * Values already in [min, max) pass through, and others are shifted by whole periods. wrap(190,
 * -180, 180) = mod(370, 360) − 180 = -170, and 180 itself becomes -180.
 */
fun wrap(value: Double, min: Double, max: Double): Double {
    if (value >= min && value < max) {
        return value
    }
    return mod(value - min, max - min) + min
}

/**
 * Kotlin's % keeps the sign of x, so adding m and taking % again lands in [0, m) for positive m.
 * For example, mod(-10, 360) = (-10 + 360) % 360 = 350.
 */
fun mod(x : Double, m: Double): Double {
    return (x % m + m) % m;
}

/**
 * Gives the point reached by going sourceDistance meters along sourceHeading (degrees clockwise
 * from north) on a sphere. slat2 is the sine of the new latitude and dlng2 the change in
 * longitude. A distance of 0 makes slat2 the source sine and dlng2 zero, returning the same point.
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
    // The string is the new Location's provider name, and only latitude and longitude are set on
    // it.
    return android.location.Location("computeOffset").also {
        it.latitude = Math.toDegrees(asin(slat2))
        it.longitude  = Math.toDegrees(source_lng + dlng2)
    }
}

/**
 * The runner's name balloon; a retired runner also shows the retired icon.
 */
fun makeRunnerBitmap(context: Context, name: String?, isRetired: Boolean): Bitmap {
    val binding = MarkerRunnerBinding.inflate(LayoutInflater.from(context))
    binding.runnerName.text = name
    // GONE rather than INVISIBLE, so the hidden icon adds nothing to the measured bitmap size.
    binding.retiredIconImageView.visibility = if (isRetired) View.VISIBLE else View.GONE
    return viewToBitmap(binding.root)
}

/**
 * A km mark; its label background is tinted with the course color.
 */
fun milestoneBitmap(context: Context, text: String, color: Int): Bitmap {
    val binding = MarkerLocationBinding.inflate(LayoutInflater.from(context))
    binding.distance.text = text
    binding.distance.backgroundTintList = ColorStateList.valueOf(color)
    return viewToBitmap(binding.root)
}

/**
 * Same as milestoneBitmap, but built from the small milestone layout.
 */
fun smallMilestoneBitmap(context: Context, text: String, color: Int): Bitmap {
    val binding = SmallMilestoneBinding.inflate(LayoutInflater.from(context))
    binding.distance.text = text
    binding.distance.backgroundTintList = ColorStateList.valueOf(color)
    return viewToBitmap(binding.root)
}

/**
 * The start ("S") or finish ("F") mark in the course color.
 */
fun startGoalMarkerBitmap(context: Context, text: String, color: Int): Bitmap {
    val binding = MarkerStartGoalBinding.inflate(LayoutInflater.from(context))
    binding.title.text = text
    binding.title.backgroundTintList = ColorStateList.valueOf(color)
    return viewToBitmap(binding.root)
}

/**
 * Lays the view out at its own wrap-content size and draws it.
 */
private fun viewToBitmap(view: View): Bitmap {
    // UNSPECIFIED lets the view take the size its content asks for. layout must follow measure
    // before draw, so the children have positions.
    val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    view.measure(spec, spec)
    // Bitmap.createBitmap throws on a zero width or height, so an empty view yields a 1 × 1
    // bitmap.
    val width = maxOf(view.measuredWidth, 1)
    val height = maxOf(view.measuredHeight, 1)
    view.layout(0, 0, width, height)
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    return bitmap
}
