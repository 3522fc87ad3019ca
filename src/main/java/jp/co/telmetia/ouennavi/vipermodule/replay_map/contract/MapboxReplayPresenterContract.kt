/*
 * Declares the presenter at the centre of the replay map module, holding view, interactor and
 * router links. Its methods fall into three groups. Events come from the view, such as
 * onClickAthleteListButton, onCameraZoomChanged and the lifecycle hooks. Results mirror
 * MapboxReplayInteractorOutputContract callbacks of the same names. The start...Activity methods
 * and onNavigateUp share names with MapboxReplayRouterContract. All three links are nullable vars,
 * so they have to be wired before events or results arrive.
 */
package jp.co.telmetia.ouennavi.vipermodule.replay_map.contract

import android.location.Location
import jp.co.telmetia.ouennavi.athlete.RetiredInformation
import jp.co.telmetia.ouennavi.entity.Ad
import jp.co.telmetia.ouennavi.entity.AthleteMarkerStatus
import jp.co.telmetia.ouennavi.entity.Point
import jp.co.telmetia.ouennavi.entity.lambda.v1.AllRecord
import jp.co.telmetia.ouennavi.entity.lambda.v1.Athlete
import jp.co.telmetia.ouennavi.entity.lambda.v1.AthleteLocation
import jp.co.telmetia.ouennavi.entity.lambda.v1.KmlRaceDetail
import jp.co.telmetia.ouennavi.entity.lambda.v1.UserLocation
import jp.co.telmetia.ouennavi.record.PaceInfo
import jp.co.telmetia.ouennavi.vipermodule.replay_map.entity.FetchAthletesContext
import jp.co.telmetia.ouennavi.vipermodule.replay_map.entity.FetchIsEmptyAthleteContext
import jp.co.telmetia.ouennavi.vipermodule.replay_map.entity.Pattern
import jp.co.telmetia.ouennavi.vipermodule.replay_map.entity.ReplayData

interface MapboxReplayPresenterContract {
    var view: MapboxReplayViewContract?
    var interactor: MapboxReplayInteractorContract?
    var router: MapboxReplayRouterContract?

    fun onClickFitCourseButton()
    fun onClickAthleteListButton()
    fun onClickRecordListButton()
    fun onClickLeaderboardButton()
    fun onClickMessageButton()
    /**
     * Takes only the number card, the same string the interactor's showMarkerActionDialog takes.
     * The full athlete data comes back later through showMarkerActionDialog below.
     */
    fun onClickAthleteMarker(numbercard: String)
    fun onUpdateAthleteMarkerVisibility(athleteMarkerStatuses: ArrayList<AthleteMarkerStatus>)
    fun onClickHeatmapSettingButton()
    fun onClickHeatmapSettingCloseButton()
    fun onClickHeatmapSettingAthleteToggleButton()
    fun onClickHeatmapSettingUserToggleButton()
    /**
     * The interactor has a method of the same name and parameter.
     */
    fun onCameraZoomChanged(zoom: Double)
    /**
     * From here down, most methods with onFetch or onUpdate names match the interactor output
     * callbacks one for one.
     */
    fun onFetchCourseLatLngsForZoomSuccess(latLngs: ArrayList<Location>)
    fun onFetchAthletesSuccess(athletes: ArrayList<Athlete>, context: FetchAthletesContext)
    /**
     * The only fetch the presenter declares itself; it shares its name with the interactor's
     * fetchRecords.
     */
    fun fetchRecords()
    fun onFetchRecordsSuccess(allRecords: ArrayList<AllRecord>)
    fun onFetchIsEmptyAthleteSuccess(isEmpty: Boolean, context: FetchIsEmptyAthleteContext)
    fun onFetchRaceNameSuccess(raceName: String)
    /**
     * Counterpart of the output's onKmlDetailsAndPointsFetchSuccess under a different name.
     */
    fun onFetchKmlDetailsAndPointsSuccess(kmlDetails: ArrayList<KmlRaceDetail>, points: ArrayList<Point>?)
    fun onFetchRaceDateSuccess(raceDate: String)
    fun onUpdateReplayStatus(replayData: ReplayData)
    fun onUpdateReplayTime(replayTimeMs: Long, timezone: String)
    fun onUpdateUserHeatmap(userLocations: ArrayList<UserLocation>)
    fun onUpdateAthleteHeatmap(athleteLocations: ArrayList<AthleteLocation>)
    /**
     * Neither the output nor the router contract has a member with this name.
     */
    fun onReloadClicked()
    fun startReplay()
    fun stopReplay()
    fun pauseReplay()
    fun showMap()
    fun showPattern(pattern: Pattern)
    fun hidePattern(pattern: Pattern)
    fun onUpdatePattern(patterns: ArrayList<Pattern>)
    fun onPatternShowStatusChanged(pattern: Pattern, show: Boolean)
    fun onMilestoneVisibilityUpdated(patternId: Int, milestoneVisible: Boolean, smallMilestoneVisible: Boolean)
    fun onInfoWindowBarClicked()
    fun onPointMarkerClicked(viewStatus: ViewStatus, point: Point)
    fun onAdReceived(ad: Ad?)
    /**
     * Unlike onAdReceived, this takes a non-null ad and has no output counterpart.
     */
    fun onAdClicked(ad: Ad)
    fun onSelectedPointChanged(point: Point)
    fun onRequirePremium()
    /**
     * These share names with the interactor's ratio methods. The resulting ratio arrives through
     * onUpdateReplayRatio as an Int.
     */
    fun incrementReplayRatio()
    fun decrementReplayRatio()
    fun onUpdateReplayRatio(replayRatio: Int)
    fun onUpdateViewStatus(viewStatus: ViewStatus)
    fun changeMapStyle(isDark: Boolean, kmlRaceDetails: ArrayList<KmlRaceDetail>, points: ArrayList<Point>?)
    fun showcaseFinished()
    fun changeHeatmapSetting(athlete: Boolean, user: Boolean)
    fun showHeatmapSetting(athlete: Boolean, user: Boolean)
    fun showError()
    fun changeScreenMode(isFullScreen: Boolean)
    fun setupOuenCounter()
    fun showMarkerActionDialog(athlete: Athlete, retiredInformation: RetiredInformation?, paceInfo: PaceInfo)
    /**
     * These share names with router methods. The router's startAthleteListActivity,
     * startRecordListActivity, startTimelineActivity and openUrl have no same-named method here.
     */
    fun startRaceSelectActivity()
    fun startInquiryActivity()
    fun startLeaderboardActivity()
    fun startSettingsActivity()
    fun startAboutActivity()
    fun startHelpActivity()
    fun startInformationListActivity()
    /**
     * Pairs with the router's navigateUp.
     */
    fun onNavigateUp()
    fun onResumeView()
    fun onPauseView()
    fun onCreateView()
    fun onDestroyView()

}
