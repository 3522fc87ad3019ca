// Stand-in for Mapbox Maps v10 (a native renderer, not served here): the settings a heatmapLayer block may make.
package com.mapbox.maps.extension.style.layers.generated;

import com.mapbox.maps.extension.style.expressions.generated.Expression;

public interface HeatmapLayerDsl {
    HeatmapLayer maxZoom(double maxZoom);
    HeatmapLayer sourceLayer(String sourceLayer);
    HeatmapLayer heatmapColor(Expression heatmapColor);
    HeatmapLayer heatmapWeight(Expression heatmapWeight);
    HeatmapLayer heatmapIntensity(Expression heatmapIntensity);
    HeatmapLayer heatmapRadius(Expression heatmapRadius);
}
