/*
 * Moves the user from the live map to other screens through the activity property, which must be
 * set before any call. While it is null every start method does nothing. Timeline, athlete list,
 * record list and leaderboard open on top of the map, so back returns to it. Race selection,
 * settings, help, inquiry, information and about also finish the current activity. openUrl shows a
 * link in a Custom Tab, and navigateUp chooses between rebuilding race selection and normal up
 * navigation.
 */
package jp.co.telmetia.ouennavi.vipermodule.live_map.router

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.NavUtils
import jp.co.telmetia.ouennavi.about.AboutActivity
import jp.co.telmetia.ouennavi.athlete.AthleteListActivity
import jp.co.telmetia.ouennavi.notification.InformationListActivity
import jp.co.telmetia.ouennavi.others.HelpActivity
import jp.co.telmetia.ouennavi.others.InquiryActivity
import jp.co.telmetia.ouennavi.record.RecordListActivity
import jp.co.telmetia.ouennavi.settings.SettingsActivity
import jp.co.telmetia.ouennavi.timeline.TimelineActivity
import jp.co.telmetia.ouennavi.vipermodule.leaderboard.view.LeaderboardActivity
import jp.co.telmetia.ouennavi.vipermodule.live_map.contract.MapboxLiveRouterContract
import jp.co.telmetia.ouennavi.vipermodule.select_race.view.SelectRaceActivity

class MapboxLiveRouter : MapboxLiveRouterContract {

    companion object {
        const val TAG = "MapboxLiveRouter"
    }

    /**
     * Read on every call, so setting it to null turns each start method and navigateUp into a
     * no-op; openUrl instead fails and only logs.
     */
    override var activity: Activity? = null

    override fun startTimelineActivity() {
        activity?.let {
            it.startActivity(Intent(it, TimelineActivity::class.java))
        }
    }

    override fun startAthleteListActivity() {
        activity?.let {
            it.startActivity(Intent(it, AthleteListActivity::class.java))
        }
    }

    override fun startRecordListActivity() {
        activity?.let {
            it.startActivity(Intent(it, RecordListActivity::class.java))
        }
    }

    override fun startRaceSelectActivity() {
        activity?.let {
            it.startActivity(Intent(it, SelectRaceActivity::class.java))
        }
        // Finishing the current activity here means back from race selection does not return to
        // this map.
        activity?.finish()
    }

    override fun startLeaderboardActivity() {
        activity?.let {
            it.startActivity(Intent(it, LeaderboardActivity::class.java))
        }
    }

    override fun startSettingsActivity() {
        activity?.let {
            it.startActivity(Intent(it, SettingsActivity::class.java))
        }
        activity?.finish()
    }

    override fun startHelpActivity() {
        activity?.let {
            it.startActivity(Intent(it, HelpActivity::class.java))
        }
        activity?.finish()
    }

    override fun startInquiryActivity() {
        activity?.let {
            it.startActivity(Intent(it, InquiryActivity::class.java))
        }
        activity?.finish()
    }

    override fun startInformationListActivity() {
        activity?.let {
            it.startActivity(Intent(it, InformationListActivity::class.java))
        }
        activity?.finish()
    }

    override fun startAboutActivity() {
        activity?.let {
            it.startActivity(Intent(it, AboutActivity::class.java))
        }
        activity?.finish()
    }

    override fun openUrl(url: String) {
        try {
            // If activity is null the !! throws, and the catch below turns that into a log entry
            // instead of a crash.
            CustomTabsIntent.Builder()
                .setShowTitle(true)
                .build().launchUrl(activity!!, Uri.parse(url))
        } catch (e: Exception) {
            Log.e(TAG, "openUrl", e)
        }
    }

    override fun navigateUp() {
        activity?.let {
            // A task root has nothing beneath it to go up to. So race selection is started with
            // flags that clear existing activities, and this one is finished.
            if (it.isTaskRoot) {
                val upIntent = Intent(it, SelectRaceActivity::class.java)
                upIntent.flags = (
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                )
                it.startActivity(upIntent)
                it.finish()
                // Called after finish so the closing animation uses slide-in-left with fade-out
                // instead of the default.
                it.overridePendingTransition(
                    android.R.anim.slide_in_left,
                    android.R.anim.fade_out
                )
            } else {
                // Goes to the parent activity declared for this activity, within the same task.
                NavUtils.navigateUpFromSameTask(it)
            }
        }
    }
}
