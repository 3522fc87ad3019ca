// Stand-in for Mapbox Maps v10 (a native renderer, not served here): the scale bar setting.
package com.mapbox.maps.plugin.scalebar

import com.mapbox.maps.MapView

class ScaleBarPlugin {
    var enabled = true
}

val MapView.scalebar: ScaleBarPlugin
    get() = getPlugin("MAPBOX_SCALEBAR_PLUGIN_ID") { ScaleBarPlugin() }
