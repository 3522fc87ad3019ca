/*
 * Declares the callbacks the interactor uses to report results: success, empty and failure cases
 * for races, race details and the last opened event, plus ad URL, pin and terms outcomes. Each
 * callback carries its data as arguments, so the receiver needs no return value from the
 * interactor.
 */
package jp.co.telmetia.ouennavi.vipermodule.select_race.contract

import java.util.ArrayList

import jp.co.telmetia.ouennavi.entity.lambda.v1.KmlRaceDetail
import jp.co.telmetia.ouennavi.entity.lambda.v1.Race
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.FetchRaceContext
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.ListItem

interface SelectRaceInteractorOutputContract {
    /**
     * SelectRaceModule points this at the module's single presenter, which completes the path from
     * view to presenter to interactor to output and back to presenter.
     */
    var presenter: SelectRacePresenterContract?

    fun onFetchLastOpenedEventSuccessEmpty()
    fun onFetchLastOpenedEventSuccess(race: Race)
    fun fetchRacesSuccess(items: ArrayList<ListItem>, fetchRaceContext: FetchRaceContext)
    fun fetchRacesSuccessEmpty(message: String)
    fun fetchRacesFailed(message: String)
    fun onFetchRunnersUpdateRaceSuccess(race: Race)
    fun fetchRaceDetailsSuccess(race: Race, raceDetails: ArrayList<KmlRaceDetail>)
    fun fetchRaceDetailsFailed(message: String)
    fun fetchAdUrlSuccess(url: String)
    fun pinSuccess()
    fun unpinSuccess()
    fun agreedToTerms()
    fun needsAgreeToTerms()
}
