/*
 * Relays each interactor result unchanged to the matching presenter callback, forming the return
 * path from interactor to presenter.
 */
package jp.co.telmetia.ouennavi.vipermodule.leaderboard.interactor

import jp.co.telmetia.ouennavi.vipermodule.leaderboard.contract.LeaderboardInteractorOutputContract
import jp.co.telmetia.ouennavi.vipermodule.leaderboard.contract.LeaderboardPresenterContract
import jp.co.telmetia.ouennavi.vipermodule.leaderboard.entity.LeaderboardData

/**
 * リーダーボードのInteractorの出力先に対する実装
 */
class LeaderboardInteractorOutput : LeaderboardInteractorOutputContract {

    // 出力先のPresenter
    override var presenter: LeaderboardPresenterContract? = null

    /**
     * リーダーボード情報の取得成功時
     * @param data リーダーボードデータ
     */
    override fun fetchLeaderboardSuccess(data: LeaderboardData) {
        // If no presenter is set, this result and the two below are silently discarded.
        this.presenter?.onFetchLeaderboardSuccess(data)
    }

    /**
     * リーダーボード情報の取得失敗時
     * @param message エラーメッセージ
     */
    override fun fetchLeaderboardFailed(message: String) {
        // LeaderboardInteractor passes its loadError string resource here.
        this.presenter?.onFetchLeaderboardFailed(message)
    }

    /**
     * リーダーボード情報の取得失敗時（非対応）
     */
    override fun fetchLeaderboardNotSupported() {
        presenter?.onFetchLeaderboardNotSupported()
    }
}
