/*
 * List entry kinds, each paired with a distinct fixed Int from 0 to 7.
 */
package jp.co.telmetia.ouennavi.vipermodule.select_race.entity

enum class ListItemViewType(val value: Int) {
    RACES_CARD(0),
    FEATURED_RACES_CARD(1),
    RACE(2),
    AD(3),
    PAST_RACE_TITLE(4),
    FUTURE_TITLE(5),
    MONTH_TITLE(6),
    FUTURE_EMPTY_MESSAGE(7)
}
