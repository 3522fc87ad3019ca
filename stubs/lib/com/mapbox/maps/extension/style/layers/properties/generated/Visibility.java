// Stand-in for Mapbox Maps v10 (a native renderer, not served here): whether a layer is shown.
package com.mapbox.maps.extension.style.layers.properties.generated;

public enum Visibility {
    VISIBLE, NONE
}
