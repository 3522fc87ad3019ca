/*
 * List entry holding a race list, a title string and an emptyMessage string, reported as
 * RACES_CARD.
 */
package jp.co.telmetia.ouennavi.vipermodule.select_race.entity

import java.util.ArrayList

import jp.co.telmetia.ouennavi.entity.lambda.v1.Race

class ListItemRacesCard(val races: ArrayList<Race>, val title: String, val emptyMessage: String) : ListItem {

    override fun getViewType(): ListItemViewType = ListItemViewType.RACES_CARD
}
