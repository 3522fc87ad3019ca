/*
 * Serializable config. The map_service key is required but may be null, while the ad keys default
 * to null.
 */
package jp.co.telmetia.ouennavi.entity

import kotlinx.serialization.Serializable

@Serializable
data class DynamicConfig(
    val map_service: MapService?,
    val map_rotate_ads: Map<String, List<RotateAd>>? = null,
    val menu_ads: List<RotateAd>? = null
)
