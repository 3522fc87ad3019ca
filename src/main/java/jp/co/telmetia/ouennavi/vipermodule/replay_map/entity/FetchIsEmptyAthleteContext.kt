/*
 * Lists when an athlete fetch runs, and the only trigger is a record-list click.
 */
package jp.co.telmetia.ouennavi.vipermodule.replay_map.entity

enum class FetchIsEmptyAthleteContext {
    // ランナー録リストボタンをクリックしたタイミングでアスリート取得
    ON_CLICK_RECORD_LIST
}
