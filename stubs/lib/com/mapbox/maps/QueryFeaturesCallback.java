// Stand-in for Mapbox Maps v10 (a native renderer, not served here): the answer of queryRenderedFeatures.
package com.mapbox.maps;

import com.mapbox.bindgen.Expected;
import java.util.List;

public interface QueryFeaturesCallback {
    void run(Expected<String, List<QueriedFeature>> features);
}
