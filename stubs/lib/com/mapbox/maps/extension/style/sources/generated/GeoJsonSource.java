// Stand-in for Mapbox Maps v10 (a native renderer, not served here): a GeoJSON source keeping its feature collection; a new collection replaces the old one.
package com.mapbox.maps.extension.style.sources.generated;

import com.mapbox.geojson.FeatureCollection;

public class GeoJsonSource {
    private final String sourceId;
    private FeatureCollection featureCollection;

    private GeoJsonSource(Builder builder) {
        sourceId = builder.sourceId;
        featureCollection = builder.featureCollection;
    }

    public String getSourceId() { return sourceId; }

    public FeatureCollection getFeatureCollection() { return featureCollection; }

    public GeoJsonSource featureCollection(FeatureCollection value) {
        featureCollection = value;
        return this;
    }

    public static class Builder {
        private final String sourceId;
        private FeatureCollection featureCollection;

        public Builder(String sourceId) {
            this.sourceId = sourceId;
        }

        public Builder featureCollection(FeatureCollection value) {
            featureCollection = value;
            return this;
        }

        public GeoJsonSource build() {
            return new GeoJsonSource(this);
        }
    }
}
