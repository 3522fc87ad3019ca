/*
 * Declares the work the replay map interactor does for its presenter. This covers fetching course,
 * athlete, record and race data, replay playback and speed, ad rotation, heatmap toggles and
 * pattern display. The fetch methods return nothing; their results come in callbacks such as
 * onFetchAthletesSuccess on MapboxReplayInteractorOutputContract, which is the type of output.
 */
package jp.co.telmetia.ouennavi.vipermodule.replay_map.contract

import android.content.Context
import jp.co.telmetia.ouennavi.entity.Point
import jp.co.telmetia.ouennavi.vipermodule.replay_map.entity.FetchAthletesContext
import jp.co.telmetia.ouennavi.vipermodule.replay_map.entity.FetchIsEmptyAthleteContext
import jp.co.telmetia.ouennavi.vipermodule.replay_map.entity.Pattern

interface MapboxReplayInteractorContract {
    var context: Context?
    var output: MapboxReplayInteractorOutputContract?
    var paused: Boolean
    /**
     * These are the same pair of flags that the output's changeHeatmapSetting and
     * showHeatmapSetting carry as athlete and user.
     */
    var isShowAthleteHeatmap: Boolean
    var isShowUserHeatmap: Boolean

    fun fetchCourseLatLngsForZoom()
    fun fetchAthletesWithFirstLocation()
    fun loadAthleteFromDatabase()
    /**
     * FetchAthletesContext is also a parameter of onFetchAthletesSuccess, so the receiver can tell
     * which request a result answers.
     */
    fun fetchAthletes(context: FetchAthletesContext)
    fun fetchRaceDate()
    fun fetchRecords()
    fun fetchKmlDetailsAndPoints()
    /**
     * The same pairing holds here: onFetchIsEmptyAthleteSuccess takes a
     * FetchIsEmptyAthleteContext.
     */
    fun fetchIsEmptyAthlete(context: FetchIsEmptyAthleteContext)
    fun fetchRaceName()
    fun startResumeReplay()
    fun startRotateAd()
    fun stopRotateAd()
    fun refreshRaceContext()
    fun sendViewClickEvent(label: String)
    fun setupOuenCounterIfNeeds()
    fun fetchIsPremiumIfPastRace()
    /**
     * The output reports the resulting value as an Int through onUpdateReplayRatio.
     */
    fun incrementReplayRatio()
    fun decrementReplayRatio()
    fun onPointMarkerClicked(viewStatus: ViewStatus, point: Point)
    fun onCameraZoomChanged(zoom: Double)
    fun onInfoWindowBarClicked()
    fun showMarkerActionDialog(numbercard: String)
    fun showPattern(pattern: Pattern)
    fun hidePattern(pattern: Pattern)
    fun showHeatmapSetting()
    fun changeAthleteHeatmapVisibility()
    fun changeUserHeatmapVisibility()
    fun stopReplay()
    fun pauseReplay(fromOnPauseView: Boolean)
    fun resumeReplayIfNeed()
    fun saveLastOpenedEventId()

    /**
     * 1回だけ選手を動かす
     */
    fun moveRunnersOnce()
}
