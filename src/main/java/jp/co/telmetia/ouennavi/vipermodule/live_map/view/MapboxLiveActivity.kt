/*
 * Shows a live race map on a Mapbox map view and acts as the passive view for a presenter. The map
 * style loads asynchronously, and `prepareMapLayers` then adds GeoJSON sources and layers for
 * course lines, distance milestones, points of interest, heatmaps, athlete icons and cheer icons.
 * After that, the presenter pushes data through `showAthleteMarkers`, `setAthleteLocations`,
 * `setUserLocations` and `showOuenPower`; each of these replaces the contents of a source looked
 * up by ID, and each does nothing while the style or source is missing. Button and map taps go
 * back to the presenter, and the presenter sets `status`, which decides which overlay controls are
 * visible and which info-window constraint set is applied. `mMapStyle`, the athlete feature cache
 * and the per-pattern visibility map are shared by these paths; `changeMapStyle` rebuilds all
 * layers and then restores hidden patterns.
 */
package jp.co.telmetia.ouennavi.vipermodule.live_map.view

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.VectorDrawable
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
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
import com.mapbox.android.core.permissions.PermissionsListener
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.generated.lineLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs
import com.mapbox.maps.plugin.animation.flyTo
import com.mapbox.maps.plugin.gestures.addOnMapClickListener
import com.mapbox.maps.plugin.locationcomponent.location
import dagger.android.AndroidInjection
import jp.co.telmetia.ouennavi.OuennaviApplication
import jp.co.telmetia.ouennavi.R
import jp.co.telmetia.ouennavi.SplashActivity
import jp.co.telmetia.ouennavi.athlete.RetiredInformation
import jp.co.telmetia.ouennavi.databinding.ActivityMapboxLiveBinding
import jp.co.telmetia.ouennavi.entity.Ad
import jp.co.telmetia.ouennavi.entity.AthleteMarkerStatus
import jp.co.telmetia.ouennavi.entity.Point
import jp.co.telmetia.ouennavi.entity.lambda.v1.Athlete
import jp.co.telmetia.ouennavi.entity.lambda.v1.AthleteLocation
import jp.co.telmetia.ouennavi.entity.lambda.v1.KmlRaceDetail
import jp.co.telmetia.ouennavi.entity.lambda.v1.UserLocation
import jp.co.telmetia.ouennavi.ext.calcCoefficient
import jp.co.telmetia.ouennavi.ext.coordinates
import jp.co.telmetia.ouennavi.map.RunnerMarkerActionDialog
import jp.co.telmetia.ouennavi.map.SCVManager
import jp.co.telmetia.ouennavi.mapbox.MapboxUtils
import jp.co.telmetia.ouennavi.mapbox.courseLineColor
import jp.co.telmetia.ouennavi.mapbox.makeRunnerBitmap
import jp.co.telmetia.ouennavi.mapbox.milestoneBitmap
import jp.co.telmetia.ouennavi.mapbox.setUpLanguage
import jp.co.telmetia.ouennavi.mapbox.setUpUiSettings
import jp.co.telmetia.ouennavi.mapbox.smallMilestoneBitmap
import jp.co.telmetia.ouennavi.mapbox.startGoalMarkerBitmap
import jp.co.telmetia.ouennavi.mapbox.zoomInOnArea
import jp.co.telmetia.ouennavi.ouen_counter.LocationTracker
import jp.co.telmetia.ouennavi.record.PaceInfo
import jp.co.telmetia.ouennavi.util.AnalyticsParam
import jp.co.telmetia.ouennavi.util.AnalyticsTag
import jp.co.telmetia.ouennavi.util.AnalyticsUtil
import jp.co.telmetia.ouennavi.util.SharedPreferencesUtil
import jp.co.telmetia.ouennavi.util.SystemUtils
import jp.co.telmetia.ouennavi.util.toMapboxPoint
import jp.co.telmetia.ouennavi.view.BannerView
import jp.co.telmetia.ouennavi.vipermodule.live_map.contract.MapboxLivePresenterContract
import jp.co.telmetia.ouennavi.vipermodule.live_map.contract.MapboxLiveViewContract
import jp.co.telmetia.ouennavi.vipermodule.live_map.contract.ViewStatus
import jp.co.telmetia.ouennavi.vipermodule.live_map.entity.EstimatedArrivalTimeSection
import jp.co.telmetia.ouennavi.vipermodule.live_map.entity.Pattern
import jp.co.telmetia.ouennavi.vipermodule.live_map.interactor.MapboxLiveInteractor
import jp.co.telmetia.ouennavi.vipermodule.ouen_counter.view.OuenCounterButtonView
import jp.co.telmetia.ouennavi.vipermodule.replay_map.view.InfoWindow
import jp.co.telmetia.ouennavi.vipermodule.select_race.view.SelectRaceActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * Besides the view contract, the activity receives events from the info window, the banner, the
 * showcase manager and the permissions helper. Those listener callbacks are either forwarded to
 * the presenter or turned into `status` changes.
 */
class MapboxLiveActivity : AppCompatActivity(), MapboxLiveViewContract,
    InfoWindow.EventListener,
    BannerView.Listener,
    SCVManager.Listener,
    PermissionsListener {

    /**
     * `LOCATION_PERMISSION_REQUEST_CODE` connects `requestLocationPermission` with the matching
     * branch in `onRequestPermissionsResult`. `TAG` is used for the log lines in this class.
     */
    companion object {
        const val LOCATION_PERMISSION_REQUEST_CODE = 1
        const val TAG = "MapboxLiveActivity"
    }

    /**
     * Every call site uses `?.`, so any event that arrives while this is null is dropped silently
     * and does not crash.
     */
    override var presenter: MapboxLivePresenterContract? = null

    /**
     * Written only by `setFullScreen`. It is read by the map-click toggle, by `showAd` to choose
     * the banner visibility, and by `setUpUiSettings` calls.
     */
    private var isFullScreen: Boolean = false
    private var ouenCounterButton: OuenCounterButtonView? = null

    /**
     * Set when the map view is available in `onCreate`. Null means the map view binding was
     * absent, and every map operation then does nothing.
     */
    private var mMapboxMap: MapboxMap? = null
    /**
     * Null until the first style-load callback runs, and replaced on each `changeMapStyle`. Every
     * layer, source and image call goes through it, so calls made before the style loads have no
     * effect.
     */
    private var mMapStyle: Style? = null
    private var switchItemMenu: SwitchItemMenu? = null

    /**
     * The 10.0 start value is replaced at once with the camera's zoom. After that it changes only
     * when the zoom crosses a whole level, so `showOuenPower` scales its offsets with the zoom
     * recorded at the last level change, not the exact current zoom.
     */
    private var currentZoomLevel: Double = 10.0

    /**
     * Maps a pattern ID to whether its course layers are shown. It is filled by
     * `onPatternShowStatusChanged` and replayed after a style reload, because a reloaded style
     * recreates every layer as visible.
     */
    private var mPatternVisibleStatus: HashMap<Int, Boolean> = HashMap()

    private lateinit var binding: ActivityMapboxLiveBinding
    /**
     * Set first thing in `onDestroy`. The three async data setters check it so that updates
     * arriving during teardown do not touch the map.
     */
    var isOnDestroyCalled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before `super.onCreate`, which is the order Dagger-Android expects for
        // activities.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        binding = ActivityMapboxLiveBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // mapbox map setup
        binding.content.mapview?.let { mapview ->
            setUpUiSettings(mapview, true, false, this)
            // Loading the style is asynchronous. Until the callback stores the style in
            // `mMapStyle`, layer setup, location-component toggling and source updates do nothing.
            mMapboxMap = mapview.getMapboxMap().apply {
                currentZoomLevel = this.cameraState.zoom
                loadStyleUri(getString(R.string.mapbox_style_ouennavi)) {
                    setUpLanguage(it)
                    mMapStyle = it
                }

                // The listener runs on every camera movement, but the presenter hears about it
                // only when the whole-number zoom changes. For example, 12.3 to 12.9 gives no
                // call, while 12.9 to 13.1 calls once and stores 13.1.
                this.addOnCameraChangeListener {
                    if (currentZoomLevel.toInt() != this.cameraState.zoom.toInt()) {
                        presenter?.onCameraZoomChanged(this.cameraState.zoom)
                        currentZoomLevel = this.cameraState.zoom
                    }
                }
            }
        }

        // Starts in the loading layout (progress bar on, all map controls hidden) until the
        // presenter sets another status.
        this.status = ViewStatus.SETTING_UP

        binding.content.athleteListButton.setOnClickListener {
            presenter?.onClickAthleteListButton()
        }
        binding.content.recordListButton.setOnClickListener {
            presenter?.onClickRecordListButton()
        }
        // This button reports an analytics event in addition to calling the presenter; the other
        // buttons only call the presenter.
        binding.content.drumButton.setOnClickListener {
            presenter?.onClickDrumButton()
            AnalyticsUtil.event(this, AnalyticsTag.REMOTE_CHEER_ACTIONED)
        }
        binding.content.leaderboardButton.setOnClickListener {
            presenter?.onClickLeaderboardButton()
        }
        binding.content.messageButton.setOnClickListener {
            presenter?.onClickMessageButton()
        }
        binding.reload.setOnClickListener {
            presenter?.onReloadClicked()
        }
        binding.content.locationButton.setOnClickListener {
            presenter?.onClickCurrentLocationButton()
        }
        binding.content.fitCourseButton.setOnClickListener {
            presenter?.onClickFitCourseButton()
        }
        binding.content.heatmapSettingButton.setOnClickListener {
            presenter?.onClickHeatmapSettingButton()
        }
        // The whole setting row and its toggle button both call the same presenter method, so a
        // tap anywhere on the row flips the setting. The same applies to the user row below.
        binding.content.heatmapSettingAthleteFrame.setOnClickListener {
            presenter?.onClickHeatmapSettingAthleteToggleButton()
        }
        binding.content.heatmapSettingAthleteToggleButton.setOnClickListener {
            presenter?.onClickHeatmapSettingAthleteToggleButton()
        }
        binding.content.heatmapSettingUserFrame.setOnClickListener {
            presenter?.onClickHeatmapSettingUserToggleButton()
        }
        binding.content.heatmapSettingUserToggleButton.setOnClickListener {
            presenter?.onClickHeatmapSettingUserToggleButton()
        }
        binding.content.heatmapSettingCloseButton.setOnClickListener {
            presenter?.onClickHeatmapSettingCloseButton()
        }

        binding.content.bannerView.listener = this

        // This passes when a race context exists and the intent's `raceId` matches it. A missing
        // extra defaults to the context's own race ID, so an intent with no ID also passes; for
        // example, context race 42 with no extra gives 42 == 42.
        if (OuennaviApplication.getInstance().currentRaceContext?.let {
                val lastOpenedEventId = intent.getLongExtra("raceId", it.race.raceId)
                return@let it.race.raceId == lastOpenedEventId
            } == true) {
            // Only this branch sets up the lateinit constraint sets. The MAP and info-window
            // states and `showAd` / `hideAd` therefore depend on it, and the other branch finishes
            // the activity instead.
            presenter?.onCreateView()
            binding.content.infoWindow.eventListener = this
            initConstraintSet()
            initBottomContentConstraintSet()
        } else {
            // 0 is the default for a missing extra. If there is no matching context and no ID in
            // the intent, the race cannot be identified.
            val eventId = intent.getLongExtra("raceId", 0)
            if (eventId > 0) {
                // 別の大会を開こうとしているので、その大会IDを保存して初期画面からやり直す
                SharedPreferencesUtil.setLastOpenedEventId(this, eventId)
                SharedPreferencesUtil.setNextLaunchActivityMap(this)
                startActivity(Intent(this, SplashActivity::class.java))
                finish()
            } else {
                // 大会を特定できないのでレース選択画面に戻る
                startActivity(Intent(this, SelectRaceActivity::class.java))
                finish()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The map view is not lifecycle-aware here, so `onStart`, `onStop`, `onLowMemory` and
        // `onDestroy` are forwarded to it by hand.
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

    override fun onDestroy() {
        // The flag is raised before anything is torn down, so presenter callbacks that arrive
        // later skip map updates. An active location tracker is stopped so it no longer flies a
        // destroyed map.
        isOnDestroyCalled = true
        if (isTracking) {
            LocationTracker.instance(this).stop()
        }

        super.onDestroy()
        binding.content.mapview.onDestroy()
        // The presenter is told last, after the map view is destroyed.
        presenter?.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        presenter?.onPauseView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResumeView()
    }

    /**
     * Hides or shows the app bar and the floating buttons together. In the info-bar and
     * info-window states only the info window follows the flag; the list buttons and banner are
     * left as the status setter placed them. `setUpUiSettings` is called again with the
     * full-screen flag and whether a banner ad is currently set.
     */
    private fun setFullScreen(value: Boolean) {
        this.isFullScreen = value
        binding.appBar.visibility = if (value) View.GONE else View.VISIBLE

        binding.content.ouenCounterButtonFrame.visibility = if (isFullScreen) View.GONE else View.VISIBLE
        binding.content.locationButton.visibility = if (isFullScreen) View.GONE else View.VISIBLE
        binding.content.fitCourseButton.visibility = if (isFullScreen) View.GONE else View.VISIBLE
        binding.content.heatmapSettingButtonFrame.visibility = if (isFullScreen) View.GONE else View.VISIBLE
        binding.content.drumButton.visibility = if (isFullScreen) View.GONE else View.VISIBLE

        if (status == ViewStatus.MAP_INFO_BAR || status == ViewStatus.MAP_INFO_WINDOW) {
            binding.content.infoWindow.visibility = if (isFullScreen) View.GONE else View.VISIBLE
        } else {
            binding.content.athleteListButton.visibility = if (isFullScreen) View.GONE else View.VISIBLE
            binding.content.recordListButton.visibility = if (isFullScreen) View.GONE else View.VISIBLE
            binding.content.leaderboardButton.visibility = if (isFullScreen) View.GONE else View.VISIBLE
            binding.content.messageButton.visibility = if (isFullScreen) View.GONE else View.VISIBLE
            binding.content.bannerView.visibility = if (isFullScreen) View.GONE else View.VISIBLE
        }

        setUpUiSettings(binding.content.mapview, this.isFullScreen, binding.content.bannerView.ad != null, this)
    }

    /**
     * Each branch sets every managed view explicitly, so the result depends only on the new value
     * and not on the previous state. Assigning the same value again re-runs the whole branch.
     */
    override var status: ViewStatus = ViewStatus.SETTING_UP
        set(value) {
            field = value

            when (value) {
                ViewStatus.SETTING_UP -> {
                    binding.appBar.visibility = View.VISIBLE
                    binding.progressBar.visibility = View.VISIBLE
                    binding.errorView.visibility = View.GONE
                    binding.content.mapContainer.visibility = View.VISIBLE
                    binding.content.ouenCounterButtonFrame.visibility = View.GONE
                    binding.content.locationButton.visibility = View.GONE
                    binding.content.fitCourseButton.visibility = View.GONE
                    binding.content.heatmapSettingButtonFrame.visibility = View.GONE
                    binding.content.drumButton.visibility = View.GONE
                    binding.content.athleteListButton.visibility = View.GONE
                    binding.content.recordListButton.visibility = View.GONE
                    binding.content.leaderboardButton.visibility = View.GONE
                    binding.content.messageButton.visibility = View.GONE
                    binding.content.bannerView.visibility = View.GONE
                    binding.content.infoWindow.visibility = View.GONE
                }
                ViewStatus.MAP -> {
                    binding.appBar.visibility = View.VISIBLE
                    binding.progressBar.visibility = View.GONE
                    binding.errorView.visibility = View.GONE
                    binding.content.mapContainer.visibility = View.VISIBLE
                    binding.content.ouenCounterButtonFrame.visibility = View.VISIBLE
                    binding.content.locationButton.visibility = View.VISIBLE
                    binding.content.fitCourseButton.visibility = View.VISIBLE
                    binding.content.heatmapSettingButtonFrame.visibility = View.VISIBLE
                    binding.content.drumButton.visibility = View.VISIBLE
                    binding.content.athleteListButton.visibility = View.VISIBLE
                    binding.content.recordListButton.visibility = View.VISIBLE
                    binding.content.leaderboardButton.visibility = View.VISIBLE
                    binding.content.messageButton.visibility = View.VISIBLE
                    binding.content.bannerView.visibility = View.VISIBLE
                    binding.content.infoWindow.visibility = View.GONE
                    binding.content.infoWindow.visibility = View.VISIBLE
                    // The close set is applied without a delayed transition, so collapsing the
                    // info window back to MAP happens immediately.
                    constraintSetInfoWindowClose.applyTo(binding.content.liveContentConstraintLayout)
                    binding.content.infoWindow.showBar()
                    // Only the MAP state refreshes the cheer counter button, because it is hidden
                    // in every other state.
                    ouenCounterButton?.updateContent()
                }
                ViewStatus.MAP_INFO_BAR -> {
                    binding.appBar.visibility = View.VISIBLE
                    binding.progressBar.visibility = View.GONE
                    binding.errorView.visibility = View.GONE
                    binding.content.mapContainer.visibility = View.VISIBLE
                    binding.content.ouenCounterButtonFrame.visibility = View.GONE
                    binding.content.locationButton.visibility = View.VISIBLE
                    binding.content.fitCourseButton.visibility = View.VISIBLE
                    binding.content.heatmapSettingButtonFrame.visibility = View.VISIBLE
                    binding.content.drumButton.visibility = View.VISIBLE
                    binding.content.athleteListButton.visibility = View.GONE
                    binding.content.recordListButton.visibility = View.GONE
                    binding.content.leaderboardButton.visibility = View.GONE
                    binding.content.messageButton.visibility = View.GONE
                    binding.content.bannerView.visibility = View.GONE
                    binding.content.infoWindow.visibility = View.VISIBLE
                    // The delayed transition must start before the constraint set is applied, so
                    // that the layout change to the bar height is animated.
                    TransitionManager.beginDelayedTransition(binding.content.liveContentConstraintLayout)
                    binding.content.infoWindow.showBar()
                    constraintSetInfoWindowBar.applyTo(binding.content.liveContentConstraintLayout)
                    // `setFullScreen` runs after the explicit settings above, so its visibility
                    // choices for the controls it touches take effect last and full-screen mode is
                    // cleared.
                    setFullScreen(false)
                }
                ViewStatus.MAP_INFO_WINDOW -> {
                    // The app bar is hidden here because the expanded info window is constrained
                    // to the full height of the content layout.
                    binding.appBar.visibility = View.GONE
                    binding.progressBar.visibility = View.GONE
                    binding.errorView.visibility = View.GONE
                    binding.content.mapContainer.visibility = View.VISIBLE
                    binding.content.ouenCounterButtonFrame.visibility = View.GONE
                    binding.content.locationButton.visibility = View.VISIBLE
                    binding.content.fitCourseButton.visibility = View.VISIBLE
                    binding.content.heatmapSettingButtonFrame.visibility = View.VISIBLE
                    binding.content.drumButton.visibility = View.VISIBLE
                    binding.content.athleteListButton.visibility = View.GONE
                    binding.content.recordListButton.visibility = View.GONE
                    binding.content.leaderboardButton.visibility = View.GONE
                    binding.content.messageButton.visibility = View.GONE
                    binding.content.bannerView.visibility = View.GONE
                    TransitionManager.beginDelayedTransition(binding.content.liveContentConstraintLayout)
                    binding.content.infoWindow.showContent()
                    constraintSetInfoWindow.applyTo(binding.content.liveContentConstraintLayout)
                }
                ViewStatus.ERROR -> {
                    binding.appBar.visibility = View.VISIBLE
                    binding.progressBar.visibility = View.GONE
                    binding.errorView.visibility = View.VISIBLE
                    binding.content.mapContainer.visibility = View.GONE
                    binding.content.ouenCounterButtonFrame.visibility = View.GONE
                    binding.content.locationButton.visibility = View.GONE
                    binding.content.fitCourseButton.visibility = View.GONE
                    binding.content.heatmapSettingButtonFrame.visibility = View.GONE
                    binding.content.drumButton.visibility = View.GONE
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
     * Both sets are cloned from the same bottom container. The no-ad set differs only in giving
     * the banner frame a height of 0, which `ConstraintSet` treats as match-constraint.
     */
    private lateinit var constraintSetBottomContentWithAd: ConstraintSet
    private lateinit var constraintSetBottomContentNoAd: ConstraintSet
    private fun initBottomContentConstraintSet() {
        this.constraintSetBottomContentWithAd = ConstraintSet()
        this.constraintSetBottomContentNoAd = ConstraintSet()

        constraintSetBottomContentWithAd.clone(binding.content.bottomBannerContainer)
        constraintSetBottomContentNoAd.clone(binding.content.bottomBannerContainer)
        constraintSetBottomContentNoAd.constrainHeight(binding.content.bannerViewFrame.id, 0)
    }

    private lateinit var constraintSetInfoWindowBar: ConstraintSet
    private lateinit var constraintSetInfoWindow: ConstraintSet
    private lateinit var constraintSetInfoWindowClose: ConstraintSet

    private fun initConstraintSet() {
        binding.content.infoWindow.visibility = View.VISIBLE

        this.constraintSetInfoWindowBar = ConstraintSet()
        this.constraintSetInfoWindow = ConstraintSet()
        this.constraintSetInfoWindowClose = ConstraintSet()

        // All three sets start from the inflated layout and then change only the info window's
        // height and vertical anchors.
        constraintSetInfoWindowBar.clone(binding.content.liveContentConstraintLayout)
        constraintSetInfoWindow.clone(binding.content.liveContentConstraintLayout)
        constraintSetInfoWindowClose.clone(binding.content.liveContentConstraintLayout)

        val infoBarHeight = resources.getDimensionPixelSize(R.dimen.info_window_bar_height)

        // info window bar
        constraintSetInfoWindowBar.constrainHeight(binding.content.infoWindow.id, infoBarHeight)
        // Bar state: a fixed height from `info_window_bar_height`, pinned to the bottom of the
        // parent.
        constraintSetInfoWindowBar.connect(binding.content.infoWindow.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

        // info window
        constraintSetInfoWindow.constrainHeight(binding.content.infoWindow.id, 0)
        // Window state: height 0 (match-constraint) with top and bottom tied to the parent, so it
        // stretches over the whole content area.
        constraintSetInfoWindow.connect(binding.content.infoWindow.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraintSetInfoWindow.connect(binding.content.infoWindow.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

        // info window close
        constraintSetInfoWindowClose.constrainHeight(binding.content.infoWindow.id, 0)
        constraintSetInfoWindowClose.connect(binding.content.infoWindow.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

        // Close state: bottom-anchored with match-constraint height and no top constraint. This
        // set is applied when returning to MAP.
        constraintSetInfoWindowClose.clear(binding.content.infoWindow.id, ConstraintSet.TOP)

        binding.content.infoWindow.visibility = View.GONE
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        Log.i(TAG, "onCreateOptionsMenu")
        menuInflater.inflate(R.menu.menu_map, menu)
        return true
    }

    /**
     * The home arrow goes through the presenter instead of finishing directly, so the presenter
     * decides where up navigation leads.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.switch_item_to_show) {
            switchItemMenu?.show()
            return true
        }
        if (item.itemId == android.R.id.home) {
            presenter?.onNavigateUp()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    ///------------------------------
    /// Override View Contract Methods
    ///------------------------------
    override fun updateViewStatus(viewStatus: ViewStatus) {
        this.status = viewStatus
    }

    override fun setRaceName(name: String) {
        this.title = name
    }

    override fun setRaceDate(date: String) {}
    /**
     * The counter button is created here and added to its frame, and the heatmap-setting button is
     * shown at the same time. `status` later controls only the frame's visibility.
     */
    override fun setupOuenCounter() {
        val button = OuenCounterButtonView.instnce(this)
        ouenCounterButton = button
        binding.content.ouenCounterButtonFrame.addView(button)

        binding.content.heatmapSettingButton.visibility = View.VISIBLE
    }

    /**
     * The menu opened from the toolbar item lists the course patterns. Selecting or deselecting
     * one only informs the presenter; the layer visibility changes when
     * `onPatternShowStatusChanged` is called.
     */
    override fun setupSwitchItemMenu(patterns: ArrayList<Pattern>) {
        Log.i(TAG, "SETUP SWITCH ITEM MENU")
        switchItemMenu = SwitchItemMenu(patterns, this, binding.guideView).apply {
            onPatternClickListener = object : SwitchItemMenu.PatternClickListener {
                override fun onPatternClick(pattern: Pattern, selected: Boolean) {
                    if (selected) {
                        presenter?.showPattern(pattern)
                    } else {
                        presenter?.hidePattern(pattern)
                    }
                }
            }
        }
    }

    /**
     * True only until the first location update after tracking starts, so only that first camera
     * move forces a minimum zoom.
     */
    private var isFirstTracking = true;

    /**
     * Works as a toggle. When tracking is on, it turns off the location puck and the tracker.
     * Otherwise it starts tracking, and every location update flies the camera to the new
     * position. On the first update the zoom becomes at least 15: a camera at zoom 12 goes to 15,
     * while one at 17 stays at 17.
     */
    override fun moveCameraToCurrentLocation() {
        if (isTracking) {
            isTracking = false
            binding.content.locationButton.isSelected = false
            setEnableLocationComponent(false)
            LocationTracker.instance(this).stop()
        } else {
            isTracking = true
            isFirstTracking = true
            binding.content.locationButton.isSelected = true
            setEnableLocationComponent(true)

            LocationTracker.instance(this).apply {
                // A new listener is set each time tracking starts, replacing any earlier one on
                // the shared tracker instance.
                this.setLocationTrackerListener(object :LocationTracker.LocationTrackerListener {
                    override fun locationUpdate(event: LocationTracker.LocationTrackerEvent) {
                        mMapboxMap?.let { map ->
                            val position = CameraOptions.Builder()
                                .center(com.mapbox.geojson.Point.fromLngLat(event.location.longitude, event.location.latitude))

                            // 追跡開始直後だけ、最低ズームレベル15まで寄せる
                            if (isFirstTracking) {
                                position.zoom(maxOf(15.0, map.cameraState.zoom))
                            }

                            val cameraOptions = position.build()

                            map.flyTo(cameraOptions)
                        }
                        isFirstTracking = false
                    }
                })
                this.start()
            }
        }

    }

    private fun showLocationSetting() {
        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    private fun showApplicationSetting() {
        val uri = Uri.parse("package:$packageName")
        startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri))
    }

    private fun setEnableLocationComponent(value: Boolean) {
        // Without a loaded style the location component is left untouched, so turning tracking on
        // before the style loads leaves the puck off.
        if (mMapStyle == null) return
        binding.content.mapview.location.enabled = value
    }

    /**
     * Loading a new style drops all runtime sources, layers and images. The callback therefore
     * clears the athlete feature cache, which makes the next `showAthleteMarkers` rebuild every
     * marker, and recreates all layers. Layers start visible, so only patterns recorded as hidden
     * are switched off again.
     */
    override fun changeMapStyle(isDark: Boolean, kmlRaceDetails: ArrayList<KmlRaceDetail>, points: ArrayList<Point>?) {
        mMapboxMap?.loadStyleUri(
            if (isDark) getString(R.string.mapbox_style_ouennavi_dark) else getString(R.string.mapbox_style_ouennavi)
        ) {
            setUpLanguage(it)
            mMapStyle = it
            athleteMarkerSymbols.clear()
            prepareMapLayers(kmlRaceDetails, points)
            mPatternVisibleStatus.forEach { (patternId, show) ->
                if (!show) {
                    it.getLayer(generateCourseLineLayerId(patternId))?.visibility(Visibility.NONE)
                    it.getLayer(generateCourseMilestoneLayerId(patternId))?.visibility(Visibility.NONE)
                    it.getLayer(generateCourseSmallMilestoneLayerId(patternId))?.visibility(Visibility.NONE)
                }
            }
        }
    }

    /**
     * Shared by the location button toggle and `onDestroy`, which stops the tracker only while
     * this is true.
     */
    private var isTracking = false

    override fun showLocationDisabledAlertDialog() {
        // Ask the user to turn on location services in the system settings
        android.app.AlertDialog.Builder(this)
            .setMessage(R.string.deviceLocationUnavailable)
            .setPositiveButton(R.string.confirm) { dialog, id -> showLocationSetting() }
            .setNegativeButton(R.string.cancel, null)
            .create()
            .show()
    }

    /**
     * On API levels below M permissions are granted at install, so no request is made and no
     * result callback follows.
     */
    override fun requestLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.requestPermissions(
                    arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    ),
                    LOCATION_PERMISSION_REQUEST_CODE
            )
        }
    }
    override fun onExplanationNeeded(permissionsToExplain: List<String?>?) {}
    override fun onPermissionResult(granted: Boolean) {}
    /**
     * Both branches check the current permission state with `SystemUtils` instead of reading
     * `grantResults`. On request code 1, if permission is present, the tracking toggle runs again,
     * which starts tracking when it was off. On code 2 it opens the cheer counter through the
     * button.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            LOCATION_PERMISSION_REQUEST_CODE -> {
                if (!SystemUtils.hasLocationPermissions(this)) {
                    Toast.makeText(this, R.string.noPermissionsForLocation, Toast.LENGTH_SHORT).show()
                    return
                }
                moveCameraToCurrentLocation()
            }
            2 -> {
                if (!SystemUtils.hasLocationPermissions(this)) {
                    Toast.makeText(this, R.string.noPermissionsForLocation, Toast.LENGTH_SHORT).show()
                    return
                }
                ouenCounterButton?.showOuenCounter(false)
            }
        }
    }

    override fun showMarkerActionDialog(athlete: Athlete, retiredInformation: RetiredInformation?, paceInfo: PaceInfo) {
        RunnerMarkerActionDialog.newInstance(athlete, retiredInformation, paceInfo)
            .show(supportFragmentManager, RunnerMarkerActionDialog.TAG)
    }

    override fun setScreenMode(isFullScreen: Boolean) {
        setFullScreen(isFullScreen)
    }

    /**
     * The choice is recorded first, so it is replayed after a style reload even when the layers do
     * not exist yet. All three layers of the pattern (line, large milestones, small milestones)
     * are switched together.
     */
    override fun onPatternShowStatusChanged(pattern: Pattern, show: Boolean) {
        Log.i(TAG, "onPatternShowStatusChanged:${pattern.patternId}")
        mPatternVisibleStatus.put(pattern.patternId, show)

        val courseLineLayerId = generateCourseLineLayerId(pattern.patternId)
        val courseMilestoneLayerId = generateCourseMilestoneLayerId(pattern.patternId)
        val courseSmallMilestoneLayerId = generateCourseSmallMilestoneLayerId(pattern.patternId)

        val courseLineLayer = mMapStyle?.getLayer(courseLineLayerId)
        val courseMilestoneLayer = mMapStyle?.getLayer(courseMilestoneLayerId)
        val courseSmallMilestoneLayer = mMapStyle?.getLayer(courseSmallMilestoneLayerId)
        if (show) {
            courseLineLayer?.visibility(Visibility.VISIBLE)
            courseMilestoneLayer?.visibility(Visibility.VISIBLE)
            courseSmallMilestoneLayer?.visibility(Visibility.VISIBLE)
        } else {
            courseLineLayer?.visibility(Visibility.NONE)
            courseMilestoneLayer?.visibility(Visibility.NONE)
            courseSmallMilestoneLayer?.visibility(Visibility.NONE)
        }
    }

    /**
     * The showcase manager reports its progress through `onShowCaseStatusChanged`, which also
     * controls whether banner ads may appear.
     */
    override fun showShowcaseIfNeeds() {
        val scv = SCVManager(this)
        scv.setListener(this)
        scv.buildLiveMapShowcase(
            binding.content.athleteListButton,
            binding.content.recordListButton,
            binding.content.messageButton,
        )
    }

    /**
     * Sets the two milestone layers independently of the course line. These choices are not stored
     * in `mPatternVisibleStatus`, so a style reload shows both milestone layers again unless the
     * whole pattern is hidden.
     */
    override fun switchMilestoneVisibility(patternId: Int, milestoneVisible: Boolean, smallMilestoneVisible: Boolean) {
        val courseMilestoneLayerId = generateCourseMilestoneLayerId(patternId)
        val courseSmallMilestoneLayerId = generateCourseSmallMilestoneLayerId(patternId)

        val courseMilestoneLayer = mMapStyle?.getLayer(courseMilestoneLayerId)
        val courseSmallMilestoneLayer = mMapStyle?.getLayer(courseSmallMilestoneLayerId)
        courseMilestoneLayer?.visibility(if (milestoneVisible) Visibility.VISIBLE else Visibility.NONE)
        courseSmallMilestoneLayer?.visibility(if (smallMilestoneVisible) Visibility.VISIBLE else Visibility.NONE)
    }

    override fun showSelectAthleteToast() {
        Toast.makeText(this, getString(R.string.record_list_empty_note), Toast.LENGTH_SHORT).show()
    }

    /**
     * Back first collapses an open info bar or info window to the plain map. Only from other
     * states does it ask the presenter to navigate.
     */
    override fun onBackPressed() {
        if (this.status == ViewStatus.MAP_INFO_BAR || this.status == ViewStatus.MAP_INFO_WINDOW) {
            this.status = ViewStatus.MAP
        } else {
            presenter?.onNavigateUp()
        }
    }

    ///----------------------------------------
    /// Override InfoWindow EventLister Methods
    ///----------------------------------------
    override fun onInfoWindowCloseButtonClicked() {
        this.status = ViewStatus.MAP
    }

    override fun onInfoWindowBarClicked() {
        presenter?.onInfoWindowBarClicked()
    }

    /**
     * Estimated arrival times are shown only for points whose icon name is exactly "ouen". The
     * flag is set before the point is assigned.
     */
    override fun setSelectedPoint(point: Point) {
        Log.i(TAG, "icname:" + point.icon_name)

        binding.content.infoWindow.needsShowEstimatedArrivalTime = point.icon_name=="ouen"
        binding.content.infoWindow.point = point
    }

    override fun setEstimatedArrivalTimeSections(sections: ArrayList<EstimatedArrivalTimeSection>) {
        binding.content.infoWindow.sections = sections
    }

    override fun showAlarmPermissionDialog() {
        AlarmPermissionDialog.newInstance().show(supportFragmentManager, "AlarmPermissionDialogFragment")
    }

    ///--------------------------
    /// Override BannerView Methods
    ///--------------------------
    override fun showAd(ad: Ad) {
        // Ads are ignored while the showcase is preparing or showing. `showCaseStatus` starts as
        // PREPARING, so nothing appears until the showcase manager reports another status.
        if (showCaseStatus == SCVManager.ShowCaseStatus.SHOWING || showCaseStatus == SCVManager.ShowCaseStatus.PREPARING) return

        // The banner's visibility is written into the with-ad set before it is applied, so a
        // banner arriving in full-screen mode stays hidden.
        if (!this.isFullScreen) {
            constraintSetBottomContentWithAd.setVisibility(binding.content.bannerView.id, View.VISIBLE)
        } else {
            constraintSetBottomContentWithAd.setVisibility(binding.content.bannerView.id, View.GONE)
        }
        binding.content.bannerView.ad = ad

        TransitionManager.beginDelayedTransition(binding.content.bottomBannerContainer)
        this.constraintSetBottomContentWithAd.applyTo(binding.content.bottomBannerContainer)

        setUpUiSettings(binding.content.mapview, this.isFullScreen, true, this)
    }

    /**
     * The ad is cleared before the layout changes. The animation is optional, but the no-ad set is
     * always applied.
     */
    override fun hideAd(animate: Boolean) {
        binding.content.bannerView.ad = null

        if (animate) {
            TransitionManager.beginDelayedTransition(binding.content.bottomBannerContainer)
        }
        this.constraintSetBottomContentNoAd.applyTo(binding.content.bottomBannerContainer)
        setUpUiSettings(binding.content.mapview, this.isFullScreen, false, this)
    }

    override fun onAdClicked(ad: Ad) {
        presenter?.onAdClicked(ad)
        if (ad.analyticsLabel != null) {
            AnalyticsUtil.event(this, AnalyticsTag.BANNER_SELECTED, Pair(AnalyticsParam.AD_NAME, ad.analyticsLabel))
        }
    }

    override fun changeHeatmapSetting(athlete: Boolean, user: Boolean) {
        binding.content.heatmapSettingAthleteToggleButton.isChecked = athlete
        binding.content.heatmapSettingUserToggleButton.isChecked = user
    }

    ///---------------------------------------
    /// Override SCVManager Listener
    ///---------------------------------------
    private var showCaseStatus = SCVManager.ShowCaseStatus.PREPARING
    /**
     * Only FINISHED is passed to the presenter; the other statuses are just stored for the
     * `showAd` check.
     */
    override fun onShowCaseStatusChanged(status: SCVManager.ShowCaseStatus) {
        this.showCaseStatus = status
        if (status == SCVManager.ShowCaseStatus.FINISHED) {
            presenter?.showcaseFinished()
        }
    }

    /**
     * Layers added later are drawn above earlier ones. Course lines come first, each pattern's
     * small milestones sit below its large ones, then points, the two heatmaps, athlete icons, and
     * finally cheer icons on top. `kmlRaceDetails.first()` requires at least one course and throws
     * `NoSuchElementException` on an empty list.
     */
    override fun prepareMapLayers(kmlRaceDetails: ArrayList<KmlRaceDetail>, points: ArrayList<Point>?) {
        mMapboxMap?.let { map ->
            for (kmlRaceDetail in kmlRaceDetails){
                mMapStyle?.addLayer(createCourseLineLayer(kmlRaceDetail))
                val courseMileStoneLayerPair = createCourseMilestoneLayer(kmlRaceDetail)
                val courseMileStoneLayer = courseMileStoneLayerPair.first
                val courseSmallMileStoneLayer = courseMileStoneLayerPair.second
                mMapStyle?.addLayer(courseSmallMileStoneLayer)
                mMapStyle?.addLayer(courseMileStoneLayer)
            }

            if (points != null) {
                createPointLayer(points)?.let { layer ->
                    mMapStyle?.addLayer(layer)
                }
            }

            mMapStyle?.addLayer(MapboxUtils.createAthleteLocationsHeatmapLayer(mMapStyle, athleteHeatmapSourceId, athleteHeatmapLayerId, athleteHeatmapCountPropertyKey))
            mMapStyle?.addLayer(MapboxUtils.createUserLocationsHeatmapIconLayer(mMapStyle, userHeatmapSourceId, userHeatmapLayerId, userHeatmapCountPropertyKey))

            // The athlete icon source starts empty; `showAthleteMarkers` fills it later by looking
            // it up by ID.
            mMapStyle?.addLayer(createAthleteIconLayer(kmlRaceDetails.first()))
            mMapStyle?.addLayer(MapboxUtils.createAthleteOuenPowerIconLayer(mMapStyle, athleteOuenPowerSourceId, athleteOuenPowerLayerId, athleteOuenPowerVolumePropertyKey))

            // Add the click listener
            map.addOnMapClickListener { point ->
                val pixel = map.pixelForCoordinate(point)

                var queryGeometry = RenderedQueryGeometry(pixel)
                var options = RenderedQueryOptions(
                    listOf(athleteIconLayerId, pointIconLayerId),
                    null
                )

                map.queryRenderedFeatures(queryGeometry, options) { data ->
                    val queriedFeatures = data.value
                    if (!queriedFeatures.isNullOrEmpty()) {
                        val queriedFeature = queriedFeatures[0]
                        val feature = queriedFeature.feature

                        // Athlete features carry a number-card property and point features carry
                        // an index, so checking the property tells the two layers apart.
                        val athleteNumberCard = feature.getStringProperty(athleteNumbercardPropertyKey)
                        if (athleteNumberCard != null) {
                            presenter?.onClickAthleteMarker(athleteNumberCard)
                            return@queryRenderedFeatures
                        }

                        val pointIndex = feature.getNumberProperty(pointIndexPropertyKey)
                        if (pointIndex != null && points != null) {
                            // The index is the point's position in the `points` list captured when
                            // this listener was added. `getOrNull` keeps an out-of-range index
                            // from throwing, and the tap then falls through to the full-screen
                            // toggle.
                            val selectedPoint = points.getOrNull(pointIndex.toInt())
                            if (selectedPoint != null) {
                                presenter?.onPointMarkerClicked(status, selectedPoint)
                                return@queryRenderedFeatures
                            }
                        }
                    }

                    // マーカー以外をタップしたらフルスクリーンを切り替える
                    presenter?.changeScreenMode(!isFullScreen)
                }

                // Returning true consumes the tap, so any other map click listeners do not receive
                // it.
                return@addOnMapClickListener true
            }
        }
    }

    override fun zoomToCourse(coordinates: ArrayList<Location>) {
        // An empty list is ignored; otherwise the camera is fitted to all course locations after
        // converting them to Mapbox points.
        if (coordinates.isNotEmpty()) {
            mMapboxMap?.let { it.zoomInOnArea(arrayListOf(*coordinates.map { location -> location.toMapboxPoint() }.toTypedArray())) }
        }
    }

    private val athleteIconLayerId = "athlete-icon-layer"
    private val athleteIconSourceId = "athlete-icon-source"
    private val athleteIconPropertyKey = "athleteicon"
    private val athleteNumbercardPropertyKey = "numbercard"

    /**
     * Holds at most one feature per number card. `showAthleteMarkers` removes the entry under the
     * old retired flag when the flag changes, and the values become the athlete source's contents.
     */
    private val athleteMarkerSymbols = HashMap<Pair<String, Boolean>, Feature>()

    private fun createAthleteIconLayer(kmlRaceDetail: KmlRaceDetail): SymbolLayer {
        val pointCollection = FeatureCollection.fromFeatures(arrayListOf())

        val source = geoJsonSource(athleteIconSourceId) {
            featureCollection(pointCollection)
        }
        mMapStyle?.addSource(source)

        // `{athleteicon}` makes each feature choose its own style image by name; those images are
        // registered by `createAthleteIconIfNeed`. The -16 offset moves icons up by 16 pixels, and
        // overlap is allowed so that nearby runners are not hidden.
        return symbolLayer(athleteIconLayerId, athleteIconSourceId) {
            iconImage("{${athleteIconPropertyKey}}")
            iconOffset(listOf(0.0, -16.0))
            iconAllowOverlap(true)
        }
    }

    private val pointIconLayerId = "point-icon-layer"
    private val pointIconSourceId = "point-icon-source"
    private val pointIconPropertyKey = "pointicon"
    private val pointIndexPropertyKey = "index"

    /**
     * Returns null when the map or style is not ready, and the caller then skips the layer. The
     * four marker drawables are registered as style images before any feature uses their names.
     */
    private fun createPointLayer(points: ArrayList<Point>): SymbolLayer? {
        mMapboxMap ?: return null
        val style = mMapStyle ?: return null

        val shopLogoImageBitmap = BitmapFactory.decodeResource(resources, R.drawable.marker_shop)
        style.addImage("icon-shop", shopLogoImageBitmap!!)

        val restaurantLogoImageBitmap = BitmapFactory.decodeResource(resources, R.drawable.marker_restaurant)
        style.addImage("icon-restaurant", restaurantLogoImageBitmap!!)

        val ouenLogoImageBitmap = BitmapFactory.decodeResource(resources, R.drawable.marker_ouen)
        style.addImage("icon-ouen", ouenLogoImageBitmap!!)

        val viewpointLogoImageBitmap = BitmapFactory.decodeResource(resources, R.drawable.marker_viewpoint)
        style.addImage("icon-viewpoint", viewpointLogoImageBitmap!!)

        val pointSymbols = ArrayList<Feature>()
        for (point in points.withIndex()) {
            val feature = Feature.fromGeometry(
                com.mapbox.geojson.Point.fromLngLat(point.value.lng, point.value.lat)
            )

            // Any unknown icon name falls back to the viewpoint marker, so every point gets a
            // registered image.
            val iconName = when (point.value.icon_name) {
                "shop" -> { "icon-shop" }
                "restaurant" -> { "icon-restaurant" }
                "ouen" -> { "icon-ouen" }
                "viewpoint" -> { "icon-viewpoint" }
                else -> { "icon-viewpoint" }
            }
            feature.addStringProperty(pointIconPropertyKey, iconName)
            // The feature stores its position in `points`; the click handler uses this index to
            // find the tapped point again.
            feature.addNumberProperty(pointIndexPropertyKey, point.index)

            pointSymbols.add(feature)
        }

        val source = geoJsonSource(pointIconSourceId) {
            featureCollection(FeatureCollection.fromFeatures(pointSymbols))
        }
        mMapStyle?.addSource(source)

        return symbolLayer(pointIconLayerId, pointIconSourceId) {
            iconImage("{${pointIconPropertyKey}}")
            iconAllowOverlap(true)
            // A bottom anchor puts the marker's tip on the coordinate instead of its centre.
            iconAnchor(IconAnchor.BOTTOM)
        }
    }

    /**
     * The layer and source IDs include the pattern ID so that several courses can coexist. The
     * visibility toggles rebuild these same strings to find the layers, so any change must be made
     * in these helpers only.
     */
    private fun generateCourseLineLayerId(patternId: Int): String {
        return "course-line-layer-${patternId}"
    }

    private fun generateCourseLineSourceId(patternId: Int): String {
        return "course-line-source-${patternId}"
    }

    private fun generateCourseMilestoneLayerId(patternId: Int): String {
        return "course-milestone-layer-${patternId}"
    }

    private fun generateCourseSmallMilestoneLayerId(patternId: Int): String {
        return "course-small-milestone-layer-${patternId}"
    }

    private fun generateCourseMilestoneSourceId(patternId: Int): String {
        return "course-milestone-source-${patternId}"
    }

    private fun generateCourseSmallMilestoneSourceId(patternId: Int): String {
        return "course-small-milestone-source-${patternId}"
    }

    /**
     * Both the number card and the retired flag are part of the image name, so an athlete's active
     * and retired icons are separate images; for example, card "123" retired becomes
     * `athlete-icon-image-source-123-true`.
     */
    private fun generateAthleteIconSourceId(numberCard: String, isRetired: Boolean): String {
        return "athlete-icon-image-source-${numberCard}-${isRetired}"
    }

    private fun createCourseLineLayer(kmlRaceDetail: KmlRaceDetail): LineLayer {
        Log.i(TAG, "showCourseLine:${kmlRaceDetail.patternId}")
        val patternId = kmlRaceDetail.patternId
        val layerId = generateCourseLineLayerId(patternId)
        val sourceId = generateCourseLineSourceId(patternId)
        val color = courseLineColor(kmlRaceDetail.patternId)

        val coordinates = ArrayList<com.mapbox.geojson.Point>()
        kmlRaceDetail.coordinates.forEach { coordinates.add(
            com.mapbox.geojson.Point.fromLngLat(
                it.longitude,
                it.latitude
            )
        )}

        // The whole course is a single LineString feature in a per-pattern source, coloured by
        // `courseLineColor` for that pattern.
        val pointCollection = FeatureCollection.fromFeatures(arrayOf(Feature.fromGeometry(LineString.fromLngLats(coordinates))))

        val source = geoJsonSource(sourceId) {
            featureCollection(pointCollection)
        }
        mMapStyle?.addSource(source)
        return lineLayer(layerId, sourceId) {
            lineColor(color)
        }
    }

    /**
     * Requires at least one coordinate, because start and goal read the first and last entries.
     * The start and goal markers and every fifth kilometre go to the large-marker layer; other
     * distance markers go to the small layer. The pair is returned as (large, small).
     */
    private fun createCourseMilestoneLayer(kmlRaceDetail: KmlRaceDetail): Pair<SymbolLayer, SymbolLayer> {
        val coefficient = kmlRaceDetail.calcCoefficient()
        val id = kmlRaceDetail.patternId
        val prefix = "source-${id}-"
        val color: Int = courseLineColor(id)
        val coordinates = kmlRaceDetail.coordinates
        // Each entry pairs a distance in metres with its location along the course, scaled by the
        // course's coefficient.
        val markerPositions = MapboxUtils.computeDistMarkerPositions(coordinates, coefficient)

        val majorFeatures = ArrayList<Feature>()
        val minorFeatures = ArrayList<Feature>()

        // create mark for the starting point
        val startFeature = Feature.fromGeometry(com.mapbox.geojson.Point.fromLngLat(coordinates[0].longitude, coordinates[0].latitude))
        val startLabel = "${prefix}start"
        startFeature.addStringProperty("image", startLabel)
        majorFeatures.add(startFeature)
        mMapStyle?.addImage(startLabel, startGoalMarkerBitmap(this, "S", color))

        // create marks for distance points
        for ((distMeters, location) in markerPositions) {
            // The loop stops at the first marker whose distance equals the course distance, so no
            // distance marker is drawn on top of the goal, which is added below.
            if (distMeters == kmlRaceDetail.courseDistance) {
                break
            }
            // Metres are converted to rounded kilometres for the label; for example, 15000.0
            // becomes "15".
            val distKm = distMeters.div(1000).roundToInt()
            val distKmStr = distKm.toString()
            val feature = Feature.fromGeometry(com.mapbox.geojson.Point.fromLngLat(location.longitude, location.latitude))
            val name = "${prefix}distance${distKmStr}"

            // 5km毎は大きなマーカー、それ以外は小さなマーカー
            if (distMeters % 5000 == 0.0) {
                feature.addStringProperty("image", name)
                majorFeatures.add(feature)
                mMapStyle?.addImage(name, milestoneBitmap(this, distKmStr, color))
            } else {
                feature.addStringProperty("imageSmall", name)
                minorFeatures.add(feature)
                mMapStyle?.addImage(name, smallMilestoneBitmap(this, "", color))
            }
        }

        // create mark for the goal point
        val goalFeature = Feature.fromGeometry(com.mapbox.geojson.Point.fromLngLat(coordinates[coordinates.size - 1].longitude, coordinates[coordinates.size - 1].latitude))
        val goalLabel = "${prefix}goal"
        goalFeature.addStringProperty("image", goalLabel)
        majorFeatures.add(goalFeature)
        mMapStyle?.addImage(goalLabel, startGoalMarkerBitmap(this, "F", color))

        val majorSourceId = generateCourseMilestoneSourceId(id)
        val majorFeatureCollection = FeatureCollection.fromFeatures(majorFeatures)
        val majorSource = geoJsonSource(majorSourceId) {
            featureCollection(majorFeatureCollection)
        }
        mMapStyle?.addSource(majorSource)
        val majorLayerId = generateCourseMilestoneLayerId(id)
        // `{image}` and `{imageSmall}` read different properties. Each layer therefore draws only
        // features that carry its own key, even though both keys point to images named with the
        // same prefix.
        val majorLayer = symbolLayer(majorLayerId, majorSourceId) {
            iconImage("{image}")
        }

        val minorSourceId = generateCourseSmallMilestoneSourceId(id)
        val minorFeatureCollection = FeatureCollection.fromFeatures(minorFeatures)
        val minorSource = geoJsonSource(minorSourceId) {
            featureCollection(minorFeatureCollection)
        }
        mMapStyle?.addSource(minorSource)
        val minorLayerId = generateCourseSmallMilestoneLayerId(id)
        val minorLayer = symbolLayer(minorLayerId, minorSourceId) {
            iconImage("{imageSmall}")
        }

        return Pair(majorLayer, minorLayer)
    }

    override fun showAthleteMarkers(athleteMarkerStatuses: ArrayList<AthleteMarkerStatus>) {
        if (isOnDestroyCalled) return

        var changed = false
        // Cached features are keyed by (numbercard, isRetired). When the number of statuses
        // differs from the number of cached features, every cached feature is dropped so that
        // athletes missing from the new list disappear. Only visible statuses are counted, as only
        // they are stored.
        if (athleteMarkerSymbols.size != athleteMarkerStatuses.count { it.isVisible }) {
            changed = true
            athleteMarkerSymbols.clear()
        }

        // Nothing happens before `prepareMapLayers` has created the athlete source, for example
        // right after a style reload. Only visible statuses are processed.
        mMapStyle?.let {
            val pointSource = it.getSourceAs<GeoJsonSource>(athleteIconSourceId)
            if (pointSource != null) {
                for (status in athleteMarkerStatuses.filter { s ->  s.isVisible }) {
                    // Makes sure the icon image exists in the current style before any feature
                    // refers to it.
                    createAthleteIconIfNeed(status.athlete, status.isRetired)

                    val numberCard = status.athlete.numbercard
                    var locationChanged =true
                    val symbol = getAthleteMarkerSymbol(numberCard)
                    if (symbol != null) {
                        val oldStatus = symbol.second
                        // When the retired flag has flipped, the old entry is removed and a new
                        // feature is built under the new key. When the flag is the same, exactly
                        // equal coordinates mean the marker is reused unchanged.
                        if (oldStatus != status.isRetired) {
                            athleteMarkerSymbols.remove(Pair(numberCard, oldStatus))
                        } else {
                            val point = symbol.first.geometry() as com.mapbox.geojson.Point
                            if (point.latitude() == status.latitude && point.longitude() == status.longitude) {
                                locationChanged = false
                            }
                        }
                    }

                    if (locationChanged) {
                        changed = true
                        val feature = Feature.fromGeometry(com.mapbox.geojson.Point.fromLngLat(status.longitude, status.latitude))
                        feature.addStringProperty(athleteIconPropertyKey, generateAthleteIconSourceId(numberCard, status.isRetired))
                        feature.addStringProperty(athleteNumbercardPropertyKey, numberCard)
                        athleteMarkerSymbols[Pair(numberCard, status.isRetired)] = feature
                    }
                }

                // The whole collection is pushed only when a count mismatch or a moved or new
                // marker was found. For example, three athletes at unchanged positions cause no
                // source update.
                if (changed) {
                    pointSource.featureCollection(FeatureCollection.fromFeatures(athleteMarkerSymbols.values.toList()))
                }
            }
        }
    }

    /**
     * Tries the non-retired key first and then the retired key. It returns the cached feature
     * together with the flag it was stored under, or null if the card is not cached.
     */
    private fun getAthleteMarkerSymbol(numberCard: String): Pair<Feature, Boolean>? {
        val symbol = athleteMarkerSymbols[Pair(numberCard, false)]
        return if (symbol != null) {
            Pair(symbol, false)
        } else {
            val symbol = athleteMarkerSymbols[Pair(numberCard, true)]
            if (symbol != null) {
                Pair(symbol, true)
            } else {
                null
            }
        }
    }

    private fun createAthleteIconIfNeed(athlete: Athlete, isRetired: Boolean) {
        val sourceId = generateAthleteIconSourceId(athlete.numbercard, isRetired)
        // A runner bitmap is built at most once per card and retired state per style; after a
        // style reload the images are gone and are rebuilt on demand.
        if (mMapStyle?.getStyleImage(sourceId) == null) {
            val bitmap = makeRunnerBitmap(this, athlete.name, isRetired)
            mMapStyle?.addImage(sourceId, bitmap)
        }
    }

    private val athleteHeatmapLayerId = "athlete-heatmap-layer"
    private val athleteHeatmapSourceId = "athlete-heatmap-source"
    private val athleteHeatmapCountPropertyKey = "athlete-count"

    private val userHeatmapLayerId = "user-heatmap-layer"
    private val userHeatmapSourceId = "user-heatmap-source"
    private val userHeatmapCountPropertyKey = "user-count"

    private val athleteOuenPowerLayerId = "athlete-ouenpower-layer"
    private val athleteOuenPowerSourceId = "athlete-ouenpower-source"
    private val athleteOuenPowerVolumePropertyKey = "athlete-ouenpower-volume"

    /**
     * The toggles are synced first. The frame is then made visible and shifted down by its own
     * height, and 100 ms later it slides up over 300 ms. If the frame has not been laid out yet,
     * its height is 0 and it appears in place.
     */
    override fun showHeatmapSetting(athlete: Boolean, user: Boolean) {
        binding.content.heatmapSettingAthleteToggleButton.isChecked = athlete
        binding.content.heatmapSettingUserToggleButton.isChecked = user

        binding.content.heatmapSettingFrame.let {
            it.visibility = View.VISIBLE
            it.translationY = it.height.toFloat()
            it.postDelayed({
                it.animate()
                    .translationY(0F)
                    .setDuration(300L)
                    .setInterpolator(DecelerateInterpolator(1.5F))
                    .withStartAction {
                    }
                    .withEndAction {
                    }
            }, 100L)
        }
    }

    /**
     * Slides the frame down by its height over 300 ms. It becomes GONE only when the animation
     * ends, so it stays visible during the slide.
     */
    override fun hideHeatmapSetting() {
        binding.content.heatmapSettingFrame.let {
            it.postDelayed({
                it.animate()
                    .translationY(it.height.toFloat())
                    .setDuration(300L)
                    .setInterpolator(DecelerateInterpolator(1.5F))
                    .withStartAction {
                    }
                    .withEndAction {
                        it.visibility = View.GONE
                    }
            }, 0L)
        }
    }

    /**
     * Each call replaces the whole heatmap source with one feature per location. The count is
     * stored under the key passed to `createAthleteLocationsHeatmapLayer`.
     */
    override fun setAthleteLocations(athleteLocations: ArrayList<AthleteLocation>) {
        if (isOnDestroyCalled) return

        mMapStyle?.let {
            val pointSource = it.getSourceAs<GeoJsonSource>(athleteHeatmapSourceId)
            if (pointSource != null) {
                val pointSymbols = ArrayList<Feature>(athleteLocations.size)
                for (a in athleteLocations) {
                    val feature = Feature.fromGeometry(com.mapbox.geojson.Point.fromLngLat(a.lon, a.lat))
                    feature.addNumberProperty(athleteHeatmapCountPropertyKey, a.count)
                    pointSymbols.add(feature)
                }

                pointSource.featureCollection(FeatureCollection.fromFeatures(pointSymbols))
            }
        }
    }

    override fun setUserLocations(userLocations: ArrayList<UserLocation>) {
        if (isOnDestroyCalled) return

        mMapStyle?.let {
            val pointSource = it.getSourceAs<GeoJsonSource>(userHeatmapSourceId)
            if (pointSource != null) {
                // The cheer icons must be registered in the style before features refer to them by
                // name.
                createOuenLocationIcon(mMapStyle)

                // 最大人数を6段階に分け、段階ごとにアイコンを変える
                val maxCountLocation = userLocations.maxByOrNull { u -> u.count }
                // The step is the largest count divided by 6, rounded up. With a maximum of 20 the
                // step is 4, so counts of 1–4 use ouen1, 5–8 ouen2, and so on up to 17–20 in
                // ouen5. With an empty list the step is 0 and no features are created.
                val stepUnit = ceil((maxCountLocation?.count ?: 0) / 6.0).toDouble()

                val pointSymbols = ArrayList<Feature>(userLocations.size)
                for (a in userLocations) {
                    val feature = Feature.fromGeometry(com.mapbox.geojson.Point.fromLngLat(a.lon, a.lat))

                    val value = when {
                        // The suffix is random on every call: 1 to 6 for the lowest band and 1 to
                        // 2 for the others. The same location may therefore show a different icon
                        // variant after each refresh.
                        a.count <= stepUnit -> { "ouen1_${floor(1 + floor(Math.random() * 6)).toInt()}" }
                        a.count <= 2*stepUnit -> { "ouen2_${floor(1 + floor(Math.random() * 2)).toInt()}" }
                        a.count <= 3*stepUnit -> { "ouen3_${floor(1 + floor(Math.random() * 2)).toInt()}" }
                        a.count <= 4*stepUnit -> { "ouen4_${floor(1 + floor(Math.random() * 2)).toInt()}" }
                        a.count <= 5*stepUnit -> { "ouen5_${floor(1 + floor(Math.random() * 2)).toInt()}" }
                        else -> { "ouen6_${floor(1 + floor(Math.random() * 2)).toInt()}" }
                    }

                    feature.addStringProperty(userHeatmapCountPropertyKey, value)
                    pointSymbols.add(feature)
                }

                pointSource.featureCollection(FeatureCollection.fromFeatures(pointSymbols))
            }
        }
    }

    /**
     * Registers the 16 names used by `setUserLocations` and `showOuenPower` when they are missing
     * from the style. Each drawable is found by name at runtime and drawn onto a bitmap at its
     * intrinsic size.
     */
    private fun createOuenLocationIcon(mapStyle: Style?) {
        arrayListOf<String>("ouen1_1", "ouen1_2", "ouen1_3", "ouen1_4", "ouen1_5", "ouen1_6", "ouen2_1", "ouen2_2", "ouen3_1", "ouen3_2", "ouen4_1", "ouen4_2", "ouen5_1", "ouen5_2", "ouen6_1", "ouen6_2").forEach { key ->
            if (mMapStyle?.getStyleImage(key) == null) {
                // Each name has its own try block, so a missing resource or a drawable that is not
                // a `VectorDrawable` is logged and skipped without stopping the remaining icons.
                try {
                    val resId = resources.getIdentifier(key, "drawable", packageName)
                    val vectorDrawable = ResourcesCompat.getDrawable(resources, resId, null) as VectorDrawable?
                    if (vectorDrawable != null) {
                        val bitmap = Bitmap.createBitmap(vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(bitmap)
                        vectorDrawable.setBounds(0, 0, canvas.width, canvas.height)
                        vectorDrawable.draw(canvas)
                        mapStyle?.addImage(key, bitmap)
                    }
                } catch (e: Exception) {
                    Log.e("MapboxLiveActivity", "createOuenLocationIcon", e)
                }
            }
        }
    }

    /**
     * Builds one feature for every pair of cached athlete marker and power entry; for example, 10
     * athletes and 3 entries give 30 features. Each feature is placed at the athlete's position
     * plus an offset.
     */
    override fun showOuenPower(ouenPowers: ArrayList<MapboxLiveInteractor.OuenPower>) {
        createOuenLocationIcon(mMapStyle)

        var ouenPowerSymbols = ArrayList<Feature>()
        athleteMarkerSymbols.values.forEach { feature ->
            val point = feature.geometry() as com.mapbox.geojson.Point
            ouenPowers.forEach { o ->
                // ズームレベルに応じて選手マーカーからのずれを縮める
                val offsetLng = o.offsetLng / 2.0.pow(currentZoomLevel)
                val offsetLat = o.offsetLat / 2.0.pow(currentZoomLevel)

                val f = Feature.fromGeometry(com.mapbox.geojson.Point.fromLngLat(point.longitude() + offsetLng, point.latitude() + offsetLat))
                // The image name uses the entry's index and only matches a registered image when
                // the index is 1 to 6.
                val value = if (ouenPowers.size >= 1) "ouen1_${o.index}" else ""
                f.addStringProperty(athleteOuenPowerVolumePropertyKey, value)
                ouenPowerSymbols.add(f)
            }
        }

        // The source update and the layer visibility change run on the main dispatcher. An empty
        // list hides the cheer layer instead of pushing an empty collection.
        GlobalScope.async(Dispatchers.Main) {
            mMapStyle?.getLayer(athleteOuenPowerLayerId)?.let { layer ->
                if (ouenPowers.isNotEmpty()) {
                    val s = mMapStyle ?: return@async
                    val src = s.getSourceAs<GeoJsonSource>(athleteOuenPowerSourceId) ?: return@async
                    src.featureCollection(FeatureCollection.fromFeatures(ouenPowerSymbols))
                    layer.visibility(Visibility.VISIBLE)
                } else {
                    layer.visibility(Visibility.NONE)
                }
            }
        }
    }
}
