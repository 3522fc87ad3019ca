// Stand-in for Mapbox Maps v10 (a native renderer, not served here): the user-location puck setting.
package com.mapbox.maps.plugin.locationcomponent

import com.mapbox.maps.MapView

class LocationComponentPlugin {
    var enabled = false
}

val MapView.location: LocationComponentPlugin
    get() = getPlugin("MAPBOX_LOCATION_COMPONENT_PLUGIN_ID") { LocationComponentPlugin() }
