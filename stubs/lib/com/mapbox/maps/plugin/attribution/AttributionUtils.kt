// Stand-in for Mapbox Maps v10 (a native renderer, not served here): the attribution settings.
package com.mapbox.maps.plugin.attribution

import android.view.Gravity
import com.mapbox.maps.MapView

class AttributionPlugin {
    var enabled = true
    var position = Gravity.BOTTOM or Gravity.START
}

val MapView.attribution: AttributionPlugin
    get() = getPlugin("MAPBOX_ATTRIBUTION_PLUGIN_ID") { AttributionPlugin() }
