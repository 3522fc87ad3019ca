/*
 * List entry with no data; its only role is reporting FUTURE_EMPTY_MESSAGE.
 */
package jp.co.telmetia.ouennavi.vipermodule.select_race.entity

class ListItemFutureEmptyMessage : ListItem {

    override fun getViewType(): ListItemViewType = ListItemViewType.FUTURE_EMPTY_MESSAGE
}
