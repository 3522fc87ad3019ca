/*
 * Holds a count and started flag, serializable through kotlinx.serialization.
 */
package jp.co.telmetia.ouennavi.entity.lambda.v1

import kotlinx.serialization.Serializable

@Serializable
data class OuenCount(
    val count: Int,
    val started: Boolean,
    val rank: Int? = null,
)
