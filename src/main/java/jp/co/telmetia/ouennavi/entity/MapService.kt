package jp.co.telmetia.ouennavi.entity

import kotlinx.serialization.Serializable

/**
 *  マップサービス管理
 */
@Serializable
data class MapService(
        // アプリ使用マップ
        val android: String,
        // アプリ使用マップ
        val iOS: String
)
