/*
 * List entry wrapping one Ad that always reports view type AD.
 */
package jp.co.telmetia.ouennavi.vipermodule.select_race.entity

class ListItemAd(val ad: Ad) : ListItem {

    override fun getViewType(): ListItemViewType = ListItemViewType.AD
}
