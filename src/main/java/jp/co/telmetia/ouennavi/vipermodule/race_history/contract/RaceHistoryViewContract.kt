/*
 * Screen operations the presenter drives: toggling the progress bar, showing race list items or an
 * empty-state message, and opening the premium and delete-confirmation dialogs.
 */
package jp.co.telmetia.ouennavi.vipermodule.race_history.contract

import java.util.ArrayList

import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.ListItem

interface RaceHistoryViewContract {
    var presenter: RaceHistoryPresenterContract?

    fun showProgressBar()
    fun hideProgressBar()

    fun showRaces(items: ArrayList<ListItem>)
    fun showEmptyMessage(message:String)

    fun showPremiumDialog()

    fun showConfirmDeleteHistoryDialog()
}
