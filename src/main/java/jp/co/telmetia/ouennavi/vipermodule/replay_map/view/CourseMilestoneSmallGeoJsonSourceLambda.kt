/*
 * Builder block that loads its stored feature collection into a GeoJSON source, in the same way as
 * the other source blocks here.
 */
package jp.co.telmetia.ouennavi.vipermodule.replay_map.view

import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource

internal class CourseMilestoneSmallGeoJsonSourceLambda : (GeoJsonSource.Builder) -> Unit {
  private val smallFeatureCollection: FeatureCollection

  constructor(smallFeatureCollection: FeatureCollection) {
    this.smallFeatureCollection = smallFeatureCollection
  }

  /**
   * Only the data is set; no other source option is changed.
   */
  override fun invoke(build: GeoJsonSource.Builder) {
      build.featureCollection(smallFeatureCollection)
  }
}
