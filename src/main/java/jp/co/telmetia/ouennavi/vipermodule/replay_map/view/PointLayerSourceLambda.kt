/*
 * Builds a feature collection from a list of features on each run and sets it as a GeoJSON
 * source's data.
 */
package jp.co.telmetia.ouennavi.vipermodule.replay_map.view

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource

internal class PointLayerSourceLambda : (GeoJsonSource.Builder) -> Unit {
  private val features: ArrayList<Feature>

  constructor(features: ArrayList<Feature>) {
    this.features = features
  }

  override fun invoke(build: GeoJsonSource.Builder) {
      // The collection is made at invoke time, from the list's contents at that moment.
      build.featureCollection(FeatureCollection.fromFeatures(features))
  }
}
