// Stand-in for Mapbox Maps v10 (a native renderer, not served here): the settings a lineLayer block may make.
package com.mapbox.maps.extension.style.layers.generated;

import com.mapbox.maps.extension.style.layers.properties.generated.LineCap;
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin;

public interface LineLayerDsl {
    LineLayer lineCap(LineCap lineCap);
    LineLayer lineJoin(LineJoin lineJoin);
    LineLayer lineWidth(double lineWidth);
    LineLayer lineColor(int lineColor);
}
