/*
 * Drives the leaderboard screen: creating the view shows loading and asks the interactor for data,
 * whose success, failure or not-supported callback picks the view content. On success the current
 * race time chooses before-delivery, ended or live content. Navigation goes straight to the
 * router. Calls while router, interactor or view is unset do nothing.
 */
package jp.co.telmetia.ouennavi.vipermodule.leaderboard.presenter

import android.net.Uri

import java.util.Calendar
import java.util.TimeZone

import jp.co.telmetia.ouennavi.OuennaviApplication
import jp.co.telmetia.ouennavi.vipermodule.leaderboard.contract.LeaderboardInteractorContract
import jp.co.telmetia.ouennavi.vipermodule.leaderboard.contract.LeaderboardPresenterContract
import jp.co.telmetia.ouennavi.vipermodule.leaderboard.contract.LeaderboardRouterContract
import jp.co.telmetia.ouennavi.vipermodule.leaderboard.contract.LeaderboardViewContract
import jp.co.telmetia.ouennavi.vipermodule.leaderboard.entity.LeaderboardData

class LeaderboardPresenter : LeaderboardPresenterContract {
    override fun onCreateView() {
        fetchLeaderboard()
    }

    override fun onResumeView() {

    }

    override fun onDestroyView() {

    }

    override fun onNavigateUp() {
        router?.navigateUp()
    }

    override var router: LeaderboardRouterContract? = null

    override var interactor: LeaderboardInteractorContract? = null

    override var view: LeaderboardViewContract? = null

    override fun fetchLeaderboard() {
        view?.showLoading()
        interactor?.fetchLeaderboard()
    }

    override fun onFetchLeaderboardSuccess(data: LeaderboardData) {

        val raceContext = OuennaviApplication.getInstance().currentRaceContext
        // Without a current race the result is dropped and the view gets no new content.
        val race = raceContext?.race ?: return
        // Epoch seconds compared against dateFrom and dateTo; for example, now 900 with dateFrom
        // 1000 shows before-delivery content.
        val now = Calendar.getInstance(TimeZone.getTimeZone(race.timezone)).timeInMillis / 1000L
        data.dateFrom?.let {
            if (now < it) { // 開始前
                view?.showBeforeDeliveryContent(data)
                return
            }
        }
        data.dateTo?.let {
            if (now > it) { // 終わってる
                view?.showEndDeliveryContent(data)
                return
            }
        }
        // Reached when a bound is absent or now lies within the bounds, equality included, since
        // both checks are strict.
        view?.showLeaderboard(data)
    }

    override fun onFetchLeaderboardFailed(message: String) {
        view?.showErrorContent(message)
    }

    override fun onFetchLeaderboardNotSupported() {
        view?.showNotSupported()
    }

    override fun startPlanActivity(from: Int?) {
        router?.startPlanActivity(from)
    }

    override fun showLeaderboardWeb(uri: Uri) {
        router?.showLeaderboardWeb(uri)
    }

}
