/*
 * Acts as the presenter of a live race map screen, passing view events and user clicks to the
 * interactor or router and passing interactor results back to the view. The view, interactor and
 * router are nullable and reached only through safe calls, so any event that arrives before they
 * are set, or after they are cleared, does nothing. Screen creation starts the one-time loads, and
 * the course-data callback then shows the map, prepares layers and fetches athletes and records.
 * Resume restarts the view loop, record polling and ad rotation, pause stops them, and the
 * interactor's paused flag brackets those two sequences.
 */
package jp.co.telmetia.ouennavi.vipermodule.live_map.presenter

import android.location.Location
import android.text.format.DateFormat
import android.util.Log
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
import jp.co.telmetia.ouennavi.vipermodule.live_map.contract.MapboxLiveInteractorContract
import jp.co.telmetia.ouennavi.vipermodule.live_map.contract.MapboxLivePresenterContract
import jp.co.telmetia.ouennavi.vipermodule.live_map.contract.MapboxLiveRouterContract
import jp.co.telmetia.ouennavi.vipermodule.live_map.contract.MapboxLiveViewContract
import jp.co.telmetia.ouennavi.vipermodule.live_map.contract.ViewStatus
import jp.co.telmetia.ouennavi.vipermodule.live_map.entity.EstimatedArrivalTimeSection
import jp.co.telmetia.ouennavi.vipermodule.live_map.entity.FetchAthletesContext
import jp.co.telmetia.ouennavi.vipermodule.live_map.entity.FetchIsEmptyAthleteContext
import jp.co.telmetia.ouennavi.vipermodule.live_map.entity.Pattern
import jp.co.telmetia.ouennavi.vipermodule.live_map.interactor.MapboxLiveInteractor

/**
 * Holds no state of its own beyond the three collaborator references, so each method is a
 * stateless relay or a small branch on its arguments.
 */
class MapboxLivePresenter : MapboxLivePresenterContract {

    companion object {
        const val TAG = "MapboxLivePresenter"
    }

    /**
     * Assigned from outside; until each reference is set, calls routed through it are skipped
     * silently.
     */
    override var view: MapboxLiveViewContract? = null
    override var interactor: MapboxLiveInteractorContract? = null
    override var router: MapboxLiveRouterContract? = null

    /**
     * Runs the one-time loads in this order; the map itself is shown only later, when the
     * interactor reports course data through onFetchKmlDetailsAndPointsSuccess.
     */
    override fun onCreateView() {
        interactor?.run {
            initSound()
            loadAthleteFromDatabase()
            fetchRaceName()
            fetchRaceDate()
            fetchKmlDetailsAndPoints()
            saveLastOpenedEventId()
            setupOuenCounterIfNeeds()
        }
    }

    override fun onPauseView() {
        interactor?.run {
            // The flag is raised before the loops and polling are stopped, and it is lowered only
            // at the very end of onResumeView.
            paused = true
            stopUpdateViewLoop()
            stopRecordPolling()
            setupGoalNotification()
            stopRotateAd()
        }
    }

    override fun onResumeView() {
        interactor?.run {
            refreshRaceContext()
            fetchRecords()
            startUpdateViewLoop()
            startRecordPolling()
            // The result comes back through onFetchAthletesSuccess, which moves the runners again
            // once athletes are known.
            fetchAthletes(FetchAthletesContext.ON_RESUME_VIEW)
            moveRunnersOnce()
            startRotateAd()
            paused = false
        }
    }

    /**
     * The context is not used here; alarm permission is checked only when at least one athlete is
     * returned, while runners are moved even for an empty list.
     */
    override fun onFetchAthletesSuccess(athletes: ArrayList<Athlete>, context: FetchAthletesContext) {
        if (athletes.isNotEmpty()) {
            interactor?.getAlarmPermission()
        }
        interactor?.moveRunnersOnce()
    }

    /**
     * Only record polling is stopped here; the update loop and ad rotation are stopped in
     * onPauseView.
     */
    override fun onDestroyView() {
        interactor?.run {
            stopRecordPolling()
        }
    }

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
     * The unixtime is in seconds and is scaled to milliseconds for Calendar, so 60 becomes 60000.
     * The calendar's zone comes from the timezone ID, and TimeZone.getTimeZone falls back to GMT
     * for an ID it does not recognise.
     */
    fun formatRaceDate(format: String, timezone: String, unixtime: Long): String {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone(timezone)).apply {
            timeInMillis = unixtime * 1000
        }

        return DateFormat.format(format, calendar).toString()
    }

    override fun onClickAthleteListButton() {
        interactor?.sendViewClickEvent("MapboxLiveActivity#athlete_list_button")

        router?.startAthleteListActivity()
    }

    /**
     * Navigation does not happen here; the interactor first checks whether any athlete is selected
     * and answers through onFetchIsEmptyAthleteSuccess.
     */
    override fun onClickRecordListButton() {
        interactor?.fetchIsEmptyAthlete(FetchIsEmptyAthleteContext.ON_CLICK_RECORD_LIST)
    }

    override fun onFetchRecordsSuccess(allRecords: ArrayList<AllRecord>) {
    }

    override fun onClickDrumButton() {
        interactor?.chargeOuenPower()
    }

    override fun onClickLeaderboardButton() {
        router?.startLeaderboardActivity()
    }

    /**
     * Only the record-list context is handled. The click event is logged and the record list
     * opened only when the athlete set is not empty; otherwise the user gets a toast and stays on
     * the map.
     */
    override fun onFetchIsEmptyAthleteSuccess(isEmpty: Boolean, context: FetchIsEmptyAthleteContext) {
        if (context == FetchIsEmptyAthleteContext.ON_CLICK_RECORD_LIST) {
            if (isEmpty) {
                view?.showSelectAthleteToast()
            } else {
                interactor?.sendViewClickEvent("MapboxLiveActivity#record_list_button")
                router?.startRecordListActivity()
            }
        }
    }

    override fun onClickMessageButton() {
        Log.i(TAG, "MapboxLiveActivity#message_button")
        interactor?.sendViewClickEvent("MapboxLiveActivity#message_button")
        router?.startTimelineActivity()
    }

    /**
     * Switches the screen to the map status first, then starts ad rotation and the zoom-to-course
     * fetch. It builds the map layers before asking for athletes with their first locations. The
     * points list may be null and is passed to the view unchanged.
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
     * Called from the course-data callback; onResumeView calls the interactor's fetchRecords
     * directly instead.
     */
    override fun fetchRecords() {
        interactor?.fetchRecords()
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
     * Only the number card is passed on; the interactor looks up the athlete and calls back
     * showMarkerActionDialog below with the athlete, retirement and pace data.
     */
    override fun onClickAthleteMarker(numbercard: String) {
        interactor?.showMarkerActionDialog(numbercard)
    }

    override fun showMarkerActionDialog(athlete: Athlete, retiredInformation: RetiredInformation?, paceInfo: PaceInfo) {
        view?.showMarkerActionDialog(athlete, retiredInformation, paceInfo)
    }

    override fun onClickCurrentLocationButton() {
        interactor?.getLocationPermission()
    }

    /**
     * A disabled location service takes priority, so the alert is shown whatever granted is. With
     * the service enabled, the camera moves only if permission is granted; otherwise permission is
     * requested.
     */
    override fun onLocationPermissionChecked(enabled: Boolean, granted: Boolean) {
        if (enabled) {
            if (granted) {
                view?.moveCameraToCurrentLocation()
            } else {
                view?.requestLocationPermission()
            }
        } else {
            view?.showLocationDisabledAlertDialog()
        }
    }

    /**
     * Nothing is shown when permission is already granted; the check itself is triggered from
     * onFetchAthletesSuccess.
     */
    override fun onAlarmPermissionChecked(granted: Boolean) {
        if (!granted) {
            view?.showAlarmPermissionDialog()
        }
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

    override fun onEstimatedArrivalTimeChanged(sections: ArrayList<EstimatedArrivalTimeSection>) {
        view?.setEstimatedArrivalTimeSections(sections)
    }

    /**
     * Reuses the same course fetch as the initial load, and the result reaches the view through
     * onFetchCourseLatLngsForZoomSuccess.
     */
    override fun onClickFitCourseButton() {
        interactor?.fetchCourseLatLngsForZoom()
    }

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
     * A null ad means there is nothing to display, so the ad area is hidden rather than left
     * showing a previous ad.
     */
    override fun onAdReceived(ad: Ad?) {
        if (ad == null) {
            view?.hideAd(true)
        } else {
            view?.showAd(ad)
        }
    }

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

    override fun onUpdateAthleteMarkerVisibility(athleteMarkerStatuses: ArrayList<AthleteMarkerStatus>) {
        view?.showAthleteMarkers(athleteMarkerStatuses)
    }

    override fun setupOuenCounter() {
        view?.setupOuenCounter()
    }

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

    override fun changeMapStyle(isDark: Boolean, kmlRaceDetails: ArrayList<KmlRaceDetail>, points: ArrayList<Point>?) {
        view?.changeMapStyle(isDark, kmlRaceDetails, points)
    }

    /**
     * Ad rotation is also started after course data loads and on resume, so this call may repeat a
     * start already issued.
     */
    override fun showcaseFinished() {
        interactor?.startRotateAd()
    }

    override fun showOuenPower(ouenPowers: ArrayList<MapboxLiveInteractor.OuenPower>) {
        view?.showOuenPower(ouenPowers)
    }
}
