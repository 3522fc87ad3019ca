/*
 * Callback interface for the replay interactor's results and state changes: fetched data, replay
 * progress, heatmaps, patterns, ads, view status, and requests such as onRequirePremium. The
 * presenter field holds a MapboxReplayPresenterContract. Of the 27 methods, 24 have a same-named
 * method with the same parameters in that contract, so most calls can be passed straight through.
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

interface MapboxReplayInteractorOutputContract {
    var presenter: MapboxReplayPresenterContract?
    fun onFetchCourseLatLngsForZoomSuccess(latLngs: ArrayList<Location>)
    fun onFetchAthletesSuccess(athletes: ArrayList<Athlete>, context: FetchAthletesContext)

    fun onFetchRaceDateSuccess(raceDate: String)
    fun onFetchRecordsSuccess(allRecords: ArrayList<AllRecord>)
    /**
     * The only success callback whose presenter counterpart has a different name
     * (onFetchKmlDetailsAndPointsSuccess). points may be null even when details arrive.
     */
    fun onKmlDetailsAndPointsFetchSuccess(kmlDetails: ArrayList<KmlRaceDetail>, points: ArrayList<Point>?)
    /**
     * This and onFetchRecordsFailure are the only failure callbacks. Neither has a same-named
     * presenter method.
     */
    fun onKmlDetailsAndPointsFetchFailure()
    fun onFetchRecordsFailure()
    fun onFetchIsEmptyAthleteSuccess(isEmpty: Boolean, context: FetchIsEmptyAthleteContext)
    fun onFetchRaceNameSuccess(raceName: String)
    fun onUpdateReplayStatus(replayData: ReplayData)
    /**
     * The time comes with a timezone string so the receiver can format it in that zone.
     */
    fun onUpdateReplayTime(replayTimeMs: Long, timezone: String)
    fun onUpdateUserHeatmap(userLocations: ArrayList<UserLocation>)
    fun onUpdateAthleteHeatmap(athleteLocations: ArrayList<AthleteLocation>)
    fun onUpdateAthleteMarkerVisibility(athleteMarkerStatuses: ArrayList<AthleteMarkerStatus>)
    fun onUpdatePattern(patterns: ArrayList<Pattern>)
    fun onPatternShowStatusChanged(pattern: Pattern, show: Boolean)
    fun onMilestoneVisibilityUpdated(patternId: Int, milestoneVisible: Boolean, smallMilestoneVisible: Boolean)
    /**
     * The ad is nullable, so receivers must handle a call with no ad.
     */
    fun onAdReceived(ad: Ad?)
    fun onSelectedPointChanged(point: Point)
    fun onRequirePremium()
    fun onUpdateReplayRatio(replayRatio: Int)
    fun onUpdateViewStatus(viewStatus: ViewStatus)
    /**
     * Hands back the same details-and-points pair as onKmlDetailsAndPointsFetchSuccess along with
     * the style flag. points is nullable here too.
     */
    fun changeMapStyle(isDark: Boolean, kmlRaceDetails: ArrayList<KmlRaceDetail>, points: ArrayList<Point>?)
    /**
     * Both this and showHeatmapSetting carry the athlete and user heatmap flags, the same pair the
     * interactor keeps in isShowAthleteHeatmap and isShowUserHeatmap.
     */
    fun changeHeatmapSetting(athlete: Boolean, user: Boolean)
    fun showHeatmapSetting(athlete: Boolean, user: Boolean)
    fun setupOuenCounter()
    /**
     * This is the full-data end of the marker dialog path. The interactor's showMarkerActionDialog
     * takes only the number card; this callback carries the Athlete, optional RetiredInformation
     * and PaceInfo.
     */
    fun showMarkerActionDialog(athlete: Athlete, retiredInformation: RetiredInformation?, paceInfo: PaceInfo)
}
