/*
 * Screen states for the replay map, from setup through the map overlays to error.
 */
package jp.co.telmetia.ouennavi.vipermodule.replay_map.contract

enum class ViewStatus {
    SETTING_UP,
    MAP, // 最初のマップの状態
    MAP_INFO_BAR, // インフォメーションバーが表示されたマップの状態
    MAP_INFO_WINDOW, // インフォメーションウィンドウが表示されたマップの状態
    ERROR
}
