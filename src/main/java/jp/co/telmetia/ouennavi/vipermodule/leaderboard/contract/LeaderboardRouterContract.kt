package jp.co.telmetia.ouennavi.vipermodule.leaderboard.contract

import android.app.Activity
import android.net.Uri

/**
 * リーダーボード画面のRouterに対するContract
 */
interface LeaderboardRouterContract {
    // 対応Activity
    var activity: Activity?

    /**
     * 上画面への遷移
     */
    fun navigateUp()

    /**
     * リーダーボードWEB画面への遷移
     */
    fun showLeaderboardWeb(uri: Uri)

    /**
     * プラン選択画面への遷移
     */
    fun startPlanActivity(from: Int?)
}
