/*
 * List entry carrying a yearMonth label string, reported as view type MONTH_TITLE.
 */
package jp.co.telmetia.ouennavi.vipermodule.select_race.entity

class ListItemMonthTitle(val yearMonth: String) : ListItem {

    override fun getViewType(): ListItemViewType = ListItemViewType.MONTH_TITLE
}
