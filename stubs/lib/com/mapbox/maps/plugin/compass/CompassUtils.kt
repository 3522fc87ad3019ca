// Stand-in for Mapbox Maps v10 (a native renderer, not served here): the compass settings (margins in pixels).
package com.mapbox.maps.plugin.compass

import android.view.Gravity
import com.mapbox.maps.MapView

class CompassPlugin {
    var enabled = true
    var visibility = true
    var position = Gravity.TOP or Gravity.END
    var marginBottom = 4f
}

val MapView.compass: CompassPlugin
    get() = getPlugin("MAPBOX_COMPASS_PLUGIN_ID") { CompassPlugin() }
