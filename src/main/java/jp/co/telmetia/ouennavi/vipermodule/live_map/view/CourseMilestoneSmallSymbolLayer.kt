/*
 * Configures small milestone symbols so each feature shows the image named by its smallPropertyKey
 * property, even where icons collide.
 */
package jp.co.telmetia.ouennavi.vipermodule.live_map.view

import com.mapbox.maps.extension.style.layers.generated.SymbolLayerDsl

internal class CourseMilestoneSmallSymbolLayer(private val smallPropertyKey: String) : (SymbolLayerDsl) -> Unit {
    override fun invoke(symbolLayer: SymbolLayerDsl) {
        symbolLayer.iconImage("{$smallPropertyKey}")
        symbolLayer.iconAllowOverlap(true)
    }
}
