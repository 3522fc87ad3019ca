// Stand-in for Mapbox Maps v10 (a native renderer, not served here): adding and finding style layers.
package com.mapbox.maps.extension.style.layers

import com.mapbox.maps.Style

fun Style.addLayer(layer: Layer) = addStyleLayer(layer)

fun Style.getLayer(layerId: String): Layer? = getStyleLayer(layerId)
