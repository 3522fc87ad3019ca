/*
 * Serializable data class with a lon and lat as Doubles and an Int count, using
 * kotlinx.serialization.
 */
package jp.co.telmetia.ouennavi.entity.lambda.v1

import kotlinx.serialization.Serializable

@Serializable
data class UserLocation(val lon: Double, val lat: Double, val count: Int)
