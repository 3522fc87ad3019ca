/*
 * Styles the course line layer with a color chosen by the caller.
 */
package jp.co.telmetia.ouennavi.vipermodule.live_map.view

import com.mapbox.maps.extension.style.layers.generated.LineLayerDsl
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin

    /**
     * コースの線の設定値
     */
    internal class CourseLineLayer(private val color: Int) : (LineLayerDsl) -> Unit {
        /**
         * Round caps and joins give the line rounded ends and corners instead of square ones.
         */
        override fun invoke(lineLayer: LineLayerDsl) {
            lineLayer.lineCap(LineCap.ROUND)
            lineLayer.lineJoin(LineJoin.ROUND)
            lineLayer.lineWidth(5.0) // line width in pixels
            // color is an Android color Int, passed as given.
            lineLayer.lineColor(color)
        }
    }
