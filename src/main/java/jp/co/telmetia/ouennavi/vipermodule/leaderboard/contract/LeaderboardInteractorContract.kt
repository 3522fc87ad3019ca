package jp.co.telmetia.ouennavi.vipermodule.leaderboard.contract

import android.content.Context

/**
 * リーダーボードのInteractorに対するContract
 */
interface LeaderboardInteractorContract {
    // コンテキスト
    var context: Context?
    // 出力先のOutput
    var output: LeaderboardInteractorOutputContract?

    //--------
    // Presenterからの要求

    /**
     * リーダーボード情報の取得
     */
    fun fetchLeaderboard()
}
