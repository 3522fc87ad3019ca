/*
 * Wraps the list of point features into a FeatureCollection each time the GeoJsonSource.Builder
 * block runs, so the source data is the list's contents at that moment. An empty list yields an
 * empty collection.
 */
package jp.co.telmetia.ouennavi.vipermodule.live_map.view

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import java.util.ArrayList

/**
 * Point GeoJsonSource のビルダー定義
 */
internal class PointGeoJsonSource(private val features: ArrayList<Feature>) :
    (GeoJsonSource.Builder) -> Unit {
    override fun invoke(geoJsonSource: GeoJsonSource.Builder) {
        val featureCollection = FeatureCollection.fromFeatures(features)
        geoJsonSource.featureCollection(featureCollection)
    }
}
