// Stand-in for Mapbox Maps v10 (a native renderer, not served here): a heat map layer; its settings are expressions.
package com.mapbox.maps.extension.style.layers.generated;

import com.mapbox.maps.extension.style.expressions.generated.Expression;
import com.mapbox.maps.extension.style.layers.Layer;

public class HeatmapLayer extends Layer implements HeatmapLayerDsl {
    public HeatmapLayer(String layerId, String sourceId) {
        super(layerId, sourceId);
    }

    @Override
    public String getType() { return "heatmap"; }

    /**
     * Only records the value; unlike Mapbox, which sends changes of a layer already in a style on
     * to the renderer.
     */
    private HeatmapLayer set(String name, Object value) {
        properties.put(name, value);
        return this;
    }

    @Override
    public HeatmapLayer maxZoom(double maxZoom) { return set("maxzoom", maxZoom); }

    @Override
    public HeatmapLayer sourceLayer(String sourceLayer) { return set("source-layer", sourceLayer); }

    @Override
    public HeatmapLayer heatmapColor(Expression heatmapColor) { return set("heatmap-color", heatmapColor); }

    @Override
    public HeatmapLayer heatmapWeight(Expression heatmapWeight) { return set("heatmap-weight", heatmapWeight); }

    @Override
    public HeatmapLayer heatmapIntensity(Expression heatmapIntensity) { return set("heatmap-intensity", heatmapIntensity); }

    @Override
    public HeatmapLayer heatmapRadius(Expression heatmapRadius) { return set("heatmap-radius", heatmapRadius); }
}
