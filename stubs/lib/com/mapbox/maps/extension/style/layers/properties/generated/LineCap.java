// Stand-in for Mapbox Maps v10 (a native renderer, not served here): line ends.
package com.mapbox.maps.extension.style.layers.properties.generated;

public enum LineCap {
    ROUND
}
