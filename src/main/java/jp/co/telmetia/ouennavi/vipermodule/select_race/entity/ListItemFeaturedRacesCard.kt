/*
 * List entry holding a mutable ArrayList of races, reported as view type FEATURED_RACES_CARD.
 */
package jp.co.telmetia.ouennavi.vipermodule.select_race.entity

import java.util.ArrayList

import jp.co.telmetia.ouennavi.entity.lambda.v1.Race

class ListItemFeaturedRacesCard(val races: ArrayList<Race>) : ListItem {

    override fun getViewType(): ListItemViewType = ListItemViewType.FEATURED_RACES_CARD
}
