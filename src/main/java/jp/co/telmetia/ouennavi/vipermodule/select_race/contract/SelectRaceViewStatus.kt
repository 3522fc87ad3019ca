/*
 * Lists the four states of the race selection screen's view status.
 */
package jp.co.telmetia.ouennavi.vipermodule.select_race.contract

enum class SelectRaceViewStatus {
    RACES,
    ERROR,
    LOADING,
    LOADING_RACE_DETAILS,
}
