/*
 * Holds a longitude and latitude pair with a count, serializable through kotlinx.serialization.
 */
package jp.co.telmetia.ouennavi.entity.lambda.v1

import kotlinx.serialization.Serializable

@Serializable
data class AthleteLocation(
    val lon: Double,
    val lat: Double,
    val count: Int,
)
