/*
 * Holds one serializable ad entry with its order, image URL, redirect URL and analytics label, all
 * of them nullable.
 */
package jp.co.telmetia.ouennavi.entity

import kotlinx.serialization.Serializable

@Serializable
data class RotateAd (
    val order: Int?,
    val image_url: String?,
    val redirect_url: String?,
    val analytics_label: String?
    )
