package jp.co.telmetia.ouennavi.vipermodule.live_map.entity

/**
 * アスリート取得時点
 */
enum class FetchAthletesContext {
    /**
     * [MapboxLiveActivity.onResume]時
     */
    ON_RESUME_VIEW
}
