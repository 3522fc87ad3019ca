// Stand-in for Mapbox Maps v10 (a native renderer, not served here): the settings a symbolLayer block may make.
package com.mapbox.maps.extension.style.layers.generated;

import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor;
import java.util.List;

public interface SymbolLayerDsl {
    SymbolLayer iconImage(String iconImage);
    SymbolLayer iconAllowOverlap(boolean iconAllowOverlap);
    SymbolLayer iconAnchor(IconAnchor iconAnchor);
    SymbolLayer iconOffset(List<Double> iconOffset);
}
