/*
 * Replays a finished race on a map. It loads the course details and points, attaches each selected
 * athlete's records, then advances a replay clock every second on the main looper and moves each
 * athlete marker along its course to match that clock. Results go out only through the output
 * contract, and raceContext and replayData are the state shared by nearly every method. A
 * successful course fetch resets and starts the replay, and markers can only leave the start once
 * records have been attached. Ad rotation and heatmap fetches run on their own timers beside the
 * replay loop.
 */
package jp.co.telmetia.ouennavi.vipermodule.replay_map.interactor

import android.content.Context
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.util.Log
import io.realm.Realm
import java.util.Calendar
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
import jp.co.telmetia.ouennavi.entity.RotateAd
import jp.co.telmetia.ouennavi.entity.lambda.v1.AllRecord
import jp.co.telmetia.ouennavi.entity.lambda.v1.Athlete
import jp.co.telmetia.ouennavi.entity.lambda.v1.KmlRaceDetail
import jp.co.telmetia.ouennavi.entity.lambda.v1.OuenCounter
import jp.co.telmetia.ouennavi.entity.lambda.v1.Record
import jp.co.telmetia.ouennavi.entity.lambda.v1.SelectedAthlete
import jp.co.telmetia.ouennavi.ext.calcCoefficient
import jp.co.telmetia.ouennavi.ext.coordinates
import jp.co.telmetia.ouennavi.mapbox.MapboxUtils
import jp.co.telmetia.ouennavi.race.RaceContext
import jp.co.telmetia.ouennavi.race.RaceContextUtil
import jp.co.telmetia.ouennavi.record.PaceInfo
import jp.co.telmetia.ouennavi.record.PaceStatus
import jp.co.telmetia.ouennavi.record.RecordHandler
import jp.co.telmetia.ouennavi.util.DynamicConfigUtil
import jp.co.telmetia.ouennavi.util.SharedPreferencesUtil
import jp.co.telmetia.ouennavi.util.TimeUtil
import jp.co.telmetia.ouennavi.vipermodule.replay_map.contract.MapboxReplayInteractorContract
import jp.co.telmetia.ouennavi.vipermodule.replay_map.contract.MapboxReplayInteractorOutputContract
import jp.co.telmetia.ouennavi.vipermodule.replay_map.contract.ViewStatus
import jp.co.telmetia.ouennavi.vipermodule.replay_map.entity.FetchAthletesContext
import jp.co.telmetia.ouennavi.vipermodule.replay_map.entity.FetchIsEmptyAthleteContext
import jp.co.telmetia.ouennavi.vipermodule.replay_map.entity.Pattern
import jp.co.telmetia.ouennavi.vipermodule.replay_map.entity.ReplayData
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.isRequirePremium
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import org.jdeferred.DonePipe
import org.jdeferred.Promise
import org.jdeferred.impl.DeferredObject

class MapboxReplayInteractor : MapboxReplayInteractorContract {
    /**
     * Holds the replay status, speed ratio and current replay time in milliseconds; the tick
     * runnable, the marker builders and every status callback read it.
     */
    val replayData: ReplayData = ReplayData()
    /**
     * Schedules AnimateReplay on the main thread; start, pause and stop clear its queue before or
     * instead of posting, so repeated calls do not leave two tick loops running.
     */
    var replayHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Last milestone flags chosen by onCameraZoomChanged, reused whenever a pattern is shown so
     * its milestones match the current zoom.
     */
    var milestoneVisible: Boolean = true
    var smallMilestoneVisible: Boolean = true
    /**
     * Maps patternId to shown or hidden; a pattern missing from the map is treated as hidden when
     * markers are built.
     */
    var patternVisibility: HashMap<Int, Boolean> = hashMapOf()
    /**
     * Last marker list sent to output; each marker builder replaces it wholesale rather than
     * editing entries.
     */
    var athleteMarkerStatuses: ArrayList<AthleteMarkerStatus> = arrayListOf()
    /**
     * Read once at construction and again only in refreshRaceContext; when it is null, most
     * methods return early without any callback.
     */
    var raceContext = OuennaviApplication.getInstance().currentRaceContext
    /**
     * Last fetched course details and points, handed to changeMapStyle when heatmaps toggle;
     * points is null when the point fetch failed.
     */
    var raceDetails: ArrayList<KmlRaceDetail> = arrayListOf()
    var points: ArrayList<Point>? = arrayListOf()
    override var isShowUserHeatmap: Boolean = false
    override var isShowAthleteHeatmap: Boolean = false
    /**
     * Wall-clock times of the last heatmap fetches; starting at 0 makes the first replay tick
     * fetch at once.
     */
    private var lastUserHeatmapUpdateMs: Long = 0
    private var lastAthleteHeatmapUpdateMs: Long = 0
    /**
     * A single runnable instance, so postDelayed and removeCallbacksAndMessages always act on the
     * same object.
     */
    private val animateReplay = AnimateReplay()

    override var output: MapboxReplayInteractorOutputContract? = null
    override var context: Context? = null
    override var paused: Boolean = false

    /**
     * Cleared only by a pause the user asks for; resumeReplayIfNeed restarts playback only while
     * it is true.
     */
    var needsPlayAfterOnResume: Boolean = true

    /**
     * Chains race details, then points, then applies both; type parameters are erased to Any? in
     * the pipe, hence the unchecked casts.
     */
    @Suppress("UNCHECKED_CAST")
    override fun fetchKmlDetailsAndPoints() {
        // Either null returns silently, so output gets neither a success nor a failure callback.
        val raceContext = raceContext ?: return
        val context = context ?: return
        val raceId = raceContext.race.raceId

        // An already-resolved deferred starts the chain so both fetches run one after the other as
        // DonePipe steps.
        DeferredObject<Any?, Exception, Any?>().resolve(null).then(DonePipe<Any?, Any?, Exception, Any?> {
            RaceAPI(context).getRaceDetails(raceId) as Promise<Any?, Exception, Any?>
        }).then(DonePipe<Any?, Any?, Exception, Any?> { kmlRaceDetailList ->
            val simpleDeferred = DeferredObject<Any?, Exception, Any?>()
            // A failed point fetch still resolves with null as the second value, so only a
            // race-detail failure reaches the chain's fail handler.
            val pointAPI = PointAPI(context)
            raceId.let { raceId ->
                pointAPI.getPoint(RaceContextUtil.formatRaceId(raceId))
                    .then { p ->
                        simpleDeferred.resolve(Pair(kmlRaceDetailList, p))
                    }
                    .fail {
                        // ポイントの結果はまだ表示されてないので失敗したら空で取得したかのようにみせる
                        simpleDeferred.resolve(Pair(kmlRaceDetailList, null))
                    }
            }
            // The deferred's promise is returned into the pipe, so the done handler below receives
            // the Pair.
            simpleDeferred.promise()
        })
            .done { result ->
                val pair = result as Pair<ArrayList<KmlRaceDetail>, ArrayList<Point>?>
                val kmlRaceDetailList = pair.first
                val pointList = pair.second
                try {
                    // Stored on raceContext first because resetReplay and the marker builders read
                    // raceContext.kmlRaceDetailList, not this.raceDetails.
                    raceContext.setmKmlRaceDetailList(kmlRaceDetailList)
                    this.raceDetails = kmlRaceDetailList
                    this.points = pointList
                    output?.onKmlDetailsAndPointsFetchSuccess(kmlRaceDetailList, pointList)

                    // resetReplay moves the clock to the earliest course start and puts markers at
                    // course starts; startResumeReplay then starts or resumes according to the
                    // status the reset leaves.
                    resetReplay()
                    startResumeReplay()

                    // The full pattern list is sent once, then each pattern is marked visible one
                    // by one.
                    val allPatterns: ArrayList<Pattern> = ArrayList()
                    for (kmlRaceDetail in kmlRaceDetailList) {
                        allPatterns.add(Pattern(kmlRaceDetail.patternId, kmlRaceDetail.pattern))
                    }
                    output?.onUpdatePattern(allPatterns)
                    kmlRaceDetailList.forEach { kmlRaceDetail ->
                        output?.onPatternShowStatusChanged(
                            Pattern(kmlRaceDetail.patternId, kmlRaceDetail.pattern),
                            show = true,
                        )
                        // Every fetched pattern begins visible, with milestones following the zoom
                        // flags already stored.
                        patternVisibility[kmlRaceDetail.patternId] = true
                        output?.onMilestoneVisibilityUpdated(
                            kmlRaceDetail.patternId,
                            milestoneVisible,
                            smallMilestoneVisible
                        )
                    }
                } catch (e: Exception) {
                    // An exception while applying results, for example from the cast, is reported
                    // through the same failure callback as a network error.
                    e.printStackTrace()
                    output?.onKmlDetailsAndPointsFetchFailure()
                }
            }
            .fail { e ->
                e?.printStackTrace()
                // Any failure of the race-detail request ends here.
                output?.onKmlDetailsAndPointsFetchFailure()
            }
    }

    /**
     * Chain: records, then attach them to athletes, then retired information, then report. A
     * failure at any step calls onFetchRecordsFailure, so a failed retired-information request
     * also withholds records that were already fetched.
     */
    override fun fetchRecords() {
        val raceContext = raceContext
        if (raceContext == null) {
            return
        }
        val raceId = raceContext.race.raceId
        // 記録取得、選択選手全員
        val numbercards: List<String> = raceContext.athleteHolder.athleteList.map { it.numbercard }
        // With no selected athletes, success is reported with an empty list and no request is
        // made; this path runs before the context check.
        if (numbercards.isEmpty()) {
            // データがないときは終了
            Log.i(TAG, "SKIP:because no athlete")
            output?.onFetchRecordsSuccess(ArrayList())
            return
        }
        // A null context returns without any callback.
        val context = this.context ?: return
        // Set by the first pipe step so the last step can report the records after retired
        // information arrives.
        var fetchedRecords = ArrayList<AllRecord>()
        RecordsAPI(context)
            .getRecords(
                raceId,
                numbercards.toTypedArray(),
                SharedPreferencesUtil.isGetFutureRecord(context),
            )
            .then(DonePipe<ArrayList<AllRecord>, List<RetiredInformation>, Exception, Any?> {
                // Records are attached to athletes here before retired information is requested.
                fetchedRecords = it
                fetchRecordsOnSuccess(raceContext, context, raceId, numbercards, it)
            })
            .then { retiredInfoList ->

                raceContext.athleteHolder.clearRetiredInformation()
                // Retired information is cleared just before this loop, so an empty list removes
                // every earlier entry.
                retiredInfoList.forEach {
                    raceContext.athleteHolder.addRetiredInformation(
                        it.numbercard,
                        it,
                    )
                }
                // Reported only after retired information is stored, so markers built afterwards
                // can read getIsRetired.
                output?.onFetchRecordsSuccess(fetchedRecords)

            }.fail {
                output?.onFetchRecordsFailure()
            }
    }

    /**
     * For each record set, every athlete with the same numbercard gets a record-info list built
     * against its own course, plus the raw records. Records whose numbercard matches no athlete
     * are ignored. Returns a promise of retired information either way, so the caller's chain
     * keeps one shape.
     */
    @Suppress("UNCHECKED_CAST")
    private fun fetchRecordsOnSuccess(
        raceContext: RaceContext,
        context: Context,
        raceId: Long,
        numbercards: List<String>,
        allRecordList: ArrayList<AllRecord>,
    ): Promise<List<RetiredInformation>, Exception, Any?> {
        // Nested loop, records × athletes; the course lookup runs for every athlete on every pass,
        // matched or not.
        for (allRecord in allRecordList) {
            // 選手全員繰り返し
            for (athlete in raceContext.athleteHolder.athleteList) {
                // 選手に紐づくKmlRaceDetail
                val kmlRaceDetail =
                    raceContext.getKmlRaceDetail(raceContext.getPatternId(athlete))
                if (athlete.numbercard == allRecord.numbercard) {
                    // レコード結果リストを設定
                    raceContext.athleteHolder.putRecordInfoList(
                        athlete.runnerId,
                        RecordHandler.createRecordInfoList(
                            kmlRaceDetail,
                            allRecord.records,
                        ),
                    )
                    // 選手のランナーにレコードリストを設定
                    raceContext.athleteHolder
                        .putRecordList(athlete.runnerId, allRecord.records as ArrayList<Record>)
                }
            }
        }
        // Retired information is requested only when isLinkRunpassport is true; null or false
        // takes the empty branch.
        return if (raceContext.race.raceDefinition?.isLinkRunpassport == true) {
            // 表示対象 → 収容者情報を取得
            RetiredInformationAPI(context)
                .getRetierdInformation(raceId.toString(), numbercards.toList()) as Promise<List<RetiredInformation>, Exception, Any?>
        } else {
            // 表示対象外
            Log.i(TAG, "収容者表示対象外なので空のリストをPromiseから直接返す")
            // An already-resolved promise, so the next step runs right away with an empty list and
            // clears retired information.
            DeferredObject<List<RetiredInformation>, Exception, Any?>().resolve(listOf()).promise()
        }
    }

    private fun cleanUnselectedAthleteData() {
        val raceContext = raceContext ?: return
        raceContext.athleteHolder.athleteList
    }

    /** Replay flow */
    override fun startResumeReplay() {
        // Cancels pending ticks first so repeated calls do not stack two loops.
        replayHandler.removeCallbacksAndMessages(null)

        Log.i(TAG, "STATUS: ${replayData.status.name}")
        // PAUSING resumes at the stored ratio, and STOPPED starts fresh at ratio 1; in either case
        // the status is reported afterwards.
        if (replayData.status == ReplayData.Status.PAUSING) {
            resumeReplay()
        } else if (replayData.status == ReplayData.Status.STOPPED) {
            startReplay()
        }

        output?.onUpdateReplayStatus(replayData)
    }

    private fun startReplay() {
        // The first tick runs 1000 ms later, not immediately.
        replayData.status = ReplayData.Status.PLAYING_NORMAL
        replayData.replayRatio = 1
        replayHandler.postDelayed(animateReplay, 1000)
        output?.onUpdateReplayStatus(replayData)
        needsPlayAfterOnResume = true
    }

    private fun resumeReplay() {
        // Status is derived from the stored ratio, so a speed chosen before the pause is kept.
        replayData.status = replayData.getPlayingStatusByRatio(replayData.replayRatio)
        replayHandler.postDelayed(animateReplay, 1000)
        output?.onUpdateReplayStatus(replayData)
        needsPlayAfterOnResume = true
    }

    private var lastRotatedMsec = 0L

    override fun resumeReplayIfNeed() {
        // Resumes only after a pause caused by the view itself, because a user pause clears
        // needsPlayAfterOnResume.
        if (needsPlayAfterOnResume && replayData.status == ReplayData.Status.PAUSING) {
            resumeReplay()
        }
    }

    /**
     * Builds one marker per athlete in reverseAthleteList order from the current replay time.
     * computeDistanceOnReplay yields a record index and a distance. An athlete whose course is
     * missing is skipped. The new list replaces athleteMarkerStatuses after output has it.
     */
    override fun moveRunnersOnce() {
        val raceContext = raceContext ?: return
        val athleteMarkerStatuses = ArrayList<AthleteMarkerStatus>()
        for (athlete in raceContext.athleteHolder.reverseAthleteList) {
            val patternId = raceContext.getPatternId(athlete)
            val kmlRaceDetail = raceContext.getKmlRaceDetail(patternId) ?: continue
            val recordInfoList = raceContext.athleteHolder.getRecordInfoList(athlete)
            val distanceInfo = RecordHandler.computeDistanceOnReplay(
                athlete,
                this.replayData.replayTimeMs,
                recordInfoList,
            )

            // With three records, index -1 puts the marker at the course start, index 3 at the
            // course end, and 0 to 2 at the computed distance along the course.
            val markerLocation = if (distanceInfo.recordIndex < 0) {
                kmlRaceDetail.coordinates.first()
            } else if (distanceInfo.recordIndex > recordInfoList.lastIndex) {
                kmlRaceDetail.coordinates.last()
            } else {
                // The coefficient from calcCoefficient is passed with the distance to
                // computePosition; a null position falls back to the course end.
                val coeff = kmlRaceDetail.calcCoefficient()

                MapboxUtils.computePosition(
                    kmlRaceDetail.coordinates,
                    distanceInfo.distance.toDouble(),
                    coeff,
                    false,
                ) ?: kmlRaceDetail.coordinates.last()
            }

            // Visibility comes from patternVisibility, with a missing entry meaning hidden.
            val athleteMarkerStatus = AthleteMarkerStatus(
                longitude = markerLocation.longitude,
                latitude = markerLocation.latitude,
                isVisible = patternVisibility[patternId] ?: false,
                patternId = patternId,
                athlete = athlete,
                isRetired = raceContext.athleteHolder.getIsRetired(athlete.numbercard),
            )

            athleteMarkerStatuses.add(athleteMarkerStatus)
        }

        output?.onUpdateAthleteMarkerVisibility(athleteMarkerStatuses)
        this.athleteMarkerStatuses = athleteMarkerStatuses
    }

    override fun pauseReplay(fromOnPauseView: Boolean) {
        // A pause from the view lifecycle keeps needsPlayAfterOnResume, so resumeReplayIfNeed can
        // restart; a user pause clears it.
        if (!fromOnPauseView) {
            needsPlayAfterOnResume = false
        }
        replayData.status = ReplayData.Status.PAUSING
        // Clears queued ticks so the clock stays still while paused.
        replayHandler.removeCallbacksAndMessages(null)
        output?.onUpdateReplayStatus(replayData)
    }

    override fun stopReplay() {
        // Stop cancels ticks, then resetReplay puts the clock back to the earliest start, markers
        // back at course starts and both heatmaps empty.
        replayHandler.removeCallbacksAndMessages(null)
        resetReplay()
        output?.onUpdateReplayStatus(replayData)
    }

    /**
     * One replay tick that reposts itself at the end, forming the loop; a null raceContext returns
     * before reposting and so ends the loop.
     */
    inner class AnimateReplay : Runnable {
        override fun run() {
            val raceContext = raceContext ?: return

            // Advances the replay clock by a 1000 ms step; how the speed ratio applies is up to
            // ReplayData.
            replayData.updateReplayTime(1000)

            // アスリートヒートマップの更新
            if (System.currentTimeMillis() - lastAthleteHeatmapUpdateMs > 10000) {
                // The throttle uses wall-clock time, not replay time, so fetches happen at most
                // once per 10 s at any speed; the timestamp is updated even when that heatmap is
                // off and the fetch returns at once.
                lastAthleteHeatmapUpdateMs = System.currentTimeMillis()
                fetchAthleteLocations()
            }
            // ユーザーヒートマップの更新
            if (System.currentTimeMillis() - lastUserHeatmapUpdateMs > 10000) {
                lastUserHeatmapUpdateMs = System.currentTimeMillis()
                fetchUserLocations()
            }

            output?.onUpdateReplayTime(replayData.replayTimeMs, raceContext.race.timezone)
            moveRunnersOnce()
            // Reposted after the work, so ticks are 1000 ms apart plus the time the work takes.
            replayHandler.postDelayed(this, 1000)
        }
    }

    override fun incrementReplayRatio() {
        // Ratio bounds live in ReplayData; status is sent as well since the playing status depends
        // on the ratio.
        replayData.incrementReplayRatio()
        output?.onUpdateReplayRatio(replayData.replayRatio)
        output?.onUpdateReplayStatus(replayData)
    }

    override fun decrementReplayRatio() {
        replayData.decrementReplayRatio()
        output?.onUpdateReplayRatio(replayData.replayRatio)
        output?.onUpdateReplayStatus(replayData)
    }

    private fun resetReplay() {
        val raceContext = raceContext ?: return
        val raceDetails = raceContext.kmlRaceDetailList
        val startAt = getEarliestStartTime(raceDetails)
        // detail.start is treated as seconds and turned into milliseconds: a start of 36000 gives
        // a replay time of 36 000 000 ms.
        val replayTimeMs = startAt * 1000 + (0) * 1000L
        replayData.reset(replayTimeMs)

        output?.onUpdateReplayRatio(replayData.replayRatio)
        output?.onUpdateReplayTime(replayData.replayTimeMs, raceContext.race.timezone)
        output?.onUpdateReplayStatus(replayData)

        moveRunnersToStartLatLng()
        // Heatmaps are emptied because their data belongs to the previous replay time.
        output?.onUpdateAthleteHeatmap(arrayListOf())
        output?.onUpdateUserHeatmap(arrayListOf())
    }

    private fun getEarliestStartTime(raceDetails: ArrayList<KmlRaceDetail>): Long {
        // Returns the smallest start; for starts 500 and 300 the result is 300.
        var earliestStartTime = Long.MAX_VALUE
        for (detail in raceDetails) {
            Log.i(TAG, "${detail.pattern} ${detail.start}")
            if (detail.start < earliestStartTime) {
                earliestStartTime = detail.start
            }
        }
        return earliestStartTime
    }

    private fun moveRunnersToStartLatLng() {
        val raceContext = raceContext ?: return
        val athleteMarkerStatuses = ArrayList<AthleteMarkerStatus>()
        for (athlete in raceContext.athleteHolder.athleteList) {
            val kmlRaceDetail =
                raceContext.getKmlRaceDetail(raceContext.getPatternId(athlete)) ?: continue
            val patternId = raceContext.getPatternId(athlete)
            val location = kmlRaceDetail.coordinates.first()
            val athleteMarkerStatus = AthleteMarkerStatus(
                longitude = location.longitude,
                latitude = location.latitude,
                isVisible = patternVisibility[patternId] ?: false,
                patternId = patternId,
                athlete = athlete,
                isRetired = raceContext.athleteHolder.getIsRetired(athlete.numbercard),
            )
            athleteMarkerStatuses.add(athleteMarkerStatus)
        }
        output?.onUpdateAthleteMarkerVisibility(athleteMarkerStatuses)
        this.athleteMarkerStatuses = athleteMarkerStatuses
    }

    override fun showPattern(pattern: Pattern) {
        output?.onPatternShowStatusChanged(pattern, true)
        // Showing a pattern reapplies the current milestone flags; hiding sends no milestone
        // update, and markers pick up the new visibility on their next build.
        patternVisibility[pattern.patternId] = true
        output?.onMilestoneVisibilityUpdated(pattern.patternId, milestoneVisible, smallMilestoneVisible)
    }

    /**
     * Only the flag and the pattern callback change here; markers of that pattern update on the
     * next tick.
     */
    override fun hidePattern(pattern: Pattern) {
        output?.onPatternShowStatusChanged(pattern, false)
        patternVisibility[pattern.patternId] = false
    }

    override fun showMarkerActionDialog(numbercard: String) {
        Log.i(TAG, "interactor.showMarkerActionDialog")
        // Taps are ignored while the paused flag is set.
        if (paused) return
        val raceContext = raceContext ?: return
        // The loop keeps going after a match, so every athlete with that numbercard gets its own
        // dialog call.
        for (athlete in raceContext.athleteHolder.athleteList) {
            if (athlete.numbercard == numbercard) {
                val retiredInfo = raceContext.athleteHolder.getRetiredInformation(numbercard)
                val recordInfoList = raceContext.athleteHolder.getRecordInfoList(athlete)
                val paceInfo = getCurrentPaceInfo(recordInfoList)
                output?.showMarkerActionDialog(athlete, retiredInfo, paceInfo)
            }
        }
    }

    /**
     * Returns the pace of the last record in list order whose time is strictly before the replay
     * second. With record times 100, 200 and 300 and a replay time of 250, the record at 200 wins.
     * With none passed, or a time equal to the replay second, it stays WAITING_RECORD with "-".
     */
    private fun getCurrentPaceInfo(recordInfos: ArrayList<RecordHandler.RecordInfo>): PaceInfo {
        // リプレイ時間(sec)
        val replayTime = this.replayData.replayTimeMs / 1000

        // Replay time was cut to whole seconds by integer division just above.
        var paceInfo = PaceInfo(PaceStatus.WAITING_RECORD, "-")
        Log.i(TAG, "replayTime:$replayTime")
        for (recordInfo in recordInfos) {
            Log.i(TAG, "L:${recordInfo.location.location} recordTime:${recordInfo.recordtimeS}")
            if (recordInfo.recordtimeS < replayTime) {
                paceInfo = recordInfo.paceInfo
            }
        }
        return paceInfo
    }

    override fun loadAthleteFromDatabase() {
        val raceContext = raceContext ?: return
        // The holder is cleared first, so a reload replaces the athlete list instead of appending
        // to it.
        raceContext.athleteHolder.clear()
        // Race id zero-padded to 15 digits, so 42 becomes "000000000000042"; this is the key
        // passed to SelectedAthleteDao.
        val raceId = java.lang.String.format("%015d", raceContext.race.raceId)
        val selectedAthleteList = ArrayList<SelectedAthlete>()
        // Results are copied into a plain list inside use, which closes the Realm instance;
        // conversion runs on that list afterwards.
        Realm.getDefaultInstance()?.use {
            selectedAthleteList.addAll(SelectedAthleteDao.getSelectedAthletes(it, raceId))
        }
        for (selectedAthlete in selectedAthleteList) {
            val athlete = Athlete.convertToAthlete(selectedAthlete)
            raceContext.athleteHolder.add(athlete)
        }
    }

    override fun onCameraZoomChanged(zoom: Double) {
        val milestoneVisible: Boolean
        val smallMilestoneVisible: Boolean
        // Below zoom 10 both milestone kinds hide, from 10 up to 12 only milestones show, and from
        // 12 both show; zoom 11.5 gives true and false.
        when {
            zoom < 10 -> {
                milestoneVisible = false
                smallMilestoneVisible = false
            }
            zoom < 12 -> {
                milestoneVisible = true
                smallMilestoneVisible = false
            }
            else -> {
                milestoneVisible = true
                smallMilestoneVisible = true
            }
        }
        this.milestoneVisible = milestoneVisible
        this.smallMilestoneVisible = smallMilestoneVisible

        // Every known pattern is told; hidden patterns always get false and false whatever the
        // zoom.
        for (patternVisibility in patternVisibility) {
            if (patternVisibility.value) {
                output?.onMilestoneVisibilityUpdated(
                    patternVisibility.key,
                    milestoneVisible,
                    smallMilestoneVisible
                )
            } else {
                output?.onMilestoneVisibilityUpdated(patternVisibility.key, false, false)
            }
        }
    }

    override fun onPointMarkerClicked(viewStatus: ViewStatus, point: Point) {
        // A tap from the plain map opens the info bar; in other view states only the selected
        // point changes.
        if (viewStatus == ViewStatus.MAP) {
            output?.onUpdateViewStatus(ViewStatus.MAP_INFO_BAR)
        }
        output?.onSelectedPointChanged(point)
    }

    override fun onInfoWindowBarClicked() {
        output?.onUpdateViewStatus(ViewStatus.MAP_INFO_WINDOW)
    }

    /**
     * adIndex is the next remote ad to show; isRotating gates whether adRotate reposts itself.
     */
    private var adIndex = 0
    private var isRotating = false
    private val adRotateHandler = Handler(Looper.getMainLooper())
    /**
     * Runs every second, but updateAd's 10 s throttle means the ad changes at most once per 10 s.
     */
    private val adRotate: Runnable = object : Runnable {
        override fun run() {
            if (isRotating) {
                updateAd()
                adRotateHandler.postDelayed(this, 1000) // また1秒後に呼び出す
            }
        }
    }

    override fun startRotateAd() {
        isRotating = true
        // Runs on the main dispatcher; the first start waits 3 s while adIndex is 0, shows the
        // first ad with the throttle bypassed, then starts the loop.
        GlobalScope.async(kotlinx.coroutines.Dispatchers.Main) {
            adRotateHandler.removeCallbacks(adRotate)
            if (adIndex == 0) {
                delay(3000L)
            }
            showFirstAd()
            adRotateHandler.post(adRotate)
        }
    }

    override fun stopRotateAd() {
        isRotating = false
        GlobalScope.async(kotlinx.coroutines.Dispatchers.Main) {
            // After stopping, the loop is cancelled and the first ad is shown again after 1 s, but
            // rotation does not resume because isRotating is false.
            adRotateHandler.removeCallbacks(adRotate)
            delay(1000L)
            showFirstAd()
        }
    }

    /**
     * Resetting lastRotatedMsec to 0 bypasses the 10 s throttle so this ad shows at once.
     */
    private fun showFirstAd() {
        adIndex = 0
        lastRotatedMsec = 0
        updateAd()
    }

    private fun updateAd() {
        // The timestamp is set before the raceContext check, so a null raceContext still uses up a
        // rotation slot.
        if (System.currentTimeMillis() - lastRotatedMsec < 10000) {
            return
        }
        lastRotatedMsec = System.currentTimeMillis()

        val raceContext = raceContext ?: return
        val raceId = RaceContextUtil.formatRaceId(raceContext.race.raceId)
        // Without a loaded config, a fetch is requested and the local ad shown; later ticks can
        // show remote ads once it loads. A null ad list gives the local ad, an empty list no ad,
        // otherwise ads rotate in order.
        if (DynamicConfigUtil.dynamicConfig != null) {
            val mapAds = DynamicConfigUtil.getAds(raceId)
            if (mapAds == null) {
                loadLocalAd()
            } else if (mapAds.isEmpty()) {
                unloadAd()
            } else { // マップ広告設定あり
                val mapAd = mapAds[adIndex]
                loadRemoteAd(mapAd)
                // Wraps to 0 after the last ad: with three ads the order is 0, 1, 2, 0.
                adIndex = if (adIndex + 1 < mapAds.size) {
                    adIndex + 1
                } else {
                    0
                }
            }
        } else {
            context?.let { context ->
                DynamicConfigUtil.fetchDynamicConfigIfNeed(context)
            }
            loadLocalAd()
        }
    }

    private fun loadRemoteAd(mapAd: RotateAd) {
        // An ad missing either URL is dropped without any callback, yet the caller has already
        // moved adIndex on.
        val imageUrl = mapAd.image_url ?: return
        val redirectUrl = mapAd.redirect_url ?: return
        val ad = Ad(imageUrl, redirectUrl, mapAd.analytics_label)
        output?.onAdReceived(ad)
    }

    private fun loadLocalAd() {
        val context = context ?: return
        val defaultAdList = arrayListOf(
            Pair(R.drawable.default_banner1, "nekome1"),
        )
        // Random pick among the default ads; with one entry it is always that one.
        val defaultAd = defaultAdList[(0 until defaultAdList.size).random()]
        // The store URL is built from a string resource format filled with the entry's label.
        val ad = Ad(
            defaultAd.first,
            context.getString(R.string.default_ad_store_url_format, defaultAd.second),
            "DEFAULT_AD"
        )
        output?.onAdReceived(ad)
    }

    private fun unloadAd() {
        // null tells output to show no ad.
        output?.onAdReceived(null)
    }

    /** Evernt handler */

    override fun saveLastOpenedEventId() {
        // Stores this race as the last opened one and marks the map screen as the next launch
        // target.
        val raceContext = raceContext ?: return
        val raceId = raceContext.race.raceId
        context?.let {
            SharedPreferencesUtil.setLastOpenedEventId(it, raceId)
            SharedPreferencesUtil.setNextLaunchActivityMap(it)
        }
    }

    /** Data fetcher */

    override fun fetchRaceName() {
        val raceContext = raceContext ?: return
        output?.onFetchRaceNameSuccess(raceContext.race.raceName)
    }

    override fun fetchRaceDate() {
        val raceContext = raceContext ?: return
        val context = context ?: return
        output?.onFetchRaceDateSuccess(
            TimeUtil.formatRaceDate(
                context.getString(R.string.raceDateFormat),
                raceContext.race.timezone,
                raceContext.race.startDate,
            )
        )
    }

    /**
     * Coordinates of all patterns are joined into one list so the camera can fit every course.
     */
    override fun fetchCourseLatLngsForZoom() {
        val raceContext = raceContext ?: return
        val courseLatLngs = ArrayList<Location>()

        val kmlRaceDetailList = raceContext.kmlRaceDetailList
        for (kmlRaceDetail in kmlRaceDetailList) {
            courseLatLngs.addAll(kmlRaceDetail.coordinates)
        }

        output?.onFetchCourseLatLngsForZoomSuccess(courseLatLngs)
    }

    override fun fetchIsEmptyAthlete(context: FetchIsEmptyAthleteContext) {
        val raceContext = raceContext ?: return
        output?.onFetchIsEmptyAthleteSuccess(raceContext.athleteHolder.isEmpty(), context)
    }

    override fun fetchAthletesWithFirstLocation() {
        val raceContext = raceContext ?: return
        val athleteMarkerStatuses = ArrayList<AthleteMarkerStatus>()
        for (athlete in raceContext.athleteHolder.athleteList) {
            val kmlRaceDetail =
                raceContext.getKmlRaceDetail(raceContext.getPatternId(athlete)) ?: continue
            val location = kmlRaceDetail.coordinates.first()
            val patternId = raceContext.getPatternId(athlete)
            val athleteMarkerStatus = AthleteMarkerStatus(
                longitude = location.longitude,
                latitude = location.latitude,
                isVisible = patternVisibility[patternId] ?: false,
                patternId = patternId,
                athlete = athlete,
                isRetired = raceContext.athleteHolder.getIsRetired(athlete.numbercard),
            )
            athleteMarkerStatuses.add(athleteMarkerStatus)
        }
        output?.onUpdateAthleteMarkerVisibility(athleteMarkerStatuses)
        this.athleteMarkerStatuses = athleteMarkerStatuses
    }

    override fun fetchAthletes(context: FetchAthletesContext) {
        val raceContext = raceContext ?: return
        val athletes = ArrayList<Athlete>()
        athletes.addAll(raceContext.athleteHolder.athleteList)
        output?.onFetchAthletesSuccess(athletes, context)
    }

    override fun fetchIsPremiumIfPastRace() {
        val raceContext = raceContext ?: return
        val context = context ?: return
        // Premium users skip the check; otherwise isRequirePremium decides against the current
        // time.
        if (SharedPreferencesUtil.getIsPremiumPlan(context)) {
            return
        }
        val currentCalendar = Calendar.getInstance()
        if (raceContext.race.isRequirePremium(currentCalendar)) {
            output?.onRequirePremium()
        }
    }

    /**
     * Must be called after the app's current race changes; until then this interactor keeps the
     * old one.
     */
    override fun refreshRaceContext() {
        raceContext = OuennaviApplication.getInstance().currentRaceContext
    }

    override fun setupOuenCounterIfNeeds() {
        val context = this.context ?: return
        // The always-on setting puts a fresh OuenCounter on the race definition, replacing any
        // existing one; setup then runs whenever a counter is present.
        if (SharedPreferencesUtil.getOuenCounterEnableAlways(context)) {
            this.raceContext?.race?.raceDefinition?.ouenCounter = OuenCounter()
        }
        if (this.raceContext?.race?.raceDefinition?.ouenCounter != null) {
            output?.setupOuenCounter()
        }
    }

    override fun showHeatmapSetting() {
        output?.showHeatmapSetting(isShowAthleteHeatmap, isShowUserHeatmap)
    }

    override fun changeAthleteHeatmapVisibility() {
        // The map style changes only when "either heatmap on" flips; turning the athlete heatmap
        // on while the user heatmap is already on sends no style change.
        val prevHeatmapStyle = isShowAthleteHeatmap || isShowUserHeatmap
        isShowAthleteHeatmap = !isShowAthleteHeatmap
        val newHeatmapStyle = isShowAthleteHeatmap || isShowUserHeatmap
        // The setting is always reported, then data is fetched at once or the heatmap emptied.
        if (newHeatmapStyle != prevHeatmapStyle) {
            output?.changeMapStyle(newHeatmapStyle, raceDetails, points)
        }
        output?.changeHeatmapSetting(isShowAthleteHeatmap, isShowUserHeatmap)
        if (isShowAthleteHeatmap) {
            // 即取得開始
            fetchAthleteLocations()
        } else {
            // ヒートマップを消す
            output?.onUpdateAthleteHeatmap(arrayListOf())
        }
    }

    override fun changeUserHeatmapVisibility() {
        // Same flow as the athlete toggle: style change only when "either heatmap on" flips, then
        // an immediate fetch or an empty heatmap.
        val prevHeatmapStyle = isShowAthleteHeatmap || isShowUserHeatmap
        isShowUserHeatmap = !isShowUserHeatmap
        val newHeatmapStyle = isShowAthleteHeatmap || isShowUserHeatmap
        if (newHeatmapStyle != prevHeatmapStyle) {
            output?.changeMapStyle(newHeatmapStyle, raceDetails, points)
        }
        output?.changeHeatmapSetting(isShowAthleteHeatmap, isShowUserHeatmap)
        if (isShowUserHeatmap) {
            // 即取得開始
            fetchUserLocations()
        } else {
            // ヒートマップを消す
            output?.onUpdateUserHeatmap(arrayListOf())
        }
    }

    // リプレイ中の時間を元に位置情報を取得する
    private fun fetchAthleteLocations() {
        // Returns at once when this heatmap is off, which makes the per-tick call cheap.
        if (!isShowAthleteHeatmap) {
            // ヒートマップが選択されていないときは取得しない
            return
        }
        val raceContext = raceContext ?: return
        val context = context ?: return
        val raceId = raceContext.race.raceId
        // Uses the replay time in milliseconds as the base; the result arrives asynchronously and
        // may reflect a time the replay has already passed.
        val baseMsec = this.replayData.replayTimeMs
        OuenCounterAPI(context).getAthleteLocations(raceId, baseMsec).then { locations ->
            Log.i(TAG, "getAthleteLocations success: ${locations.count()}")
            output?.onUpdateAthleteHeatmap(locations)
        }.fail { error ->
            Log.e(TAG, "getAthleteLocations error: $error", error)
        }
    }

    // リプレイ中の時間を元に位置情報取得（1分間）
    private fun fetchUserLocations() {
        if (!isShowUserHeatmap) {
            // ヒートマップが選択されていないときは取得しない
            return
        }
        val raceContext = raceContext ?: return
        val context = context ?: return
        val raceId = raceContext.race.raceId
        // A one-minute window in seconds: a replay time of 3 600 000 ms asks for 3600 to 3660.
        val baseSec = this.replayData.replayTimeMs / 1000
        OuenCounterAPI(context).getUserLocations(raceId, null, baseSec, baseSec + 60).then { locations ->
            Log.i("MapboxLiveInteractor", "getUserLocations success: $locations")
            output?.onUpdateUserHeatmap(locations)
        }.fail { error ->
            Log.e("MapboxLiveInteractor", "getUserLocations error: $error", error)
        }
    }

    override fun sendViewClickEvent(label: String) {

    }

    companion object {
        const val TAG = "MapboxReplayInteractor"
    }
}

const val REPLAY_DELAY_TIME_MS = 1000L
