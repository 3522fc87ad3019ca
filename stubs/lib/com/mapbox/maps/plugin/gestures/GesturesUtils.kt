// Stand-in for Mapbox Maps v10 (a native renderer, not served here): map taps; MapboxMap.dispatchMapClick delivers one.
package com.mapbox.maps.plugin.gestures

import com.mapbox.maps.MapboxMap

fun MapboxMap.addOnMapClickListener(onMapClickListener: OnMapClickListener) {
    mapClickListeners.add(onMapClickListener)
}
