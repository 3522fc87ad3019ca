/*
 * Declares what the presenter can do to the race selection screen: switch its status, show or hide
 * the last opened race, list races or an empty state, and show messages, dialogs and pin
 * snackbars.
 */
package jp.co.telmetia.ouennavi.vipermodule.select_race.contract

import java.util.ArrayList

import jp.co.telmetia.ouennavi.entity.lambda.v1.Race
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.ContentListType
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.ListItem

interface SelectRaceViewContract {
    var presenter: SelectRacePresenterContract?
    var status: SelectRaceViewStatus
    var contentListType: ContentListType

    fun setViewStatus(status: SelectRaceViewStatus)
    fun showLastOpenedRace(race: Race)
    fun hideLastOpenedRace()
    fun setErrorMessage(message: String)
    fun showRaces(items: ArrayList<ListItem>)
    fun showEmptyRaces()
    fun showPreparingDialog()
    fun showSnackbar(message: String)
    fun showPremiumDialog()
    fun showPinSnackbar()
    fun showUnpinSnackbar()
}
