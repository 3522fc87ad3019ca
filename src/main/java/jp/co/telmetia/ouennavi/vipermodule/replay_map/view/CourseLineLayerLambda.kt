/*
 * Styles a line layer with round caps and joins, a width of 5.0 and a color given at construction.
 */
package jp.co.telmetia.ouennavi.vipermodule.replay_map.view

import com.mapbox.maps.extension.style.layers.generated.LineLayerDsl
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin

internal class CourseLineLayerLambda : (LineLayerDsl) -> Unit {
  /**
   * Color as an int, passed unchanged to lineColor.
   */
  private val color: Int

  constructor(color: Int) {
    this.color = color
  }

  override fun invoke(build: LineLayerDsl) {
      build.lineCap(LineCap.ROUND)
      build.lineJoin(LineJoin.ROUND)
      build.lineWidth(5.0)
      build.lineColor(color)
  }
}
