package jp.co.telmetia.ouennavi.vipermodule.replay_map.entity

/*
アスリート一覧を取得するタイミング
 */
enum class FetchAthletesContext {
    // 画面再開時にアスリート一覧を取得
    ON_RESUME_VIEW
}
