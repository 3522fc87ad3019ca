/*
 * Carries shake and sound enable flags, both defaulting to true, plus an optional campaign URL.
 */
package jp.co.telmetia.ouennavi.entity.lambda.v1

import kotlinx.serialization.Serializable

@Serializable
data class OuenCounter(
    var valid_shake: Boolean = true,
    var valid_sound: Boolean = true,
    var campaign_url: String? = null
) : java.io.Serializable
