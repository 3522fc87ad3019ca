package jp.co.telmetia.ouennavi.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Tells whether the device has a network that reaches the internet.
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
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
