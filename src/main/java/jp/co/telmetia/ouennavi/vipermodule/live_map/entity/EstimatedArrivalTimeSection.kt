package jp.co.telmetia.ouennavi.vipermodule.live_map.entity

/**
 * 推定到着時間セクションデータクラス
 *
 * @property patternName 部門名
 * @property distance 距離
 * @property estimatedArrivalTimes 推定到着時間リスト
 * @see EstimatedArrivalTime
 */
data class EstimatedArrivalTimeSection(
    val patternName: String,
    val distance: String,
    val estimatedArrivalTimes: ArrayList<EstimatedArrivalTime>
)
