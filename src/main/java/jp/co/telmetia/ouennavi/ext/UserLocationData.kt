package jp.co.telmetia.ouennavi.ext

/**
 * One location fix of the user; timestamp is epoch milliseconds.
 */
data class UserLocationData(val latitude: Double, val longitude: Double, val timestamp: Long)
