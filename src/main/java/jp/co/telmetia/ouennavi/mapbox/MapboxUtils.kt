/*
 * Places points along a course given as an ordered list of Location objects, and builds Mapbox
 * sources and layers for heatmap and icon display. The course helpers walk consecutive pairs of
 * points and add each segment's length from distanceTo until a scaled target distance is reached.
 * They then pass the segment's end point, an overshoot distance and the heading from
 * computeHeading to computeOffset. computeCourseDistance sums the same segments without any target
 * and also totals the climb. Each layer builder registers an empty GeoJSON source under the given
 * id when a style is supplied, then returns a layer bound to that id without adding it to the
 * style.
 */
package jp.co.telmetia.ouennavi.mapbox

import android.location.Location
import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.generated.HeatmapLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.generated.heatmapLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer
import com.mapbox.maps.extension.style.sources.SourceUtils
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import jp.co.telmetia.ouennavi.record.RecordHandler

class MapboxUtils {
    /**
     * All members live in the companion object, so they are called as MapboxUtils members without
     * an instance, and no state is kept between calls.
     */
    companion object {
        const val TAG = "mapbox_utils"

        /**
         * 指定距離地点の座標
         * @param coordinates コースの座標
         * @param distance 計算起点
         * @param coefficient かさ上げ係数
         * @param useAscent 上昇量考慮
         */
        fun computePosition(
            coordinates: List<Location>, distance: Double, coefficient: Double, useAscent: Boolean
        ): Location? {
            // 距離（メートル）を累積していく
            var courseDistance = 0.0
            var previousCoordinate: Location
            var heading: Double
            // 高度補正用の変数
            var previousAltitude = 0.0

            // An empty or single-point list gives the empty range 1..-1 or 1..0, so the loop never
            // runs and null is returned.
            val coordinateCount = coordinates.size
            // 起点終点分は距離がないのでインデックス1から
            for (i in 1..coordinateCount.minus(1)) {
                previousCoordinate = coordinates[i.minus(1)]
                val coordinate = coordinates[i]
                // The current point is passed first and the previous point second, and the result
                // is reused below as the direction given to computeOffset.
                heading = computeHeading(coordinate, previousCoordinate)
                // 上昇量を計算して距離に補正
                var ascent = 0.0
                // An altitude of 0 or below counts as missing. previousAltitude holds the last
                // positive altitude seen rather than the previous point's altitude, and it starts
                // at 0, so the first segment never adds ascent and a point without altitude does
                // not break the chain.
                if (coordinate.altitude > 0 && previousAltitude > 0) {
                    val altitudeDiff = coordinate.altitude - previousAltitude
                    // 上昇なら加算、下降なら0（基本は上昇量のみ考慮）
                    ascent = if (altitudeDiff > 0) altitudeDiff else 0.0
                }
                // With useAscent, each metre of climb counts as ten metres of course, so a 100 m
                // segment climbing 2 m adds 120 to courseDistance; descent adds nothing.
                val weightedAscent = if (useAscent) ascent.times(10) else 0.0
                // 距離に上昇量の補正を加える
                val effectiveDistance = weightedAscent.plus(previousCoordinate.distanceTo(coordinate))
                // 補正された距離を総距離に加算
                courseDistance += effectiveDistance
                // 高度を更新
                if (coordinate.altitude > 0) {
                    previousAltitude = coordinate.altitude
                }

                // The plain segment length is kept separate from effectiveDistance so the
                // overshoot can be mapped back onto the ground.
                val itemDistance = previousCoordinate.distanceTo(coordinate).toDouble()
                // The target is scaled by coefficient, so a distance of 5000 with a coefficient of
                // 1.1 stops once the accumulated weighted course reaches 5500.
                val threshold = distance.times(coefficient)
                if (threshold <= courseDistance) {
                    // 超過した距離を算出
                    val excess = courseDistance.minus(threshold)
                    // 距離の割合
                    val ratio = excess.div(effectiveDistance)
                    // The overshoot is converted from weighted to plain metres in proportion. In
                    // the 120 m example, an excess of 60 gives a ratio of 0.5 and an offset of 50
                    // m from the segment's end point. Without useAscent, effectiveDistance equals
                    // itemDistance, so the offset is the excess itself.
                    return computeOffset(coordinate, ratio.times(itemDistance), heading)
                }
            }
            // Null means the scaled target lies beyond the whole course.
            return null
        }

        /**
         * 指定距離地点の座標
         * @param coordinates コースの座標
         * @param coefficient 距離の割合
         * @param recordInfo 記録情報
         */
        fun computeRecordPosition(
            coordinates: List<Location>, coefficient: Double, recordInfo: RecordHandler.RecordInfo
        ): Location? {
            // 表示起点
            val distance = recordInfo.distanceM
            // 距離を累積していく
            var courseDistance = 0.0
            // Unlike computePosition, segments are summed with no altitude weighting, and the
            // scaled target comes from recordInfo.distanceM.
            val coordinateCount = coordinates.size
            // 起点終点分は距離がないのでインデックス1から
            for (i in 1..coordinateCount.minus(1)) {
                val previousCoordinate = coordinates[i.minus(1)]
                val coordinate = coordinates[i]
                val itemDistance = previousCoordinate.distanceTo(coordinate)
                val heading = computeHeading(coordinate, previousCoordinate)
                courseDistance = courseDistance.plus(itemDistance.toDouble())
                // 距離の比較
                val threshold = distance.times(coefficient)
                // The first segment whose end brings the running total to or past the target holds
                // the point, so a target of 0 or below stops at the first segment.
                if (threshold <= courseDistance) {
                    // 超過距離
                    val excess = courseDistance.minus(threshold)
                    // The raw overshoot goes straight to computeOffset with the segment's end
                    // point: a target of 1500 reached when the total jumps from 1400 to 1550 gives
                    // 50.
                    return computeOffset(coordinate, excess, heading)
                }
            }
            // Null when the scaled record distance exceeds the course or there are fewer than two
            // points.
            return null
        }

        /**
         * 指定距離間隔の座標
         * @param coordinates コースの座標
         * @param coefficient 距離の割合
         */
        fun computeDistMarkerPositions(
            coordinates: List<Location>, coefficient: Double
        ): LinkedHashMap<Double, Location> {
            // LinkedHashMap keeps markers in insertion order, which is increasing distance along
            // the course.
            val positions = LinkedHashMap<Double, Location>()
            // 目標距離
            var targetDistance = DIST_MARKER_INTERVAL.toDouble()

            val coordinateCount = coordinates.size
            // 距離追跡
            var courseDistance = 0.0
            // 起点終点分は距離がないのでインデックス1から
            for (i in 1..coordinateCount.minus(1)) {
                val previousCoordinate = coordinates[i.minus(1)]
                val coordinate = coordinates[i]
                val itemDistance = previousCoordinate.distanceTo(coordinate)
                val heading = computeHeading(coordinate, previousCoordinate)
                // 距離
                courseDistance = courseDistance.plus(itemDistance.toDouble())

                // 目標距離を超えていたら
                while (targetDistance.times(coefficient) <= courseDistance) {
                    // Looping instead of a single check lets one long segment yield several
                    // markers. With coefficient 1.0, a segment taking the total from 900 to 3100
                    // records keys 1000, 2000 and 3000, at overshoots of 2100, 1100 and 100 from
                    // its end point.
                    val d = targetDistance.times(coefficient)
                    val pos = computeOffset(coordinate, courseDistance.minus(d), heading)
                    // The key stays the plain interval multiple while the position sits at that
                    // multiple times coefficient.
                    positions[targetDistance] = pos
                    // 次の目標距離
                    targetDistance = targetDistance.plus(DIST_MARKER_INTERVAL)
                }
            }
            // The map is empty if the course is shorter than one scaled interval or has fewer than
            // two points.
            return positions
        }

        /**
         * コース距離と累積上昇量を算出
         */
        fun computeCourseDistance(coordinates: List<Location>): Pair<Double, Double> {
            var courseDistance = 0.0
            var totalAscent = 0.0

            val coordinateSize = coordinates.size
            for (i in 1..coordinateSize.minus(1)) {
                val previousCoordinate = coordinates[i.minus(1)]
                val targetCoordinate = coordinates[i]
                // distanceTo returns a Float in metres, which is widened as it is added.
                courseDistance += previousCoordinate.distanceTo(targetCoordinate)

                // 高度情報がある場合は上昇量を計算
                if (previousCoordinate.altitude > 0 && targetCoordinate.altitude > 0) {
                    val altitudeDiff = targetCoordinate.altitude - previousCoordinate.altitude
                    // 上昇のみを計算
                    if (altitudeDiff > 0) {
                        totalAscent += altitudeDiff
                    }
                }
            }
            // First is the total length in metres and second the summed climb; both are 0.0 for
            // fewer than two points.
            return Pair(courseDistance, totalAscent)
        }

        /**
         * Builds a heatmap layer over the point features of sourceId, with a colour ramp,
         * count-driven weights, and intensity and radius that depend on zoom.
         */
        fun createAthleteLocationsHeatmapLayer(
            mapStyle: Style?, sourceId: String,  layerId: String, countPropertyKey: String
        ): HeatmapLayer {
            // The source starts with no features, so the layer draws nothing until the source's
            // data is replaced.
            val collection = FeatureCollection.fromFeatures(arrayListOf())
            val source = geoJsonSource(sourceId) {
                featureCollection(collection)
            }
            // With a null style no source is added, so a source with this id has to exist in the
            // style before the returned layer can be added.
            if (mapStyle != null) {
                SourceUtils.addSource(mapStyle, source)
            }

            return heatmapLayer(layerId, sourceId) {
                maxZoom(24.0)
                sourceLayer(sourceId)
                // A density of 0 maps to fully transparent so empty areas show the base map;
                // colours then run linearly from blue at 0.1 to white at 1.0.
                heatmapColor(
                    Expression.interpolate {
                        linear()
                        heatmapDensity()
                        stop {  // 透明
                            literal(0)
                            rgba(0.0, 0.0, 0.0, 0.0)
                        }
                        stop {  // 青
                            literal(0.1)
                            rgb(0.0, 79.0, 170.0)
                        }
                        stop {
                            literal(0.2)
                            rgb(28.0, 99.0, 179.0)
                        }
                        stop {
                            literal(0.3)
                            rgb(57.0, 118.0, 189.0)
                        }
                        stop {
                            literal(0.4)
                            rgb(85.0, 138.0, 198.0)
                        }
                        stop {
                            literal(0.5)
                            rgb(113.0, 157.0, 208.0)
                        }
                        stop {
                            literal(0.6)
                            rgb(142.0, 177.0, 217.0)
                        }
                        stop {
                            literal(0.7)
                            rgb(170.0, 196.0, 227.0)
                        }
                        stop {
                            literal(0.8)
                            rgb(198.0, 216.0, 236.0)
                        }
                        stop {
                            literal(0.9)
                            rgb(227.0, 235.0, 246.0)
                        }
                        stop {
                            literal(1)
                            rgb(255.0, 255.0, 255.0)  // 白
                        }
                    }
                )
                // We use an interpolate expression to define the function for the weight property for different densities.
                // countPropertyKeyはGeoJsonで指定しているproperty key
                heatmapWeight(
                    Expression.interpolate {
                        linear()
                        get {  // ここでGeoJSONのproperties値から変換できる。
                            literal(countPropertyKey)
                        }
                        stop {
                            literal(0)
                            literal(0)  // display 0
                        }
                        stop {
                            literal(1000)
                            literal(1)  // display 1
                        }
                    }
                )
                // Increase the heatmap intensity with zoom.
                heatmapIntensity(
                    Expression.interpolate {
                        linear()
                        zoom()
                        stop {
                            literal(0)
                            literal(1)
                        }
                        stop {
                            literal(24)
                            literal(10)  // for 24以上
                        }
                    }
                )
                // Use stops to define the radius of the data-driven stamps.
                heatmapRadius(
                    Expression.interpolate {
                        linear()
                        zoom()
                        stop {
                            literal(0)
                            literal(1)
                        }
                        stop {
                            literal(10)
                            literal(10)
                        }
                        stop {
                            literal(15)
                            literal(50)
                        }
                        stop {
                            literal(24)
                            literal(500)
                        }
                    }
                )
            }
        }

        /**
         * Builds an icon layer over a new empty source. The braces in iconImage are a Mapbox
         * token, so each feature shows the image registered in the style under the value of its
         * countPropertyKey property.
         */
        fun createUserLocationsHeatmapIconLayer(
            mapStyle: Style?, sourceId: String, layerId: String, countPropertyKey: String
        ): SymbolLayer {
            val collection = FeatureCollection.fromFeatures(arrayListOf())
            val source = geoJsonSource(sourceId) {
                featureCollection(collection)
            }
            if (mapStyle != null) {
                SourceUtils.addSource(mapStyle, source)
            }

            return symbolLayer(layerId, sourceId) {
                iconImage("{${countPropertyKey}}")
                // Overlap is allowed so icons are drawn even where they collide with other symbols
                // instead of being hidden.
                iconAllowOverlap(true)
            }
        }

        /**
         * Built the same way as createUserLocationsHeatmapIconLayer, except that the image name
         * comes from volumePropertyKey.
         */
        fun createAthleteOuenPowerIconLayer(mapStyle: Style?, sourceId: String, layerId: String, volumePropertyKey: String): SymbolLayer {
            val collection = FeatureCollection.fromFeatures(arrayListOf())
            val source = geoJsonSource(sourceId) {
                featureCollection(collection)
            }
            if (mapStyle != null) {
                SourceUtils.addSource(mapStyle, source)
            }

            return symbolLayer(layerId, sourceId) {
                iconImage("{${volumePropertyKey}}")
                iconAllowOverlap(true)
            }
        }



        /**
         * Spacing of distance markers in metres, as returned by distanceTo, before coefficient
         * scaling; it is also the first target in computeDistMarkerPositions.
         */
        const val DIST_MARKER_INTERVAL: Int = 1000
    }
}
