/*
 * Enumerates the five screen states, from setup through map variants to error.
 */
package jp.co.telmetia.ouennavi.vipermodule.live_map.contract

enum class ViewStatus {
  SETTING_UP,
  MAP,
  MAP_INFO_BAR,
  MAP_INFO_WINDOW,
  ERROR
}
