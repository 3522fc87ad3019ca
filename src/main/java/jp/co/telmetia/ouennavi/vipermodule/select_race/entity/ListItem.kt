/*
 * Interface through which every list entry reports its ListItemViewType.
 */
package jp.co.telmetia.ouennavi.vipermodule.select_race.entity

interface ListItem {
    fun getViewType(): ListItemViewType
}
