/*
 * Reads a typed Serializable extra from an Intent; Android 13+ uses the typed getter.
 */
package jp.co.telmetia.ouennavi.ext

import android.content.Intent
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.TIRAMISU

import java.io.Serializable

/**
 * Intent拡張関数
 */
inline fun <reified T : Serializable> Intent.serializableExtra(key: String?, m_class: Class<T>): T? {
    return if (SDK_INT >= TIRAMISU) {
        getSerializableExtra(key, m_class)
    } else {
        // T is reified, so as? checks the type at runtime and gives null on mismatch.
        @Suppress("DEPRECATION") getSerializableExtra(key) as? T
    }
}
