/*
 * Declares what the live-map interactor can be asked to do: fetch race data, toggle heatmaps and
 * patterns, check permissions, run timers and polling. Each method returns Unit, so results come
 * back only through the nullable output reference and never as return values.
 */
package jp.co.telmetia.ouennavi.vipermodule.live_map.contract

import android.content.Context

import jp.co.telmetia.ouennavi.entity.Point
import jp.co.telmetia.ouennavi.vipermodule.live_map.entity.FetchAthletesContext
import jp.co.telmetia.ouennavi.vipermodule.live_map.entity.FetchIsEmptyAthleteContext
import jp.co.telmetia.ouennavi.vipermodule.live_map.entity.Pattern

interface MapboxLiveInteractorContract {

  var context : Context?

  var output: MapboxLiveInteractorOutputContract?

  var isShowUserHeatmap: Boolean

  var isShowAthleteHeatmap: Boolean

  var paused: Boolean

  fun fetchAthletesWithFirstLocation()

  fun fetchCourseLatLngsForZoom()

  fun fetchKmlDetailsAndPoints()

  /**
   * The FetchAthletesContext passed here has the same type as the one onFetchAthletesSuccess
   * receives, so a result can be matched to its request.
   */
  fun fetchAthletes(context : FetchAthletesContext)

  fun fetchRaceDate()

  fun fetchRaceName()

  /**
   * The context travels the same way, coming back unchanged in type through
   * onFetchIsEmptyAthleteSuccess.
   */
  fun fetchIsEmptyAthlete(context: FetchIsEmptyAthleteContext)

  fun showPattern(pattern: Pattern)

  fun hidePattern(pattern: Pattern)

  fun onCameraZoomChanged(zoom: Double)

  fun changeUserHeatmapVisibility()

  fun changeAthleteHeatmapVisibility()

  fun refreshRaceContext()

  fun showHeatmapSetting()

  fun getAlarmPermission()

  fun getLocationPermission()

  fun setupOuenCounterIfNeeds()

  fun chargeOuenPower()

  fun initSound()

  fun showMarkerActionDialog(numbercard: String)

  fun startRotateAd()

  fun stopRotateAd()

  fun onPointMarkerClicked(viewStatus: ViewStatus, point: Point)

  fun onInfoWindowBarClicked()

  /**
   * This start call has a matching stop call, as do the record polling and ad rotation pairs.
   */
  fun startUpdateViewLoop()

  fun stopUpdateViewLoop()

  fun setupGoalNotification()

  fun fetchRecords()

  fun loadAthleteFromDatabase()

  fun saveLastOpenedEventId()

  fun sendViewClickEvent (label: String)

  fun moveRunnersOnce()

  fun startRecordPolling()

  fun stopRecordPolling()

}
