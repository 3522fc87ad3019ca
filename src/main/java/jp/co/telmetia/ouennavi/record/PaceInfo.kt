/*
 * Serializable pairing of a pace status with pace time text.
 */
package jp.co.telmetia.ouennavi.record

import java.io.Serializable

data class PaceInfo(/** ペースの状態 */
    val paceStatus: PaceStatus,
    /** ペース時間の文字列 */
    val pace: String) : Serializable
