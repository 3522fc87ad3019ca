/*
 * Declares the callbacks through which the interactor reports the purchase result and the fetched
 * price. The implementation holds the presenter these are forwarded to.
 */
package jp.co.telmetia.ouennavi.vipermodule.plan.contract

interface PlanInteractorOutputContract {

    var presenter: PlanPresenterContract?

    /**
     * @param message 購入失敗時のエラー文
     */
    fun onPurchaseFailure(message: String)

    fun onPurchaseSuccess()

    /**
     * GooglePlayから取得した表示価格を渡す
     * どうしても不明な場合は nullではなく ""(空文字)を渡すこと
     */
    fun onFetchPriceSuccess(price: String)

}
