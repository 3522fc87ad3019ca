// Stand-in for Mapbox Maps v10 (a native renderer, not served here): adding and finding style sources.
package com.mapbox.maps.extension.style.sources

import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource

fun Style.addSource(source: GeoJsonSource) = addStyleSource(source)

inline fun <reified T> Style.getSourceAs(sourceId: String): T? = getStyleSource(sourceId) as? T

/** The same call in the form Java callers see. */
object SourceUtils {
    @JvmStatic
    fun addSource(style: Style, source: GeoJsonSource) = style.addStyleSource(source)
}
