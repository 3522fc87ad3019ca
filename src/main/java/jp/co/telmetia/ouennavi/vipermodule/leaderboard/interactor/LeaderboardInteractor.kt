/*
 * Fetches leaderboard data for the current race and reports one of three outcomes through its
 * output: not supported, success with data, or a load-error message.
 */
package jp.co.telmetia.ouennavi.vipermodule.leaderboard.interactor

import android.content.Context

import jp.co.telmetia.ouennavi.OuennaviApplication
import jp.co.telmetia.ouennavi.R
import jp.co.telmetia.ouennavi.api.apigateway.LeaderboardAPI
import jp.co.telmetia.ouennavi.vipermodule.leaderboard.contract.LeaderboardInteractorContract
import jp.co.telmetia.ouennavi.vipermodule.leaderboard.contract.LeaderboardInteractorOutputContract

class LeaderboardInteractor : LeaderboardInteractorContract {
    // コンテキスト
    override var context: Context? = null
    // 出力先のOutput
    override var output: LeaderboardInteractorOutputContract? = null

    /**
     * リーダーボードの情報を取得する
     */
    override fun fetchLeaderboard() {

        // 現在のレースを取得する
        val context = this.context ?: return
        // A missing context, race or race definition ends the call with no output at all, so the
        // presenter hears nothing in those cases.
        val race = OuennaviApplication.getInstance()
            .currentRaceContext?.race ?: return
        val raceDefinition = race.raceDefinition ?: return
        // When isLinkLeaderboard is false the URL becomes empty, so that race is reported as not
        // supported, the same as an empty leaderboardLatestRecordUrl.
        val url = if(raceDefinition.isLinkLeaderboard) raceDefinition.leaderboardLatestRecordUrl else ""
        if(url.isEmpty()){
            output?.fetchLeaderboardNotSupported()
            return
        }

        // LeaderboardAPIからの取得
        val leaderboardAPI = LeaderboardAPI(context)
        leaderboardAPI.getLeaderboard(url).then { data ->
            // 非同期のためnull時はなにもしない
            this.output?.fetchLeaderboardSuccess(data)

        }.fail {
            // The fail block ignores its error value, so the presenter only ever gets the generic
            // R.string.loadError text.
            output?.fetchLeaderboardFailed(
                context.resources.getString(R.string.loadError)
            )
        }

    }
}
