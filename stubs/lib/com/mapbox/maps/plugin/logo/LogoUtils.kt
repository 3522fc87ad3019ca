// Stand-in for Mapbox Maps v10 (a native renderer, not served here): the logo settings.
package com.mapbox.maps.plugin.logo

import android.view.Gravity
import com.mapbox.maps.MapView

class LogoPlugin {
    var enabled = true
    var position = Gravity.BOTTOM or Gravity.START
}

val MapView.logo: LogoPlugin
    get() = getPlugin("MAPBOX_LOGO_PLUGIN_ID") { LogoPlugin() }
