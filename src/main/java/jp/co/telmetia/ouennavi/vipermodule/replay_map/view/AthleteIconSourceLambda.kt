/*
 * Wraps a feature collection as a builder block that fills a GeoJSON source with it.
 */
package jp.co.telmetia.ouennavi.vipermodule.replay_map.view

import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource

internal class AthleteIconSourceLambda : (GeoJsonSource.Builder) -> Unit {
  private val featureCollection: FeatureCollection

  constructor(featureCollection: FeatureCollection) {
    this.featureCollection = featureCollection
  }

  /**
   * The builder receives the stored collection as is, with no filtering.
   */
  override fun invoke(build: GeoJsonSource.Builder) {
      build.featureCollection(featureCollection)
  }
}
