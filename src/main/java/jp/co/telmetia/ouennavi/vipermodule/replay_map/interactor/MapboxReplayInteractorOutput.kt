/*
 * Relays results from the replay map's business logic to its presenter. Nearly every callback here
 * passes its arguments as they are to the presenter method of the same or a close name. The one
 * exception turns a course fetch failure into a generic error display. The only state is the
 * presenter reference: each forward is a safe call, so any callback that arrives before a
 * presenter is assigned is dropped. Such callbacks are neither queued nor reported. Data moves one
 * way only, into the presenter, and nothing is returned.
 */
package jp.co.telmetia.ouennavi.vipermodule.replay_map.interactor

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
import jp.co.telmetia.ouennavi.vipermodule.replay_map.contract.MapboxReplayInteractorOutputContract
import jp.co.telmetia.ouennavi.vipermodule.replay_map.contract.MapboxReplayPresenterContract
import jp.co.telmetia.ouennavi.vipermodule.replay_map.contract.ViewStatus
import jp.co.telmetia.ouennavi.vipermodule.replay_map.entity.FetchAthletesContext
import jp.co.telmetia.ouennavi.vipermodule.replay_map.entity.FetchIsEmptyAthleteContext
import jp.co.telmetia.ouennavi.vipermodule.replay_map.entity.Pattern
import jp.co.telmetia.ouennavi.vipermodule.replay_map.entity.ReplayData

/**
 * Holds no logic of its own, so each callback takes its behaviour from whichever presenter is
 * attached at the moment it fires.
 */
class MapboxReplayInteractorOutput : MapboxReplayInteractorOutputContract {

    /**
     * The presenter gets no cause or detail, only a request to show its general error.
     */
    override fun onKmlDetailsAndPointsFetchFailure() {
        presenter?.showError()    }

    /**
     * The timezone travels with the raw millisecond time, so the presenter can turn it into a
     * local clock time.
     */
    override fun onUpdateReplayTime(replayTimeMs: Long, timezone: String) {
        presenter?.onUpdateReplayTime(replayTimeMs, timezone)
    }

    override fun onUpdateReplayRatio(replayRatio: Int) {
        presenter?.onUpdateReplayRatio(replayRatio)
    }

    /**
     * A null retiredInformation is forwarded as null, so the presenter must treat it as optional.
     */
    override fun showMarkerActionDialog(
        athlete: Athlete,
        retiredInformation: RetiredInformation?,
        paceInfo: PaceInfo
    ) {
        presenter?.showMarkerActionDialog(athlete, retiredInformation, paceInfo)
    }

    override fun onSelectedPointChanged(point: Point) {
        presenter?.onSelectedPointChanged(point)
    }

    /**
     * A null ad reaches the presenter as null rather than being filtered out here.
     */
    override fun onAdReceived(ad: Ad?) {
        presenter?.onAdReceived(ad)
    }

    override fun onUpdateViewStatus(viewStatus: ViewStatus) {
        presenter?.onUpdateViewStatus(viewStatus)
    }

    override fun onFetchRaceNameSuccess(raceName: String) {
        presenter?.onFetchRaceNameSuccess(raceName)
    }

    override fun onFetchRaceDateSuccess(raceDate: String) {
        presenter?.onFetchRaceDateSuccess(raceDate)
    }

    override fun onFetchCourseLatLngsForZoomSuccess(latLngs: ArrayList<Location>) {
        presenter?.onFetchCourseLatLngsForZoomSuccess(latLngs)
    }

    override fun onUpdateAthleteMarkerVisibility(athleteMarkerStatuses: ArrayList<AthleteMarkerStatus>) {
        presenter?.onUpdateAthleteMarkerVisibility(athleteMarkerStatuses)
    }

    override fun onRequirePremium() {
        presenter?.onRequirePremium()
    }

    override fun setupOuenCounter() {
        presenter?.setupOuenCounter()
    }

    override fun showHeatmapSetting(athlete: Boolean, user: Boolean) {
        presenter?.showHeatmapSetting(athlete, user)
    }

    override fun changeHeatmapSetting(athlete: Boolean, user: Boolean) {
        presenter?.changeHeatmapSetting(athlete, user)
    }

    override fun onUpdateAthleteHeatmap(athleteLocations: ArrayList<AthleteLocation>) {
        presenter?.onUpdateAthleteHeatmap(athleteLocations)
    }

    override fun onUpdateUserHeatmap(userLocations: ArrayList<UserLocation>) {
        presenter?.onUpdateUserHeatmap(userLocations)
    }

    override fun onMilestoneVisibilityUpdated(
        patternId: Int,
        milestoneVisible: Boolean,
        smallMilestoneVisible: Boolean
    ) {
        presenter?.onMilestoneVisibilityUpdated(patternId, milestoneVisible, smallMilestoneVisible)
    }

    /**
     * Points may be null, and the presenter receives that null together with the non-null race
     * details.
     */
    override fun changeMapStyle(
        isDark: Boolean,
        kmlRaceDetails: ArrayList<KmlRaceDetail>,
        points: ArrayList<Point>?
    ) {
        presenter?.changeMapStyle(isDark, kmlRaceDetails, points)
    }

    override fun onPatternShowStatusChanged(pattern: Pattern, show: Boolean) {
        presenter?.onPatternShowStatusChanged(pattern, show)
    }

    /**
     * Starts as null and is set from outside through the contract; replacing it redirects every
     * later callback to the new presenter.
     */
    override var presenter: MapboxReplayPresenterContract? = null

    /**
     * The presenter method orders its words differently from this callback, so renaming either
     * side means updating this call by hand.
     */
    override fun onKmlDetailsAndPointsFetchSuccess(
        kmlDetails: ArrayList<KmlRaceDetail>, points: ArrayList<Point>?
    ) {
        presenter?.onFetchKmlDetailsAndPointsSuccess(kmlDetails, points)
    }

    /**
     * The context object comes back next to the result unchanged, so the presenter can match the
     * answer to its request.
     */
    override fun onFetchIsEmptyAthleteSuccess(isEmpty: Boolean, context: FetchIsEmptyAthleteContext) {
        presenter?.onFetchIsEmptyAthleteSuccess(isEmpty, context)
    }

    /**
     * The athlete list and its context reach the presenter as the same objects this callback
     * received.
     */
    override fun onFetchAthletesSuccess(athletes: ArrayList<Athlete>, context: FetchAthletesContext) {
        presenter?.onFetchAthletesSuccess(athletes, context)
    }

    override fun onFetchRecordsFailure() {
    }

    override fun onFetchRecordsSuccess(allRecords: ArrayList<AllRecord>) {
        presenter?.onFetchRecordsSuccess(allRecords)
    }

    override fun onUpdateReplayStatus(replayData: ReplayData) {
        presenter?.onUpdateReplayStatus(replayData)
    }

    /**
     * Pattern updates go through unfiltered, so the presenter sees the whole list on each call.
     */
    override fun onUpdatePattern(patterns: ArrayList<Pattern>) {
        presenter?.onUpdatePattern(patterns)
    }

}
