/*
 * Declares the navigation the replay map module can ask for: other screens, an external URL, or
 * going up. The nullable activity property is the context implementations launch from.
 */
package jp.co.telmetia.ouennavi.vipermodule.replay_map.contract

import android.app.Activity

interface MapboxReplayRouterContract {
    var activity: Activity?
    fun startRaceSelectActivity()
    fun startInquiryActivity()
    fun startLeaderboardActivity()
    fun startSettingsActivity()
    fun startAboutActivity()
    fun startAthleteListActivity()
    fun startRecordListActivity()
    fun startHelpActivity()
    fun startInformationListActivity()
    fun openUrl(url: String)
    fun navigateUp()
    fun startTimelineActivity()
}
