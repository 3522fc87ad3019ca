// Stand-in for Mapbox Maps v10 (a native renderer, not served here): a loaded style keeping the sources, layers (in drawing order) and images the app adds.
package com.mapbox.maps;

import android.graphics.Bitmap;
import com.mapbox.maps.extension.style.layers.Layer;
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Style {
    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }

    private final String styleUri;
    private final Map<String, GeoJsonSource> sources = new LinkedHashMap<>();
    private final Map<String, Layer> layers = new LinkedHashMap<>();
    private final Map<String, Bitmap> images = new LinkedHashMap<>();

    public Style(String styleUri) {
        this.styleUri = styleUri;
    }

    public String getStyleURI() {
        return styleUri;
    }

    /** Adds or replaces the image under this id. */
    public void addImage(String imageId, Bitmap bitmap) {
        images.put(imageId, bitmap);
    }

    public Bitmap getStyleImage(String imageId) {
        return images.get(imageId);
    }

    public List<StyleObjectInfo> getStyleLayers() {
        List<StyleObjectInfo> infos = new ArrayList<>();
        for (Layer layer : layers.values()) infos.add(new StyleObjectInfo(layer.getLayerId(), layer.getType()));
        return infos;
    }

    /** As the renderer does, an id already in use is refused. */
    public void addStyleSource(GeoJsonSource source) {
        if (sources.containsKey(source.getSourceId())) throw new IllegalStateException("Add source failed: Source " + source.getSourceId() + " already exists");
        sources.put(source.getSourceId(), source);
    }

    /** The new layer is drawn above those added before; an id already in use is refused. */
    public void addStyleLayer(Layer layer) {
        if (layers.containsKey(layer.getLayerId())) throw new IllegalStateException("Add layer failed: Layer " + layer.getLayerId() + " already exists");
        layers.put(layer.getLayerId(), layer);
    }

    public GeoJsonSource getStyleSource(String sourceId) {
        return sources.get(sourceId);
    }

    public Layer getStyleLayer(String layerId) {
        return layers.get(layerId);
    }

    public List<String> getSourceIds() {
        return new ArrayList<>(sources.keySet());
    }

    /** Layer ids from the bottom to the top. */
    public List<String> getLayerIds() {
        return new ArrayList<>(layers.keySet());
    }

    public List<String> getImageIds() {
        return new ArrayList<>(images.keySet());
    }
}
