package jp.co.telmetia.ouennavi.util

import android.content.Context
import android.net.ConnectivityManager

/**
 * Tells whether the device has a connected network.
 */
object NetworkUtils {

    private var connectivityManager: ConnectivityManager? = null

    /**
     * Keeps the ConnectivityManager of the application context (called once at application start).
     */
    fun init(context: Context) {
        connectivityManager = context.getSystemService(ConnectivityManager::class.java)
    }

    fun isOnline(context: Context): Boolean {
        val manager = connectivityManager ?: context.getSystemService(ConnectivityManager::class.java) ?: return false
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.isConnected == true
    }
}
