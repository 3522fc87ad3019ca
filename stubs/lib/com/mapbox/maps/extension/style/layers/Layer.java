// Stand-in for Mapbox Maps v10 (a native renderer, not served here): a style layer; the properties the app sets are kept under their style-spec names.
package com.mapbox.maps.extension.style.layers;

import com.mapbox.maps.extension.style.layers.properties.generated.Visibility;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Layer {
    private final String layerId, sourceId;
    protected final Map<String, Object> properties = new LinkedHashMap<>();

    protected Layer(String layerId, String sourceId) {
        this.layerId = layerId;
        this.sourceId = sourceId;
    }

    public String getLayerId() { return layerId; }
    public String getSourceId() { return sourceId; }

    /** "symbol", "line" or "heatmap". */
    public abstract String getType();

    public Map<String, Object> getProperties() {
        return Collections.unmodifiableMap(properties);
    }

    public Layer visibility(Visibility visibility) {
        properties.put("visibility", visibility);
        return this;
    }

    /** Null until set: the layer is then shown. */
    public Visibility getVisibility() {
        return (Visibility) properties.get("visibility");
    }
}
