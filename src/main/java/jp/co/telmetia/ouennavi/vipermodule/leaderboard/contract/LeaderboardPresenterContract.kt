package jp.co.telmetia.ouennavi.vipermodule.leaderboard.contract

import android.net.Uri

import jp.co.telmetia.ouennavi.vipermodule.leaderboard.entity.LeaderboardData

/**
 * リーダーボード画面のPresenterに対するContract
 */
interface LeaderboardPresenterContract {

    // 対応画面のView
    var view: LeaderboardViewContract?
    // 対応画面のInteractor
    var interactor: LeaderboardInteractorContract?
    // 対応画面のRouter
    var router: LeaderboardRouterContract?

    /**
     * View作成時
     */
    fun onCreateView()

    /**
     * View破棄時
     */
    fun onDestroyView()

    /**
     * View再表示時
     */
    fun onResumeView()

    /** 上画面に戻る */
    fun onNavigateUp()

    /**
     * Viewからの要求
     */

    /** 画面情報の取得 */
    fun fetchLeaderboard()

    /**
     * 遷移要求
     */
    fun showLeaderboardWeb(uri: Uri)

    /**
     * プラン選択画面への遷移
     */
    fun startPlanActivity(from: Int?)

    /**
     * interactorからの通知
     */

    /** 画面情報の取得成功時 */
    fun onFetchLeaderboardSuccess(data: LeaderboardData)

    /** 画面情報の取得失敗時 */
    fun onFetchLeaderboardFailed(message: String)

    /** 画面情報の取得失敗時（非対応） */
    fun onFetchLeaderboardNotSupported()




}
