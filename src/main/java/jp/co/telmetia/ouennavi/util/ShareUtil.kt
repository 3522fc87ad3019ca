/*
 * Opens the system share chooser for a text plus an optional image URI.
 */
package jp.co.telmetia.ouennavi.util

import android.app.Activity
import android.content.Intent
import android.net.Uri

class ShareUtil {
    companion object {
        @JvmStatic
        fun share(activity: Activity, text: String, imageUri: Uri? = null) {
            activity.startActivity(
                Intent.createChooser(
                    Intent(Intent.ACTION_SEND).apply {
                        // The type is image/jpeg whether or not imageUri is given, and the flag
                        // grants the chosen app read access to the URI.
                        putExtra(Intent.EXTRA_STREAM, imageUri)
                        putExtra(Intent.EXTRA_TEXT, text)
                        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        setDataAndType(imageUri, "image/jpeg")
                    },
                    null
                )
            )
        }
    }
}
