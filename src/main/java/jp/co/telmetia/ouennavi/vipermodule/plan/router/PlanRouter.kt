/*
 * Navigation from the plan screen: the privacy policy and terms pages open on top through each
 * activity's start helper, and close finishes the screen. The lateinit activity must be set before
 * any of these calls.
 */
package jp.co.telmetia.ouennavi.vipermodule.plan.router

import android.app.Activity

import jp.co.telmetia.ouennavi.about.PrivacyPolicyActivity
import jp.co.telmetia.ouennavi.about.TermsActivity
import jp.co.telmetia.ouennavi.vipermodule.plan.contract.PlanRouterContract

class PlanRouter : PlanRouterContract {

    override lateinit var activity: Activity

    override fun openPrivacyPolicyActivity() {
        PrivacyPolicyActivity.start(activity)
    }

    override fun openTermsActivity() {
        TermsActivity.start(activity)
    }

    override fun close() {
        activity.finish()
    }
}
