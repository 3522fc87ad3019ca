// Stand-in for Mapbox Maps v10 (a native renderer, not served here): the layer builders.
package com.mapbox.maps.extension.style.layers.generated

fun symbolLayer(layerId: String, sourceId: String, block: SymbolLayerDsl.() -> Unit): SymbolLayer =
    SymbolLayer(layerId, sourceId).apply(block)

fun lineLayer(layerId: String, sourceId: String, block: LineLayerDsl.() -> Unit): LineLayer =
    LineLayer(layerId, sourceId).apply(block)

fun heatmapLayer(layerId: String, sourceId: String, block: HeatmapLayerDsl.() -> Unit): HeatmapLayer =
    HeatmapLayer(layerId, sourceId).apply(block)
