/*
 * Forwards each interactor result to the presenter unchanged, which keeps the interactor unaware
 * of the presenter.
 */
package jp.co.telmetia.ouennavi.vipermodule.race_history.interactor

import jp.co.telmetia.ouennavi.entity.lambda.v1.KmlRaceDetail
import jp.co.telmetia.ouennavi.entity.lambda.v1.Race
import jp.co.telmetia.ouennavi.vipermodule.race_history.contract.RaceHistoryInteractorOutputContract
import jp.co.telmetia.ouennavi.vipermodule.race_history.contract.RaceHistoryPresenterContract
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.ListItem

class RaceHistoryInteractorOutput: RaceHistoryInteractorOutputContract {
    /**
     * While this is null, every forward below does nothing and the result is dropped.
     */
    override var presenter: RaceHistoryPresenterContract? = null

    override fun onFetchRacesSuccessEmpty(message: String) {
        presenter?.onFetchRacesSuccessEmpty(message)
    }

    override fun onFetchHistorySuccess(items: ArrayList<ListItem>) {
        presenter?.onFetchHistorySuccess(items)
    }

    override fun onFetchRaceDetailsSuccess(race: Race, raceDetails: ArrayList<KmlRaceDetail>) {
        presenter?.onFetchRaceDetailsSuccess(race, raceDetails)
    }

    override fun onFetchRaceDetailsFailed(message: String) {
        presenter?.onFetchRaceDetailsFailed(message)
    }

}
