/*
 * Declares the plan purchase interactor. The presenter calls setup and tearDown around its own
 * lifecycle and calls purchase on a button click. Outcomes go back through output.
 */
package jp.co.telmetia.ouennavi.vipermodule.plan.contract

import android.app.Activity
import android.content.Context

interface PlanInteractorContract {

    var output: PlanInteractorOutputContract?
    var context: Context?

    /**
     * PresenterのonCreateから呼び出す
     */
    fun setup()

    /**
     * PresenterのonDestroyから呼び出す
     */
    fun tearDown()

    /**
     * PresenterのonPurchaseButtonClickedから呼び出す
     */
    fun purchase(activity: Activity)

}
