/*
 * Defines the presenter, the hub of the live-map module. It holds the router, interactor and view,
 * takes lifecycle and click events from the view, and receives interactor results passed on by the
 * output. Its result callbacks use the same parameter types as MapboxLiveInteractorOutputContract,
 * but the KML success is named onFetchKmlDetailsAndPointsSuccess here. It has no KML or records
 * failure callback. All three references are nullable and settable, so they can be wired after
 * construction and may be unset when a method runs.
 */
package jp.co.telmetia.ouennavi.vipermodule.live_map.contract

import android.location.Location

import java.util.ArrayList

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
import jp.co.telmetia.ouennavi.vipermodule.live_map.entity.EstimatedArrivalTimeSection
import jp.co.telmetia.ouennavi.vipermodule.live_map.entity.FetchAthletesContext
import jp.co.telmetia.ouennavi.vipermodule.live_map.entity.FetchIsEmptyAthleteContext
import jp.co.telmetia.ouennavi.vipermodule.live_map.entity.Pattern
import jp.co.telmetia.ouennavi.vipermodule.live_map.interactor.MapboxLiveInteractor

interface MapboxLivePresenterContract {

  var router : MapboxLiveRouterContract?

  var interactor : MapboxLiveInteractorContract?

  var view : MapboxLiveViewContract?

  fun onCreateView()

  /**
   * onResumeView and onPauseView form a pair, as do the interactor's start and stop methods for
   * the update loop, record polling and ad rotation.
   */
  fun onResumeView()

  fun onPauseView()

  fun showError()

  fun showMap()

  fun showcaseFinished()

  fun onReloadClicked()

  fun onDestroyView()

  fun onNavigateUp()

  fun onUpdateViewStatus(viewStatus: ViewStatus)

  /**
   * This takes only a number card string, the same key
   * MapboxLiveInteractorContract.showMarkerActionDialog accepts. The athlete, retirement and pace
   * data come back later through showMarkerActionDialog.
   */
  fun onClickAthleteMarker(numbercard: String)

  fun onClickCurrentLocationButton()

  fun onClickHeatmapSettingButton()

  fun onClickHeatmapSettingCloseButton()

  fun onClickHeatmapSettingUserToggleButton()

  fun onClickHeatmapSettingAthleteToggleButton()

  fun onClickFitCourseButton()

  fun onClickRecordListButton()

  fun onClickAthleteListButton()

  fun onClickLeaderboardButton()

  fun onClickMessageButton()

  fun onClickDrumButton()

  fun showPattern(pattern: Pattern)

  fun hidePattern(pattern: Pattern)

  fun onLocationPermissionChecked(locationEnabled: Boolean, locationPermitted: Boolean)

  fun onAdReceived(ad: Ad?)

  fun onAdClicked(ad: Ad)

  fun onFetchRecordsSuccess(allRecords: ArrayList<AllRecord>)

  /**
   * This is the only fetch the presenter exposes directly, while every other fetch is an
   * interactor method.
   */
  fun fetchRecords()

  fun onAlarmPermissionChecked(alarmPermitted: Boolean)

  fun onFetchIsEmptyAthleteSuccess(isEmpty: Boolean, context: FetchIsEmptyAthleteContext)

  fun onFetchAthletesSuccess(athletes: ArrayList<Athlete>, context: FetchAthletesContext)

  fun onFetchCourseLatLngsForZoomSuccess(latLngs: ArrayList<Location>)

  fun onFetchRaceNameSuccess(raceName: String)

  fun onFetchRaceDateSuccess(raceDate: String)

  fun onFetchKmlDetailsAndPointsSuccess(kmlDetails: ArrayList<KmlRaceDetail>, points: ArrayList<Point>?)

  fun onSelectedPointChanged(point: Point)

  fun onUpdateAthleteHeatmap(athleteLocations: ArrayList<AthleteLocation>)

  fun onUpdateUserHeatmap(userLocations: ArrayList<UserLocation>)

  fun onPatternShowStatusChanged(pattern: Pattern, show: Boolean)

  fun onUpdatePattern(newPatterns: ArrayList<Pattern>)

  fun onCameraZoomChanged(zoom: Double)

  fun changeHeatmapSetting(isShowAthleteHeatmap: Boolean, isShowUserHeatmap: Boolean)

  fun onMilestoneVisibilityUpdated(patternId: Int, milestoneVisible: Boolean, smallMilestoneVisible: Boolean)

  fun showOuenPower(ouenPowers: ArrayList<MapboxLiveInteractor.OuenPower> )

  fun setupOuenCounter()

  fun showMarkerActionDialog(athlete: Athlete, retiredInformation: RetiredInformation?, paceInfo: PaceInfo)

  fun showHeatmapSetting(athlete: Boolean, user: Boolean)

  fun onEstimatedArrivalTimeChanged(estimatedArrivalTimeSections: ArrayList<EstimatedArrivalTimeSection>)

  /**
   * It carries a ViewStatus along with the point, matching the signature of
   * MapboxLiveInteractorContract.onPointMarkerClicked.
   */
  fun onPointMarkerClicked(viewStatus: ViewStatus, point: Point)

  fun onUpdateAthleteMarkerVisibility(statusList: ArrayList<AthleteMarkerStatus>)

  fun onInfoWindowBarClicked()

  /**
   * These seven start methods share their names with router methods, so each one can forward to
   * the router.
   */
  fun startHelpActivity()

  fun startInformationListActivity()

  fun startRaceSelectActivity()

  fun startInquiryActivity()

  fun startSettingsActivity()

  fun startLeaderboardActivity()

  fun startAboutActivity()

  fun changeMapStyle(isDark: Boolean, kmlRaceDetails: ArrayList<KmlRaceDetail>, points: ArrayList<Point>?)

  /**
   * This has no interactor-side counterpart, and the matching view method is setScreenMode.
   */
  fun changeScreenMode(isFullScreen: Boolean)
}
