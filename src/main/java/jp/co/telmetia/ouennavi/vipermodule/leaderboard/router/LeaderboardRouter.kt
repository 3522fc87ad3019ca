/*
 * Navigation for the leaderboard screen: finishing it, opening a web page in a Custom Tab, and
 * starting the plan screen. Each method reads the nullable activity field first, so while it is
 * unset every call returns without doing anything.
 */
package jp.co.telmetia.ouennavi.vipermodule.leaderboard.router

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log

import androidx.browser.customtabs.CustomTabsIntent

import jp.co.telmetia.ouennavi.vipermodule.leaderboard.contract.LeaderboardRouterContract
import jp.co.telmetia.ouennavi.vipermodule.plan.view.PlanActivity

/**
 * Every navigation does nothing while activity is null.
 */
class LeaderboardRouter : LeaderboardRouterContract {

    companion object {
        const val TAG = "LeaderboardRouter"
    }

    override var activity: Activity? = null

    override fun navigateUp() {
        activity?.finish()
    }

    override fun showLeaderboardWeb(uri: Uri) {
        val activity = activity ?: return
        // Any exception from building or launching the tab is logged under TAG and not rethrown,
        // so a failed launch leaves the leaderboard open.
        try {
            CustomTabsIntent.Builder()
                .setShowTitle(true)
                .build().launchUrl(activity, uri)
        } catch (e: Exception) {
            Log.e(TAG, "showLeaderboardWeb", e)
        }
    }

    override fun startPlanActivity(from: Int?) {
        activity?.let {
            val intent = Intent(it, PlanActivity::class.java)
            // The extra is put only for a non-null from, so PlanActivity gets no EXTRA_KEY_FROM
            // key at all when the caller passes null.
            from?.let { f -> intent.putExtra(PlanActivity.EXTRA_KEY_FROM, f) }
            it.startActivity(intent)
        }
    }
}
