/*
 * List entry with no data; its only role is reporting FUTURE_TITLE.
 */
package jp.co.telmetia.ouennavi.vipermodule.select_race.entity

class ListItemFutureTitle : ListItem {

    override fun getViewType(): ListItemViewType = ListItemViewType.FUTURE_TITLE
}
