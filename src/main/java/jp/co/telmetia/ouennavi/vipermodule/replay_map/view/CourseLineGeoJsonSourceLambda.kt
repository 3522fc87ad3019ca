/*
 * Holds a feature collection and, when invoked, sets it as the data of the GeoJSON source being
 * built.
 */
package jp.co.telmetia.ouennavi.vipermodule.replay_map.view

import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource

internal class CourseLineGeoJsonSourceLambda : (GeoJsonSource.Builder) -> Unit {
  private val featureCollection: FeatureCollection

  constructor(featureCollection: FeatureCollection) {
    this.featureCollection = featureCollection
  }

  /**
   * The collection is fixed at construction, so every invocation supplies the same data.
   */
  override fun invoke(build: GeoJsonSource.Builder) {
      build.featureCollection(featureCollection)
  }
}
