/*
 * Works the same way for the smaller milestone markers: invoking it on a GeoJsonSource.Builder
 * sets that source's data to smallFeatureCollection.
 */
package jp.co.telmetia.ouennavi.vipermodule.live_map.view

import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource

internal class CourseMilestoneSmallGeoJsonSource(private val smallFeatureCollection: FeatureCollection) :
    (GeoJsonSource.Builder) -> Unit {
    override fun invoke(geoJsonSource: GeoJsonSource.Builder) {
        geoJsonSource.featureCollection(smallFeatureCollection)
    }

}
