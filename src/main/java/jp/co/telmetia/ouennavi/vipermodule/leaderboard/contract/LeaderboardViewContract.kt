package jp.co.telmetia.ouennavi.vipermodule.leaderboard.contract

import jp.co.telmetia.ouennavi.vipermodule.leaderboard.entity.LeaderboardData

/**
 * リーダーボード画面のViewに対するContract
 */
interface LeaderboardViewContract{
    // 対応画面のPresenter
    var presenter: LeaderboardPresenterContract?

    /**
     * 処理中表示
     */
    fun showLoading()

    /**
     * 配信前画面の表示
     */
    fun showBeforeDeliveryContent(data: LeaderboardData)

    /**
     * 配信終了画面の表示
     */
    fun showEndDeliveryContent(data: LeaderboardData)

    /**
     * 画面情報の表示
     */
    fun showLeaderboard(data: LeaderboardData)

    /**
     * エラー画面の表示
     */
    fun showErrorContent(message: String)

    /**
     * リーダーボード非対応画面の表示
     */
    fun showNotSupported()

    /**
     * リーダーボードWEBへのリンク
     */
    fun showLeaderboardWeb()
}
