package jp.co.telmetia.ouennavi.vipermodule.live_map.entity

/**
 * 推定到着時間クラス
 *
 * @property athleteName アスリート名
 * @property time 推定到着時間
 * @property passed 通過判定
 */
data class EstimatedArrivalTime(val athleteName: String) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore time and passed.
     */
    var time: String? = null

    var passed: Boolean = false
}
