/*
 * Holds the screen's only navigation request: going up from it.
 */
package jp.co.telmetia.ouennavi.vipermodule.ouen_counter.contract

interface OuenCounterRouterContract {
    fun navigateUp()
}
