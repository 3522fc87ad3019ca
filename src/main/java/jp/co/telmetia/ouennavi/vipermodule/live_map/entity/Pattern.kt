package jp.co.telmetia.ouennavi.vipermodule.live_map.entity

/**
 * 部門クラス
 * 部門のIDと名前を管理する
 *
 * @property patternId 部門ID
 * @property name 部門名
 * ex)
 * フルマラソン
 * ハーフ
 */
data class Pattern(val patternId: Int, val name: String)
