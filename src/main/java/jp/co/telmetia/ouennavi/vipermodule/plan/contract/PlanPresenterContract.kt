/*
 * Declares the plan presenter, which sits between the view, the router and the interactor. View
 * events enter through the onXxx methods, and interactor results arrive through the success,
 * failure and price callbacks. The view, router and interactor references are assigned by
 * PlanModule before use.
 */
package jp.co.telmetia.ouennavi.vipermodule.plan.contract

import android.app.Activity

interface PlanPresenterContract {

    var view: PlanViewContract?
    var router: PlanRouterContract?
    var interactor: PlanInteractorContract?

    /**
     * ViewのonCreateから呼び出す
     */
    fun onCreate()

    /**
     * ViewのonDestroyから呼び出す
     */
    fun onDestroy()

    /**
     * ViewのonPurchaseButtonClickedから呼び出す
     */
    fun onPurchaseButtonClicked(activity: Activity)

    /**
     * ViewのonPrivacyPolicyButtonClickedから呼び出す
     */
    fun onPrivacyPolicyButtonClicked()

    /**
     * ViewのonTermsButtonClickedから呼び出す
     */
    fun onTermsButtonClicked()

    /**
     * Reached from the interactor side through the interactor output, which holds this presenter.
     */
    fun onPurchaseSuccess()

    /**
     * @param message 購入失敗時のエラー文
     */
    fun onPurchaseFailure(message: String)

    /**
     * According to the router contract, this is where close() is triggered after the user
     * dismisses the success dialog.
     */
    fun onPurchaseSuccessDialogConfirmed()

    /**
     * Googleから取得した表示価格を渡す
     * どうしても不明な場合は nullではなく ""(空文字)を渡すこと
     */
    fun onFetchPriceSuccess(price: String)

}
