// Stand-in for Mapbox Maps v10 (a native renderer, not served here): a tap on the map; true consumes it.
package com.mapbox.maps.plugin.gestures;

import com.mapbox.geojson.Point;

public interface OnMapClickListener {
    boolean onMapClick(Point point);
}
