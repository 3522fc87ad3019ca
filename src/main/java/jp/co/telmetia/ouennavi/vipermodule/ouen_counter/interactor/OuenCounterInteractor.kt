/*
 * Drives the ouen counter screen: it reads the current race, builds a box around the course, and
 * judges each location fix as inside or outside that box. Shake events are counted only during the
 * tutorial or while inside, and a main-thread loop runs every 10 seconds. That loop sends the last
 * location about once a minute (always in auto mode, only after a shake in sensor mode) and
 * refreshes the count from the API. Failed sends go to a queue that a separate 30-second loop
 * resends ten at a time, and a third loop dims the window after 10 idle seconds. initRaceContext
 * must find a race before the other init methods run, and isDestroyed ends every loop.
 */
package jp.co.telmetia.ouennavi.vipermodule.ouen_counter.interactor

import android.app.Activity
import android.content.Context
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.android.volley.NoConnectionError
import com.android.volley.VolleyError
import com.mapbox.maps.CoordinateBounds
import jp.co.telmetia.ouennavi.OuennaviApplication
import jp.co.telmetia.ouennavi.api.apigateway.OuenCounterAPI
import jp.co.telmetia.ouennavi.entity.lambda.v1.OuenCount
import jp.co.telmetia.ouennavi.ext.UserLocationData
import jp.co.telmetia.ouennavi.ext.getCoordinates
import jp.co.telmetia.ouennavi.ext.toUserLocation
import jp.co.telmetia.ouennavi.ouen_counter.ActionDetector
import jp.co.telmetia.ouennavi.ouen_counter.LocationTracker
import jp.co.telmetia.ouennavi.ouen_counter.SendUserLocationQueue
import jp.co.telmetia.ouennavi.ouen_counter.SoundTools
import jp.co.telmetia.ouennavi.race.RaceContext
import jp.co.telmetia.ouennavi.util.AnalyticsParam
import jp.co.telmetia.ouennavi.util.AnalyticsTag
import jp.co.telmetia.ouennavi.util.AnalyticsUtil
import jp.co.telmetia.ouennavi.util.CognitoUtil
import jp.co.telmetia.ouennavi.util.SharedPreferencesUtil
import jp.co.telmetia.ouennavi.util.SharedPreferencesUtil.OuenCounterStatus
import jp.co.telmetia.ouennavi.util.toMapboxPoint
import jp.co.telmetia.ouennavi.util.ouenAreaBounds
import jp.co.telmetia.ouennavi.vipermodule.ouen_counter.contract.OuenCounterInteractorContract
import jp.co.telmetia.ouennavi.vipermodule.ouen_counter.contract.OuenCounterInteractorOutputContract
import jp.co.telmetia.ouennavi.vipermodule.ouen_counter.view.OuenSound

/**
 * Holds all screen state in plain fields that the handler loops and the sensor and location
 * listeners read and write. Results reach the view only through output, which may be null, so
 * every callback is optional.
 */
class OuenCounterInteractor(private val activity: Activity) : OuenCounterInteractorContract {

    /**
     * The application context is used for singletons, preferences and API calls, while window
     * changes go through activity.
     */
    private val context: Context = activity.applicationContext
    override var output: OuenCounterInteractorOutputContract? = null

    /**
     * lastLocation is the latest fix from LocationTracker, and lastLocationIsInside is its
     * inside-course verdict. Both are null until the first fix arrives, so a null verdict counts
     * as "not inside" everywhere it is tested.
     */
    private var lastLocation: Location? = null
    private var lastLocationIsInside: Boolean? = null
    /**
     * lastShakeMsec drives the shake flag. countShake is reset by startSensor and after each send
     * window, so it counts shakes since the last reset.
     */
    private var lastShakeMsec = 0L
    private var countShake = 0

    private var isRanking = false
    private var isShare = false
    private var isTutorial = false
    /**
     * isDestroyed is the stop signal polled by the screen, ouen action and retry loops.
     * isKeepShowing stops pauseView from navigating up while ranking, share or a profile dialog is
     * open.
     */
    private var isDestroyed = false
    private var isKeepShowing = false
    /**
     * This flag prevents a second ouen-action loop when showCounter runs again on each resume.
     */
    private var isCheckingOuenAction = false

    /**
     * This is seeded from the launching intent. Bundle.getInt returns 0 for a missing key, so rank
     * is null only when the intent has no extras at all.
     */
    private var lastOuenCount = OuenCount(activity.intent.extras?.getInt("count") ?: 0,
            activity.intent.extras?.getBoolean("started") ?: false,
            activity.intent.extras?.getInt("rank"))

    private lateinit var raceContext: RaceContext

    /**
     * Stays null when the race has no course coordinates. In that case contains() is never reached
     * and every fix is treated as outside, unless the ignore-outside preference is set.
     */
    private var courseBounds: CoordinateBounds? = null

    private lateinit var userLocationQueue: SendUserLocationQueue

    private var soundPlay = false

    /**
     * Starts as TUTORIAL. initSensor replaces it with the saved status, and setSensorMode and
     * setAutoMode replace it later.
     */
    private var ouenStatus = OuenCounterStatus.TUTORIAL

    // check user action
    private var lastSendLocationMsec = System.currentTimeMillis()
    /**
     * Both timers start at construction, so the first send and the first count refresh come at
     * least one minute after the screen is created.
     */
    private var lastUpdateCountMsec = System.currentTimeMillis()

    // check screen
    private var lastTouchScreenMsec = System.currentTimeMillis()

    /**
     * 初期化処理
     */

    override fun initRaceContext() {
        // If there is no current race, raceContext stays uninitialized and the view is asked to
        // navigate up. initSound, initSensor and later calls read raceContext, so they rely on
        // this branch having run.
        val raceContext = OuennaviApplication.getInstance().currentRaceContext
        if (raceContext != null) {
            this.raceContext = raceContext
            // コースを囲む四角を作成
            raceContext.getAllmKmlRaceDetailList().forEach {
                // The first coordinate seeds a zero-size box at that point, and every coordinate
                // then extends it. The first point is applied twice, which changes nothing.
                it.getCoordinates().forEach { location ->
                    if (courseBounds == null) {
                        courseBounds = CoordinateBounds(location.toMapboxPoint(), location.toMapboxPoint())
                    }
                    courseBounds = courseBounds?.extend(location.toMapboxPoint())
                }
            }
            // 四角を拡張する
            courseBounds = courseBounds?.ouenAreaBounds()

            // The retry loop starts here rather than in showCounter, so queued sends are retried
            // from the moment the race is known.
            userLocationQueue = SendUserLocationQueue(context, raceContext.getRace().raceId)
            startCheckRetry()

        } else {
            output?.onNavigateUp()
        }
    }

    override fun initScreen() {
        // Keeping the screen on lets the idle loop dim the window rather than letting the device
        // sleep.
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        activity.window.statusBarColor = ContextCompat.getColor(context, android.R.color.transparent)
        // This starts the 1-second idle poll. It runs until destroyView sets isDestroyed.
        checkScreenTouch()
    }

    override fun initSound() {
        // 大会の音の設定確認

        val raceDefinition = raceContext.getRace().raceDefinition
        // Sound is used only when the race definition turns it on. Otherwise the view gets null
        // and no sounds are loaded.
        val sound = if (raceDefinition != null && raceDefinition.ouenCounter?.valid_sound == true) {
            // 音の設定有効
            soundPlay = SharedPreferencesUtil.getOuenCounterPlaySound(context)
            // 応援カウンター用の音を読み込む
            val newTools = SoundTools.instance(context)
            for (ouenSound in OuenSound.values()) {
                // A sound id of 0 or less means there is no sound to load, as with the None entry
                // that changeOuenSound treats as silence.
                if (ouenSound.soundId() > 0) {
                    newTools.load(ouenSound.soundId())
                }
            }
            // 現在選択されている音をセット
            val selectSoundId = SharedPreferencesUtil.getOuenCounterPlaySoundId(context)
            // A negative stored id means the user has never chosen a sound, so the default is
            // used.
            val ouenSound = if (selectSoundId < 0) OuenSound.default() else OuenSound.fromSoundId(selectSoundId)
            newTools.setSelectedSoundId(ouenSound.soundId())

            ouenSound
        } else {
            // 音の設定無効
            null
        }

        output?.setupOuenSound(sound)
    }

    override fun initSensor() {
        // The saved status is read first so that a race with shaking disabled can override it
        // below without writing to preferences.
        ouenStatus = SharedPreferencesUtil.getOuenCounterStatus(context)
        val raceDefinition = raceContext.getRace().raceDefinition
        if (raceDefinition != null && raceDefinition.ouenCounter?.valid_shake == true) {
            // センサーの設定有効

            // 応援イベント検出クラスのセットアップ
            val actionDetector = ActionDetector.instance(context)
            actionDetector.setActionDetectorListener(object : ActionDetector.ActionDetectorListener {
                override fun actionDetect(event: ActionDetector.ActionDetectorEvent) {
                    // Shakes count only during the tutorial or after a fix has been judged inside.
                    // A null verdict, which means no fix yet, is ignored.
                    if (isTutorial || lastLocationIsInside == true) {
                        countShake++
                        // 応援効果音再生
                        if (soundPlay) {
                            SoundTools.instance(context).play()
                        }
                        // チュートリアル中以外はアイコンフラッシュさせる
                        if (!isTutorial) {
                            // The flag is not shown during the tutorial, which shows its own
                            // progress screens.
                            checkShakeFlag()
                        }
                        // バイブレータ起動
                        SoundTools.instance(context).vibrate()
                    }
                }
            })
        } else {
            // センサーの設定無効
            ouenStatus = OuenCounterStatus.NOT_USE_SENSOR
            // Forced auto mode is reported to the view and to analytics. It is not saved, so the
            // saved status comes back if a later race enables shaking.
            output?.setupSensor(false)
            AnalyticsUtil.event(context,
                    AnalyticsTag.OUEN_COUNTER_STATUS,
                    Pair(AnalyticsParam.OUEN_COUNTER, ouenStatus.toString()))
        }
    }

    /**
     * This only registers the listener; tracking starts in startLocation. The reset makes the
     * first fix count as a change.
     */
    override fun initLocation() {
        lastLocation = null
        lastLocationIsInside = null
        LocationTracker.instance(context).setLocationTrackerListener(
                object : LocationTracker.LocationTrackerListener {
                    override fun locationUpdate(event: LocationTracker.LocationTrackerEvent) {
                        val prev = lastLocationIsInside
                        lastLocation = event.location
                        // コース内外判定
                        lastLocationIsInside = SharedPreferencesUtil.getOuenCounterIgnoreOutside(context) || (courseBounds?.contains(lastLocation!!.toMapboxPoint(), true)
                                ?: false)
                        // The view is notified only when the verdict changes. The first fix always
                        // counts as a change (null to true or false), so it always updates the
                        // message.
                        if (prev != lastLocationIsInside) {
                            updateLocation(lastLocationIsInside!!)
                        }
                    }
                })
    }

    /**
     * 応援効果音切替
     */
    override fun changeOuenSound(ouenSound: OuenSound) {

        val soundId = ouenSound.soundId()
        // サウンドトラック変更
        SoundTools.instance(context).setSelectedSoundId(soundId)
        // Preferences更新
        SharedPreferencesUtil.setOuenCounterPlaySoundId(context, soundId)
        // Choosing None saves "play sound" as false, and any other sound saves it as true.
        SharedPreferencesUtil.setOuenCounterPlaySound(context, ouenSound != OuenSound.None)
        // ボタン表示更新
        output?.setupOuenSound(ouenSound)
    }

    /**
     * Each resume clears isKeepShowing. It then shows either the tutorial or the counter,
     * depending on whether the user has picked a mode.
     */
    override fun resumeView() {
        isKeepShowing = false
        if (ouenStatus != OuenCounterStatus.TUTORIAL) {
            showCounter()
        } else {
            openTutorial()
        }
    }
    /**
     * Leaving the screen closes it, except while ranking, share or a profile dialog set
     * isKeepShowing.
     */
    override fun pauseView() {
        if (!isKeepShowing) {
            output?.onNavigateUp()
        }
    }

    /**
     * Setting isDestroyed lets each handler loop stop at its next tick. The queue check covers the
     * case where initRaceContext found no race.
     */
    override fun destroyView() {
        isDestroyed = true
        isTutorial = false

        if (::userLocationQueue.isInitialized) userLocationQueue.deleteIfNeeds()
        stopSensor()
        stopLocation()
        screenOn()
    }

    // -----------------------------------------------------------------------------------------------
    // チュートリアル
    // -----------------------------------------------------------------------------------------------

    override fun openTutorial() {
        // isTutorial makes shakes count regardless of location and keeps the screen from dimming.
        isTutorial = true
        if (!ActionDetector.instance(context).isEnable()) {
            output?.openTutorial()
            output?.showTutorialDisable()
        } else {
            output?.openTutorial()
            output?.showTutorialStart()
        }
    }
    override fun closeTutorial() {
        isTutorial = false
        // In auto mode the sensor started for the tutorial is stopped here.
        if (ouenStatus == OuenCounterStatus.NOT_USE_SENSOR) stopSensor()
        output?.closeTutorial()
        // Status is still TUTORIAL only if the user left without choosing a mode (for example with
        // back), so the screen closes instead of showing the counter.
        if (ouenStatus == OuenCounterStatus.TUTORIAL) {
            output?.onNavigateUp()
        } else {
            showCounter()
        }
    }
    override fun startTutorial() {
        output?.showTutorialTrying()
        // Starts the sensor, which resets countShake, and polls for the first shake.
        startCheckTutorialAction()
    }

    override fun skipTutorial() {
        // 代わりにセンサー利用モードに設定する
        setSensorMode()
    }

    /**
     * The chosen mode is saved before closeTutorial, so closeTutorial sees the new status and
     * shows the counter.
     */
    override fun setSensorMode() {
        ouenStatus = OuenCounterStatus.USE_SENSOR
        SharedPreferencesUtil.setOuenCounterStatus(context, ouenStatus)
        closeTutorial()
    }

    override fun setAutoMode() {
        ouenStatus = OuenCounterStatus.NOT_USE_SENSOR
        SharedPreferencesUtil.setOuenCounterStatus(context, ouenStatus)
        closeTutorial()
    }

    /**
     * アクションコントロール
     */

    override fun backPressed() {
        // チュートリアルの中断
        if (isTutorial) closeTutorial()
        // ランキングを表示中の場合
        if (isRanking) closeRanking()
        // シェアを表示中の場合
        if (isShare) closeShare()
    }

    /**
     * isKeepShowing keeps pauseView from closing this screen while the ranking view is open.
     */
    override fun openRanking() {
        isRanking = true
        isKeepShowing = true
        output?.openRanking(raceContext.getRace().raceId)
    }

    /**
     * Marking a touch here restores brightness and restarts the 10-second idle timer after the
     * overlay closes.
     */
    override fun closeRanking() {
        isRanking = false
        isKeepShowing = false
        screenTouched()
        output?.closeRanking()
    }

    override fun openShare() {
        isShare = true
        isKeepShowing = true
        // Only the last known count is shared; nothing is fetched here.
        output?.openShare(raceContext.getRace().raceName, lastOuenCount.count)
    }

    override fun closeShare() {
        isShare = false
        isKeepShowing = false
        screenTouched()
        output?.closeShare()
    }

    override fun touchScreen() {
        screenTouched()
    }

    /**
     * Every touch records the time for the idle loop and undoes any dimming.
     */
    private fun screenTouched() {
        lastTouchScreenMsec = System.currentTimeMillis()
        screenOn()
    }

    // -----------------------------------------------------------------------------------------------
    // 以下 処理
    // -----------------------------------------------------------------------------------------------

    private fun startCheckTutorialAction() {
        startSensor()

        // 取得までの待ち時間と接続間隔
        val getMaxIntervalMsec = 15 * 1000L
        val countOk = 1
        val retryIntervalMsec = 1 * 1000L

        val handler = Handler(Looper.getMainLooper())
        handler.post(object : Runnable {
            private var remainMsec = getMaxIntervalMsec
            override fun run() {
                // 終了後は動作しない
                if (!isTutorial) {
                    return
                }

                // 次の動作の条件を満たしていたら シェイクを反映して終了
                if (countShake >= countOk) {
                    output?.showTutorialComplete()
                    return
                }

                // 待ち時間が尽きた時点で 失敗アラートを表示して終了
                remainMsec -= retryIntervalMsec
                if (remainMsec <= 0) {
                    output?.showTutorialNotComplete()
                    return
                }

                // 取得できなければ一定の待ち時間後にリトライ
                handler.postDelayed(this, retryIntervalMsec)
            }
        })
    }

    private fun checkShakeFlag() {
        // The flag is shown only if no shake has occurred in the past 5 seconds. Shakes during a
        // burst just move lastShakeMsec forward, so only one hide poller runs per burst.
        if (System.currentTimeMillis() - lastShakeMsec > 5000) {
            output?.showShakeFlag()

            val handler = Handler(Looper.getMainLooper())
            handler.post(object : Runnable {
                override fun run() {
                    // The poller hides the flag once 5 seconds pass with no new shake. For
                    // example, shakes at 0 s and 3 s keep it visible until the first poll after 8
                    // s.
                    if (System.currentTimeMillis() - lastShakeMsec > 5000) {
                        output?.hideShakeFlag()
                    } else {
                        handler.postDelayed(this, 1000)
                    }
                }
            })
        }
        lastShakeMsec = System.currentTimeMillis()
    }

    /**
     * センサー取得
     */
    private fun startSensor() {
        // Resetting the count here means each tutorial attempt and each start of ouen-action
        // checking begins from zero.
        countShake = 0
        ActionDetector.instance(context).startDetect()
    }

    private fun stopSensor() {
        ActionDetector.instance(context).stopDetect()
    }

    /**
     * スクリーン処理
     */
    private fun screenOn() {
        val lp = activity.window.attributes
        // BRIGHTNESS_OVERRIDE_NONE returns the window to the system brightness. The attributes
        // must be assigned back for the window to apply the change.
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        activity.window.attributes = lp
    }

    private fun screenoff() {
        try {
            // Dims to one sixth of the system brightness, scaled to the 0–1 window range. For
            // example, 255 gives 0.167 and 120 gives about 0.078. If reading the setting throws,
            // the brightness is left as it is.
            val brightness = Settings.System.getInt(activity.contentResolver, Settings.System.SCREEN_BRIGHTNESS)
            val low = brightness.toFloat() / 255.0f / 6.0f
            val lp = activity.window.attributes
            lp.screenBrightness = low
            activity.window.attributes = lp
        } catch (e: Exception) {
        }

    }

    private fun checkScreenTouch() {
        val handler = Handler(Looper.getMainLooper())
        handler.post(object : Runnable {
            override fun run() {
                // After 10 seconds without a touch, the window is dimmed, unless the tutorial or
                // an overlay is showing. In that case the idle timer is simply reset.
                if (System.currentTimeMillis() - lastTouchScreenMsec > 10000) {
                    // タッチパネルを操作しない状態でチュートリアル中はスクリーンオフにしない
                    // タッチパネルを操作しない状態でダイアログ表示中はスクリーンオフにしない
                    if (isTutorial || isRanking || isShare || isKeepShowing) {
                        screenTouched()
                    }
                    // それ以外で一定時間操作がなければスクリーンオフにする
                    else screenoff()
                }

                // The poll keeps going every second until destroyView runs.
                if (!isDestroyed) {
                    handler.postDelayed(this, 1000)
                }
            }
        })
    }

    private fun updateOutdate(): Boolean {
        // Unless the ignore-outdate preference is set, the end of the race stops location and
        // sensor and returns true, which ends the ouen-action loop.
        if (!SharedPreferencesUtil.getOuenCounterIgnoreOutdate(context) && raceContext.isAfterEnd()) {
            // 過ぎたことを通知
            output?.setOutdate()

            // 位置情報通信、センサー切断
            stopLocation()
            stopSensor()

            return true
        }

        return false
    }

    /**
     * The previous verdict is cleared so that the first new fix is reported to the view as a
     * change.
     */
    private fun startLocation() {
        // 情報のクリア
        lastLocation = null
        lastLocationIsInside = null

        // LocationTracker開始
        val locationTracker = LocationTracker.instance(context)
        // Asks LocationTracker for a 5-second interval before starting it.
        locationTracker.intervalSec = 5
        locationTracker.start()

    }

    private fun stopLocation() {
        // LocationTracker終了
        LocationTracker.instance(context).stop()
    }

    // -----------------------------------------------------------------------------------------------
    // 応援カウンター稼働中
    // -----------------------------------------------------------------------------------------------

    private fun startCheckOuenAction() {
        // The guard is cleared only when the loop itself stops, because of destroy or race end.
        if (isCheckingOuenAction) return
        isCheckingOuenAction = true
        // The loop wakes every 10 seconds. So a send or count refresh happens on the first tick
        // after its 60-second window has passed, up to about 70 seconds apart.
        val intervalSendLocationMsec = 1 * 60 * 1000L
        val countOk = 1
        val intervalUpdateCountMsec = 1 * 60 * 1000L
        val intervalLoopMsec = 10 * 1000L

        // In auto mode the sensor is not started, so countShake does not matter for sending.
        if (ouenStatus == OuenCounterStatus.USE_SENSOR) startSensor()
        startLocation()

        val handler = Handler(Looper.getMainLooper())
        handler.post(object : Runnable {
            override fun run() {
                val now = System.currentTimeMillis()

                // スクリーンオフの場合は監視終了
                if (isDestroyed) {
                    Log.d(TAG, "CheckOuenAction [close screen]")
                    isCheckingOuenAction = false
                    return
                }

                // レース終了後の場合は監視終了
                if (updateOutdate()) {
                    Log.d(TAG, "CheckOuenAction [out date]")
                    isCheckingOuenAction = false
                    return
                }

                // While there is no fix or the user is outside, the send timer is not reset, so
                // the check runs again on every 10-second tick until the user is inside.
                if (now - lastSendLocationMsec > intervalSendLocationMsec) {
                    if (lastLocation == null) {
                        Log.d(TAG, "CheckOuenAction [waiting location]")
                    } else if (lastLocationIsInside == true) {
                        // In sensor mode a send needs at least one shake since the last window.
                        // For example, 0 shakes logs "no send", while 3 shakes sends once.
                        if (ouenStatus == OuenCounterStatus.NOT_USE_SENSOR) {
                            // 自動モードの場合は常に送信する
                            sendUserLocation(lastLocation!!.toUserLocation())

                            Log.d(TAG, "CheckOuenAction sendUserLocation（自動モード）")
                        } else if (countShake >= countOk) {
                            // 一定回数以上シェイクしている場合のみ位置情報を送信
                            sendUserLocation(lastLocation!!.toUserLocation())

                            Log.d(TAG, "CheckOuenAction sendUserLocation（${countShake}回）")
                        } else {
                            Log.d(TAG, "CheckOuenAction sendUserLocation no send（${countShake}回)")
                        }
                        // Once the user is inside, the window is closed and the shake count reset
                        // whether or not anything was sent.
                        lastSendLocationMsec = now
                        countShake = 0

                    } else {
                        Log.d(TAG, "CheckOuenAction [outside]")
                    }
                }

                // The count refresh runs on its own one-minute timer, independent of location and
                // mode.
                if (now - lastUpdateCountMsec > intervalUpdateCountMsec) {
                    updateOuenCount()
                    lastUpdateCountMsec = now
                }

                handler.postDelayed(this, intervalLoopMsec)
            }
        })
    }


    // 応援数を取得し、変化があれば表示を更新する
    private fun updateOuenCount() {
        // The identity id is fetched on every call before the API request.
        CognitoUtil.getIdentityIdAsync(context) { cognitoId ->

            val api = OuenCounterAPI(context)
            api.getOuenCount(cognitoId, raceContext.getRace().raceId).then { ouenCount: OuenCount ->
                Log.d(TAG, "getOuenCount: $ouenCount")
                // The view is updated only when the fetched count differs from the stored one.
                // Errors are just logged, so the old count stays on screen.
                if (lastOuenCount != ouenCount) {
                    lastOuenCount = ouenCount
                    output?.setOuenCount(ouenCount)
                }
            }.fail { error ->
                Log.e(TAG, "getOuenCount: error", error)
            }
        }
    }

    /**
     * On success, or after any failure handling, the queue is saved to the device. So data pushed
     * back by failed retries is kept across restarts.
     */
    private fun sendUserLocation(userLocation: UserLocationData) {
        CognitoUtil.getIdentityIdAsync(context) { cognitoId ->

            val api = OuenCounterAPI(context)
            // Each call builds its own API object.
            api.putUserLocation(cognitoId, raceContext.getRace().raceId, userLocation).then { isLocationUpdated: Boolean ->
                Log.d(TAG, "putUserLocation: $isLocationUpdated")

                // 成功した場合はQueueの中身をデバイスに保存しておく
                userLocationQueue.storeQueue()

            }.fail { error ->
                val isNetworkError = error is NoConnectionError
                // 送信に失敗したデータはキューに追加して再送に備える
                if (isNetworkError) {
                    // ネットワーク接続がない場合は再試行
                    userLocationQueue.pushData(userLocation)
                    // NoConnectionError is itself a VolleyError, so it has to be tested before the
                    // general Volley branch.
                    Log.d(TAG, "putUserLocation: NoConnectionError")
                } else if (error is VolleyError) {
                    // Only an HTTP 400 drops the data. Any other status, or a missing response
                    // (null status), puts it back on the queue.
                    val statusCode = error.networkResponse?.statusCode
                    if (statusCode != 400) {
                        // 400以外でサーバー依存のエラーの場合にはqueueに追加し続ける
                        userLocationQueue.pushData(userLocation)
                    }
                    Log.e(TAG, "putUserLocation: [$statusCode]", error)
                } else {
                    // Errors that are not from Volley are also queued for retry.
                    userLocationQueue.pushData(userLocation)
                    Log.e(TAG, "putUserLocation: error", error)
                }

                // Queueの中身をデバイスに保存しておく
                userLocationQueue.storeQueue()
            }
        }
    }

    /**
     * The first run is immediate, and later runs come every 30 seconds until destroy.
     */
    private fun startCheckRetry() {
        val handler = Handler(Looper.getMainLooper())
        handler.post(object : Runnable {
            override fun run() {

                // スクリーンオフの場合は監視終了
                if (isDestroyed) {
                    Log.d(TAG, "##### TEST CheckRetry [close screen]")
                    return
                }
                retrySendCounterIfNeeds()
                handler.postDelayed(this, 30000)
            }
        })
    }

    // キューに残っている送信失敗データを最大10件取り出して再送する
    private fun retrySendCounterIfNeeds() {
        // Ten pops happen every time, and a null result is skipped. Each item is sent again
        // through sendUserLocation, which puts it back on failure, so it waits for the next
        // 30-second run.
        for (count in 1..10) {
            val userLocationData = userLocationQueue.popData()
            userLocationData?.let {
                sendUserLocation(userLocationData)
            }
        }
    }

    /**
     * This runs only on an inside/outside change. Going inside re-shows the stored count and the
     * message for the current mode.
     */
    private fun updateLocation(inside: Boolean) {
        if (inside) {
            // 応援カウンター再表示
            output?.setOuenCount(lastOuenCount)
            // 位置情報を取得できるようになったことを通知
            if (ouenStatus == OuenCounterStatus.USE_SENSOR) {
                output?.setSensorMode()
            } else {
                output?.setAutoMode()
            }
        } else {
            output?.setOutside()
        }
    }

    /**
     * Called on each resume and after the tutorial. It restores brightness, shows the stored count
     * and then checks race end, location and profile.
     */
    private fun showCounter() {
        screenTouched()

        output?.setOuenCount(lastOuenCount)

        // 時刻チェック
        if (!SharedPreferencesUtil.getOuenCounterIgnoreOutdate(context) && raceContext.isAfterEnd()) {
            // 過ぎたことを通知
            output?.setOutdate()
            // When the race is over, the ouen-action loop is never started.
            return
        }

        // 前回の位置を確認 (位置情報なしの場合はメッセージを変化させる)
        if (lastLocation != null) {
            // 利用モードにあったメッセージ
            if (ouenStatus == OuenCounterStatus.USE_SENSOR) output?.setSensorMode() else output?.setAutoMode()
        } else {
            // 位置情報なし
            output?.setWaitingLocation()
        }

        //本人設定を行っている前提で確認する
        if (SharedPreferencesUtil.getUserName(context) == null) {
            // 設定していない警告
            isKeepShowing = true
            // A missing user name and a name not marked as synced both show the not-ready dialog.
            // Both set isKeepShowing so that pausing for the dialog does not close the screen.
            output?.showProfileNotReadyDialog()
        } else if (!SharedPreferencesUtil.getUserNameSync(context)) {
            // 設定していない警告
            isKeepShowing = true
            output?.showProfileNotReadyDialog()
        } else {
            // 更新を推奨する警告
            val now = System.currentTimeMillis()
            // 31日
            val limitedMsec = 31 * 24 * 60 * 60 * 1000L
            // Profile confirmation expires after 31 days (2,678,400,000 ms). An older timestamp
            // shows the ready dialog, which asks the user to update.
            val previous = SharedPreferencesUtil.getOuenCounterProfileConfirmedTimestamp(context)
            if (now - previous > limitedMsec) {
                isKeepShowing = true
                output?.showProfileReadyDialog()
            }
        }

        // 応援アクション監視開始
        startCheckOuenAction()
    }


    companion object {
        /**
         * Inside a companion object, this refers to the companion itself, so the tag is the
         * companion class's simple name.
         */
        private val TAG = this::class.java.simpleName
    }
}
