// Stand-in for Mapbox Maps v10 (a native renderer, not served here): holds the access token the app hands over
// (nothing is fetched with it here).
package com.mapbox.maps

import android.content.Context

class ResourceOptionsManager private constructor(var accessToken: String?) {
    companion object {
        private var default: ResourceOptionsManager? = null

        /** The one shared manager; a token given replaces the one kept. */
        fun getDefault(context: Context, defaultToken: String?): ResourceOptionsManager =
            default?.also { if (defaultToken != null) it.accessToken = defaultToken }
                ?: ResourceOptionsManager(defaultToken).also { default = it }
    }
}
