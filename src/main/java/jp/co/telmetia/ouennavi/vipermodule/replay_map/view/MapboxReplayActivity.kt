/*
 * Shows the replay of a race on a Mapbox map. It draws course lines with start, goal and distance
 * markers for each pattern, tappable point markers, athlete icons and two location layers, one for
 * athletes and one for users, and it also holds the replay controls, an info window, an ad banner
 * and a heatmap settings panel. The activity is the passive view of a presenter: button and map
 * taps go to the presenter, which pushes state back through the view-contract methods. Every
 * source, layer and image is added to mMapStyle, so map content needs a loaded style, and a style
 * change rebuilds all of it. Layout is driven by the status and isFullScreen setters, which toggle
 * visibility and apply ConstraintSets prepared in onCreate.
 */
package jp.co.telmetia.ouennavi.vipermodule.replay_map.view

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.VectorDrawable
import android.location.Location
import android.os.Bundle
import android.text.format.DateFormat
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.transition.TransitionManager

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.generated.lineLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs
import com.mapbox.maps.plugin.gestures.addOnMapClickListener

import dagger.android.AndroidInjection

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

import jp.co.telmetia.ouennavi.OuennaviApplication
import jp.co.telmetia.ouennavi.R
import jp.co.telmetia.ouennavi.athlete.RetiredInformation
import jp.co.telmetia.ouennavi.databinding.ActivityMapboxReplayBinding
import jp.co.telmetia.ouennavi.entity.Ad
import jp.co.telmetia.ouennavi.entity.AthleteMarkerStatus
import jp.co.telmetia.ouennavi.entity.Point
import jp.co.telmetia.ouennavi.entity.lambda.v1.Athlete
import jp.co.telmetia.ouennavi.entity.lambda.v1.AthleteLocation
import jp.co.telmetia.ouennavi.entity.lambda.v1.KmlRaceDetail
import jp.co.telmetia.ouennavi.entity.lambda.v1.UserLocation
import jp.co.telmetia.ouennavi.ext.calcCoefficient
import jp.co.telmetia.ouennavi.ext.getCoordinates
import jp.co.telmetia.ouennavi.map.RunnerMarkerActionDialog
import jp.co.telmetia.ouennavi.map.SCVManager
import jp.co.telmetia.ouennavi.mapbox.MapboxUtils
import jp.co.telmetia.ouennavi.mapbox.courseLineColor
import jp.co.telmetia.ouennavi.mapbox.milestoneBitmap
import jp.co.telmetia.ouennavi.mapbox.makeRunnerBitmap
import jp.co.telmetia.ouennavi.mapbox.setUpLanguage
import jp.co.telmetia.ouennavi.mapbox.setUpUiSettings
import jp.co.telmetia.ouennavi.mapbox.smallMilestoneBitmap
import jp.co.telmetia.ouennavi.mapbox.startGoalMarkerBitmap
import jp.co.telmetia.ouennavi.mapbox.zoomInOnArea
import jp.co.telmetia.ouennavi.record.PaceInfo
import jp.co.telmetia.ouennavi.util.AnalyticsParam
import jp.co.telmetia.ouennavi.util.AnalyticsTag
import jp.co.telmetia.ouennavi.util.AnalyticsUtil
import jp.co.telmetia.ouennavi.util.SharedPreferencesUtil
import jp.co.telmetia.ouennavi.util.SystemUtils
import jp.co.telmetia.ouennavi.util.toMapboxPoint
import jp.co.telmetia.ouennavi.view.BannerView
import jp.co.telmetia.ouennavi.vipermodule.ouen_counter.view.OuenCounterButtonView
import jp.co.telmetia.ouennavi.vipermodule.replay_map.contract.MapboxReplayPresenterContract
import jp.co.telmetia.ouennavi.vipermodule.replay_map.contract.MapboxReplayViewContract
import jp.co.telmetia.ouennavi.vipermodule.replay_map.contract.ViewStatus
import jp.co.telmetia.ouennavi.vipermodule.replay_map.entity.Pattern
import jp.co.telmetia.ouennavi.vipermodule.replay_map.entity.ReplayData
import jp.co.telmetia.ouennavi.vipermodule.select_race.view.SelectRaceActivity

import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * Implements the view contract plus the info window, banner and showcase listeners. presenter is
 * never assigned in this class, and every call on it is null-safe, so events that arrive while it
 * is null are dropped.
 */
class MapboxReplayActivity : AppCompatActivity(), MapboxReplayViewContract, InfoWindow.EventListener, BannerView.Listener, SCVManager.Listener{

    companion object {
        const val TAG = "MapboxReplayActivity"
    }

    // mark: - Properties - View -
    /**
     * DataBinding
     */
    private lateinit var binding: ActivityMapboxReplayBinding

    /**
     * 画面表示制御
     */
    override var status: ViewStatus = ViewStatus.SETTING_UP
        set(value) {
            // The field is stored before any view changes, so code run from the branches (for
            // example the isFullScreen setter in MAP_INFO_BAR) already reads the new status.
            field = value
            // Each branch sets the visibility of every view it manages on its own, so the screen
            // never depends on the previous status.
            when (value) {
                ViewStatus.SETTING_UP -> {
                    binding.appBar.visibility = View.VISIBLE
                    binding.progressBar.visibility = View.VISIBLE
                    binding.errorView.visibility = View.GONE
                    binding.content.mapContainer.visibility = View.VISIBLE
                    binding.content.replayControl.visibility = View.GONE
                    binding.content.ouenCounterButtonFrame.visibility = View.GONE
                    binding.content.fitCourseButton.visibility = View.GONE
                    binding.content.heatmapSettingButtonFrame.visibility = View.GONE
                    binding.content.athleteListButton.visibility = View.GONE
                    binding.content.recordListButton.visibility = View.GONE
                    binding.content.leaderboardButton.visibility = View.GONE
                    binding.content.messageButton.visibility = View.GONE
                    binding.content.bannerView.visibility = View.GONE
                    binding.content.infoWindow.visibility = View.GONE
                }
                // Shows all floating controls and the banner. It snaps the info window to the
                // close constraint set without animation and switches it to bar content. It reads
                // constraintSetInfoWindowClose, so initConstraintSet must have run first.
                ViewStatus.MAP -> {
                    binding.appBar.visibility = View.VISIBLE
                    binding.progressBar.visibility = View.GONE
                    binding.errorView.visibility = View.GONE
                    binding.content.mapContainer.visibility = View.VISIBLE
                    binding.content.replayControl.visibility = View.VISIBLE
                    binding.content.ouenCounterButtonFrame.visibility = View.VISIBLE
                    binding.content.fitCourseButton.visibility = View.VISIBLE
                    binding.content.heatmapSettingButtonFrame.visibility = View.VISIBLE
                    binding.content.athleteListButton.visibility = View.VISIBLE
                    binding.content.recordListButton.visibility = View.VISIBLE
                    binding.content.leaderboardButton.visibility = View.VISIBLE
                    binding.content.messageButton.visibility = View.VISIBLE
                    binding.content.bannerView.visibility = View.VISIBLE
                    binding.content.infoWindow.visibility = View.GONE
                    binding.content.infoWindow.visibility = View.VISIBLE
                    constraintSetInfoWindowClose.applyTo(binding.content.replayContentConstraintLayout)
                    binding.content.infoWindow.showBar()
                    ouenCounterButton?.updateContent()
                }
                // Hides the floating buttons and banner and animates the info window to bar height
                // at the bottom. Setting isFullScreen to false also makes the app bar and info
                // window visible again, because the status is already MAP_INFO_BAR.
                ViewStatus.MAP_INFO_BAR -> {
                    binding.appBar.visibility = View.VISIBLE
                    binding.progressBar.visibility = View.GONE
                    binding.errorView.visibility = View.GONE
                    binding.content.mapContainer.visibility = View.VISIBLE
                    binding.content.replayControl.visibility = View.VISIBLE
                    binding.content.ouenCounterButtonFrame.visibility = View.GONE
                    binding.content.fitCourseButton.visibility = View.GONE
                    binding.content.heatmapSettingButtonFrame.visibility = View.GONE
                    binding.content.athleteListButton.visibility = View.GONE
                    binding.content.recordListButton.visibility = View.GONE
                    binding.content.leaderboardButton.visibility = View.GONE
                    binding.content.messageButton.visibility = View.GONE
                    binding.content.bannerView.visibility = View.GONE
                    // ConstraintSet の Animation ( LayoutParams の Animation )
                    TransitionManager.beginDelayedTransition(binding.content.replayContentConstraintLayout)
                    binding.content.infoWindow.visibility = View.VISIBLE
                    binding.content.infoWindow.showBar()
                    constraintSetInfoWindowBar.applyTo(binding.content.replayContentConstraintLayout)
                    isFullScreen = false
                }
                // This is the only status that also hides the app bar, while the info window is
                // stretched over the whole layout.
                ViewStatus.MAP_INFO_WINDOW -> {
                    binding.appBar.visibility = View.GONE
                    binding.progressBar.visibility = View.GONE
                    binding.errorView.visibility = View.GONE
                    binding.content.mapContainer.visibility = View.VISIBLE
                    binding.content.replayControl.visibility = View.VISIBLE
                    binding.content.ouenCounterButtonFrame.visibility = View.GONE
                    binding.content.fitCourseButton.visibility = View.GONE
                    binding.content.heatmapSettingButtonFrame.visibility = View.GONE
                    binding.content.athleteListButton.visibility = View.GONE
                    binding.content.recordListButton.visibility = View.GONE
                    binding.content.messageButton.visibility = View.GONE
                    binding.content.leaderboardButton.visibility = View.GONE
                    binding.content.bannerView.visibility = View.GONE
                    // ConstraintSet の Animation ( LayoutParams の Animation )
                    TransitionManager.beginDelayedTransition(binding.content.replayContentConstraintLayout)
                    binding.content.infoWindow.showContent()
                    constraintSetInfoWindow.applyTo(binding.content.replayContentConstraintLayout)
                }
                // The error view replaces the map; the reload button in it calls
                // presenter.onReloadClicked.
                ViewStatus.ERROR -> {
                    binding.appBar.visibility = View.VISIBLE
                    binding.progressBar.visibility = View.GONE
                    binding.errorView.visibility = View.VISIBLE
                    binding.content.mapContainer.visibility = View.GONE
                    binding.content.replayControl.visibility = View.GONE
                    binding.content.ouenCounterButtonFrame.visibility = View.GONE
                    binding.content.fitCourseButton.visibility = View.GONE
                    binding.content.heatmapSettingButtonFrame.visibility = View.GONE
                    binding.content.athleteListButton.visibility = View.GONE
                    binding.content.recordListButton.visibility = View.GONE
                    binding.content.leaderboardButton.visibility = View.GONE
                    binding.content.messageButton.visibility = View.GONE
                    binding.content.bannerView.visibility = View.GONE
                    binding.content.infoWindow.visibility = View.GONE
                }
            }
        }

    /**
     * Presenter reference
     */
    override var presenter: MapboxReplayPresenterContract? = null

    /**
     * map内CameraZoom保持
     */
    private var currentZoomLevel: Double = 10.0

    /**
     * MapboxMap reference
     */
    private var mMapboxMap: MapboxMap? = null

    /**
     * MapboxStyle reference
     */
    private var mMapStyle: Style? = null

    /**
     * パターン表示非表示情報
     */
    private val mPatternVisibleStatus = HashMap<Int, Boolean>()

    /**
     * ShowCase の表示状態
     */
    private var showCaseStatus = SCVManager.ShowCaseStatus.PREPARING

    /**
     * ステータスバーやFABなどを表示 / 非表示(フルスクリーン)にしたか
     */
    var isFullScreen: Boolean = false
        set(value) {
            // True hides the app bar and the controls (GONE) and false shows them (VISIBLE).
            field = value
            val viewVisibility: Int = if (value) View.GONE else View.VISIBLE
            binding.appBar.visibility = viewVisibility
            // In the two info statuses the floating buttons stay hidden as the status setter left
            // them, and only the info window follows the full-screen flag.
            if (status != ViewStatus.MAP_INFO_BAR && status != ViewStatus.MAP_INFO_WINDOW) {
                binding.content.replayControl.visibility = viewVisibility
                binding.content.ouenCounterButtonFrame.visibility = viewVisibility
                binding.content.fitCourseButton.visibility = viewVisibility
                binding.content.heatmapSettingButtonFrame.visibility = viewVisibility
                binding.content.athleteListButton.visibility = viewVisibility
                binding.content.recordListButton.visibility = viewVisibility
                binding.content.leaderboardButton.visibility = viewVisibility
                binding.content.messageButton.visibility = viewVisibility
                binding.content.bannerView.visibility = viewVisibility
            } else {
                binding.content.infoWindow.visibility = viewVisibility
            }
            val mapView: MapView? = binding.content.mapview
            mapView?.run {
                // Passes the new full-screen flag and whether the banner currently holds an ad.
                setUpUiSettings(this, value, binding.content.bannerView.ad != null, this@MapboxReplayActivity)
            }
        }

    // ConstraintSet
    private lateinit var constraintSetInfoWindowBar: ConstraintSet
    /**
     * These sets are lateinit and are built at the end of onCreate. Reading one before that throws
     * UninitializedPropertyAccessException, and that includes setting status to MAP or to either
     * info status.
     */
    private lateinit var constraintSetInfoWindow: ConstraintSet
    private lateinit var constraintSetInfoWindowClose: ConstraintSet
    private lateinit var constraintSetBottomContentNoAd: ConstraintSet
    private lateinit var constraintSetBottomContentWithAd: ConstraintSet

    /**
     * 選手マーカー管理コンポーネント
     */
    private val athleteIconLayerId = "athlete-icon-layer"
    /**
     * The same layer id is used when the layer is added and in the tap query in prepareMapLayers.
     */
    private val athleteIconSourceId = "athlete-icon-source"
    /**
     * Each athlete feature stores its style image id under this key, and the symbol layer resolves
     * it through the "{athleteicon}" token.
     */
    private val athleteIconPropertyKey = "athleteicon"
    /**
     * A tapped athlete feature is identified by this number card property, which goes to
     * presenter.onClickAthleteMarker.
     */
    private val athleteNumbercardPropertyKey = "numbercard"

    /**
     * Cache of athlete marker features keyed by (number card, retired flag).
     * getAthleteMarkerSymbol checks both keys, and showAthleteMarkers rebuilds the source from
     * these values.
     */
    private val athleteMarkerSymbols = HashMap<Pair<String, Boolean>, Feature>()

    /**
     * ポイントマーカー
     */
    private val pointIconLayerId = "point-icon-layer"
    /**
     * Point marker source and layer ids. The index property maps a tapped feature back to its
     * position in the points list.
     */
    private val pointIconSourceId = "point-icon-source"
    /**
     * Property holding the image name chosen from the point's icon_name.
     */
    private val pointIconPropertyKey = "pointicon"
    /**
     * Holds the position of the point in the list given to createPointLayer.
     */
    private val pointIndexPropertyKey = "index"

    /**
     * ヒートマップ
     */
    private val athleteHeatmapLayerId = "athlete-heatmap-layer"
    /**
     * Ids and count property handed to MapboxUtils when the athlete layer is built and read again
     * in setAthleteLocations.
     */
    private val athleteHeatmapSourceId = "athlete-heatmap-source"
    private val athleteHeatmapCountPropertyKey = "athlete-count"

    /**
     * Ids for the user location layer. Its property holds an icon name chosen in setUserLocations,
     * not a raw count.
     */
    private val userHeatmapLayerId = "user-heatmap-layer"
    private val userHeatmapSourceId = "user-heatmap-source"
    private val userHeatmapCountPropertyKey = "user-count"

    /**
     * AppMenu
     */
    private var switchItemMenu: SwitchItemMenu? = null

    /**
     * 応援カウンターボタン
     */
    private var ouenCounterButton: OuenCounterButtonView? = null


    // ------------------------------
    //
    //   LifeCycle Methods
    //
    // ------------------------------


    override fun onCreate(savedInstanceState: Bundle?) {
        // dagger-android requires injection before super.onCreate.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // binding must be set before any status assignment, because the status setter touches its
        // views.
        binding = ActivityMapboxReplayBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Configure MapView
        val mapView: MapView? = binding.content.mapview
        // The map setup is skipped if the binding has no map view.
        mapView?.run {
            // Starts in full-screen mode with no ad for the map UI settings.
            setUpUiSettings(this, true, false, this@MapboxReplayActivity)
            mMapboxMap = mapboxMap
            // Seeds the stored zoom with the initial camera zoom so the first camera change has
            // something to compare against.
            currentZoomLevel = mapboxMap.cameraState.zoom
            // 地図スタイルを設定
            mapboxMap.loadStyleUri(getString(R.string.mapbox_style_ouennavi)) { style ->
                setUpLanguage(style)
                // mMapStyle stays null until this callback runs, so style-dependent methods called
                // earlier do nothing.
                mMapStyle = style
            }

            // カメラの変化をリスン
            mapboxMap.addOnCameraChangeListener {
                // Only the integer part of the zoom is compared. For example, going from 10.9 to
                // 11.2 notifies the presenter, but going from 10.2 to 10.8 does not.
                if (currentZoomLevel.toInt() != mapboxMap.cameraState.zoom.toInt()) {
                    presenter?.onCameraZoomChanged(mapboxMap.cameraState.zoom)
                    // The stored zoom changes only when a notification is sent, so small steps add
                    // up against the last reported level.
                    currentZoomLevel = mapboxMap.cameraState.zoom
                }
            }
        }

        // Starts with only the app bar, the progress bar and the map visible.
        status = ViewStatus.SETTING_UP

        // 選手リストボタン
        binding.content.athleteListButton.setOnClickListener {
            presenter?.onClickAthleteListButton()
        }

        // 記録リストボタン
        binding.content.recordListButton.setOnClickListener {
            presenter?.onClickRecordListButton()
        }

        // [その他] コースに合わせる
        binding.content.fitCourseButton.setOnClickListener {
            presenter?.onClickFitCourseButton()
        }

        // 順位表ボタン
        binding.content.leaderboardButton.setOnClickListener {
            presenter?.onClickLeaderboardButton()
        }

        // ヒートマップ設定ボタン
        binding.content.heatmapSettingButton.setOnClickListener {
            presenter?.onClickHeatmapSettingButton()
        }

        // メッセージボタン
        binding.content.messageButton.setOnClickListener {
            presenter?.onClickMessageButton()
        }

        // 再生ボタン
        binding.content.playPauseButton.setOnClickListener {
            // isChecked already holds the toggled state when the listener runs, so checked means
            // play and unchecked means pause.
            if (binding.content.playPauseButton.isChecked) {
                presenter?.startReplay()
            } else {
                presenter?.pauseReplay()
            }
        }

        // 高速再生ボタン
        binding.content.fastForwardButton.setOnClickListener {
            presenter?.incrementReplayRatio()
        }

        // 巻き戻しボタン
        binding.content.rewindButton.setOnClickListener {
            presenter?.decrementReplayRatio()
        }

        // 停止ボタン
        binding.content.stopButton.setOnClickListener {
            presenter?.stopReplay()
        }

        // 再読み込み
        binding.reload.setOnClickListener {
            presenter?.onReloadClicked()
        }

        // ヒートマップ設定 - コンテナ領域
        binding.content.heatmapSettingFrame.setOnClickListener { }

        // ヒートマップ設定ボタン
        binding.content.heatmapSettingButton.setOnClickListener {
            presenter?.onClickHeatmapSettingButton()
        }

        // ヒートマップ設定 - ランナー
        binding.content.heatmapSettingAthleteFrame.setOnClickListener {
            presenter?.onClickHeatmapSettingAthleteToggleButton()
        }

        // ヒートマップ設定 - ランナートグルボタン
        binding.content.heatmapSettingAthleteToggleButton.setOnClickListener {
            presenter?.onClickHeatmapSettingAthleteToggleButton()
        }

        // ヒートマップ設定 - ユーザー
        binding.content.heatmapSettingUserFrame.setOnClickListener {
            presenter?.onClickHeatmapSettingUserToggleButton()
        }

        // ヒートマップ設定 - ユーザートグルボタン
        binding.content.heatmapSettingUserToggleButton.setOnClickListener {
            presenter?.onClickHeatmapSettingUserToggleButton()
        }

        // ヒートマップ設定 - 閉じるボタン
        binding.content.heatmapSettingCloseButton.setOnClickListener {
            presenter?.onClickHeatmapSettingCloseButton()
        }

        // The banner reports ad taps to onAdClicked.
        binding.content.bannerView.listener = this@MapboxReplayActivity

        //レースコンテキストがない場合
        if(OuennaviApplication.getInstance().currentRaceContext == null) {
            //レース選択画面に飛ぶ
            val intent = Intent(this, SelectRaceActivity::class.java)
            // Without a race context the user is sent to race selection. The return skips
            // presenter.onCreateView, the info window listener and both ConstraintSet setups.
            startActivity(intent)
            finish()
            return
        }
        // Runs after the race context check so the presenter always starts with a race context.
        presenter?.onCreateView()

        binding.content.infoWindow.eventListener = this
        // Both ConstraintSet builders clone the current layout, so they run after setContentView.
        initConstraintSet()
        initBottomContentConstraintSet()
    }

    override fun onStart() {
        super.onStart()
        // MapView needs the activity lifecycle forwarded for its rendering.
        binding.content.mapview.onStart()
    }

    override fun onStop() {
        super.onStop()
        binding.content.mapview.onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.content.mapview.onLowMemory()
    }

    /**
     * 画面が破棄されたか
     */
    private var isOnDestroyCalled: Boolean = false
    override fun onDestroy() {
        // Set first so location and marker updates that arrive during or after teardown return
        // early.
        isOnDestroyCalled = true
        super.onDestroy()
        binding.content.mapview.onDestroy()
        // The presenter is notified after the map view has been destroyed.
        presenter?.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // The presenter follows resume and pause after the framework calls.
        presenter?.onResumeView()
    }

    override fun onPause() {
        super.onPause()
        presenter?.onPauseView()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 2 is handled. It shows the cheer counter if location permission is now
        // granted, and otherwise shows a toast.
        when (requestCode) {
            2 -> {
                if (SystemUtils.hasLocationPermissions(this)) {
                    // 応援カウンターを表示
                    ouenCounterButton?.showOuenCounter(false)
                } else {
                    // 拒否された
                    Toast.makeText(this, R.string.noPermissionsForLocation, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }



    // ------------------------------
    //
    //   ViewContract Methods
    //
    // ------------------------------

    /**
     * re-layout
     */
    private fun initConstraintSet() {
        // ConstraintSet.clone records each child's current visibility. The info window is made
        // visible first so that applying any of the three sets later shows it.
        binding.content.infoWindow.visibility = View.VISIBLE
        constraintSetInfoWindowBar = ConstraintSet()
        constraintSetInfoWindow = ConstraintSet()
        constraintSetInfoWindowClose = ConstraintSet()

        // All three sets start from the same inflated layout and differ only in the info window
        // constraints set below.
        constraintSetInfoWindowBar.clone(binding.content.replayContentConstraintLayout)
        constraintSetInfoWindow.clone(binding.content.replayContentConstraintLayout)
        constraintSetInfoWindowClose.clone(binding.content.replayContentConstraintLayout)

        // Info Window ( bar only )
        val heightInfoWindowBar = resources.getDimensionPixelSize(R.dimen.info_window_bar_height)
        // The bar uses a fixed height from dimens and is anchored to the parent's bottom.
        constraintSetInfoWindowBar.constrainHeight(binding.content.infoWindow.id, heightInfoWindowBar)
        constraintSetInfoWindowBar.connect(binding.content.infoWindow.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

        // Info Window
        constraintSetInfoWindow.constrainHeight(binding.content.infoWindow.id, 0)
        // Height 0 is MATCH_CONSTRAINT, so with top and bottom both tied to the parent the window
        // fills the layout vertically.
        constraintSetInfoWindow.connect(binding.content.infoWindow.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraintSetInfoWindow.connect(binding.content.infoWindow.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

        // Info Window ( close )
        constraintSetInfoWindowClose.constrainHeight(binding.content.infoWindow.id, 0)
        // The window is anchored to the bottom with its top constraint removed.
        constraintSetInfoWindowClose.connect(binding.content.infoWindow.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        // Clearing TOP is what separates this set from the full window set, which keeps a top
        // connection.
        constraintSetInfoWindowClose.clear(binding.content.infoWindow.id, ConstraintSet.TOP)

        // invisible
        binding.content.infoWindow.visibility = View.GONE
    }

    private fun initBottomContentConstraintSet() {
        // Both banner sets clone the container as inflated; the no-ad set differs only by giving
        // the banner frame height 0.
        constraintSetBottomContentWithAd = ConstraintSet()
        constraintSetBottomContentNoAd = ConstraintSet()
        constraintSetBottomContentWithAd.clone(binding.content.bottomBannerContainer)
        constraintSetBottomContentNoAd.clone(binding.content.bottomBannerContainer)

        // Applying this set collapses the banner frame; the with-ad set keeps the layout's own
        // height.
        constraintSetBottomContentNoAd.constrainHeight(binding.content.bannerViewFrame.id, 0)
    }

    /**
     * 画面状態設定
     * @param viewStatus 画面状態
     */
    override fun updateViewStatus(viewStatus: ViewStatus) {
        // Goes through the status setter, so all of its visibility and constraint changes apply.
        status = viewStatus
    }

    /**
     * Activityのタイトル設定
     * @param name タイトル文字列
     */
    override fun setRaceName(name: String) {
        // The race name is shown as the activity title, which appears in the support toolbar.
        this.title = name
    }

    override fun setRaceDate(date: String) {

    }

    /**
     * MapCameraをマラソンコースの範囲にフィットさせる
     * @param coordinates マラソンコース
     */
    override fun zoomToCourse(coordinates:ArrayList<Location>) {
        // An empty list leaves the camera unchanged.
        if(coordinates.isNotEmpty()) {
            // Converts each Location to a Mapbox point before fitting the camera to the course.
            val courseBounds = ArrayList(coordinates.map { location -> location.toMapboxPoint() })
            mMapboxMap?.let {
                it.zoomInOnArea(courseBounds)
            }
        }
    }

    /**
     * リプレイ時間、日時の表示を更新
     * @param replayTimeMs リプレイ時刻(ミリ秒)
     * @param timezone コースのタイムゾーン
     */
    override fun setReplayTime(replayTimeMs: Long, timezone: String) {
        val now = Date(replayTimeMs)
        val cal = Calendar.getInstance(TimeZone.getTimeZone(timezone))
        // The calendar takes the course's time zone so the date and time show local race time. The
        // "kk" pattern prints hours 1 to 24, so midnight reads 24:00:00.
        cal.time = now

        // 日付
        binding.content.replayDayText.text = DateFormat.format("yyyy/MM/dd(E)", cal)

        // 時刻
        binding.content.replayTimeText.text = DateFormat.format("kk:mm:ss", cal)
    }

    /**
     * リプレイ速度の表示を更新
     * @param replayRatio 経過時間に対する再生時間の割合
     */
    override fun setReplayRatio(replayRatio: Int) {
        // For example, a ratio of 4 shows "4" followed by the timesSuffix string.
        binding.content.timesText.text = replayRatio.toString() + getString(R.string.timesSuffix)
    }

    /**
     * コースライン、マイルストーンなどの表示を更新
     */
    override fun prepareMapLayers(kmlRaceDetails: ArrayList<KmlRaceDetail>, points: ArrayList<Point>?) {
        // Returns if the map is missing. Each style call below is skipped if the style has not
        // loaded yet. kmlRaceDetails must not be empty, because first() is used for the athlete
        // icon layer.
        val mMapboxMap = mMapboxMap ?: return

        // Mapbox draws later layers on top. The order is course lines, small milestones, large
        // milestones, points, the two location layers and then athlete icons, which end up above
        // everything else.
        kmlRaceDetails.forEach { kmlRaceDetail ->
            // course line
            this.mMapStyle?.let { it.addLayer(createCourseLineLayer(kmlRaceDetail)) }
            // milestone
            val (marker, smallMarker) = createCourseMilestoneLayer(kmlRaceDetail)
            // Small milestones are added before large ones so large markers draw over them.
            this.mMapStyle?.let { it.addLayer(smallMarker) }
            this.mMapStyle?.let { it.addLayer(marker) }
        }

        // points
        points?.let {
            // createPointLayer returns null when the map or style is missing, and then no point
            // layer is added.
            val pointLayer = createPointLayer(it)
            pointLayer?.let { this.mMapStyle?.let { it.addLayer(pointLayer) } }
        }

        // athlete locations
        this.mMapStyle?.let { it.addLayer(MapboxUtils.createAthleteLocationsHeatmapLayer(this.mMapStyle, athleteHeatmapSourceId, athleteHeatmapLayerId, athleteHeatmapCountPropertyKey)) }
        // user locations
        this.mMapStyle?.let { it.addLayer(MapboxUtils.createUserLocationsHeatmapIconLayer(this.mMapStyle, userHeatmapSourceId, userHeatmapLayerId, userHeatmapCountPropertyKey)) }
        // athlete icon
        this.mMapStyle?.let { it.addLayer(createAthleteIconLayer(kmlRaceDetails.first())) }

        // click listener
        mMapboxMap.let { mapboxMap ->
            mapboxMap.addOnMapClickListener { point ->
                val screenPoint = mapboxMap.pixelForCoordinate(point)
                // The tapped coordinate is turned back into a screen pixel, and only the athlete
                // icon and point layers are queried there.
                val renderQueryGeometry = RenderedQueryGeometry(screenPoint)
                val queryOptions = RenderedQueryOptions(listOf(athleteIconLayerId, pointIconLayerId), null)
                mapboxMap.queryRenderedFeatures(renderQueryGeometry, queryOptions) { queryResult ->
                    // 選手マーカー
                    if (queryResult.value != null && queryResult.value!!.isNotEmpty()) {
                        // Only the first feature returned is used. An athlete number card is tried
                        // first, then a point index.
                        val queriedFeature = queryResult.value!![0].feature
                        queriedFeature.getStringProperty(athleteNumbercardPropertyKey)?.let {
                            // return@queryRenderedFeatures stops the full-screen toggle below once
                            // a marker handled the tap.
                            presenter?.onClickAthleteMarker(it)
                            return@queryRenderedFeatures
                        } ?: run {
                            // ポイントマーカー
                            queriedFeature.getNumberProperty(pointIndexPropertyKey)?.let { index ->
                                points?.getOrNull(index.toInt())?.let {
                                    presenter?.onPointMarkerClicked(status, it)
                                    return@queryRenderedFeatures
                                }
                            }
                        }
                    }
                    // A tap on empty map asks the presenter to flip full-screen mode.
                    presenter?.changeScreenMode(!isFullScreen)
                }
                // Returning true consumes the click for other map click listeners.
                return@addOnMapClickListener true
            }
        }
    }

    private fun createPointLayer(points: ArrayList<Point>): SymbolLayer? {
        // Returns null when the map or style is not ready, and then prepareMapLayers skips the
        // layer.
        if (mMapboxMap == null) {
            return null
        }
        val mMapStyle = mMapStyle ?: return null

        // Registers the four marker images under the fixed names the icon mapping below uses.
        mMapStyle.addImage("icon-shop", BitmapFactory.decodeResource(this.resources, R.drawable.marker_shop))
        mMapStyle.addImage("icon-restaurant", BitmapFactory.decodeResource(this.resources, R.drawable.marker_restaurant))
        mMapStyle.addImage("icon-ouen", BitmapFactory.decodeResource(this.resources, R.drawable.marker_ouen))
        mMapStyle.addImage("icon-viewpoint", BitmapFactory.decodeResource(this.resources, R.drawable.marker_viewpoint))
        val pointFeatures = ArrayList<Feature>()
        points.forEachIndexed { i, point ->
            val pointFeature = Feature.fromGeometry(
                com.mapbox.geojson.Point.fromLngLat(point.lng, point.lat)
            )
            // Any icon_name outside the four known values falls back to the viewpoint image.
            val icon = when (point.icon_name) {
                "shop" -> "icon-shop"
                "restaurant" -> "icon-restaurant"
                "ouen" -> "icon-ouen"
                "viewpoint" -> "icon-viewpoint"
                else -> "icon-viewpoint"
            }
            pointFeature.addStringProperty(pointIconPropertyKey, icon)
            // Stores the list index so a tap can be mapped back to its Point in prepareMapLayers.
            pointFeature.addNumberProperty(pointIndexPropertyKey, i)

            pointFeatures.add(pointFeature)
        }
        val pointSource = geoJsonSource(pointIconSourceId) {
            featureCollection(
                FeatureCollection.fromFeatures(pointFeatures)
            )
        }
        // The source must exist before the layer that references it is added by the caller.
        this.mMapStyle?.let { it.addSource(pointSource) }

        val pointLayer = symbolLayer(pointIconLayerId, pointIconSourceId) {
            // The token reads each feature's icon property, so every point shows its own image.
            iconImage("{$pointIconPropertyKey}")
            iconAllowOverlap(true)
            // The bottom of the icon sits on the coordinate.
            iconAnchor(IconAnchor.BOTTOM)
        }
        return pointLayer
    }

    private fun createAthleteIconLayer(kmlRaceDetail: KmlRaceDetail): SymbolLayer {

        // Starts with an empty collection; showAthleteMarkers later replaces the features of this
        // source.
        val athleteIconCollection = FeatureCollection.fromFeatures(ArrayList<Feature>())
        val athleteIconSource = geoJsonSource(athleteIconSourceId) {
            featureCollection(athleteIconCollection)
        }
        this.mMapStyle?.let { it.addSource(athleteIconSource) }


        val athleteIconLayer = symbolLayer(athleteIconLayerId, athleteIconSourceId) {
            iconImage("{$athleteIconPropertyKey}")
            // Shifts each icon 16 units upward from its coordinate.
            iconOffset(listOf(0.0, -16.0))
            // Overlapping athlete icons are all drawn instead of being hidden by collision.
            iconAllowOverlap(true)
        }
        return athleteIconLayer
    }

    private fun createCourseLineLayer(kmlRaceDetail: KmlRaceDetail): LineLayer {

        Log.i("MapboxReplayActivity", "showCourseLine:" + kmlRaceDetail.patternId)

        // The ids come from the generate functions, so onPatternShowStatusChanged and
        // changeMapStyle can find this pattern's layer again.
        val layerId = this.generateCourseLineLayerId(kmlRaceDetail.patternId)
        val sourceId = this.generateCourseLineSourceId(kmlRaceDetail.patternId)

        // source
        val pointList = ArrayList<com.mapbox.geojson.Point>()
        // Every course coordinate becomes one vertex of a single LineString feature.
        kmlRaceDetail.getCoordinates().forEach { coordinate ->
            val point = com.mapbox.geojson.Point.fromLngLat(coordinate.getLongitude(), coordinate.getLatitude())
            pointList.add(point)
        }
        val lineFeatureCollection = FeatureCollection.fromFeatures(
            arrayOf(
                Feature.fromGeometry(
                    LineString.fromLngLats(pointList)
                )
            )
        )

        val lineSource = geoJsonSource(sourceId) {
            featureCollection(lineFeatureCollection)
        }
        // The source is added here, and the caller adds the returned layer after it.
        this.mMapStyle?.let { it.addSource(lineSource) }

        // line
        val lineColor = courseLineColor(kmlRaceDetail.patternId)
        val lineLayer =
            lineLayer(layerId, sourceId) {
                lineColor(lineColor)
                lineWidth(8.0)
            }
        return lineLayer
    }

    private fun createCourseMilestoneLayer(kmlRaceDetail: KmlRaceDetail): Pair<SymbolLayer, SymbolLayer> {

        // The coefficient is passed to MapboxUtils.computeDistMarkerPositions together with the
        // course coordinates.
        val coefficient = kmlRaceDetail.calcCoefficient()

        // key
        val key = "source-" + kmlRaceDetail.patternId.toString() + "-"

        //マイルストーンの色
        val color = courseLineColor(kmlRaceDetail.patternId)

        // milestone
        val routesLineCoordinates = kmlRaceDetail.getCoordinates()

        // Yields (distance, location) pairs. The distance is divided by 1000 for labels, which
        // treats it as meters.
        val distMarkers = MapboxUtils.computeDistMarkerPositions(routesLineCoordinates, coefficient)
        val features = ArrayList<Feature>()
        val featuresSmall = ArrayList<Feature>()

        // start
        val startMarker = Feature.fromGeometry(
            com.mapbox.geojson.Point.fromLngLat(
                routesLineCoordinates[0].getLongitude(),
                routesLineCoordinates[0].getLatitude()
            )
        )
        // Image names are prefixed with the pattern key, for example "source-2-start", so patterns
        // with different colors keep separate images.
        startMarker.addStringProperty("image", "$key" + "start")
        features.add(startMarker)
        this.mMapStyle?.addImage("$key" + "start", startGoalMarkerBitmap(this, "S", color))

        for ((distance, location) in distMarkers) {
            // A marker at exactly the course distance is skipped and the loop ends; the goal
            // marker below covers that spot.
            if (distance == kmlRaceDetail.courseDistance) {
                break
            }
            // roundToInt rounds to the nearest kilometer, for example 15000.0 gives "15".
            val distanceKm = (distance / 1000).roundToInt().toString()
            val marker = Feature.fromGeometry(com.mapbox.geojson.Point.fromLngLat(location.getLongitude(), location.getLatitude()))
            //特定距離だけdistanceimageを表示
            if (distance % 5000 == 0.0) {
                // Multiples of 5000 get a labeled marker. With pattern 2 and 15000.0, the image
                // "source-2-distance15" is drawn with the label "15".
                marker.addStringProperty("image", "${key}distance$distanceKm")
                features.add(marker)
                this.mMapStyle?.addImage("${key}distance$distanceKm", milestoneBitmap(this, distanceKm, color))
            } else {
                // Other distances go to the small layer under "imageSmall" with an unlabeled
                // bitmap. For example, 6000.0 with pattern 2 uses "source-2-distance6".
                marker.addStringProperty("imageSmall","${key}distance$distanceKm")
                featuresSmall.add(marker)
                this.mMapStyle?.addImage("${key}distance$distanceKm", smallMilestoneBitmap(this, "", color))
            }
        }

        // goal
        val goalMarker = Feature.fromGeometry(
            com.mapbox.geojson.Point.fromLngLat(
                routesLineCoordinates[routesLineCoordinates.size - 1].getLongitude(),
                routesLineCoordinates[routesLineCoordinates.size - 1].getLatitude()
            )
        )
        goalMarker.addStringProperty("image", "$key" + "goal")
        features.add(goalMarker)
        this.mMapStyle?.addImage("$key" + "goal", startGoalMarkerBitmap(this, "F", color))

        // layer
        val milestoneLayerId = this.generateCourseMilestoneLayerId(kmlRaceDetail.patternId)
        val milestoneSourceId = this.generateCourseMilestoneSourceId(kmlRaceDetail.patternId)

        // Large milestones together with the start and goal markers share one source, and their
        // layer reads the "image" property.
        val milestoneCollection = FeatureCollection.fromFeatures(features)
        val milestoneSource = geoJsonSource(milestoneSourceId) {
            featureCollection(milestoneCollection)
        }
        this.mMapStyle?.let { it.addSource(milestoneSource) }
        val milestoneImageKey = "image"
        val milestoneLayer = symbolLayer(milestoneLayerId, milestoneSourceId) {
            iconImage("{$milestoneImageKey}")
            iconAllowOverlap(true)
        }

        // layer
        val smallMilestoneLayerId = this.generateCourseSmallMilestoneLayerId(kmlRaceDetail.patternId)
        val smallMilestoneSourceId = this.generateCourseSmallMilestoneSourceId(kmlRaceDetail.patternId)

        // Small milestones get their own source and layer, so switchMilestoneVisibility can show
        // or hide them separately.
        val smallMilestoneCollection = FeatureCollection.fromFeatures(featuresSmall)
        val smallMilestoneSource = geoJsonSource(smallMilestoneSourceId) {
            featureCollection(smallMilestoneCollection)
        }
        this.mMapStyle?.let { it.addSource(smallMilestoneSource) }
        val smallMilestoneImageKey = "imageSmall"
        val smallMilestoneLayer = symbolLayer(smallMilestoneLayerId, smallMilestoneSourceId) {
            iconImage("{$smallMilestoneImageKey}")
            iconAllowOverlap(true)
        }

        // Returned as (large, small); prepareMapLayers adds the small layer first.
        return Pair(milestoneLayer, smallMilestoneLayer)
    }

    /**
     * リプレイボタンの状態を更新
     * @param replayData リプレイ状態
     */
    override fun updateReplayControl(replayData: ReplayData) {
        // Play is checked while replayData.isPlaying() is true, which includes the fast-forward
        // and rewind statuses.
        binding.content.playPauseButton.isChecked = replayData.isPlaying()
        // Fast-forward and rewind each light up only for their own status, so at most one of the
        // two is checked.
        binding.content.fastForwardButton.isChecked = replayData.status == ReplayData.Status.PLAYING_FAST_FORWARD
        binding.content.rewindButton.isChecked = replayData.status == ReplayData.Status.PLAYING_REWIND
    }

    /**
     * AppMenuのタブ設定
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        Log.i("MapboxReplayActivity", "onCreateOptionsMenu")
        // Inflates the map menu; the switch item opens the pattern menu in onOptionsItemSelected.
        menuInflater.inflate(R.menu.menu_map, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.switch_item_to_show -> {
                // The pattern menu exists only after setupSwitchItemMenu, and before that this
                // item does nothing but still consumes the tap.
                switchItemMenu?.show()
                return true
            }
            android.R.id.home -> {
                // Both the toolbar up arrow and onBackPressed outside the info states go to
                // presenter.onNavigateUp.
                presenter?.onNavigateUp()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setupSwitchItemMenu(patterns: ArrayList<Pattern>) {
        Log.i("MapboxReplayActivity", "SETUP SWITCH ITEM MENU")
        // A new menu replaces any earlier one.
        switchItemMenu = SwitchItemMenu(patterns, this, binding.guideView)
        switchItemMenu!!.onPatternClickListener = object : SwitchItemMenu.PatternClickListener {
            override fun onPatternClick(pattern: Pattern, selected: Boolean) {
                // Selecting a pattern asks the presenter to show it and deselecting asks it to
                // hide it; the presenter answers through onPatternShowStatusChanged.
                if(selected) {
                    presenter?.showPattern(pattern)
                } else {
                    presenter?.hidePattern(pattern)
                }
            }
        }
    }

    override fun onPatternShowStatusChanged(pattern: Pattern, show: Boolean) {
        Log.i("MapboxReplayActivity", "onPatternShowStatusChanged:" + pattern.patternId)
        // The flag is remembered so changeMapStyle can hide this pattern's layers again after a
        // style reload.
        mPatternVisibleStatus[pattern.patternId] = show
        val courseLineLayerId = this.generateCourseLineLayerId(pattern.patternId)
        val courseMilestoneLayerId = this.generateCourseMilestoneLayerId(pattern.patternId)
        val courseSmallMilestoneLayerId = this.generateCourseSmallMilestoneLayerId(pattern.patternId)
        // Layers that don't exist, or a missing style, give null, and the visibility calls below
        // are skipped for them.
        val courseLineLayer = this.mMapStyle?.let { it.getLayer(courseLineLayerId) }
        val courseMilestoneLayer = this.mMapStyle?.let { it.getLayer(courseMilestoneLayerId) }
        val courseSmallMilestoneLayer = this.mMapStyle?.let { it.getLayer(courseSmallMilestoneLayerId) }

        // The line and both milestone layers always switch together here, unlike in
        // switchMilestoneVisibility.
        if(show) {
            courseLineLayer?.visibility(Visibility.VISIBLE)
            courseMilestoneLayer?.visibility(Visibility.VISIBLE)
            courseSmallMilestoneLayer?.visibility(Visibility.VISIBLE)
        } else {
            courseLineLayer?.visibility(Visibility.NONE)
            courseMilestoneLayer?.visibility(Visibility.NONE)
            courseSmallMilestoneLayer?.visibility(Visibility.NONE)
        }

    }

    override fun showMarkerActionDialog(athlete: Athlete, retiredInformation: RetiredInformation?, paceInfo: PaceInfo) {
        // Shows the athlete dialog with retirement and pace details through the support fragment
        // manager.
        val dialog = RunnerMarkerActionDialog.newInstance(athlete, retiredInformation, paceInfo)
        dialog.show(supportFragmentManager, RunnerMarkerActionDialog.TAG)
    }

    override fun showShowcaseIfNeeds() {
        val scvManager = SCVManager(this)
        // The listener receives onShowCaseStatusChanged, which controls when ads may appear.
        scvManager.setListener(this)
        val leaderboardButtonRoot = binding.content.athleteListButton
        val recordListButtonRoot = binding.content.recordListButton
        // The showcase targets the athlete list, record list and message buttons.
        scvManager.buildReplayMapShowcase(leaderboardButtonRoot, recordListButtonRoot, binding.content.messageButton)
    }

    override fun switchMilestoneVisibility(patternId: Int, milestoneVisible: Boolean, smallMilestoneVisible: Boolean) {
        val courseMilestoneLayerId = this.generateCourseMilestoneLayerId(patternId)
        val courseSmallMilestoneLayerId = this.generateCourseSmallMilestoneLayerId(patternId)
        val courseMilestoneLayer = this.mMapStyle?.let { it.getLayer(courseMilestoneLayerId) }
        val courseSmallMilestoneLayer = this.mMapStyle?.let { it.getLayer(courseSmallMilestoneLayerId) }
        // Each milestone size is toggled on its own; the course line keeps its current visibility.
        courseMilestoneLayer?.visibility(if(milestoneVisible) Visibility.VISIBLE else Visibility.NONE)
        courseSmallMilestoneLayer?.visibility(if(smallMilestoneVisible) Visibility.VISIBLE else Visibility.NONE)
    }

    override fun showSelectAthleteToast() {

        // Shows a short toast with the record_list_empty_note text.
        Toast.makeText(this, getString(R.string.record_list_empty_note), Toast.LENGTH_SHORT).show()

    }

    /**
     * 端末back press
     */
    override fun onBackPressed() {
        when (status) {
            // In an info status, back only returns to the plain map instead of leaving the screen.
            ViewStatus.MAP_INFO_BAR, ViewStatus.MAP_INFO_WINDOW -> {
                status = ViewStatus.MAP
            }
            // else
            else -> {
                // In every other status, leaving is up to the presenter.
                presenter?.onNavigateUp()
            }
        }
    }


    // ------------------------------
    //
    //   Methods
    //
    // ------------------------------

    /**
     * Generate Map Layer Id
     * @param patternId パターン ID
     */
    fun generateCourseLineLayerId(patternId: Int): String {
        // Example: pattern 3 gives "course-line-layer-3". The same string is used when the layer
        // is created and when its visibility changes.
        return "course-line-layer-$patternId"
    }

    fun generateCourseMilestoneLayerId(patternId: Int): String {
        // Large milestone layer id; its source id comes from generateCourseMilestoneSourceId.
        return "course-milestone-layer-$patternId"
    }

    fun generateCourseSmallMilestoneLayerId(patternId: Int): String {
        // Small milestone layer id, for example "course-smallmilestone-layer-3".
        return "course-smallmilestone-layer-$patternId"
    }

    fun generateCourseLineSourceId(patternId: Int): String {
        // Source ids follow the same scheme as layer ids with "source" in place of "layer".
        return "course-line-source-$patternId"
    }

    fun generateCourseMilestoneSourceId(patternId: Int): String {
        return "course-milestone-source-$patternId"
    }

    fun generateCourseSmallMilestoneSourceId(patternId: Int): String {
        return "course-smallmilestone-source-$patternId"
    }

    /**
     * Infowindow Event listener
     * @see InfoWindow.EventListener
     */
    override fun onInfoWindowCloseButtonClicked() {
        // Closing the info window goes back to the plain map layout.
        status = ViewStatus.MAP
    }

    /**
     * InfoWindow bar Click listener
     * @see InfoWindow.EventListener
     */
    override fun onInfoWindowBarClicked() {
        // A tap on the bar is passed on so the presenter can pick the next status.
        presenter?.onInfoWindowBarClicked()
    }

    /**
     * Set info window content point
     */
    override fun setSelectedPoint(point: Point) {
        // Point content doesn't show the estimated arrival time.
        binding.content.infoWindow.needsShowEstimatedArrivalTime = false
        binding.content.infoWindow.point = point
    }

    /**
     * 広告バナー表示設定
     */
    override fun showAd(ad: Ad) {
        // Ads stay hidden while the showcase is preparing or showing. showCaseStatus starts as
        // PREPARING, so no ad is shown until onShowCaseStatusChanged moves it on.
        if(showCaseStatus == SCVManager.ShowCaseStatus.SHOWING || showCaseStatus == SCVManager.ShowCaseStatus.PREPARING) {
            return
        }
        if(!isFullScreen) {
            // The banner visibility is written into the with-ad set first, so applying it respects
            // full-screen mode.
            constraintSetBottomContentWithAd.setVisibility(binding.content.bannerView.id, View.VISIBLE)
        } else {
            constraintSetBottomContentWithAd.setVisibility(binding.content.bannerView.id, View.GONE)
        }
        binding.content.bannerView.ad = ad
        // The transition starts before applyTo so the banner area animates into its new size.
        TransitionManager.beginDelayedTransition(binding.content.bottomBannerContainer)
        constraintSetBottomContentWithAd.applyTo(binding.content.bottomBannerContainer)

        val mapView: MapView? = binding.content.mapview
        mapView?.run {
            // The map UI settings are redone with the ad flag set to true.
            setUpUiSettings(this, this@MapboxReplayActivity.isFullScreen, true, this@MapboxReplayActivity)
        }
    }

    /**
     * 広告バナー非表示設定
     */
    override fun hideAd(animate: Boolean) {
        // The ad is cleared before the layout changes, so the isFullScreen setter later sees no
        // ad.
        binding.content.bannerView.ad = null
        if (animate)
            // Without animate, the banner area collapses at once.
            TransitionManager.beginDelayedTransition(binding.content.bottomBannerContainer)
        constraintSetBottomContentNoAd.applyTo(binding.content.bottomBannerContainer)
        val mapView: MapView? = binding.content.mapview
        mapView?.run {
            // The map UI settings are redone with the ad flag set to false.
            setUpUiSettings(this, this@MapboxReplayActivity.isFullScreen, false, this@MapboxReplayActivity)
        }
    }

    override fun onAdClicked(ad: Ad) {
        // The presenter is always told; the analytics event is logged only when the ad has a
        // label.
        presenter?.onAdClicked(ad)
        ad.analyticsLabel?.let { analyticsLabel ->
            AnalyticsUtil.event(this, AnalyticsTag.BANNER_SELECTED, Pair(AnalyticsParam.AD_NAME, analyticsLabel))
        }
    }

    /**
     * フルスクリーン表示を切り替える
     */
    override fun setScreenMode(isFullScreen: Boolean) {
        // Goes through the isFullScreen setter, which updates views and map UI settings.
        this.isFullScreen = isFullScreen
    }

    override fun onShowCaseStatusChanged(status: SCVManager.ShowCaseStatus) {
        // The stored status is what showAd checks to decide whether ads may appear.
        showCaseStatus = status
        if (status == SCVManager.ShowCaseStatus.FINISHED) {
            // Only FINISHED is reported to the presenter.
            presenter?.showcaseFinished()
        }
    }

    override fun showRequirePremiumDialog() {
        Log.i("MapboxReplayActivity", "フリープランで閲覧期限切れの大会を開いたから終了")
        // Reuses back handling to leave the screen. In an info status this only returns to the map
        // status.
        onBackPressed()
    }

    override fun showAthleteMarkers(athleteMarkerStatuses: ArrayList<AthleteMarkerStatus>) {
        // Updates that arrive after onDestroy are ignored.
        if (isOnDestroyCalled) {
            return
        }
        var updated = false

        //キャッシュのサイズが変わっていた場合一度クリアする
        if (athleteMarkerSymbols.size != athleteMarkerStatuses.count { it.isVisible }) {
            // If the number of cached markers differs from the number of visible athletes, the
            // whole cache is cleared, and every visible athlete is re-added below.
            athleteMarkerSymbols.clear()
            updated = true
        }

        // Without a loaded style or athlete source nothing is changed, and the cache stays as it
        // is.
        mMapStyle?.getSourceAs<GeoJsonSource>(athleteIconSourceId)?.let { source ->
            athleteMarkerStatuses.filter {it.isVisible}.forEach {
                // Registers the athlete's bitmap under an id that includes the retired flag, so a
                // retired athlete gets a separate image.
                createAthleteIconIfNeed(it.athlete, it.isRetired)
                val numbercard = it.athlete.numbercard
                val symbol = getAthleteMarkerSymbol(numbercard)

                // マーカーが存在しない場合か、存在しているがリタイア状態や位置が異なる場合はマーカーを作り直す
                val isAttachable = if (symbol != null) {
                    val (cachedSymbol, wasRetired) = symbol
                    if (wasRetired != it.isRetired) {
                        // リタイア状態が変わった場合
                        athleteMarkerSymbols.remove(Pair(numbercard, wasRetired))
                        true
                    } else {
                        // 位置変化により置き換えが必要か
                        val point = cachedSymbol.geometry() as com.mapbox.geojson.Point
                        // Exact double comparison: any change in latitude or longitude triggers a
                        // rebuild.
                        point.latitude() != it.latitude || point.longitude() != it.longitude
                    }
                } else {
                    true
                }
                if (isAttachable) {
                    val feature = Feature.fromGeometry(
                        com.mapbox.geojson.Point.fromLngLat(
                            it.longitude,
                            it.latitude
                        )
                    )
                    // Points the feature at the image id registered by createAthleteIconIfNeed.
                    feature.addStringProperty(athleteIconPropertyKey, generateAthleteIconSourceId(numbercard, it.isRetired))
                    feature.addStringProperty(athleteNumbercardPropertyKey, numbercard)
                    athleteMarkerSymbols[Pair(numbercard, it.isRetired)] = feature
                    updated = true
                }
            }

            // The source is rewritten only when something was cleared or rebuilt, and then it gets
            // every cached feature.
            if (updated) {
                source.featureCollection(
                    FeatureCollection.fromFeatures(athleteMarkerSymbols.values.toList())
                )
            }
        }
    }

    override fun setupOuenCounter() {
        // The cheer counter view is built here and added to its frame, and the MAP status later
        // refreshes it.
        this.ouenCounterButton = OuenCounterButtonView.instnce(this)
        binding.content.ouenCounterButtonFrame.addView(ouenCounterButton)
        // The heatmap setting button is made visible alongside the cheer counter.
        binding.content.heatmapSettingButton.visibility = View.VISIBLE
    }

    override fun changeMapStyle(isDark: Boolean, kmlRaceDetails: ArrayList<KmlRaceDetail>, points: ArrayList<Point>?) {
        // A new style has none of the old sources, layers or images, so everything is rebuilt in
        // the load callback.
        mMapboxMap?.loadStyleUri(getString(if(isDark) R.string.mapbox_style_ouennavi_dark else R.string.mapbox_style_ouennavi)) { style ->
            setUpLanguage(style)
            mMapStyle = style
            // The marker cache is cleared so the next showAthleteMarkers adds every athlete to the
            // new empty source.
            athleteMarkerSymbols.clear()

            // Layers are rebuilt from the same course details and points; prepareMapLayers
            // requires the new style to be in mMapStyle already.
            prepareMapLayers(kmlRaceDetails, points)
            // Newly built layers start visible, so only patterns recorded as hidden are switched
            // off again.
            mPatternVisibleStatus.forEach { (patternId, show) ->
                if (!show) {
                    style.getLayer(generateCourseLineLayerId(patternId))?.visibility(Visibility.NONE)
                    style.getLayer(generateCourseMilestoneLayerId(patternId))?.visibility(Visibility.NONE)
                    style.getLayer(generateCourseSmallMilestoneLayerId(patternId))?.visibility(Visibility.NONE)
                }
            }
        }
    }

    override fun showHeatmapSetting(athlete: Boolean, user: Boolean) {
        // The user row and divider are hidden when the user-location preference is off; nothing
        // here shows them again.
        val isUserVisible = SharedPreferencesUtil.getReplayShowUserLocation(this)
        if (!isUserVisible) {
            binding.content.heatmapSettingUserFrame.visibility = View.GONE
            binding.content.heatmapSettingDivider.visibility = View.GONE
        }
        binding.content.heatmapSettingAthleteToggleButton.isChecked = athlete
        binding.content.heatmapSettingUserToggleButton.isChecked = user

        binding.content.heatmapSettingFrame.run {
            this.visibility = View.VISIBLE
            // Starts one frame height below its final spot; before the first layout the height is
            // 0 and there is no offset.
            this.translationY = this.height.toFloat()

            postDelayed({
                // After 100 ms the panel slides up to its layout position over 300 ms with
                // deceleration.
                animate().translationY(0f)
                    .setDuration(300)
                    .setInterpolator(DecelerateInterpolator(1.5f))
                    .withStartAction {
                    }
                    .withEndAction {
                    }
            }, 100)
        }
    }
    override fun changeHeatmapSetting(athlete: Boolean, user: Boolean) {
        // Updates only the toggle states and leaves the panel position alone.
        binding.content.heatmapSettingAthleteToggleButton.isChecked = athlete
        binding.content.heatmapSettingUserToggleButton.isChecked = user
    }
    override fun hideHeatmapSetting() {
        binding.content.heatmapSettingFrame.run {
            postDelayed({
                // Slides the panel down by its own height over 300 ms.
                animate()
                    .translationY(this.height.toFloat())
                    .setDuration(300)
                    .setInterpolator(DecelerateInterpolator(1.5f))
                    .withStartAction {
                    }
                    .withEndAction {
                        // The panel becomes GONE only after the slide ends.
                        visibility = View.GONE
                    }
            }, 0)
        }
    }

    override fun setAthleteLocations(athleteLocations: ArrayList<AthleteLocation>) {
        // Updates that arrive after onDestroy are ignored.
        if (isOnDestroyCalled) {
            return
        }
        // Mapbox GeoJsonSource 更新
        mMapStyle?.getSourceAs<GeoJsonSource>(athleteHeatmapSourceId)?.let { source ->
            val feature = ArrayList<Feature>()
            // Each location becomes one point carrying its count. The whole collection is
            // replaced, so an empty list clears the layer.
            athleteLocations.forEach {
                val pointFeature = Feature.fromGeometry(
                    com.mapbox.geojson.Point.fromLngLat(it.lon, it.lat)
                )
                pointFeature.addNumberProperty(athleteHeatmapCountPropertyKey, it.count)
                feature.add(pointFeature)
            }
            source.featureCollection(
                FeatureCollection.fromFeatures(feature)
            )
        }
    }

    override fun setUserLocations(userLocations: ArrayList<UserLocation>) {
        // Updates that arrive after onDestroy are ignored.
        if (isOnDestroyCalled) {
            return
        }
        // Mapbox GeoJsonSource 更新
        mMapStyle?.getSourceAs<GeoJsonSource>(userHeatmapSourceId)?.let { source ->
            // 応援アイコン画像を登録
            createOuenLocationIcon(mMapStyle)
            // An empty list gives maxCount 0 and no features, which clears the source.
            val maxCount = userLocations.maxByOrNull { it.count }?.count ?: 0
            // Splits the largest count into six bands. For example, maxCount 30 gives 5 per band,
            // so a count of 7 falls into band 2.
            val countPerLevel = ceil(maxCount / 6.0)
            val feature = ArrayList<Feature>()
            userLocations.forEach {
                val pointFeature = Feature.fromGeometry(
                    com.mapbox.geojson.Point.fromLngLat(it.lon, it.lat)
                )

                // 最大人数を6段階に分け、段階ごとのアイコンからランダムに選ぶ
                val level = when {
                    // Band 1 picks randomly from six icon variants and the other bands from two,
                    // so icons can change on each update.
                    it.count <= countPerLevel -> "ouen1_" + (1 + floor(Math.random() * 6).toInt())
                    it.count <= 2 * countPerLevel -> "ouen2_" + (1 + floor(Math.random() * 2).toInt())
                    it.count <= 3 * countPerLevel -> "ouen3_" + (1 + floor(Math.random() * 2).toInt())
                    // Counts above 5 × countPerLevel fall into band 6.
                    it.count <= 4 * countPerLevel -> "ouen4_" + (1 + floor(Math.random() * 2).toInt())
                    it.count <= 5 * countPerLevel -> "ouen5_" + (1 + floor(Math.random() * 2).toInt())
                    else -> "ouen6_" + (1 + floor(Math.random() * 2).toInt())
                }
                Log.d("MapboxReplayActivity", "##### TEST userIcon: $level")
                // The chosen icon name is stored under the count property key that the user layer
                // reads.
                pointFeature.addStringProperty(userHeatmapCountPropertyKey, level)
                feature.add(pointFeature)
            }
            source.featureCollection(
                FeatureCollection.fromFeatures(feature)
            )
        }
    }

    /**
     * SymbolLayerに散布する選手アイコン（ゼッケン＋リタイア状況）のPropertyIdを返す
     */
    fun generateAthleteIconSourceId(numbercard: String, isRetired: Boolean): String {
        // Example: number card "123" that is not retired gives
        // "athlete-icon-image-source-123-false".
        return "athlete-icon-image-source-$numbercard-$isRetired"
    }
    /**
     * Checks the non-retired key first, then the retired key, and returns which flag matched.
     */
    private fun getAthleteMarkerSymbol(numbercard: String): Pair<Feature, Boolean>? {
        athleteMarkerSymbols[Pair(numbercard, false)]?.let {
            return Pair(it, false)
        }
        athleteMarkerSymbols[Pair(numbercard, true)]?.let {
            return Pair(it, true)
        }
        // Null means the athlete has no cached marker under either flag.
        return null
    }


    /**
     * 該当ランナーアイコンを作成
     */
    private fun createAthleteIconIfNeed(athlete: Athlete, isRetired: Boolean) {
        val numbercard = athlete.numbercard
        val imageSourceId = generateAthleteIconSourceId(numbercard, isRetired)
        // The bitmap is drawn only once per style and flag. After a style reload the image is
        // missing again and gets recreated.
        if (mMapStyle?.getStyleImage(imageSourceId) == null) {
            mMapStyle?.addImage(
                imageSourceId,
                makeRunnerBitmap(
                    this,
                    athlete.name,
                    isRetired
                )
            )
        }
    }

    /**
     * 応援アイコン画像をスタイルに登録
     */
    private fun createOuenLocationIcon(mapStyle: Style?) {
        // Sixteen names: six variants for band 1 and two each for bands 2 to 6, matching the names
        // setUserLocations can produce.
        arrayListOf("ouen1_1", "ouen1_2", "ouen1_3", "ouen1_4", "ouen1_5", "ouen1_6", "ouen2_1", "ouen2_2", "ouen3_1", "ouen3_2", "ouen4_1", "ouen4_2", "ouen5_1", "ouen5_2", "ouen6_1", "ouen6_2").forEach {
            if (mMapStyle?.getStyleImage(it) == null) {
                try {
                    // getIdentifier returns 0 for a missing drawable, and getDrawable then throws;
                    // that error is caught below and that icon is skipped.
                    val resId = this.resources.getIdentifier(it, "drawable", this.packageName)
                    (ResourcesCompat.getDrawable(this.resources, resId, null) as VectorDrawable?)?.let { vectorDrawable ->
                        val bitmap = Bitmap.createBitmap(vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(bitmap)
                        vectorDrawable.setBounds(0, 0, canvas.width, canvas.height)
                        vectorDrawable.draw(canvas)
                        mapStyle?.addImage(it, bitmap)
                    }
                } catch (e :Exception) {
                    // A failed icon is only logged; the other icons are still registered.
                    Log.e("MapboxReplayActivity", "createOuenLocationIcon", e)
                }
            }
        }
    }
}
