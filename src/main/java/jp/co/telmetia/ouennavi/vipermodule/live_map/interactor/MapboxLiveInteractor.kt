/*
 * Drives the live race map: it loads course geometry and points, fetches athletes' records and
 * retirement data, and pushes results to `output`. Most methods read the RaceContext taken from
 * the application, and many return silently while it or `context` is null, so both must be set
 * before calling. Two main-looper Handlers run the loops. `pollingRunnable` refetches records
 * about every 60 s. `AnimateLive` repositions athlete markers every second from the stored record
 * info and refreshes heatmaps every 10 s. It also rotates ads, tracks pattern and milestone
 * visibility by zoom, computes arrival estimates for "ouen" points through
 * `calcEstimatedArrivalTime`, and animates short-lived OuenPower items.
 */
package jp.co.telmetia.ouennavi.vipermodule.live_map.interactor

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.text.format.DateFormat
import android.util.Log

import io.realm.Realm

import java.util.Calendar
import java.util.Collections
import java.util.Comparator
import java.util.TimeZone

import jp.co.telmetia.ouennavi.OuennaviApplication
import jp.co.telmetia.ouennavi.R
import jp.co.telmetia.ouennavi.api.PointAPI
import jp.co.telmetia.ouennavi.api.apigateway.OuenCounterAPI
import jp.co.telmetia.ouennavi.api.apigateway.RaceAPI
import jp.co.telmetia.ouennavi.api.apigateway.RecordsAPI
import jp.co.telmetia.ouennavi.api.apigateway.RetiredInformationAPI
import jp.co.telmetia.ouennavi.athlete.RetiredInformation
import jp.co.telmetia.ouennavi.datastore.realm.SelectedAthleteDao
import jp.co.telmetia.ouennavi.entity.Ad
import jp.co.telmetia.ouennavi.entity.AthleteMarkerStatus
import jp.co.telmetia.ouennavi.entity.Point
import jp.co.telmetia.ouennavi.entity.PointDistance
import jp.co.telmetia.ouennavi.entity.RotateAd
import jp.co.telmetia.ouennavi.entity.lambda.v1.AllRecord
import jp.co.telmetia.ouennavi.entity.lambda.v1.Athlete
import jp.co.telmetia.ouennavi.entity.lambda.v1.KmlRaceDetail
import jp.co.telmetia.ouennavi.entity.lambda.v1.OuenCounter
import jp.co.telmetia.ouennavi.entity.lambda.v1.Record
import jp.co.telmetia.ouennavi.entity.lambda.v1.SelectedAthlete
import jp.co.telmetia.ouennavi.ext.calcCoefficient
import jp.co.telmetia.ouennavi.ext.coordinates
import jp.co.telmetia.ouennavi.map.FinishAlarmManager
import jp.co.telmetia.ouennavi.mapbox.MapboxUtils
import jp.co.telmetia.ouennavi.ouen_counter.SoundTools
import jp.co.telmetia.ouennavi.race.RaceContext
import jp.co.telmetia.ouennavi.race.RaceContextUtil
import jp.co.telmetia.ouennavi.record.PaceInfo
import jp.co.telmetia.ouennavi.record.PaceStatus
import jp.co.telmetia.ouennavi.record.RecordHandler
import jp.co.telmetia.ouennavi.util.DynamicConfigUtil
import jp.co.telmetia.ouennavi.util.SharedPreferencesUtil
import jp.co.telmetia.ouennavi.util.SystemUtils
import jp.co.telmetia.ouennavi.util.TimeUtil
import jp.co.telmetia.ouennavi.vipermodule.live_map.contract.MapboxLiveInteractorContract
import jp.co.telmetia.ouennavi.vipermodule.live_map.contract.MapboxLiveInteractorOutputContract
import jp.co.telmetia.ouennavi.vipermodule.live_map.contract.ViewStatus
import jp.co.telmetia.ouennavi.vipermodule.live_map.entity.EstimatedArrivalTime
import jp.co.telmetia.ouennavi.vipermodule.live_map.entity.EstimatedArrivalTimeSection
import jp.co.telmetia.ouennavi.vipermodule.live_map.entity.FetchAthletesContext
import jp.co.telmetia.ouennavi.vipermodule.live_map.entity.FetchIsEmptyAthleteContext
import jp.co.telmetia.ouennavi.vipermodule.live_map.entity.Pattern
import jp.co.telmetia.ouennavi.vipermodule.ouen_counter.view.OuenCounterActivity
import jp.co.telmetia.ouennavi.vipermodule.ouen_counter.view.OuenSound

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay

import kotlin.math.max

import org.jdeferred.DoneCallback
import org.jdeferred.DonePipe
import org.jdeferred.Promise
import org.jdeferred.impl.DeferredObject

/**
 * Every callback posted by this class runs on the main looper, so these fields are read and
 * written on one thread.
 */
class MapboxLiveInteractor : MapboxLiveInteractorContract {
    /**
     * While this is null, the fetch, sound, ad and location methods that dereference it return
     * early or do nothing.
     */
    override var context: Context? = null
    override var output: MapboxLiveInteractorOutputContract? = null
    /**
     * Only `showMarkerActionDialog` checks this flag; it blocks the dialog but none of the loops.
     */
    override var paused = false
    /**
     * Runs `AnimateLive`; `stopUpdateViewLoop` removes everything posted here.
     */
    var updateViewHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Kept apart from `updateViewHandler` so that `stopRecordPolling`, which clears all callbacks
     * on this handler, leaves the animation loop running.
     */
    var pollingHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Both milestone flags are set by `onCameraZoomChanged` and are resent whenever a pattern is
     * shown.
     */
    var milestoneVisible = true
    var smallMilestoneVisible = true
    /**
     * Maps patternId to shown or hidden. A pattern with no entry counts as hidden when marker
     * statuses are built.
     */
    var patternVisibility = hashMapOf<Int, Boolean>()
    /**
     * The last marker list sent to output; each pass builds and assigns a new list rather than
     * changing this one.
     */
    var athleteMarkerStatuses = arrayListOf<AthleteMarkerStatus>()
    /**
     * Read once when the object is built; `refreshRaceContext` reads it again after the
     * application's race changes.
     */
    var raceContext: RaceContext? = OuennaviApplication.getInstance().currentRaceContext
    /**
     * `raceDetails` and `points` are filled by `fetchKmlDetailsAndPoints` and passed again
     * whenever the heatmap map style changes.
     */
    var raceDetails = arrayListOf<KmlRaceDetail>()
    var points: ArrayList<Point>? = arrayListOf()
    override var isShowAthleteHeatmap = false
    override var isShowUserHeatmap = false

    /**
     * Position of the next remote ad; it wraps back to 0 after the last ad.
     */
    private var adIndex = 0
    /**
     * Time the ad last changed. `updateAd` ignores calls less than 10 s after it, and
     * `showFirstAd` resets it to 0 so the next call always goes through.
     */
    private var lastRotatedMsec = 0L
    private val adRotateHandler = Handler(Looper.getMainLooper())
    /**
     * Reposts itself every second while `isRotating` is true. Because of the 10 s throttle in
     * `updateAd`, only about every tenth tick changes the ad.
     */
    private val adRotate = object : Runnable {
        override fun run() {
            if (isRotating) {
                updateAd()
                adRotateHandler.postDelayed(this, 1000)
            }
        }
    }
    /**
     * Cleared by `stopRotateAd`, which makes `adRotate` stop reposting itself on its next run.
     */
    private var isRotating = false

    /**
     * Starts at 0, so the first animation tick always fetches heatmaps.
     */
    private var lastHeatmapTime = 0L

    private val animateLive = AnimateLive()

    companion object {
        const val TAG = "MapboxLiveInteractor"
    }

    /**
     * アニメーションループ
     */
    inner class AnimateLive : Runnable {
        /**
         * Heatmaps are fetched at most once every 10 s, while markers move on every 1 s tick. The
         * runnable reposts itself, so only `stopUpdateViewLoop` ends the loop.
         */
        override fun run() {
            if (System.currentTimeMillis() - lastHeatmapTime > 10000) {
                lastHeatmapTime = System.currentTimeMillis()
                fetchAthleteLocations()
                fetchUserLocations()
            }
            moveRunnersOnce()
            updateViewHandler.postDelayed(this, 1000)
        }
    }

    /**
     * 選手のデータを更新するループ
     */
    val pollingRunnable: Runnable = object : Runnable {
        // Returns without reposting when the race or context is missing, which ends polling until
        // `startRecordPolling` is called again.
        override fun run() {
            val raceContext = raceContext ?: return
            val context = context ?: return

            Log.i(TAG, "FETCH BY POLLING")

            val raceId = raceContext.race.raceId
            val athleteList = raceContext.athleteHolder.athleteList
            // Numbercards of every athlete held in the race context; this is the only set sent to
            // the records API.
            val numbercards = ArrayList<String>(athleteList.map { it.numbercard })
            if (numbercards.isEmpty()) {
                Log.i(TAG, "SKIP:because no athlete")
                // With no athletes there is nothing to request, so the next check is scheduled 60
                // s later.
                pollingHandler.postDelayed(this, 60 * 1000)
                return
            }

            // Chain: fetch records, then `fetchPollingRecords` stores them in the race context and
            // returns a promise of retirement data, which the callback below applies.
            val future = RecordsAPI(context)
                .getRecords(raceId, numbercards.toTypedArray(), SharedPreferencesUtil.isGetFutureRecord(context))
                .then(DonePipe<ArrayList<AllRecord>, List<RetiredInformation>, Exception, Any> { list -> fetchPollingRecords(raceContext, context, raceId, numbercards, list) })

            val retiredFuture = future.then(DoneCallback<List<RetiredInformation>> { list ->
                Log.i(TAG, "収容者コールバック:${list.size}")

                // Clearing before adding means an athlete missing from the new list loses any
                // retirement status it had.
                raceContext.athleteHolder.clearRetiredInformation()
                for (retiredInformation in list) {
                    raceContext.athleteHolder.addRetiredInformation(
                        retiredInformation.numbercard,
                        retiredInformation
                    )
                }
                // The next poll is posted only here and in the no-athlete branch above.
                pollingHandler.postDelayed(this, 60 * 1000)
            })

            retiredFuture.fail { e ->
                Log.e(TAG, "$e")
            }
        }

        // Pairs each fetched record with the held athlete that has the same numbercard. It builds
        // that athlete's RecordInfo list against the KML of the athlete's pattern and stores both
        // lists under runnerId. An exception for one athlete is logged and the remaining athletes
        // still go on. Same logic as `fetchRecordsWithRetired`.
        private fun fetchPollingRecords(
            raceContext: RaceContext,
            context: Context,
            raceId: Long,
            numbercards: ArrayList<String>,
            list: ArrayList<AllRecord>
        ): Promise<List<RetiredInformation>, Exception, Any> {

            val deferred = list.map { record ->
                raceContext.athleteHolder.athleteList.map { athlete ->
                    // 選手のkmlRaceDetailを取得
                    val kmlRaceDetail = raceContext.getKmlRaceDetail(raceContext.getPatternId(athlete))

                    if (athlete.numbercard == record.numbercard) {
                        // 記録データから該当区間Indexを算出してraceContextに保存
                        try {
                            val recordInfoList = RecordHandler.createRecordInfoList(kmlRaceDetail, record.records)
                            raceContext.athleteHolder.putRecordInfoList(athlete.runnerId, recordInfoList)
                            // The cast is inside the try block, so a records list that is not an
                            // ArrayList is only logged.
                            raceContext.athleteHolder.putRecordList(athlete.runnerId, record.records as ArrayList<Record>)
                        } catch (e: Exception) {
                            Log.e(TAG, "$e", e)
                        }
                    }
                }
            }

            val raceDefinition = raceContext.race.raceDefinition

            // Retirement data is requested only when the race definition exists and
            // `isLinkRunpassport` is set. Otherwise an already-resolved empty list is returned, so
            // the caller clears all retirement status.
            val promise = if (raceDefinition != null && raceDefinition.isLinkRunpassport) {
                // ランパスリンク済み
                val raceId = raceId.toString()
                RetiredInformationAPI(context).getRetierdInformation(raceId, numbercards.toList())
            } else {
                // ランパス未リンク
                Log.i(TAG, "収容者表示対象外なので空のリストをPromiseから直接返す")

                DeferredObject<List<RetiredInformation>, Exception, Any>().resolve(emptyList()).promise()
            }

            return promise
        }
    }

    /**
     * At most 20 OuenPower items are kept at once, and each gets a random visual index from 1 to
     * 6.
     */
    private val ouenMaxCount = 20
    private val ouenMaxIndex = 6
    private var ouenPowers = ArrayList<OuenPower>()
    private val ouenPowerHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Each tick removes items past their clearTimestamp, redraws only if something was removed,
     * and repeats every 200 ms while any remain. Example: an item added at t expires at t+3000 ms
     * and is dropped on the first tick after that.
     */
    private val ouenPowerRunnable: Runnable = object : Runnable {
        override fun run() {
            val now = System.currentTimeMillis()
            val removedList = ouenPowers.filter { now > it.clearTimestamp }
            ouenPowers.removeAll(removedList)
            if (removedList.isNotEmpty()) {
                output?.showOuenPower(ouenPowers)
            }

            // 応援パワーが残っている間は繰り返す
            if (ouenPowers.size > 0) {
                ouenPowerHandler.postDelayed(this, 200)
            }
        }
    }

    /**
     * `clearTimestamp` is in epoch milliseconds. The offsets are random multiples of 4 from -16 to
     * 16.
     */
    data class OuenPower(val clearTimestamp: Long, val index: Int, val offsetLat: Int, val offsetLng: Int)

    /**
     * Loads the default sound so that `playDrum` can play it later.
     */
    override fun initSound() {
        context?.let {
            SoundTools.instance(it).load(OuenSound.default().soundId())
        }
    }

    /**
     * Starts from an already-resolved deferred so that the race-details call runs inside the pipe.
     * A failed point fetch still resolves, with null points, so only a failure to get race details
     * reaches `onKmlDetailsAndPointsFetchFailure`.
     */
    override fun fetchKmlDetailsAndPoints() {
        val raceContext = this.raceContext ?: return
        val context = this.context ?: return

        val raceId = raceContext.race.raceId

        DeferredObject<Void?, Any, Any>().resolve(null)
            .then(DonePipe<Void?, ArrayList<KmlRaceDetail>, Exception, Any> { RaceAPI(context).getRaceDetails(raceId) })
            .then(DonePipe<ArrayList<KmlRaceDetail>, Pair<ArrayList<KmlRaceDetail>, ArrayList<Point>?>, Exception, Any> { kmlRaceDetailList ->
                val deferred = DeferredObject<Pair<ArrayList<KmlRaceDetail>, ArrayList<Point>?>, Exception, Any>()
                //ポイント取得APIを叩く
                PointAPI(context).getPoint(RaceContextUtil.formatRaceId(raceId))
                    .then { pointList -> deferred.resolve(Pair(kmlRaceDetailList, pointList)) }
                    .fail { deferred.resolve(Pair(kmlRaceDetailList, null)) }
                deferred.promise()
            })
            .done { (kmlRaceDetailList, pointList) ->
                raceContext.setmKmlRaceDetailList(kmlRaceDetailList)
                this.raceDetails = kmlRaceDetailList
                this.points = pointList

                output?.onKmlDetailsAndPointsFetchSuccess(kmlRaceDetailList, pointList)

                // One Pattern per KML detail, in the order the API returned them.
                val patterns = arrayListOf<Pattern>()
                for (kmlRaceDetail in kmlRaceDetailList) {
                    patterns.add(Pattern(kmlRaceDetail.patternId, kmlRaceDetail.pattern))
                }
                output?.onUpdatePattern(patterns)

                // Every pattern starts out shown. This marks all of them visible and sends the
                // milestone flags for the current zoom.
                for (kmlRaceDetail in kmlRaceDetailList) {
                    output?.onPatternShowStatusChanged(
                        Pattern(
                            kmlRaceDetail.patternId,
                            kmlRaceDetail.pattern
                        ), true
                    )
                    patternVisibility[kmlRaceDetail.patternId] = true
                    output?.onMilestoneVisibilityUpdated(
                        kmlRaceDetail.patternId,
                        milestoneVisible,
                        smallMilestoneVisible
                    )
                }

            }
            .fail { e ->
                e?.printStackTrace()
                output?.onKmlDetailsAndPointsFetchFailure()
            }
    }

    /**
     * One-shot version of the polling fetch: it stores records and retirement data in the race
     * context and reports success with an empty list. With no athletes it reports success at once.
     * A missing race or context returns with no callback at all.
     */
    override fun fetchRecords() {
        val raceContext = this.raceContext ?: return
        val raceId = raceContext.race.raceId
        val athleteList = raceContext.athleteHolder.athleteList
        val numbercards = ArrayList<String>(athleteList.map { athlete -> athlete.numbercard })
        if (numbercards.isEmpty()) {
            Log.i(TAG, "SKIP:because no athlete")
            output?.onFetchRecordsSuccess(arrayListOf())
            return
        }

        val context = this.context ?: return

        RecordsAPI(context)
            .getRecords(raceId, numbercards.toTypedArray(), SharedPreferencesUtil.isGetFutureRecord(context))
            .then(DonePipe<ArrayList<AllRecord>, List<RetiredInformation>, Exception, Any> { list -> fetchRecordsWithRetired(raceContext, context, raceId, numbercards, list) })
            .then { list ->
                Log.i(TAG, "収容者コールバック:${list.size}")

                raceContext.athleteHolder.clearRetiredInformation()
                for (retiredInformation in list) {
                    raceContext.athleteHolder.addRetiredInformation(
                        retiredInformation.numbercard,
                        retiredInformation)
                }
                // The fetched records are already in the race context, so the success callback
                // carries no data.
                output?.onFetchRecordsSuccess(arrayListOf())
            }
            .fail { output?.onFetchRecordsFailure() }
    }

    /**
     * 記録の再読み込み(収容者情報も取得)
     */
    private fun fetchRecordsWithRetired(
        raceContext: RaceContext,
        context: Context,
        raceId: Long,
        numbercards: ArrayList<String>,
        list: ArrayList<AllRecord>
    ): Promise<List<RetiredInformation>, Exception, Any> {
        // Same pairing as in `fetchPollingRecords`: the record list is processed for each held
        // athlete with a matching numbercard, and a failure for one athlete is only logged.
        val deferred = list.map { record ->
            raceContext.athleteHolder.athleteList.map { athlete ->
                // 選手のkmlRaceDetailを取得
                val kmlRaceDetail = raceContext.getKmlRaceDetail(raceContext.getPatternId(athlete))

                if (athlete.numbercard == record.numbercard) {
                    // 記録データから該当区間Indexを算出してraceContextに保存
                    try {
                        val recordInfoList = RecordHandler.createRecordInfoList(kmlRaceDetail, record.records)
                        raceContext.athleteHolder.putRecordInfoList(athlete.runnerId, recordInfoList)
                        raceContext.athleteHolder.putRecordList(athlete.runnerId, record.records as ArrayList<Record>)
                    } catch (e: Exception) {
                        Log.e(TAG, "$e", e)
                    }
                }
            }
        }

        val raceDefinition = raceContext.race.raceDefinition

        val promise = if (raceDefinition != null && raceDefinition.isLinkRunpassport) {
            // ランパスリンク済み
            val raceId = raceId.toString()
            RetiredInformationAPI(context).getRetierdInformation(raceId, numbercards.toList())
        } else {
            // ランパス未リンク
            Log.i(TAG, "収容者表示対象外なので空のリストをPromiseから直接返す")

            DeferredObject<List<RetiredInformation>, Exception, Any>().resolve(emptyList()).promise()
        }

        return promise
    }

    private fun cleanUnselectedAthleteData() {
        if (this.raceContext == null) { return }

        // 選手情報を取得
        val athleteHolderList = this.raceContext!!.athleteHolder.athleteList
    }

    /**
     * 選手を一度だけ動かす
     */
    override fun moveRunnersOnce() {
        // Rebuilds every marker from the current time and stored record info, so it can be called
        // repeatedly without keeping any per-tick state.
        if (this.raceContext == null) { return }

        // 選手情報を取得
        val athleteHolderList = this.raceContext!!.athleteHolder.reverseAthleteList

        // A new list each pass, so the list given to output is never changed afterwards.
        val athleteMarkerStatuses = ArrayList<AthleteMarkerStatus>()

        // 選手マーカーの再配置
        for (athlete in athleteHolderList) {
            val patternId = this.raceContext!!.getPatternId(athlete)
            // An athlete whose pattern has no loaded KML gets no marker.
            val kmlRaceDetail = this.raceContext!!.getKmlRaceDetail(patternId) ?: continue

            val recordInfoList = this.raceContext!!.athleteHolder.getRecordInfoList(athlete)
            // Gives the athlete's record index and the distance along the course for the current
            // time.
            val results = RecordHandler.computeDistanceOnRealTime(athlete, recordInfoList)

            // 選手マーカーの位置を出す(現在地)
            val location = when {
                // Picks the position. A negative index means the course start, and an index past
                // the last record means the course end. A non-positive distance with an index
                // above 0 pins the marker to that record's point. Otherwise the marker is placed
                // along the course by `distance3D`. Example: with 5 record infos, index 5 places
                // the marker at the last coordinate. Index 0 with distance 0 falls through to the
                // last branch. Either helper returning null puts the marker at the last
                // coordinate.
                results.recordIndex < 0 -> {
                    // まだスタートしていない人
                    kmlRaceDetail.coordinates.first()
                }
                results.recordIndex > recordInfoList.lastIndex -> {
                    // 完走した人
                    kmlRaceDetail.coordinates.last()
                }
                results.distance <= 0 && results.recordIndex > 0 -> {
                    // 記録地点上の位置
                    MapboxUtils.computeRecordPosition(
                        kmlRaceDetail.coordinates,
                        kmlRaceDetail.calcCoefficient(),
                        recordInfoList[results.recordIndex]
                    ) ?: kmlRaceDetail.coordinates.last()
                }
                else -> {
                    // 徐々に移動する人
                    MapboxUtils.computePosition(
                        kmlRaceDetail.coordinates,
                        results.distance3D,
                        kmlRaceDetail.calcCoefficient(),
                        true
                    ) ?: kmlRaceDetail.coordinates.last()

                }
            }

            // Markers for hidden or unknown patterns are sent with visibility false rather than
            // left out.
            athleteMarkerStatuses += AthleteMarkerStatus(
                location.longitude,
                location.latitude,
                this.patternVisibility[patternId] ?: false,
                patternId,
                athlete,
                this.raceContext!!.athleteHolder.getIsRetired(athlete.numbercard)
            )

            // 応援カウンター用に選手の位置を保存しておく
            OuenCounterActivity.athleteLocations[athlete.numbercard] = location
        }

        output?.onUpdateAthleteMarkerVisibility(athleteMarkerStatuses)
        this.athleteMarkerStatuses = athleteMarkerStatuses
    }

    /**
     * Showing also resends the milestone flags. Hiding does not, but `onCameraZoomChanged` sends
     * false for hidden patterns.
     */
    override fun showPattern(pattern: Pattern) {
        output?.onPatternShowStatusChanged(pattern, true)
        patternVisibility[pattern.patternId] = true
        output?.onMilestoneVisibilityUpdated(pattern.patternId, milestoneVisible, smallMilestoneVisible)
    }

    override fun hidePattern(pattern: Pattern) {
        output?.onPatternShowStatusChanged(pattern, false)
        patternVisibility[pattern.patternId] = false
    }

    override fun showMarkerActionDialog(numbercard: String) {
        Log.i(TAG, "interactor.showMarkerActionDialog")
        // Taps are ignored while paused.
        if (paused) { return }

        if (this.raceContext == null) { return }

        // 選手情報を取得
        val athleteHolderList = this.raceContext!!.athleteHolder.athleteList

        // Output is called once for each held athlete whose numbercard matches, so duplicate
        // numbercards open more than one dialog.
        for (athlete in athleteHolderList) {
            if (athlete.numbercard == numbercard) {
                val retiredInformation = this.raceContext!!.athleteHolder.getRetiredInformation(numbercard)
                val currentPaceInfo = getCurrentPaceInfo(this.raceContext!!.athleteHolder.getRecordInfoList(athlete))
                output?.showMarkerActionDialog(athlete, retiredInformation, currentPaceInfo)
            }
        }
    }

    /**
     * Finds the last info with status 0. With none, or when the next info's recordtimeS has
     * already been reached, it returns WAITING_RECORD. When the last info has status 0, the
     * athlete has finished. Example: statuses [0,0,1,1] give index 1. If now is before info 2's
     * recordtimeS, info 1's paceInfo is returned; otherwise WAITING_RECORD.
     */
    private fun getCurrentPaceInfo(recordInfos: ArrayList<RecordHandler.RecordInfo>): PaceInfo {
        // 記録済みの最後のリストインデックスを取得
        val recordedIndex = recordInfos.indexOfLast {
            it.status == 0
        }.takeIf { it >= 0 }

        if (recordedIndex != null) {
            val nextIndex = recordedIndex + 1
            if (recordedIndex == recordInfos.lastIndex) {
                // ゴールして止まってる人
                return PaceInfo(PaceStatus.FINISHED, "-")
            }

            // 次の地点の記録まで到達しているか
            val nextRecord = recordInfos[nextIndex]
            // recordtimeS is compared in seconds, so milliseconds are divided by 1000.
            val nowS = System.currentTimeMillis() / 1000 // s
            if (nowS < nextRecord.recordtimeS) {
                // 次の記録には行っていないぞ
                return recordInfos[recordedIndex].paceInfo
            }
        }

        return PaceInfo(PaceStatus.WAITING_RECORD, "-")
    }

    override fun loadAthleteFromDatabase() {
        if (this.raceContext == null) { return }

        // 選手情報を保持しておくコンテキスト
        this.raceContext!!.athleteHolder.clear()

        // DBのクエリに必要だけ refactor: もっとスマートな方法があればしたい
        val raceId = String.format("%015d", this.raceContext!!.race.raceId)

        // 各パターンの選手情報を取得
        val athleteEntityList = ArrayList<SelectedAthlete>()
        val realm = Realm.getDefaultInstance()
        if (realm != null) {
            // The conversion below runs before `realm.close()`, so every entity is read while the
            // Realm instance is open.
            athleteEntityList.addAll(SelectedAthleteDao.getSelectedAthletes(realm, raceId))

            for (athleteEntity in athleteEntityList) {
                val athlete = Athlete.convertToAthlete(athleteEntity)

                // 選手情報をコンテキストに保存
                this.raceContext!!.athleteHolder.add(athlete)
            }
            realm.close()
        }
    }

    /**
     * Reports whether the GPS provider is enabled and whether location permissions are granted.
     */
    override fun getLocationPermission() {
        val location = context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        val gpsEnabled = location.isProviderEnabled(LocationManager.GPS_PROVIDER)

        output?.onLocationPermissionChecked(
            gpsEnabled,
            SystemUtils.hasLocationPermissions(context)
        )
    }

    override fun getAlarmPermission() {
        // The preference defaults to true, so the alarm permission is checked unless the user
        // turned goal notification off.
        val isCheckPermission = SharedPreferencesUtil.getDefaultSharedPreferences(context)
            .getBoolean("setting_notify_before_goal", true)

        // ゴール前通知が無効ならチェックしない
        if (!isCheckPermission) {
            return
        }

        output?.onAlarmPermissionChecked(FinishAlarmManager.hasAlarmPermission(context))
    }

    override fun startRecordPolling() {
        // The first poll runs 60 s after this call, not at once.
        pollingHandler.postDelayed(pollingRunnable, 60 * 1000)
    }

    override fun stopRecordPolling() {
        // Removes all pending callbacks on the polling handler.
        pollingHandler.removeCallbacksAndMessages(null)
    }

    override fun startUpdateViewLoop() {
        // The first animation tick runs 1 s after this call.
        updateViewHandler.postDelayed(animateLive, 1000)
    }

    override fun stopUpdateViewLoop() {
        updateViewHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Below zoom 10 both kinds of milestone are hidden. From 10 up to 12 only main milestones
     * show, and at 12 or more both show. Example: zoom 11 gives true and false. Hidden patterns
     * always get false and false.
     */
    override fun onCameraZoomChanged(zoom: Double) {
        milestoneVisible = if (zoom < 10) {
            false // マイルストーンOFF
        } else if (zoom < 12) {
            true // マイルストーンON
        } else {
            true // マイルストーンON
        }

        smallMilestoneVisible = if (zoom < 12) {
            false // 補助OFF
        } else {
            true // 補助ON
        }

        for ((patternId, isVisible) in this.patternVisibility) {
            if (isVisible) {
                output?.onMilestoneVisibilityUpdated(patternId, milestoneVisible, smallMilestoneVisible)
            } else {
                output?.onMilestoneVisibilityUpdated(patternId, false, false)
            }
        }
    }

    override fun setupGoalNotification() {
        Log.i(TAG, "SETUP_GOAL_NOTIFICATION:"+ SharedPreferencesUtil.getGoalNotificationDelayMinute(context))
        val pref = SharedPreferencesUtil.getDefaultSharedPreferences(context)
        // Developers with the debug setting use the configured delay, for example 5 minutes
        // becomes 300000 ms. Everyone else gets 10 minutes, 600000 ms.
        if (OuennaviApplication.getInstance().isDeveloper && pref.getBoolean("dev_setting_change_goal_notification_time", false)) {
            FinishAlarmManager.setAlarm(context, raceContext, SharedPreferencesUtil.getGoalNotificationDelayMinute(context) * 60 * 1000L)
        } else {
            FinishAlarmManager.setAlarm(context, raceContext, 10 * 60 * 1000)
        }
    }

    /**
     * Switches from the bare map to the info bar when a point is picked, then computes arrival
     * estimates for it.
     */
    override fun onPointMarkerClicked(viewStatus: ViewStatus, point: Point) {
        if (viewStatus == ViewStatus.MAP) {
            this.output?.onUpdateViewStatus(ViewStatus.MAP_INFO_BAR)
        }
        this.output?.onSelectedPointChanged(point)

        updateEstimatedArrivalTime(point)
    }

    /**
     * Builds one section per distance of the point, each listing arrival estimates for the
     * athletes on that pattern. Points whose icon_name is not "ouen" get no update, and
     * `distances` must be non-null for the rest.
     */
    private fun updateEstimatedArrivalTime(point: Point) {
        raceContext ?: return
        val context = this.context ?: return

        // 応援ポイント以外は対応するのやめておく
        if (point.icon_name != "ouen") return

        var estimatedArrivalTimeSections = arrayListOf<EstimatedArrivalTimeSection>()

        // text,distance に対応するパターンIDのリスト
        val distances = ArrayList(point.distances!!)

        // distanceを距離が短い順にソートして、同じ距離のものはpattern_idが若い順にソート
        Collections.sort(distances, object : Comparator<PointDistance?> {
            // Sorts by distance, then by pattern_id read as a number, so "10" comes after "9".
            // Example: (5 km, "2"), (3 km, "7"), (5 km, "1") become (3,"7"), (5,"1"), (5,"2").
            override fun compare(p1: PointDistance?, p2: PointDistance?): Int {
                if (p1 == null) {
                    return 0
                }
                if (p2 == null) {
                    return 0
                }
                if (p1.distance < p2.distance) {
                    return -1
                } else if (p1.distance > p2.distance) {
                    return 1
                } else if (Integer.parseInt(p1.pattern_id)
                    < Integer.parseInt(p2.pattern_id)
                ) {
                    return -1
                } else if (Integer.parseInt(p1.pattern_id)
                    > Integer.parseInt(p2.pattern_id)
                ) {
                    return 1
                }
                return 0
            }
        })

        // 該当パターンの各距離の到着予測を出す
        for (d in distances) {
            val int = Integer.parseInt(d.pattern_id)
            // Distances whose pattern has no loaded KML produce no section.
            val kmlRaceDetail = raceContext!!.getKmlRaceDetail(int) ?: continue
            val estimatedArrivalTimesForASection = ArrayList<EstimatedArrivalTime>()

            val athletes = raceContext!!.athleteHolder.athleteList
            // Loops over an array copy of the athlete list.
            for (athlete in athletes.toTypedArray()) {
                val recordInfoList: ArrayList<RecordHandler.RecordInfo> =
                    raceContext!!.athleteHolder.getRecordInfoList(athlete)

                val patternId = Integer.parseInt(d.pattern_id)
                // Only athletes running this distance's pattern get an estimate.
                if (patternId == raceContext!!.getPatternId(athlete)) {
                    val estimatedArrivalTime = EstimatedArrivalTime(athlete.name)

                    Log.i(TAG, "${athlete.name}の${d.distance}キロ地点の予測時刻を計算する")
                    val recordInfos = raceContext!!.athleteHolder.getRecordInfoList(athlete)
                    Log.i(TAG, recordInfos.toString())

                    // 記録済みの最大距離を取得
                    var lastMeasuredKilometer = 0
                    for (i in recordInfos) {
                        if (lastMeasuredKilometer < i.distanceM) {
                            lastMeasuredKilometer = i.distanceM.toInt()
                        }
                    }

                    // 各選手・到着予測を出す
                    try {
                        // Gives passed or not, and an epoch time in seconds or null. Passed shows
                        // a fixed string, a time is formatted in the race timezone, and null shows
                        // "-".
                        val (passed, time) = calcEstimatedArrivalTime(
                            kmlRaceDetail,
                            d.distance,
                            raceContext!!.athleteHolder.getRecordList(athlete),
                            recordInfoList
                        )
                        estimatedArrivalTime.passed = passed
                        if (estimatedArrivalTime.passed) {
                            estimatedArrivalTime.time =
                                context.resources.getString(R.string.estimated_arrival_time_passed)
                        } else {
                            // 到着予測時刻をフォーマットして表示
                            estimatedArrivalTime.time = if (time != null) {
                                val formattedTime = formatTime(
                                    raceContext!!.race.timezone,
                                    time.toLong()
                                )
                                formattedTime ?: "-"
                            } else {
                                "-"
                            }
                        }
                    } catch (e: Exception) {
                        // The athlete is still added after an exception, with whatever time had
                        // been set.
                        Log.e(TAG, "${e.message}", e)
                    }

                    estimatedArrivalTimesForASection.add(estimatedArrivalTime)
                }
            }

            Log.i(TAG, "pid:${d.pattern_id}")
            val estimatedArrivalTimeSection = EstimatedArrivalTimeSection(
                raceContext!!.getPatternName(Integer.parseInt(d.pattern_id)),
                String.format(context.resources.getString(R.string.arrival_time_point_format), d.distance),
                estimatedArrivalTimesForASection
            )
            // Sections with no athletes on that pattern are dropped.
            if (estimatedArrivalTimeSection.estimatedArrivalTimes.size > 0) {
                estimatedArrivalTimeSections.add(estimatedArrivalTimeSection)
            }
        }

        this.output?.onEstimatedArrivalTimeChanged(estimatedArrivalTimeSections)
    }

    override fun onInfoWindowBarClicked() {
        output?.onUpdateViewStatus(ViewStatus.MAP_INFO_WINDOW)
    }

    override fun startRotateAd() {
        isRotating = true
        // Runs on the main dispatcher. Removing any pending `adRotate` first means repeated starts
        // do not stack loops. The 3 s wait applies only when starting from the first ad.
        GlobalScope.async(Dispatchers.Main) {
            adRotateHandler.removeCallbacks(adRotate)

            // 先頭の広告のときは3秒待ってから表示する
            if (adIndex == 0) {
                delay(3000)
            }
            // Resets index and throttle so that the first ad shows at once, then starts the 1 s
            // rotation loop.
            showFirstAd()
            adRotateHandler.post(adRotate)
        }
    }

    override fun stopRotateAd() {
        isRotating = false
        // After 1 s the first ad is shown again, so a stopped rotation rests on ad 0.
        GlobalScope.async(Dispatchers.Main) {
            adRotateHandler.removeCallbacks(adRotate)
            delay(1000)
            showFirstAd()
        }
    }

    private fun showFirstAd() {
        adIndex = 0
        lastRotatedMsec = 0L
        updateAd()
    }

    /**
     * Throttled to one change every 10 s. A null ad list for this event shows the local ad, and an
     * empty list shows none. Otherwise it shows `ads[adIndex]` and advances with wraparound, for
     * example 0, 1, 2, 0 for three ads. Before the dynamic config is loaded, it starts a fetch and
     * shows the local ad meanwhile.
     */
    private fun updateAd() {
        // 10秒未満の連打を抑制
        val nowMsec = System.currentTimeMillis()
        if (nowMsec - lastRotatedMsec < 10 * 1000) {
            return
        }
        lastRotatedMsec = nowMsec

        raceContext ?: return
        val eventId = RaceContextUtil.formatRaceId(raceContext!!.race.raceId)

        if (DynamicConfigUtil.dynamicConfig != null) {
            // 取得済み
            val ads = DynamicConfigUtil.getAds(eventId)
            if (ads == null) {
                // この大会には広告設定は未設定
                loadLocalAd()
            } else if (ads.isEmpty()) {
                // 空 = 広告を掲出しない
                unloadAd()
            } else {
                // 広告あり
                loadRemoteAd(ads[adIndex])
                adIndex = if (adIndex + 1 < ads.size) adIndex + 1 else 0
            }
        } else {
            // まだ取得していない場合はフェッチをためす
            context?.let {
                DynamicConfigUtil.fetchDynamicConfigIfNeed(it)
            }

            // ローカルの広告を表示
            loadLocalAd()
        }
    }

    private fun loadRemoteAd(mapAd: RotateAd) {
        // A remote ad missing either URL sends nothing, so the previous ad stays on screen.
        val imageUrl = mapAd.image_url ?: return
        val redirectUrl = mapAd.redirect_url ?: return

        val ad = Ad(imageUrl, redirectUrl, mapAd.analytics_label)
        output?.onAdReceived(ad)
    }

    private fun loadLocalAd() {
        val ctx = this.context ?: return
        // Picks a random banner and builds the store link from its key.
        val list = listOf(
            R.drawable.default_banner1 to "nekome1",
        )
        val banner = list.random()
        val drawable = banner.first
        val redirectUrl = ctx.getString(R.string.default_ad_store_url_format, banner.second)
        val ad = Ad(drawable, redirectUrl, "DEFAULT_AD")
        output?.onAdReceived(ad)
    }

    private fun unloadAd() {
        // A null ad tells output to show no ad.
        output?.onAdReceived(null)
    }

    override fun saveLastOpenedEventId() {
        if (raceContext == null) {
            return
        }

        // Saves the race so the next app start goes straight to this map screen.
        val raceId = raceContext!!.race.raceId
        context?.let {
            SharedPreferencesUtil.setLastOpenedEventId(it, raceId)
            // 次のアプリ再起動後は地図画面へ遷移できるように設定します。
            SharedPreferencesUtil.setNextLaunchActivityMap(it)
        }
    }

    override fun fetchRaceName() {
        raceContext ?: return

        output?.onFetchRaceNameSuccess(raceContext!!.race.raceName)
    }

    override fun fetchRaceDate() {
        raceContext ?: return
        val context = this.context ?: return

        output?.onFetchRaceDateSuccess(
            TimeUtil.formatRaceDate(
                context.getString(R.string.raceDateFormat),
                raceContext!!.race.timezone,
                raceContext!!.race.startDate
            )
        )
    }

    /**
     * Concatenates the coordinates of every pattern so the camera can fit the whole course.
     */
    override fun fetchCourseLatLngsForZoom() {
        raceContext ?: return

        val latlngs = ArrayList<Location>()
        for (raceDetail in raceContext!!.kmlRaceDetailList) {
            latlngs.addAll(raceDetail.coordinates)
        }

        output?.onFetchCourseLatLngsForZoomSuccess(latlngs)
    }

    override fun fetchIsEmptyAthlete(context: FetchIsEmptyAthleteContext) {
        raceContext ?: return

        output?.onFetchIsEmptyAthleteSuccess(raceContext!!.athleteHolder.isEmpty(), context)
    }

    /**
     * Places each athlete at the first coordinate of their pattern before any records are known.
     * Athletes without a loaded KML are skipped.
     */
    override fun fetchAthletesWithFirstLocation() {
        raceContext ?: return

        val athleteMarkerStatuses = ArrayList<AthleteMarkerStatus>()

        val athleteList = raceContext!!.athleteHolder.athleteList
        for (athlete in athleteList) {
            val kmlRaceDetail =
                raceContext!!.getKmlRaceDetail(raceContext!!.getPatternId(athlete))
            if(kmlRaceDetail != null) {
                val firstLocation = kmlRaceDetail.coordinates.first()
                val patternId = raceContext!!.getPatternId(athlete)

                athleteMarkerStatuses += AthleteMarkerStatus(
                        firstLocation.longitude,
                        firstLocation.latitude,
                        this.patternVisibility[patternId] ?: false,
                        patternId,
                        athlete,
                        this.raceContext!!.athleteHolder.getIsRetired(athlete.numbercard)
                )
            }
        }

        this.output?.onUpdateAthleteMarkerVisibility(athleteMarkerStatuses)
        this.athleteMarkerStatuses = athleteMarkerStatuses
    }

    override fun fetchAthletes(context: FetchAthletesContext) {
        raceContext ?: return

        val athleteList = ArrayList<Athlete>()
        // Output receives a copy, so changes to the held list do not reach it.
        raceContext!!.athleteHolder.athleteList.let {
            athleteList.addAll(it)
        }
        output?.onFetchAthletesSuccess(athleteList, context)
    }

    override fun refreshRaceContext() {
        raceContext = OuennaviApplication.getInstance().currentRaceContext
    }

    /**
     * With the always-on setting, a new OuenCounter is assigned to the race definition, which
     * changes the shared race object. The counter button is set up only when the definition then
     * has a counter.
     */
    override fun setupOuenCounterIfNeeds() {
        context?.let {
            // 常時表示設定の設定を取得
            if (SharedPreferencesUtil.getOuenCounterEnableAlways(it)) {
                // あれば活性化
                raceContext?.race?.raceDefinition?.let { def ->
                    def.ouenCounter = OuenCounter()
                }
            }

            // 鳴動ボタンの有効化
            if (raceContext?.race?.raceDefinition?.ouenCounter != null) {
                output?.setupOuenCounter()
            }
        }
    }

    override fun showHeatmapSetting() {
        output?.showHeatmapSetting(isShowAthleteHeatmap, isShowUserHeatmap)
    }

    /**
     * Map style is switched only when "any heatmap shown" changes. Example: with the user heatmap
     * on, turning the athlete heatmap on sends no style change. Turning a heatmap off sends an
     * empty list to clear it.
     */
    override fun changeAthleteHeatmapVisibility() {
        val prevHeatmapStyle = isShowAthleteHeatmap || isShowUserHeatmap
        isShowAthleteHeatmap = !isShowAthleteHeatmap
        val newHeatmapStyle = isShowAthleteHeatmap || isShowUserHeatmap
        if (newHeatmapStyle != prevHeatmapStyle) {
            output?.changeMapStyle(newHeatmapStyle, raceDetails, points)
        }
        output?.changeHeatmapSetting(isShowAthleteHeatmap, isShowUserHeatmap)

        if (isShowAthleteHeatmap) {
            fetchAthleteLocations()
        } else {
            output?.onUpdateAthleteHeatmap(arrayListOf())
        }
    }

    override fun changeUserHeatmapVisibility() {
        val prevHeatmapStyle = isShowAthleteHeatmap || isShowUserHeatmap
        isShowUserHeatmap = !isShowUserHeatmap
        val newHeatmapStyle = isShowAthleteHeatmap || isShowUserHeatmap
        if (newHeatmapStyle != prevHeatmapStyle) {
            output?.changeMapStyle(newHeatmapStyle, raceDetails, points)
        }
        output?.changeHeatmapSetting(isShowAthleteHeatmap, isShowUserHeatmap)

        if (isShowUserHeatmap) {
            fetchUserLocations()
        } else {
            output?.onUpdateUserHeatmap(arrayListOf())
        }
    }

    private fun fetchAthleteLocations() {
        // Does nothing unless the athlete heatmap is on, so the animation loop calls it freely.
        if (!isShowAthleteHeatmap) { return }
        this.raceContext ?: return
        val raceId = this.raceContext!!.race.raceId
        val context = this.context ?: return

        val now = System.currentTimeMillis()

        // Passes the current time in milliseconds; results go straight to output, and errors are
        // only logged.
        OuenCounterAPI(context).getAthleteLocations(raceId, now)
            .then { results ->
                Log.i(TAG, "getAthleteLocations success: $results")
                output?.onUpdateAthleteHeatmap(results)
            }
            .fail { error ->
                Log.e(TAG, "getAthleteLocations error: $error", error)
            }
    }

    private fun fetchUserLocations() {
        // Does nothing unless the user heatmap is on.
        if (!isShowUserHeatmap) { return }
        this.raceContext ?: return
        val raceId = this.raceContext!!.race.raceId
        val context = this.context ?: return

        OuenCounterAPI(context).getUserLocations(raceId, 2, null, null)
            .then { results ->
                Log.d(TAG, "getUserLocations success: $results")
                output?.onUpdateUserHeatmap(results)
            }
            .fail { error ->
                Log.e(TAG, "getUserLocations error: $error", error)
            }
    }

    /**
     * Plays the sound, adds an item that expires in 3 s, and drops the oldest item once there are
     * more than 20. The removal loop is started only when the list was empty, since otherwise it
     * is already running.
     */
    override fun chargeOuenPower() {
        playDrum()

        val isEmpty = ouenPowers.isEmpty()

        // 応援パワーを作成
        // 数値は画面サイズに調整している
        ouenPowers.add(OuenPower(
            System.currentTimeMillis() + 3000,
            (1..ouenMaxIndex).random(),
            (-4..4).random()*4,
            (-4..4).random()*4
        ))

        // 最大値を超えたら古いものを捨てる
        if (ouenPowers.size > ouenMaxCount) {
            ouenPowers.removeFirst()
        }

        // 消去ループ開始
        if (isEmpty) {
            ouenPowerHandler.removeCallbacks(ouenPowerRunnable)
            ouenPowerHandler.postDelayed(ouenPowerRunnable, 200)
        }

        // 描画して貰う
        output?.showOuenPower(ouenPowers)
    }

    private fun playDrum() {
        context?.let {
            val tool = SoundTools.instance(it)
            tool.play(OuenSound.default().soundId())
            tool.vibrate()
        }
    }

    override fun sendViewClickEvent(label: String) {

    }
}

/**
 * 60000 ms and 1000 ms.
 */
const val POLLING_INTERVAL_MS = 1000L * 60
const val UPDATE_VIEW_HANDLER_MS = 1000L

/**
 * 制限時間超過や途中棄権しそうなランナーを含め、calcDistanceKm に指定された地点より手前の直近の記録からアスリートの到着予想時間を算出する
 *
 * @param kmlRaceDetail 選択中のkml
 * @param calcDistanceKm 計算対象として指定された距離（km）
 * @param records アスリートのベース地点における記録
 * @param recordInfoList 選択中のアスリートの記録情報
 * @return 到着済みの場合はPair(true, null)、制限時間超過や途中棄権が予想される場合(到着予想時間なし)はPair(false, null)、そうでない場合はPair(false, 到着予想時間のunix time)
 */
fun calcEstimatedArrivalTime(
    kmlRaceDetail: KmlRaceDetail,
    calcDistanceKm: Double,
    records: ArrayList<Record>,
    recordInfoList: ArrayList<RecordHandler.RecordInfo>
): Pair<Boolean, Long?> {
    // Converts km to metres, for example 21.0975 becomes 21097.5.
    val distance = calcDistanceKm * 1000
    // The last info with a record strictly before the target; with none, there is no estimate.
    val recordInfoBeforeDate = recordInfoList.findLast {
        it.record != null && it.distanceM < distance
    } ?: return Pair(false, null) // 到着予想時間なし

    // The same search, but skipping short sections. This info's `sectionSpeed3DMPS` sets the pace
    // below.
    val recordInfoContainDateExceptShort =
        recordInfoList.findLast { it.record != null && it.distanceM < distance && !it.isShortSection }
            ?: return Pair(false, null)  // 到着予想時間なし

    // Cannot throw, because the search above already found an info with a record. Arrived means
    // the furthest recorded distance has reached the target.
    val isArrived = recordInfoList.last { it.record != null }.distanceM >= distance
    if (isArrived) {
        // 到着済みは計算する必要はない
        return Pair(true, null)
    }

    // With a single record at the place just before the target, a fixed pace is used: 1000 m per
    // 180 s if grossTimeS is at most 5, otherwise 1000 m per 240 s. Example: target 10000 m,
    // location.distance 500000, divided by 100 gives 5000 m. That leaves 5000 m, and 5000 divided
    // by about 4.167 is 1200 s added to the record's datetime.
    if (records.size == 1 && records.first().placeId == recordInfoBeforeDate.location.location) {
        // 記録が一つしかなく、それが計算対象距離直前の記録と同じ場所の場合、その記録以降は仮のpaceを利用して計算する
        val paceM =
            if (recordInfoBeforeDate.grossTimeS <= 5) 1_000.0 / 180 else 1_000.0 / 240
        val lastStayPassed =
            recordInfoBeforeDate.location.distance.toDouble() / 100 //m
        val remain = distance - lastStayPassed
        val remainTime = remain / paceM
        return Pair(false, (records.first().datetime + remainTime).toLong())
    }

    val coordinates = kmlRaceDetail.coordinates
    var lastAltitude = 0.0
    var current = 0.0
    var validRemain = 0.0
    var validClimb = 0.0
    // 標高が取れない地点では直前の上り量を引き継ぐ
    var climb = 0.0

    // Walks the course polyline and adds up segment lengths. Once the running total reaches the
    // recorded distance, each segment's length and climb are counted. The walk stops after the
    // segment that reaches the target. The first counted segment is counted whole, even if it
    // starts before the record point.
    for (toIdx in 1 until coordinates.size) {
        val from = coordinates[toIdx - 1]
        val to = coordinates[toIdx]

        // len
        val len = from.distanceTo(to).toDouble()
        current += len

        // denivelation + -
        val altitude = to.altitude
        // Takes the first positive altitude as the reference. Altitudes of 0 or below are treated
        // as missing.
        if (lastAltitude <= 0.0 && from.altitude > 0.0) {
            lastAltitude = from.altitude
        }
        // Only gains count as climb. When an altitude is missing, the previous segment's climb
        // carries over.
        if (altitude > 0.0 && lastAltitude > 0.0) {
            climb = max(altitude - lastAltitude, 0.0)
        }
        // save last valid altitude
        if (altitude > 0.0) {
            lastAltitude = altitude
        }

        if (current >= recordInfoBeforeDate.distanceM) {
            validRemain += len
            validClimb += climb

            if (current >= distance) {
                break
            }
        }
    }

    // Climb is weighted ten times flat distance. Example: 3000 m remaining, 20 m climb and 3 m/s
    // give (3000 + 200) / 3 ≈ 1067 s after the record time.
    val flatRatio = 1.0
    val climbRatio = 10.0
    val paceMedianFlat = recordInfoContainDateExceptShort.sectionSpeed3DMPS
    val time = (validRemain * flatRatio + validClimb * climbRatio) / paceMedianFlat
    return Pair(
        false, (recordInfoBeforeDate.record!!.datetime + time).toLong()
    )
}

/**
 * Takes epoch seconds and formats them in the given timezone. The "kk" pattern counts hours 1 to
 * 24, so midnight shows as 24.
 */
fun formatTime(timezone: String, unixtime: Long): String {
    val calendar = Calendar.getInstance(TimeZone.getTimeZone(timezone))
    calendar.timeInMillis = unixtime * 1000
    return DateFormat.format("kk:mm:ss", calendar).toString()
}
