/*
 * Presenter for a race replay map screen: it turns view lifecycle and click events into calls on
 * the interactor or router, and passes interactor results back to the view. Requests go view to
 * presenter to interactor; results come back through the onFetch…Success and onUpdate… callbacks
 * and are forwarded to the view. The view, interactor and router are nullable properties assigned
 * from outside, and every call on them uses a safe call, so an unassigned collaborator makes that
 * call a no-op. Besides those three references the presenter keeps no state.
 */
package jp.co.telmetia.ouennavi.vipermodule.replay_map.presenter

import android.location.Location
import android.text.format.DateFormat
import android.util.Log

import java.util.ArrayList
import java.util.Calendar
import java.util.TimeZone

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
import jp.co.telmetia.ouennavi.vipermodule.replay_map.contract.MapboxReplayInteractorContract
import jp.co.telmetia.ouennavi.vipermodule.replay_map.contract.MapboxReplayPresenterContract
import jp.co.telmetia.ouennavi.vipermodule.replay_map.contract.MapboxReplayRouterContract
import jp.co.telmetia.ouennavi.vipermodule.replay_map.contract.MapboxReplayViewContract
import jp.co.telmetia.ouennavi.vipermodule.replay_map.contract.ViewStatus
import jp.co.telmetia.ouennavi.vipermodule.replay_map.entity.FetchAthletesContext
import jp.co.telmetia.ouennavi.vipermodule.replay_map.entity.FetchIsEmptyAthleteContext
import jp.co.telmetia.ouennavi.vipermodule.replay_map.entity.Pattern
import jp.co.telmetia.ouennavi.vipermodule.replay_map.entity.ReplayData

class MapboxReplayPresenter: MapboxReplayPresenterContract {
    companion object {
        const val TAG = "MapboxReplayPresenter"
    }

    override var view: MapboxReplayViewContract? = null
    override var interactor: MapboxReplayInteractorContract? = null
    override var router: MapboxReplayRouterContract? = null

    /**
     * Starts seven interactor requests in a row and returns at once; nothing here waits for any of
     * them, so results such as race name, race date and course data arrive later through their own
     * callbacks.
     */
    override fun onCreateView() {
        interactor?.loadAthleteFromDatabase()
        interactor?.fetchRaceName()
        interactor?.fetchRaceDate()
        interactor?.fetchKmlDetailsAndPoints()
        interactor?.saveLastOpenedEventId()
        interactor?.fetchIsPremiumIfPastRace()
        interactor?.setupOuenCounterIfNeeds()
    }

    /**
     * Runs on every resume. Runner positions are moved once here and again in
     * onFetchAthletesSuccess, so they update both before and after the athlete fetch returns.
     * paused = false comes last, after the replay has been resumed.
     */
    override fun onResumeView() {
        interactor?.refreshRaceContext()
        fetchRecords()
        // The ON_RESUME_VIEW context is passed along, but onFetchAthletesSuccess below ignores it
        // and always moves the runners.
        interactor?.fetchAthletes(context = FetchAthletesContext.ON_RESUME_VIEW)
        interactor?.moveRunnersOnce()
        interactor?.resumeReplayIfNeed()
        interactor?.startRotateAd()
        interactor?.paused = false
    }

    /**
     * Both the athlete list and the context are unused; any successful fetch only triggers one
     * more runner move.
     */
    override fun onFetchAthletesSuccess(athletes: ArrayList<Athlete>, context: FetchAthletesContext) {
        interactor?.moveRunnersOnce()
    }

    override fun onDestroyView() {
        interactor?.stopReplay()
    }

    /**
     * Mirrors onResumeView in reverse: paused is set before the replay is paused. pauseReplay gets
     * true here, while the user-facing pauseReplay below passes false, so the interactor can tell
     * a lifecycle pause from a user pause.
     */
    override fun onPauseView() {
        interactor?.paused = true
        interactor?.pauseReplay(true)
        interactor?.stopRotateAd()
    }

    /**
     * Reload only refetches course data; if it succeeds, onFetchKmlDetailsAndPointsSuccess redraws
     * the map and refetches athletes and records.
     */
    override fun onReloadClicked() {
        interactor?.fetchKmlDetailsAndPoints()
    }

    override fun showError() {
        view?.updateViewStatus(ViewStatus.ERROR)
    }

    override fun showMap() {
        view?.updateViewStatus(ViewStatus.MAP)
    }

    /**
     * unixtime is in seconds and is multiplied by 1000 for Calendar milliseconds. The timezone ID
     * goes to TimeZone.getTimeZone, which falls back to GMT for unknown IDs. Example: format
     * "yyyy", timezone "UTC" and unixtime 0 give "1970".
     */
    fun formatRaceDate(format: String, timezone: String, unixtime: Long): String {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone(timezone)).apply {
            timeInMillis = unixtime * 1000
        }
        return DateFormat.format(format, calendar).toString()
    }

    /**
     * The analytics event is sent before navigation, so it is recorded even if the router is null.
     */
    override fun onClickAthleteListButton() {
        interactor?.sendViewClickEvent("MapboxReplay#athlete_list_button")
        router?.startAthleteListActivity()
    }

    /**
     * Whether to navigate is decided in onFetchIsEmptyAthleteSuccess, once the interactor reports
     * whether the athlete set is empty.
     */
    override fun onClickRecordListButton() {
        interactor?.fetchIsEmptyAthlete(FetchIsEmptyAthleteContext.ON_CLICK_RECORD_LIST)
    }

    override fun onClickFitCourseButton() {
        interactor?.fetchCourseLatLngsForZoom()
    }

    /**
     * Same router call as startLeaderboardActivity; unlike the athlete list button, no click event
     * is sent.
     */
    override fun onClickLeaderboardButton() {
        router?.startLeaderboardActivity()
    }

    /**
     * Opening goes through the interactor, which calls showHeatmapSetting back with both toggle
     * states; closing goes straight to the view.
     */
    override fun onClickHeatmapSettingButton() {
        interactor?.showHeatmapSetting()
    }

    override fun onClickHeatmapSettingAthleteToggleButton() {
        interactor?.changeAthleteHeatmapVisibility()
    }

    override fun onClickHeatmapSettingUserToggleButton() {
        interactor?.changeUserHeatmapVisibility()
    }

    override fun onClickHeatmapSettingCloseButton() {
        view?.hideHeatmapSetting()
    }

    /**
     * Only ON_CLICK_RECORD_LIST is handled; any other context is ignored. If isEmpty is true, a
     * toast is shown and no navigation happens; otherwise the click is logged and the record list
     * opens.
     */
    override fun onFetchIsEmptyAthleteSuccess(isEmpty: Boolean, context: FetchIsEmptyAthleteContext) {
        when(context) {
            FetchIsEmptyAthleteContext.ON_CLICK_RECORD_LIST -> {
                if (isEmpty) {
                    view?.showSelectAthleteToast()
                } else {
                    interactor?.sendViewClickEvent("MapboxReplayActivity#record_list_button")
                    router?.startRecordListActivity()
                }
            }
            else -> {}
        }
    }

    override fun onClickMessageButton() {
        // Written to Logcat at info level as well as sent as an analytics event.
        Log.i(TAG, "MapboxReplay#message_button")
        interactor?.sendViewClickEvent("MapboxReplay#message_button")
        router?.startTimelineActivity()
    }

    /**
     * Runs after course data loads. The MAP status is set first so the map is visible before
     * layers are prepared; points may be null and are passed as is. Athletes and records are
     * requested only after the layers are set up, and the showcase check comes last.
     */
    override fun onFetchKmlDetailsAndPointsSuccess(kmlDetails: ArrayList<KmlRaceDetail>, points: ArrayList<Point>?) {
        showMap()
        interactor?.startRotateAd()
        interactor?.fetchCourseLatLngsForZoom()
        view?.prepareMapLayers(kmlDetails, points)
        interactor?.fetchAthletesWithFirstLocation()
        fetchRecords()

        view?.showShowcaseIfNeeds()
    }

    /**
     * Shared by onResumeView and the course-load path; results come back to onFetchRecordsSuccess.
     */
    override fun fetchRecords() {
        interactor?.fetchRecords()
    }

    /**
     * The same interactor call handles both a first start and a resume after a pause.
     */
    override fun startReplay() {
        interactor?.startResumeReplay()
    }

    override fun pauseReplay() {
        interactor?.pauseReplay(false)
    }

    override fun stopReplay() {
        interactor?.stopReplay()
    }

    override fun incrementReplayRatio() {
        interactor?.incrementReplayRatio()
    }

    override fun decrementReplayRatio() {
        interactor?.decrementReplayRatio()
    }

    /**
     * Records are fetched but nothing is forwarded to the view.
     */
    override fun onFetchRecordsSuccess(allRecords: ArrayList<AllRecord>) {}

    /**
     * replayTimeMs is in milliseconds, unlike formatRaceDate, which takes seconds.
     */
    override fun onUpdateReplayTime(replayTimeMs: Long, timezone: String) {
        view?.setReplayTime(replayTimeMs, timezone)
    }

    override fun onUpdateReplayRatio(replayRatio: Int) {
        view?.setReplayRatio(replayRatio)
    }

    override fun onUpdateReplayStatus(replayData: ReplayData) {
        view?.updateReplayControl(replayData)
    }

    override fun onUpdatePattern(patterns: ArrayList<Pattern>) {
        view?.setupSwitchItemMenu(patterns)
    }

    override fun showPattern(pattern: Pattern) {
        interactor?.showPattern(pattern)
    }

    override fun hidePattern(pattern: Pattern) {
        interactor?.hidePattern(pattern)
    }

    override fun onPatternShowStatusChanged(pattern: Pattern, show: Boolean) {
        view?.onPatternShowStatusChanged(pattern, show)
    }

    override fun changeScreenMode(isFullScreen: Boolean) {
        view?.setScreenMode(isFullScreen)
    }

    override fun startRaceSelectActivity() {
        router?.startRaceSelectActivity()
    }

    override fun startLeaderboardActivity() {
        router?.startLeaderboardActivity()
    }

    override fun startSettingsActivity() {
        router?.startSettingsActivity()
    }

    override fun startHelpActivity() {
        router?.startHelpActivity()
    }

    override fun startInquiryActivity() {
        router?.startInquiryActivity()
    }

    override fun startInformationListActivity() {
        router?.startInformationListActivity()
    }

    override fun startAboutActivity() {
        router?.startAboutActivity()
    }

    /**
     * Only the numbercard is passed on; the dialog is filled later through showMarkerActionDialog
     * with the athlete, nullable retirement information and pace data.
     */
    override fun onClickAthleteMarker(numbercard: String) {
        interactor?.showMarkerActionDialog(numbercard)
    }

    override fun showMarkerActionDialog(athlete: Athlete, retiredInformation: RetiredInformation?, paceInfo: PaceInfo) {
        view?.showMarkerActionDialog(athlete, retiredInformation, paceInfo)
    }

    override fun onCameraZoomChanged(zoom: Double) {
        interactor?.onCameraZoomChanged(zoom)
    }

    override fun onMilestoneVisibilityUpdated(patternId: Int, milestoneVisible: Boolean, smallMilestoneVisible: Boolean) {
        view?.switchMilestoneVisibility(patternId, milestoneVisible, smallMilestoneVisible)
    }

    override fun onPointMarkerClicked(viewStatus: ViewStatus, point: Point) {
        interactor?.onPointMarkerClicked(viewStatus, point)
    }

    override fun onUpdateViewStatus(viewStatus: ViewStatus) {
        view?.updateViewStatus(viewStatus)
    }

    override fun onSelectedPointChanged(point: Point) {
        view?.setSelectedPoint(point)
    }

    override fun onInfoWindowBarClicked() {
        interactor?.onInfoWindowBarClicked()
    }

    /**
     * A null ad hides the ad area with hideAd(true); any other ad is shown.
     */
    override fun onAdReceived(ad: Ad?) {
        if (ad == null) {
            view?.hideAd(true)
        } else {
            view?.showAd(ad)
        }
    }

    /**
     * The ad's url is handed to the router to open.
     */
    override fun onAdClicked(ad: Ad) {
        router?.openUrl(ad.url)
    }

    override fun onFetchCourseLatLngsForZoomSuccess(latLngs: ArrayList<Location>) {
        view?.zoomToCourse(latLngs)
    }

    override fun onFetchRaceNameSuccess(raceName: String) {
        view?.setRaceName(raceName)
    }

    override fun onFetchRaceDateSuccess(raceDate: String) {
        view?.setRaceDate(raceDate)
    }

    override fun onNavigateUp() {
        router?.navigateUp()
    }

    override fun onRequirePremium() {
        view?.showRequirePremiumDialog()
    }

    override fun onUpdateAthleteMarkerVisibility(athleteMarkerStatuses: ArrayList<AthleteMarkerStatus>) {
        view?.showAthleteMarkers(athleteMarkerStatuses)
    }

    override fun setupOuenCounter() {
        view?.setupOuenCounter()
    }

    /**
     * Carries the athlete and user heatmap toggle states, which the view uses to draw the setting
     * panel.
     */
    override fun showHeatmapSetting(athlete: Boolean, user: Boolean) {
        view?.showHeatmapSetting(athlete, user)
    }

    override fun changeHeatmapSetting(athlete: Boolean, user: Boolean) {
        view?.changeHeatmapSetting(athlete, user)
    }

    override fun onUpdateAthleteHeatmap(athleteLocations: ArrayList<AthleteLocation>) {
        view?.setAthleteLocations(athleteLocations)
    }

    override fun onUpdateUserHeatmap(userLocations: ArrayList<UserLocation>) {
        view?.setUserLocations(userLocations)
    }

    /**
     * Forwards the dark flag together with the same kind of course details and points that
     * prepareMapLayers receives.
     */
    override fun changeMapStyle(isDark: Boolean, kmlRaceDetails: ArrayList<KmlRaceDetail>, points: ArrayList<Point>?) {
        view?.changeMapStyle(isDark, kmlRaceDetails, points)
    }

    /**
     * Ad rotation is started here, on resume and after course load; stopping happens only in
     * onPauseView.
     */
    override fun showcaseFinished() {
        interactor?.startRotateAd()
    }
}
