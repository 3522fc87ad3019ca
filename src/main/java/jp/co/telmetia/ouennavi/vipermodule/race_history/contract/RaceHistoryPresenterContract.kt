/*
 * Defines the presenter at the centre of the module: it holds interactor, view and router, and it
 * receives both user events from the view and results relayed by the interactor output.
 */
package jp.co.telmetia.ouennavi.vipermodule.race_history.contract

import java.util.ArrayList

import jp.co.telmetia.ouennavi.entity.lambda.v1.KmlRaceDetail
import jp.co.telmetia.ouennavi.entity.lambda.v1.Race
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.ListItem

interface RaceHistoryPresenterContract {
    /**
     * The module assigns all three references when it is constructed.
     */
    var interactor: RaceHistoryInteractorContract?
    var view: RaceHistoryViewContract?
    var router: RaceHistoryRouterContract?


    fun onFetchHistorySuccess(items: ArrayList<ListItem>)
    fun onFetchRacesSuccessEmpty(message: String)
    fun onCreate()
    fun onOpenPlanActivityClicked()
    fun onRaceClicked(race: Race)
    fun onFetchRaceDetailsSuccess(race: Race, raceDetails: ArrayList<KmlRaceDetail>)
    fun onFetchRaceDetailsFailed(message: String)
    fun onDeleteButtonClicked()
    fun onConfirmDeleteHistory()

}
