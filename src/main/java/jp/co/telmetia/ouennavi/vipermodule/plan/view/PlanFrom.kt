/*
 * Plan screen entry sources, indexed by ordinal from the launch extra.
 */
package jp.co.telmetia.ouennavi.vipermodule.plan.view

enum class PlanFrom {
    MENU,
    RACE,
    ATHLETE_SEARCH,
    EXPORT_USER_ATHLETE_LIST
}
