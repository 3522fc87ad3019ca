// Stand-in for Mapbox Maps v10 (a native renderer, not served here): a layer of lines; the color is a packed color int.
package com.mapbox.maps.extension.style.layers.generated;

import com.mapbox.maps.extension.style.layers.Layer;
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap;
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin;

public class LineLayer extends Layer implements LineLayerDsl {
    public LineLayer(String layerId, String sourceId) {
        super(layerId, sourceId);
    }

    @Override
    public String getType() { return "line"; }

    private LineLayer set(String name, Object value) {
        properties.put(name, value);
        return this;
    }

    @Override
    public LineLayer lineCap(LineCap lineCap) { return set("line-cap", lineCap); }

    @Override
    public LineLayer lineJoin(LineJoin lineJoin) { return set("line-join", lineJoin); }

    @Override
    public LineLayer lineWidth(double lineWidth) { return set("line-width", lineWidth); }

    @Override
    public LineLayer lineColor(int lineColor) { return set("line-color", lineColor); }
}
