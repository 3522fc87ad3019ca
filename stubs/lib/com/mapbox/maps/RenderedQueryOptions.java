// Stand-in for Mapbox Maps v10 (a native renderer, not served here): which layers a feature query looks in (null: all).
package com.mapbox.maps;

import com.mapbox.maps.extension.style.expressions.generated.Expression;
import java.util.List;

public final class RenderedQueryOptions {
    private final List<String> layerIds;
    private final Expression filter;

    public RenderedQueryOptions(List<String> layerIds, Expression filter) {
        this.layerIds = layerIds;
        this.filter = filter;
    }

    public List<String> getLayerIds() { return layerIds; }
    public Expression getFilter() { return filter; }
}
