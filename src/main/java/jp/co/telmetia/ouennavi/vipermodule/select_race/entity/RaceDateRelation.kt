/*
 * The four results getDateRelation can return for a race against a reference time.
 */
package jp.co.telmetia.ouennavi.vipermodule.select_race.entity

enum class RaceDateRelation {
    FUTURE,
    RECENT,
    TODAY,
    PAST
}
