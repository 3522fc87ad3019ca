// Stand-in for Mapbox Maps v10 (a native renderer, not served here): a layer of icons.
package com.mapbox.maps.extension.style.layers.generated;

import com.mapbox.maps.extension.style.layers.Layer;
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor;
import java.util.List;

public class SymbolLayer extends Layer implements SymbolLayerDsl {
    public SymbolLayer(String layerId, String sourceId) {
        super(layerId, sourceId);
    }

    @Override
    public String getType() { return "symbol"; }

    /**
     * Only stores the value; in Mapbox a layer already added to a style also updates the renderer.
     */
    private SymbolLayer set(String name, Object value) {
        properties.put(name, value);
        return this;
    }

    @Override
    public SymbolLayer iconImage(String iconImage) { return set("icon-image", iconImage); }

    @Override
    public SymbolLayer iconAllowOverlap(boolean iconAllowOverlap) { return set("icon-allow-overlap", iconAllowOverlap); }

    @Override
    public SymbolLayer iconAnchor(IconAnchor iconAnchor) { return set("icon-anchor", iconAnchor); }

    @Override
    public SymbolLayer iconOffset(List<Double> iconOffset) { return set("icon-offset", iconOffset); }
}
