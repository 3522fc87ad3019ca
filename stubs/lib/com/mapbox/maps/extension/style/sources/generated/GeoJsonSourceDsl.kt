// Stand-in for Mapbox Maps v10 (a native renderer, not served here): the GeoJSON source builder.
package com.mapbox.maps.extension.style.sources.generated

fun geoJsonSource(id: String, block: GeoJsonSource.Builder.() -> Unit): GeoJsonSource =
    GeoJsonSource.Builder(id).apply(block).build()
