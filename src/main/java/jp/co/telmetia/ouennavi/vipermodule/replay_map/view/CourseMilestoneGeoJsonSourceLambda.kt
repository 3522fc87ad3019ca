/*
 * Sets the given feature collection as the data of a GeoJSON source when run as the source builder
 * block.
 */
package jp.co.telmetia.ouennavi.vipermodule.replay_map.view

import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource

internal class CourseMilestoneGeoJsonSourceLambda : (GeoJsonSource.Builder) -> Unit {
  private val featureCollection: FeatureCollection

  constructor(featureCollection: FeatureCollection) {
    this.featureCollection = featureCollection
  }

  /**
   * Each call hands the builder the same stored collection, so repeated builds get identical
   * features.
   */
  override fun invoke(build: GeoJsonSource.Builder) {
      build.featureCollection(featureCollection)
  }
}
