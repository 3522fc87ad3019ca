/*
 * Declares the presenter that sits between the view, the interactor and the router of the race
 * selection screen. It takes view events, handles results named after the interactor output
 * callbacks, and forwards navigation requests. Its three collaborators are properties that
 * SelectRaceModule sets, so a presenter has no view, interactor or router until that wiring runs.
 */
package jp.co.telmetia.ouennavi.vipermodule.select_race.contract

import java.util.ArrayList

import jp.co.telmetia.ouennavi.entity.lambda.v1.KmlRaceDetail
import jp.co.telmetia.ouennavi.entity.lambda.v1.Race
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.Ad
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.FetchRaceContext
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.ListItem

interface SelectRacePresenterContract {
    /**
     * All three are nullable and are filled in by SelectRaceModule's init block.
     */
    var view: SelectRaceViewContract?
    var interactor: SelectRaceInteractorContract?
    var router: SelectRaceRouterContract?

    fun onCreateView()
    fun onResumeView()
    fun onLastOpenedEventClicked()
    fun fetchRaces(isRefresh: Boolean)
    /**
     * These success and failure handlers take the same arguments as the matching
     * SelectRaceInteractorOutputContract callbacks.
     */
    fun onFetchLastOpenedEventSuccessEmpty()
    fun onFetchLastOpenedEventSuccess(race: Race)
    fun onFetchRacesSuccess(items: ArrayList<ListItem>, fetchRaceContext: FetchRaceContext)
    fun onFetchRacesFailed(message: String)
    fun onRaceClicked(race: Race)
    fun onFetchRaceDetailsSuccess(race: Race, raceDetails: ArrayList<KmlRaceDetail>)
    fun onFetchRaceDetailsFailed(message: String)
    fun onAdClicked(ad: Ad)
    /**
     * openBrowser and the start methods below match SelectRaceRouterContract by name and
     * signature. The router also has startRaceActivity, startRunnersUpdateRaceActivity and
     * startRaceHistoryActivity, which have no counterpart here.
     */
    fun openBrowser(url: String)
    fun startRaceSelectActivity()
    fun startHelpActivity()
    fun startInquiryActivity()
    fun startAboutActivity()
    fun startInformationListActivity()
    fun startCancelPurchaseActivity()
    fun startRestorePurchaseActivity()
    fun startSettingsActivity()
    /**
     * from is a nullable Int, the same type as the router's startPlanActivity parameter.
     */
    fun startPlanActivity(from: Int?)
    fun onFetchRunnersUpdateRaceSuccess(race: Race)
    fun onHistoryClicked()

    fun pinRace(race: Race)
    fun unpinRace(race: Race)
    /**
     * These take no arguments, like the output contract's pinSuccess and unpinSuccess, so they do
     * not say which race changed.
     */
    fun pinSuccess()
    fun unpinSuccess()
    fun agreedToTerms()
    fun startAgreeToTermsActivity()
    fun onViewSearchTextChanged(newText: String)
}
