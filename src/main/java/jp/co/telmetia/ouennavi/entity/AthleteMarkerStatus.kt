package jp.co.telmetia.ouennavi.entity

import jp.co.telmetia.ouennavi.entity.lambda.v1.Athlete

/**
 * アスリートのマーカーの状態
 *
 * @property longitude         経度
 * @property latitude          緯度
 * @property isVisible         表示非表示
 * @property patternId         マーカーパターンID
 * @property athlete           アスリート
 * @property isRetired         リタイア時にtrue
 */
data class AthleteMarkerStatus (
    var longitude: Double,
    var latitude: Double,
    var isVisible: Boolean,
    var patternId: Int,
    var athlete: Athlete,
    var isRetired: Boolean
)
