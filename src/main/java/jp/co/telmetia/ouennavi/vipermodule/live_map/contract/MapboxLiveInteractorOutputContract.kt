/*
 * Defines the callbacks through which interactor results return: fetch successes and failures,
 * heatmap and pattern updates, permission results, ads, records and arrival times. It holds a
 * presenter reference, and its methods take the same parameter types as the presenter's result
 * callbacks. That match lets a result be passed on to the presenter through the reference. Most
 * payloads are ArrayLists, while the KML points list and the ad may be null.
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

interface MapboxLiveInteractorOutputContract {

  /**
   * This is nullable, so a result delivered while it is unset has no presenter to reach.
   */
  var presenter: MapboxLivePresenterContract?

  fun onFetchCourseLatLngsForZoomSuccess(latLngs: ArrayList<Location>)

  fun onFetchRaceDateSuccess(raceDate: String)

  fun onFetchRaceNameSuccess(raceName: String)

  /**
   * Only the points list is nullable, so a receiver must accept KML details that arrive without
   * points.
   */
  fun onKmlDetailsAndPointsFetchSuccess(kmlDetails: ArrayList<KmlRaceDetail>, points: ArrayList<Point>?)

  /**
   * Failure callbacks carry no payload, and only the KML and records fetches declare one.
   */
  fun onKmlDetailsAndPointsFetchFailure()

  fun onUpdateUserHeatmap(userLocation: ArrayList<UserLocation>)

  fun onUpdateAthleteHeatmap(athleteLocation: ArrayList<AthleteLocation>)

  /**
   * The context has the type that was passed to MapboxLiveInteractorContract.fetchAthletes.
   */
  fun onFetchAthletesSuccess(athletes: ArrayList<Athlete>, context: FetchAthletesContext)

  fun onFetchIsEmptyAthleteSuccess(isEmpty: Boolean, context: FetchIsEmptyAthleteContext)

  fun onPatternShowStatusChanged(pattern: Pattern, showStatus: Boolean)

  fun onUpdatePattern(newPattern: ArrayList<Pattern>)

  fun changeHeatmapSetting(isShowAthleteHeatmap: Boolean, isShowUserHeatmap: Boolean)

  fun onMilestoneVisibilityUpdated(patternId: Int, milestoneVisible: Boolean, smallMilestoneVisible: Boolean)

  fun onUpdateViewStatus(status: ViewStatus)

  /**
   * This uses the OuenPower type nested in the concrete MapboxLiveInteractor, so the contract
   * depends on that class and not only on interfaces.
   */
  fun showOuenPower(ouenPowers: ArrayList<MapboxLiveInteractor.OuenPower>)

  fun setupOuenCounter()

  fun showMarkerActionDialog(athlete: Athlete, retiredInformation: RetiredInformation?, paceInfo: PaceInfo)

  fun showHeatmapSetting(athlete: Boolean, user: Boolean)

  fun onLocationPermissionChecked(locationEnabled: Boolean, locationPermitted: Boolean)

  fun onAlarmPermissionChecked(alarmPermitted: Boolean)

  /**
   * A null ad is a legal value here.
   */
  fun onAdReceived(ad: Ad?)

  fun onFetchRecordsSuccess(allRecords: ArrayList<AllRecord>)

  fun onFetchRecordsFailure()

  fun onEstimatedArrivalTimeChanged(estimatedArrivalTimeSections: ArrayList<EstimatedArrivalTimeSection>)

  fun onUpdateAthleteMarkerVisibility(statusList: ArrayList<AthleteMarkerStatus>)

  fun onSelectedPointChanged(point: Point)

  /**
   * It takes the same KML details and optional points as onKmlDetailsAndPointsFetchSuccess, so a
   * receiver gets the course data along with the new style flag.
   */
  fun changeMapStyle(isDark: Boolean, kmlRaceDetails: ArrayList<KmlRaceDetail>, points: ArrayList<Point>?)
}
