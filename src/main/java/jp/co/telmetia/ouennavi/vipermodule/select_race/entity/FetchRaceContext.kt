/*
 * Enum with two fetch contexts, DEFAULT_LIST and SEARCH_RESULT, carrying no data.
 */
package jp.co.telmetia.ouennavi.vipermodule.select_race.entity

enum class FetchRaceContext {
    DEFAULT_LIST,
    SEARCH_RESULT
}
