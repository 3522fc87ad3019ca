// Stand-in for Mapbox Maps v10 (a native renderer, not served here): line bends.
package com.mapbox.maps.extension.style.layers.properties.generated;

public enum LineJoin {
    ROUND
}
