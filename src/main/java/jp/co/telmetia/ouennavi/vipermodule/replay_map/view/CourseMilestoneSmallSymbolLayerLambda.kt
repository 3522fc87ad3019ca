/*
 * Configures a symbol layer whose icon image is read per feature from a property.
 */
package jp.co.telmetia.ouennavi.vipermodule.replay_map.view

import com.mapbox.maps.extension.style.layers.generated.SymbolLayerDsl

internal class CourseMilestoneSmallSymbolLayerLambda : (SymbolLayerDsl) -> Unit {
  private val smallPropertyKey: String

  constructor(smallPropertyKey: String) {
    this.smallPropertyKey = smallPropertyKey
  }

  override fun invoke(build: SymbolLayerDsl) {
      // Braces make the key a token, so key "icon" gives "{icon}", and each feature's "icon" value
      // picks its image.
      build.iconImage("{" + smallPropertyKey + "}")
      build.iconAllowOverlap(true)
  }
}
