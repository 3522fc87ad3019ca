/*
 * Coordinates the race-selection screen. View events arrive here and are passed to the interactor
 * as requests. The interactor's results come back through the onFetch…Success and onFetch…Failed
 * callbacks, which update the view or ask the router to open another screen. The view, interactor
 * and router are nullable properties assigned from outside, and every use goes through a safe
 * call, so a step whose collaborator is unset does nothing. A loading status is set on the view
 * before each fetch, and RACES or ERROR is set once the matching callback arrives.
 */
package jp.co.telmetia.ouennavi.vipermodule.select_race.presenter

import android.content.Context
import android.util.Log
import java.util.Calendar
import jp.co.telmetia.ouennavi.OuennaviApplication
import jp.co.telmetia.ouennavi.entity.lambda.v1.KmlRaceDetail
import jp.co.telmetia.ouennavi.entity.lambda.v1.Race
import jp.co.telmetia.ouennavi.util.SharedPreferencesUtil
import jp.co.telmetia.ouennavi.vipermodule.select_race.contract.SelectRaceInteractorContract
import jp.co.telmetia.ouennavi.vipermodule.select_race.contract.SelectRacePresenterContract
import jp.co.telmetia.ouennavi.vipermodule.select_race.contract.SelectRaceRouterContract
import jp.co.telmetia.ouennavi.vipermodule.select_race.contract.SelectRaceViewContract
import jp.co.telmetia.ouennavi.vipermodule.select_race.contract.SelectRaceViewStatus
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.Ad
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.ContentListType
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.FetchRaceContext
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.ListItem
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.isRequirePremium
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.isRunnersUpdate

class SelectRacePresenter : SelectRacePresenterContract {

    override var view: SelectRaceViewContract? = null

    override var interactor: SelectRaceInteractorContract? = null

    override var router: SelectRaceRouterContract? = null

    override fun startRaceSelectActivity() {
        router?.startRaceSelectActivity()
    }

    override fun startSettingsActivity() {
        router?.startSettingsActivity()
    }

    override fun startHelpActivity() {
        router?.startHelpActivity()
    }

    override fun startInquiryActivity() {
        router?.startInquiryActivity()
    }

    override fun startInformationListActivity() {
        router?.startInformationListActivity()
    }

    override fun startAboutActivity() {
        router?.startAboutActivity()
    }

    override fun startAgreeToTermsActivity() {
        router?.startAgreeToTermsActivity()
    }

    /**
     * Once terms are accepted, the last-opened event is requested. Its result returns through
     * onFetchLastOpenedEventSuccess, or onFetchLastOpenedEventSuccessEmpty when there is none.
     */
    override fun agreedToTerms() {
        interactor?.fetchLastOpenedEvent()
        interactor?.clearNextLaunchActivityMap()
    }

    /**
     * The last-opened race stays hidden until the interactor reports it. fetchRaces(false) is the
     * non-refresh load, unlike the user-driven fetchRaces below.
     */
    override fun onCreateView() {
        view?.setViewStatus(SelectRaceViewStatus.LOADING)
        view?.hideLastOpenedRace()
        interactor?.fetchRaces(false)
        interactor?.clearNextLaunchActivityMap()
    }

    /**
     * Terms agreement is checked on every resume, not only when the view is created.
     */
    override fun onResumeView() {
        interactor?.checkAgreeToTerms()
    }

    /**
     * The list type is reset to NONE and an empty list is shown before fetching, so old entries
     * are not displayed under the loading status.
     */
    override fun fetchRaces(isRefresh: Boolean) {
        view?.setViewStatus(SelectRaceViewStatus.LOADING)
        view?.contentListType = ContentListType.NONE
        view?.showEmptyRaces()
        interactor?.fetchRaces(isRefresh)
    }

    /**
     * Every context other than SEARCH_RESULT maps to DEFAULT_LIST. The list type is set before the
     * status and items are pushed to the view.
     */
    override fun onFetchRacesSuccess(items: ArrayList<ListItem>, fetchRaceContext: FetchRaceContext) {
        if (fetchRaceContext == FetchRaceContext.SEARCH_RESULT) {
            view?.contentListType = ContentListType.SEARCH_RESULT
        } else {
            view?.contentListType = ContentListType.DEFAULT_LIST
        }
        view?.setViewStatus(SelectRaceViewStatus.RACES)
        view?.showRaces(items)
    }

    override fun onFetchRacesFailed(message: String) {
        view?.setErrorMessage(message)
        view?.setViewStatus(SelectRaceViewStatus.ERROR)
    }

    /**
     * The race is subscribed before any check, whichever branch follows. The premium gate comes
     * before the preparing check. For example, a non-premium user tapping a paid race that is also
     * preparing sees only the premium dialog. A preparing race returns early with no history
     * saved. Runners-update races open at once. Other races wait for fetchRaceDetails, which ends
     * in onFetchRaceDetailsSuccess or onFetchRaceDetailsFailed.
     */
    override fun onRaceClicked(race: Race) {
        interactor?.subscribeEvent(race)
        Log.i(TAG, "${race.raceDefinition?.isPreparing}:${race.raceName}")
        // プレミアムプランのオプション契約が無く、有料大会の場合はダイアログ表示。
        if (!SharedPreferencesUtil.getIsPremiumPlan(OuennaviApplication.getInstance() as Context) && race.isRequirePremium(Calendar.getInstance())) {
            view?.showPremiumDialog()
        } else {
            if (race.raceDefinition?.isPreparing == true) {
                view?.showPreparingDialog()
                return
            }

            if (race.isRunnersUpdate) {
                interactor?.saveHistory(race)
                router?.startRunnersUpdateRaceActivity(race)
            } else {
                interactor?.fetchRaceDetails(race)
                view?.setViewStatus(SelectRaceViewStatus.LOADING_RACE_DETAILS)
            }
        }
    }

    override fun onAdClicked(ad: Ad) {
        interactor?.fetchAdUrl(ad)
    }

    override fun openBrowser(url: String) {
        router?.openBrowser(url)
    }

    override fun onViewSearchTextChanged(newText: String) {
        interactor?.setSearchText(newText)
    }

    /**
     * Pinning and unpinning map to subscribe and unsubscribe. The view hears of success through
     * pinSuccess and unpinSuccess.
     */
    override fun pinRace(race: Race) {
        interactor?.subscribeEvent(race)
    }

    override fun unpinRace(race: Race) {
        interactor?.unsubscribeEvent(race)
    }

    override fun pinSuccess() {
        view?.showPinSnackbar()
    }

    override fun unpinSuccess() {
        view?.showUnpinSnackbar()
    }

    /**
     * History is saved only after the details arrive. The status goes back to RACES so the loading
     * state is gone when the user returns.
     */
    override fun onFetchRaceDetailsSuccess(race: Race, raceDetails: ArrayList<KmlRaceDetail>) {
        router?.startRaceActivity(race, raceDetails)
        interactor?.saveHistory(race)
        view?.setViewStatus(SelectRaceViewStatus.RACES)
    }

    /**
     * A details failure returns the view to the list and shows the message in a snackbar, rather
     * than setting the ERROR status used by onFetchRacesFailed.
     */
    override fun onFetchRaceDetailsFailed(message: String) {
        view?.setViewStatus(SelectRaceViewStatus.RACES)
        view?.showSnackbar(message)
    }

    override fun onFetchLastOpenedEventSuccessEmpty() {
        view?.hideLastOpenedRace()
    }

    override fun onFetchLastOpenedEventSuccess(race: Race) {
        view?.showLastOpenedRace(race)
    }

    /**
     * The interactor already holds the last-opened race, so no argument is passed. The loading
     * status matches the one set in onRaceClicked.
     */
    override fun onLastOpenedEventClicked() {
        interactor?.fetchLastOpenedEventRaceDetails()
        view?.setViewStatus(SelectRaceViewStatus.LOADING_RACE_DETAILS)
    }

    /**
     * Follows the same order as onFetchRaceDetailsSuccess, but with no details to pass on.
     */
    override fun onFetchRunnersUpdateRaceSuccess(race: Race) {
        router?.startRunnersUpdateRaceActivity(race)
        interactor?.saveHistory(race)
        view?.setViewStatus(SelectRaceViewStatus.RACES)
    }

    override fun onHistoryClicked() {
        router?.startRaceHistoryActivity()
    }

    override fun startPlanActivity(from: Int?) {
        router?.startPlanActivity(from)
    }

    override fun startRestorePurchaseActivity() {
        router?.startRestorePurchaseActivity()
    }

    override fun startCancelPurchaseActivity() {
        router?.startCancelPurchaseActivity()
    }

    companion object {
        /**
         * Log tag for the Log.i call in onRaceClicked.
         */
        const val TAG = "SelectRacePresenter"
    }
}
