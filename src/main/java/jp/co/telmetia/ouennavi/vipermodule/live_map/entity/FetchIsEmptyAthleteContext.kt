package jp.co.telmetia.ouennavi.vipermodule.live_map.entity

/**
 * アスリートなし判定通知時点
 */
enum class FetchIsEmptyAthleteContext {
    /**
     * MapboxLiveActivityにて
     * 記録一覧画面ボタン押下時
     */
    ON_CLICK_RECORD_LIST
}
