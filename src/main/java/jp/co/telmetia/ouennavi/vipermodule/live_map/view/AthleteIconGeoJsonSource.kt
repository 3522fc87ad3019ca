/*
 * Supplies athlete icon data: when invoked as a GeoJsonSource.Builder block, it sets the source
 * data to the feature collection given at construction.
 */
package jp.co.telmetia.ouennavi.vipermodule.live_map.view

import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource

internal class AthleteIconGeoJsonSource(private val featureCollection: FeatureCollection) :
    (GeoJsonSource.Builder) -> Unit {
    override fun invoke(geoJsonSource: GeoJsonSource.Builder) {
        geoJsonSource.featureCollection(featureCollection)
    }

}
