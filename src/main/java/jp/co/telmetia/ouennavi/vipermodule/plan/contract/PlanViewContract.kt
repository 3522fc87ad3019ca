package jp.co.telmetia.ouennavi.vipermodule.plan.contract

/**
 * PlanActivity implements this. PlanModule sets presenter before use.
 */
interface PlanViewContract {

    var presenter: PlanPresenterContract?

    /**
     * Presenterからの返答として購入条件を表示する
     * @param price Playの表示に使われているローカライズ済み価格
     */
    fun showPrice(price: String)

    /**
     * Presenterからの返答として購入成功を表示する
     */
    fun showPurchaseSuccessDialog()

    /**
     * Presenterからの返答として購入失敗を表示する
     * @param message 決まった失敗理由を表す文字列
     */
    fun showPurchaseFailureDialog(message: String)

}
