/*
 * List entry with no data; its only role is reporting PAST_RACE_TITLE.
 */
package jp.co.telmetia.ouennavi.vipermodule.select_race.entity

/**
 *
 * 過去のレースTitleをあらわすエンティティ
 */
class ListItemPastRaceTitle : ListItem {

    override fun getViewType(): ListItemViewType = ListItemViewType.PAST_RACE_TITLE
}
