/*
 * Relays interactor results to the presenter one-to-one: each callback calls a single presenter
 * method and does nothing while presenter is null. Most callbacks keep the same meaning on the
 * presenter side. A few map results to actions, such as an ad URL opening a browser and a terms
 * check starting the agreement activity.
 */
package jp.co.telmetia.ouennavi.vipermodule.select_race.interactor

import jp.co.telmetia.ouennavi.entity.lambda.v1.KmlRaceDetail
import jp.co.telmetia.ouennavi.entity.lambda.v1.Race
import jp.co.telmetia.ouennavi.vipermodule.select_race.contract.SelectRaceInteractorOutputContract
import jp.co.telmetia.ouennavi.vipermodule.select_race.contract.SelectRacePresenterContract
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.FetchRaceContext
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.ListItem

class SelectRaceInteractorOutput : SelectRaceInteractorOutputContract {

    /**
     * Must be set before the interactor reports, or its results are dropped silently.
     */
    override var presenter: SelectRacePresenterContract? = null

    override fun fetchRacesSuccess(items: ArrayList<ListItem>, fetchRaceContext: FetchRaceContext) {
        presenter?.onFetchRacesSuccess(items, fetchRaceContext)
    }

    override fun fetchRacesFailed(message: String) {
        presenter?.onFetchRacesFailed(message)
    }

    /**
     * The fetched URL is not stored; it is passed straight to openBrowser.
     */
    override fun fetchAdUrlSuccess(url: String) {
        presenter?.openBrowser(url)
    }

    override fun fetchRacesSuccessEmpty(message: String) {
        // これはFAILEDにPresenterが流す
        // つまり"レースがありません"ということ
        presenter?.onFetchRacesFailed(message)
    }

    override fun pinSuccess() {
        presenter?.pinSuccess()
    }

    override fun unpinSuccess() {
        presenter?.unpinSuccess()
    }

    override fun fetchRaceDetailsSuccess(race: Race, raceDetails: ArrayList<KmlRaceDetail>) {
        presenter?.onFetchRaceDetailsSuccess(race, raceDetails)
    }

    override fun fetchRaceDetailsFailed(message: String) {
        presenter?.onFetchRaceDetailsFailed(message)
    }

    override fun onFetchLastOpenedEventSuccessEmpty() {
        presenter?.onFetchLastOpenedEventSuccessEmpty()
    }

    override fun onFetchLastOpenedEventSuccess(race: Race) {
        presenter?.onFetchLastOpenedEventSuccess(race)
    }

    override fun onFetchRunnersUpdateRaceSuccess(race: Race) {
        presenter?.onFetchRunnersUpdateRaceSuccess(race)
    }

    /**
     * Terms that are not yet accepted lead directly to starting the agreement activity, not to a
     * result callback.
     */
    override fun needsAgreeToTerms() {
        presenter?.startAgreeToTermsActivity()
    }

    override fun agreedToTerms() {
        presenter?.agreedToTerms()
    }
}
