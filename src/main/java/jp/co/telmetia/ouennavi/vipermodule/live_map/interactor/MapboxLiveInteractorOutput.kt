/*
 * Relays the live map's interactor results to a presenter. Each override passes its arguments
 * unchanged to a presenter method, mostly one of the same name, through a safe call on the
 * nullable presenter. The class holds no state besides that reference and does no buffering. The
 * presenter therefore has to be assigned before the interactor starts reporting, and any callback
 * that arrives while it is null is lost.
 */
package jp.co.telmetia.ouennavi.vipermodule.live_map.interactor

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
import jp.co.telmetia.ouennavi.vipermodule.live_map.contract.MapboxLiveInteractorOutputContract
import jp.co.telmetia.ouennavi.vipermodule.live_map.contract.MapboxLivePresenterContract
import jp.co.telmetia.ouennavi.vipermodule.live_map.contract.ViewStatus
import jp.co.telmetia.ouennavi.vipermodule.live_map.entity.EstimatedArrivalTimeSection
import jp.co.telmetia.ouennavi.vipermodule.live_map.entity.FetchAthletesContext
import jp.co.telmetia.ouennavi.vipermodule.live_map.entity.FetchIsEmptyAthleteContext
import jp.co.telmetia.ouennavi.vipermodule.live_map.entity.Pattern

class MapboxLiveInteractorOutput : MapboxLiveInteractorOutputContract {

    /**
     * Set from outside through the contract. While it is null, every method below does nothing,
     * and assigning it later does not replay earlier results.
     */
    override var presenter: MapboxLivePresenterContract? = null

    override fun onUpdatePattern(patterns: ArrayList<Pattern>) {
        presenter?.onUpdatePattern(patterns)
    }

    override fun onPatternShowStatusChanged(pattern: Pattern, show: Boolean) {
        presenter?.onPatternShowStatusChanged(pattern, show)
    }

    override fun onKmlDetailsAndPointsFetchSuccess(
        kmlDetails: ArrayList<KmlRaceDetail>,
        points: ArrayList<Point>?
    ) {
        // The nullable points list is passed on as it is, so the presenter has to handle null
        // itself. The presenter method's name puts the words in a different order from this
        // override's name.
        presenter?.onFetchKmlDetailsAndPointsSuccess(kmlDetails, points)
    }

    override fun onKmlDetailsAndPointsFetchFailure() {
        // No failure details reach the presenter; it shows its own error, which takes no
        // arguments.
        presenter?.showError()
    }

    override fun onFetchRecordsSuccess(allRecords: ArrayList<AllRecord>) {
        presenter?.onFetchRecordsSuccess(allRecords)
    }

    override fun onFetchRecordsFailure() {
    }

    override fun showMarkerActionDialog(
        athlete: Athlete, retiredInformation: RetiredInformation?,
        paceInfo: PaceInfo
    ) {
        // The retired information may be null, but the pace info may not, and both are forwarded
        // together in a single call.
        presenter?.showMarkerActionDialog(athlete, retiredInformation, paceInfo)
    }

    override fun onLocationPermissionChecked(enabled: Boolean, granted: Boolean) {
        // Both flags go through unchanged, so the presenter decides what each combination of
        // enabled and granted means.
        presenter?.onLocationPermissionChecked(enabled, granted)
    }

    override fun onAlarmPermissionChecked(granted: Boolean) {
        presenter?.onAlarmPermissionChecked(granted)
    }

    override fun onMilestoneVisibilityUpdated(
        patternId: Int,
        milestoneVisible: Boolean,
        smallMilestoneVisible: Boolean
    ) {
        // Only the pattern id travels with the two visibility flags, so the presenter must map the
        // id back to the pattern it already holds.
        presenter?.onMilestoneVisibilityUpdated(patternId, milestoneVisible, smallMilestoneVisible)
    }

    override fun onSelectedPointChanged(point: Point) {
        presenter?.onSelectedPointChanged(point)
    }

    override fun onUpdateViewStatus(viewStatus: ViewStatus) {
        presenter?.onUpdateViewStatus(viewStatus)
    }

    override fun onEstimatedArrivalTimeChanged(sections: ArrayList<EstimatedArrivalTimeSection>) {
        presenter?.onEstimatedArrivalTimeChanged(sections)
    }

    override fun onAdReceived(ad: Ad?) {
        presenter?.onAdReceived(ad)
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

    override fun onFetchIsEmptyAthleteSuccess(
        isEmpty: Boolean,
        context: FetchIsEmptyAthleteContext
    ) {
        // The context object comes back with the result without being examined here.
        presenter?.onFetchIsEmptyAthleteSuccess(isEmpty, context)
    }

    override fun onFetchAthletesSuccess(
        athletes: ArrayList<Athlete>,
        context: FetchAthletesContext
    ) {
        presenter?.onFetchAthletesSuccess(athletes, context)
    }

    override fun onUpdateAthleteMarkerVisibility(athleteMarkerStatuses: ArrayList<AthleteMarkerStatus>) {
        presenter?.onUpdateAthleteMarkerVisibility(athleteMarkerStatuses)
    }

    override fun setupOuenCounter() {
        presenter?.setupOuenCounter()
    }

    override fun showHeatmapSetting(athlete: Boolean, user: Boolean) {
        // Both flags are forwarded in their given order: athlete first, then user.
        presenter?.showHeatmapSetting(athlete, user)
    }

    override fun changeHeatmapSetting(athlete: Boolean, user: Boolean) {
        // Takes the same two flags as the method above, but calls a separate presenter method.
        presenter?.changeHeatmapSetting(athlete, user)
    }

    override fun onUpdateAthleteHeatmap(athleteLocations: ArrayList<AthleteLocation>) {
        presenter?.onUpdateAthleteHeatmap(athleteLocations)
    }

    override fun onUpdateUserHeatmap(userLocations: ArrayList<UserLocation>) {
        presenter?.onUpdateUserHeatmap(userLocations)
    }

    override fun changeMapStyle(
        isDark: Boolean,
        kmlRaceDetails: ArrayList<KmlRaceDetail>,
        points: ArrayList<Point>?
    ) {
        // The course details and points travel with the dark flag, so the caller has to supply the
        // current data every time the style changes.
        presenter?.changeMapStyle(isDark, kmlRaceDetails, points)
    }

    override fun showOuenPower(ouenPowers: ArrayList<MapboxLiveInteractor.OuenPower>) {
        // The list's element type is nested inside MapboxLiveInteractor, so this class depends on
        // that interactor class as well as on the contracts.
        presenter?.showOuenPower(ouenPowers)
    }
}
