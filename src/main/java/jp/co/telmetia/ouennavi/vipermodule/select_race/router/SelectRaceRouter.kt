/*
 * Turns race-list requests into activity starts. A race selection builds a fresh RaceContext
 * holding only the race, publishes it as the application's current race context, and then lets
 * that context choose which screen to open. Drawer sections go through replaceWith, which starts
 * the target and finishes the list; the other screens are started on top of it. The lateinit
 * activity must be assigned before any method runs.
 */
package jp.co.telmetia.ouennavi.vipermodule.select_race.router

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log

import androidx.browser.customtabs.CustomTabsIntent

import jp.co.telmetia.ouennavi.OuennaviApplication
import jp.co.telmetia.ouennavi.about.AboutActivity
import jp.co.telmetia.ouennavi.about.AgreeToTermsActivity
import jp.co.telmetia.ouennavi.entity.lambda.v1.KmlRaceDetail
import jp.co.telmetia.ouennavi.entity.lambda.v1.Race
import jp.co.telmetia.ouennavi.notification.InformationListActivity
import jp.co.telmetia.ouennavi.others.HelpActivity
import jp.co.telmetia.ouennavi.others.InquiryActivity
import jp.co.telmetia.ouennavi.race.RaceContext
import jp.co.telmetia.ouennavi.settings.SettingsActivity
import jp.co.telmetia.ouennavi.vipermodule.cancel_premium.view.CancelPremiumActivity
import jp.co.telmetia.ouennavi.vipermodule.plan.view.PlanActivity
import jp.co.telmetia.ouennavi.vipermodule.race_history.view.RaceHistoryActivity
import jp.co.telmetia.ouennavi.vipermodule.restore_premium.view.RestorePremiumActivity
import jp.co.telmetia.ouennavi.vipermodule.select_race.contract.SelectRaceRouterContract
import jp.co.telmetia.ouennavi.vipermodule.select_race.view.SelectRaceActivity

/**
 * Navigation for the race list. Main drawer sections replace this screen; races, history and the
 * premium screens open on top of it.
 */
class SelectRaceRouter : SelectRaceRouterContract {

    companion object {
        const val TAG = "SelectRaceRouter"
    }

    override lateinit var activity: Activity

    override fun startRaceActivity(race: Race, raceDetails: ArrayList<KmlRaceDetail>) {
        val raceContext = RaceContext().apply {
            this.race = race
        }
        // The context is stored on the application before startAppropriateActivity runs, so the
        // current race context already matches this race while the next screen is chosen and
        // started.
        OuennaviApplication.getInstance().currentRaceContext = raceContext
        raceContext.startAppropriateActivity(activity, raceDetails)
    }

    override fun startRunnersUpdateRaceActivity(race: Race) {
        val raceContext = RaceContext().apply {
            this.race = race
        }
        OuennaviApplication.getInstance().currentRaceContext = raceContext
        // Same publishing order as startRaceActivity, but without race details and through the
        // runners-update variant of the start.
        raceContext.startRunnersUpdateAppropriateActivity(activity)
    }

    override fun startRaceSelectActivity() {
        // Replacing the race list with a new instance of itself rebuilds the list screen from
        // scratch; because the old instance finishes, only the new one remains.
        replaceWith(SelectRaceActivity::class.java)
    }

    override fun openBrowser(url: String) {
        // Any exception from building or launching the tab is logged under TAG and dropped, so a
        // failed launch leaves the race list open as it was.
        try {
            CustomTabsIntent.Builder()
                .setShowTitle(true)
                .build().launchUrl(activity, Uri.parse(url))
        } catch (e: Exception) {
            Log.e(TAG, "openBrowser", e)
        }
    }

    override fun startHelpActivity() {
        replaceWith(HelpActivity::class.java)
    }

    override fun startInquiryActivity() {
        replaceWith(InquiryActivity::class.java)
    }

    override fun startAboutActivity() {
        replaceWith(AboutActivity::class.java)
    }

    override fun startInformationListActivity() {
        replaceWith(InformationListActivity::class.java)
    }

    override fun startCancelPurchaseActivity() {
        CancelPremiumActivity.start(activity)
    }

    override fun startRestorePurchaseActivity() {
        RestorePremiumActivity.start(activity)
    }

    override fun startSettingsActivity() {
        replaceWith(SettingsActivity::class.java)
    }

    override fun startPlanActivity(from: Int?) {
        val intent = Intent(activity, PlanActivity::class.java)
        // EXTRA_KEY_FROM is put only for a non-null from. Unlike the leaderboard router, activity
        // here is lateinit, so a call made before it is assigned throws instead of doing nothing.
        from?.let { intent.putExtra(PlanActivity.EXTRA_KEY_FROM, it) }
        activity.startActivity(intent)
    }

    override fun startRaceHistoryActivity() {
        activity.startActivity(Intent(activity, RaceHistoryActivity::class.java))
    }

    /**
     * The result comes back to SelectRaceActivity.onActivityResult under this request code.
     */
    override fun startAgreeToTermsActivity() {
        activity.startActivityForResult(
            Intent(activity, AgreeToTermsActivity::class.java),
            AgreeToTermsActivity.requestCode
        )
    }

    /**
     * The target is started before this activity finishes, so the new screen is requested while
     * the list is still alive. Back from that screen therefore does not return to this race list.
     */
    private fun replaceWith(cls: Class<out Activity>) {
        activity.startActivity(Intent(activity, cls))
        activity.finish()
    }
}
