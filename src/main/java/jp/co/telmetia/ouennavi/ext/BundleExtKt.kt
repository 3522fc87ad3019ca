/*
 * Reads a Serializable of a given class from a Bundle, with the typed getter on Android 13+ and,
 * before that, the deprecated getter plus an instance check that yields null on mismatch.
 */
@file:JvmName("BundleExtKt")

package jp.co.telmetia.ouennavi.ext

import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.TIRAMISU
import android.os.Bundle

import java.io.Serializable

/**
 * Bundle拡張関数
 */
fun <T : Serializable> Bundle.serializable(key: String?, m_class: Class<T>): T? = when {
    SDK_INT >= TIRAMISU -> getSerializable(key, m_class)
    else -> @Suppress("DEPRECATION") getSerializable(key).let { if (m_class.isInstance(it)) m_class.cast(it) else null }
}
