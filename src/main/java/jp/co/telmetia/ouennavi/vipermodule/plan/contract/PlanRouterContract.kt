/*
 * Declares navigation for the plan screen. It opens the privacy policy and terms screens and
 * closes the module, each on a presenter request, and it acts on activity, which PlanModule
 * assigns.
 */
package jp.co.telmetia.ouennavi.vipermodule.plan.contract

import android.app.Activity

interface PlanRouterContract {

    var activity: Activity

    /**
     * PresenterのonPrivacyPolicyButtonClickedから呼び出す
     */
    fun openPrivacyPolicyActivity()

    /**
     * PresenterのonTermsButtonClickedから呼び出す
     */
    fun openTermsActivity()

    /**
     * PresenterのonPurchaseSuccessDialogConfirmedから呼び出す
     * プログラムはすぐにモジュールから来たActivityに帰る
     */
    fun close()

}
