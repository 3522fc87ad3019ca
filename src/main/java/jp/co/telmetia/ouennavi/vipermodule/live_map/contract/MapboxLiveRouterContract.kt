/*
 * Lists where the presenter can navigate: up, into other activities, or out to a URL, each through
 * a nullable Activity that may be unset when called.
 */
package jp.co.telmetia.ouennavi.vipermodule.live_map.contract

import android.app.Activity

interface MapboxLiveRouterContract {

  var activity: Activity?

  fun navigateUp()

  fun startRaceSelectActivity()

  fun startAthleteListActivity()

  fun startRecordListActivity()

  fun startSettingsActivity()

  fun startLeaderboardActivity()

  fun startInquiryActivity()

  fun startHelpActivity()

  fun openUrl(urlString: String)

  fun startAboutActivity()

  fun startTimelineActivity()

  fun startInformationListActivity()

}
