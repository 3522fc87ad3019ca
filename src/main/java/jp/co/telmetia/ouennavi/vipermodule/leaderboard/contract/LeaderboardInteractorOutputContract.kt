package jp.co.telmetia.ouennavi.vipermodule.leaderboard.contract

import jp.co.telmetia.ouennavi.vipermodule.leaderboard.entity.LeaderboardData

/**
 * リーダーボードのInteractorの出力先に対するContract
 */
interface LeaderboardInteractorOutputContract {
    // 出力先のPresenter
    var presenter: LeaderboardPresenterContract?

    //--------
    // Interactorからの出力

    /**
     * リーダーボード情報の取得成功時
     * @param data リーダーボードデータ
     */
    fun fetchLeaderboardSuccess(data: LeaderboardData)

    /**
     * リーダーボード情報の取得失敗時
     * @param message エラーメッセージ
     */
    fun fetchLeaderboardFailed(message: String)


    /**
     * リーダーボード情報の取得失敗時（非対応）
     */
    fun fetchLeaderboardNotSupported()
}
