/*
 * Turns view events into interactor calls and router navigation, and passes interactor results to
 * the view. onCreate starts the history load. A race click goes through the preparing and premium
 * checks, then refreshes history and either navigates directly or fetches details first.
 */
package jp.co.telmetia.ouennavi.vipermodule.race_history.presenter

import java.util.Calendar

import android.widget.Toast

import jp.co.telmetia.ouennavi.OuennaviApplication
import jp.co.telmetia.ouennavi.entity.lambda.v1.KmlRaceDetail
import jp.co.telmetia.ouennavi.entity.lambda.v1.Race
import jp.co.telmetia.ouennavi.util.SharedPreferencesUtil
import jp.co.telmetia.ouennavi.vipermodule.race_history.contract.RaceHistoryInteractorContract
import jp.co.telmetia.ouennavi.vipermodule.race_history.contract.RaceHistoryPresenterContract
import jp.co.telmetia.ouennavi.vipermodule.race_history.contract.RaceHistoryRouterContract
import jp.co.telmetia.ouennavi.vipermodule.race_history.contract.RaceHistoryViewContract
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.ListItem
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.isRequirePremium
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.isRunnersUpdate

class RaceHistoryPresenter: RaceHistoryPresenterContract {
    override var view: RaceHistoryViewContract? = null
    override var interactor: RaceHistoryInteractorContract? = null
    override var router: RaceHistoryRouterContract? = null

    override fun onCreate() {
        interactor?.fetchHistory()
    }

    override fun onFetchRacesSuccessEmpty(message: String) {
        view?.showEmptyMessage(message)
    }

    override fun onFetchHistorySuccess(items: ArrayList<ListItem>) {
        view?.showRaces(items)
    }

    override fun onDeleteButtonClicked() {
        view?.showConfirmDeleteHistoryDialog()
    }

    override fun onConfirmDeleteHistory() {
        interactor?.deleteHistory()
    }

    override fun onRaceClicked(race: Race) {
        if (race.raceDefinition?.isPreparing == true) {
            // 準備中レースは選択できないようにする
            return
        }
        // A premium-only race is blocked only for users who are not on the premium plan, and it is
        // judged against the current time.
        if (!SharedPreferencesUtil.getIsPremiumPlan(OuennaviApplication.getInstance()) && race.isRequirePremium(Calendar.getInstance())) {
            view?.showPremiumDialog()
            return
        }
        // race_history の更新
        interactor?.refreshCacheAndHistory(race)
        // Runner-update races open immediately. Other races wait for their details, and the
        // progress bar stays visible until the success or failure callback hides it.
        if (race.isRunnersUpdate()) {
            router?.startRunnersUpdateRaceActivity(race)
        } else {
            // 選択されたレースの詳細情報を取得する
            interactor?.fetchRaceDetails(race)
            // プログレスバーを表示する
            view?.showProgressBar()
        }
    }

    override fun onFetchRaceDetailsSuccess(race: Race, raceDetails: ArrayList<KmlRaceDetail>) {
        view?.hideProgressBar()
        router?.startRaceActivity(race, raceDetails)
    }

    override fun onFetchRaceDetailsFailed(message: String) {
        // The progress bar is hidden and the failure message is shown.
        view?.hideProgressBar()
        // The application instance supplies the Toast context because the presenter holds no
        // context of its own.
        Toast.makeText(OuennaviApplication.getInstance(), message, Toast.LENGTH_LONG).show()
    }

    override fun onOpenPlanActivityClicked() {
        router?.startPlanActivity()
    }

}
