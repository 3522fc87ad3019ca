/*
 * Sets a symbol layer to take each icon from a feature property named by the key, allowing icons
 * to overlap.
 */
package jp.co.telmetia.ouennavi.vipermodule.replay_map.view

import com.mapbox.maps.extension.style.layers.generated.SymbolLayerDsl

internal class CourseMilestoneSymbolLayerLambda : (SymbolLayerDsl) -> Unit {
  private val propertyKey: String

  constructor(propertyKey: String) {
    this.propertyKey = propertyKey
  }

  override fun invoke(build: SymbolLayerDsl) {
      build.iconImage("{" + propertyKey + "}")
      // Without this, colliding icons could be hidden by the map's collision detection.
      build.iconAllowOverlap(true)
  }
}
