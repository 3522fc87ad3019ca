/*
 * Defines what the live-map screen does when the presenter drives it: setting race text, drawing
 * course layers, heatmaps, markers and patterns, showing ads and dialogs, and handling camera,
 * permissions and screen mode. It holds its presenter and a mutable ViewStatus. Data arrives as
 * ArrayLists of the same entity types the interactor output carries, such as UserLocation and
 * AthleteLocation for the two heatmaps.
 */
package jp.co.telmetia.ouennavi.vipermodule.live_map.contract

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
import jp.co.telmetia.ouennavi.vipermodule.live_map.entity.EstimatedArrivalTimeSection
import jp.co.telmetia.ouennavi.vipermodule.live_map.entity.Pattern
import jp.co.telmetia.ouennavi.vipermodule.live_map.interactor.MapboxLiveInteractor

interface MapboxLiveViewContract {

  var presenter: MapboxLivePresenterContract?

  var status : ViewStatus

  fun moveCameraToCurrentLocation()

  fun requestLocationPermission()

  fun setupSwitchItemMenu(patterns: ArrayList<Pattern>)

  fun onPatternShowStatusChanged(pattern: Pattern, show: Boolean)

  fun showAd(ad: Ad)

  /**
   * The flag allows the ad to be hidden with or without animation, and showAd takes no such flag.
   */
  fun hideAd(animate: Boolean)

  fun setUserLocations(userLocations: ArrayList<UserLocation>)

  fun setAthleteLocations(athleteLocations: ArrayList<AthleteLocation>)

  fun setRaceName(name: String)

  fun setRaceDate(date: String)

  fun zoomToCourse(latLngs: ArrayList<Location>)

  /**
   * The points list may be null, as in the KML success callbacks with the same parameters.
   */
  fun prepareMapLayers(kmlRaceDetails: ArrayList<KmlRaceDetail>, points: ArrayList<Point>?)

  fun changeHeatmapSetting(isShowAthleteHeatmap: Boolean, isShowUserHeatmap: Boolean)

  /**
   * It takes two flags per pattern id, so a milestone set and its small variant switch
   * independently.
   */
  fun switchMilestoneVisibility(patternId: Int, milestoneVisible: Boolean, smallMilestoneVisible: Boolean)

  fun showHeatmapSetting(athlete: Boolean, user: Boolean)

  fun hideHeatmapSetting()

  fun setupOuenCounter()

  fun showLocationDisabledAlertDialog()

  fun showAlarmPermissionDialog()

  fun setEstimatedArrivalTimeSections(estimatedArrivalTimeSections: ArrayList<EstimatedArrivalTimeSection>)

  fun showAthleteMarkers(statusList: ArrayList<AthleteMarkerStatus>)

  fun setSelectedPoint(point: Point)

  fun showMarkerActionDialog(athlete: Athlete, retiredInformation: RetiredInformation?, paceInfo: PaceInfo)

  fun updateViewStatus(status: ViewStatus)

  fun showOuenPower(ouenPowers: ArrayList<MapboxLiveInteractor.OuenPower>)

  fun showSelectAthleteToast()

  fun changeMapStyle(isDark: Boolean, kmlRaceDetails: ArrayList<KmlRaceDetail>, points: ArrayList<Point>?)

  fun setScreenMode(isFullScreen: Boolean)

  fun showShowcaseIfNeeds()
}
