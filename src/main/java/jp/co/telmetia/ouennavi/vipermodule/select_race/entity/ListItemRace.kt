/*
 * List entry wrapping a single Race, reported as view type RACE.
 */
package jp.co.telmetia.ouennavi.vipermodule.select_race.entity

import jp.co.telmetia.ouennavi.entity.lambda.v1.Race

class ListItemRace(val race: Race) : ListItem {

    override fun getViewType(): ListItemViewType = ListItemViewType.RACE
}
