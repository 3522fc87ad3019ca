/*
 * Carries interactor results to the presenter it references: a history fetch ends in list items or
 * an empty message, and a detail fetch ends in the race with its details or a failure message.
 */
package jp.co.telmetia.ouennavi.vipermodule.race_history.contract

import java.util.ArrayList

import jp.co.telmetia.ouennavi.entity.lambda.v1.KmlRaceDetail
import jp.co.telmetia.ouennavi.entity.lambda.v1.Race
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.ListItem

interface RaceHistoryInteractorOutputContract {
    var presenter: RaceHistoryPresenterContract?
    fun onFetchHistorySuccess(items: ArrayList<ListItem>)
    fun onFetchRacesSuccessEmpty(message: String)

    fun onFetchRaceDetailsSuccess(race: Race, raceDetails: ArrayList<KmlRaceDetail>)
    fun onFetchRaceDetailsFailed(message: String)
}
