/*
 * Declares what the replay map screen exposes to its presenter. It holds a presenter link and the
 * current ViewStatus. Its commands frame and restyle the map with its KML layers and points, drive
 * the replay control and its time and speed readouts, and toggle patterns, milestones, heatmaps
 * and ads. It also shows athlete markers, dialogs and hints. MapboxReplayModule makes the activity
 * itself the implementation and fills in presenter.
 */
package jp.co.telmetia.ouennavi.vipermodule.replay_map.contract

import android.location.Location

import java.util.ArrayList

import jp.co.telmetia.ouennavi.athlete.RetiredInformation
import jp.co.telmetia.ouennavi.entity.Ad
import jp.co.telmetia.ouennavi.entity.AthleteMarkerStatus
import jp.co.telmetia.ouennavi.entity.Point
import jp.co.telmetia.ouennavi.entity.lambda.v1.Athlete
import jp.co.telmetia.ouennavi.entity.lambda.v1.AthleteLocation
import jp.co.telmetia.ouennavi.entity.lambda.v1.KmlRaceDetail
import jp.co.telmetia.ouennavi.entity.lambda.v1.UserLocation
import jp.co.telmetia.ouennavi.record.PaceInfo
import jp.co.telmetia.ouennavi.vipermodule.replay_map.entity.Pattern
import jp.co.telmetia.ouennavi.vipermodule.replay_map.entity.ReplayData

interface MapboxReplayViewContract {

    // # property

    var presenter: MapboxReplayPresenterContract?
    var status: ViewStatus

    // # method

    fun zoomToCourse(coordinates: ArrayList<Location>)
    fun changeMapStyle(isDark: Boolean, kmlRaceDetails: ArrayList<KmlRaceDetail>, points: ArrayList<Point>?)
    /**
     * ReplayData bundles the replay time, the speed ratio and the play status that the control
     * reflects.
     */
    fun updateReplayControl(replayData: ReplayData)
    fun setReplayTime(replayTimeMs: Long, timezone: String)
    /**
     * The ratio follows ReplayData: 1 is normal speed, above 1 is fast forward and a negative
     * value is rewind.
     */
    fun setReplayRatio(replayRatio: Int)
    fun setScreenMode(isFullScreen: Boolean)
    fun setupOuenCounter()
    fun onPatternShowStatusChanged(pattern: Pattern, show: Boolean)
    fun showAd(ad: Ad)
    fun hideAd(animate: Boolean)
    fun switchMilestoneVisibility(patternId: Int, milestoneVisible: Boolean, smallMilestoneVisible: Boolean)
    fun updateViewStatus(viewStatus: ViewStatus)
    fun prepareMapLayers(kmlRaceDetails: ArrayList<KmlRaceDetail>, points: ArrayList<Point>?)
    fun setupSwitchItemMenu(patterns: ArrayList<Pattern>)
    fun changeHeatmapSetting(athlete: Boolean, user: Boolean)
    fun setSelectedPoint(point: Point)
    fun setRaceName(name: String)
    fun setRaceDate(date: String)
    fun setAthleteLocations(athleteLocations: ArrayList<AthleteLocation>)
    fun setUserLocations(userLocations: ArrayList<UserLocation>)
    fun showAthleteMarkers(athleteMarkerStatuses: ArrayList<AthleteMarkerStatus>)
    fun showMarkerActionDialog(athlete: Athlete, retiredInformation: RetiredInformation?, paceInfo: PaceInfo)
    fun showShowcaseIfNeeds()
    fun hideHeatmapSetting()
    fun showRequirePremiumDialog()
    fun showSelectAthleteToast()
    fun showHeatmapSetting(athlete: Boolean, user: Boolean)
}
