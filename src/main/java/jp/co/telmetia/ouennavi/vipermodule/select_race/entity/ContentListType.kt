package jp.co.telmetia.ouennavi.vipermodule.select_race.entity

/**
 * DEFAULT_LIST: レースカードリスト
 * SEARCH_RESULT: 検索結果リスト
 * NONE: レスポンスなし
 */
enum class ContentListType {
    /**
     * The race card list.
     */
    DEFAULT_LIST,
    SEARCH_RESULT,
    /**
     * Used when there was no response.
     */
    NONE
}
