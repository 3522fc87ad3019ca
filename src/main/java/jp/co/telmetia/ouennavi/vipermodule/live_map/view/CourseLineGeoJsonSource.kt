/*
 * Acts as a GeoJsonSource.Builder configuration block that fills the course line source with the
 * feature collection passed in at construction.
 */
package jp.co.telmetia.ouennavi.vipermodule.live_map.view

import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource

internal class CourseLineGeoJsonSource(private val featureCollection: FeatureCollection) :
    (GeoJsonSource.Builder) -> Unit {
    override fun invoke(geoJsonSource: GeoJsonSource.Builder) {
        geoJsonSource.featureCollection(featureCollection)
    }
}
