/*
 * Draws each milestone feature with the image named in its propertyKey property; for example, key
 * icon gives the expression {icon}. Overlapping icons are still drawn.
 */
package jp.co.telmetia.ouennavi.vipermodule.live_map.view

import com.mapbox.maps.extension.style.layers.generated.SymbolLayerDsl

    internal class CourseMilestoneSymbolLayer(private val propertyKey: String) :
        (SymbolLayerDsl) -> Unit {
        override fun invoke(symbolLayer: SymbolLayerDsl) {
            symbolLayer.iconImage("{$propertyKey}")
            symbolLayer.iconAllowOverlap(true)
        }
    }
