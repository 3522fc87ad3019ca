/*
 * Shows the current race's support count on a button and opens the support-counter screen when
 * tapped. For a race that has not ended, a tap first requires GPS to be on and location permission
 * to be granted. It then launches OuenCounterActivity with any cached count. When that activity
 * returns, updateContent resets the badge and fetches the count again through the API. Fetched
 * counts are kept in a companion-level map keyed by race id and shared by every instance, so a
 * later launch can pass the last known count as extras.
 */
package jp.co.telmetia.ouennavi.vipermodule.ouen_counter.view

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import jp.co.telmetia.ouennavi.OuennaviApplication
import jp.co.telmetia.ouennavi.R
import jp.co.telmetia.ouennavi.api.apigateway.OuenCounterAPI
import jp.co.telmetia.ouennavi.databinding.ViewOuenCounterButtonBinding
import jp.co.telmetia.ouennavi.entity.lambda.v1.OuenCount
import jp.co.telmetia.ouennavi.util.AnalyticsParam
import jp.co.telmetia.ouennavi.util.AnalyticsTag
import jp.co.telmetia.ouennavi.util.AnalyticsUtil
import jp.co.telmetia.ouennavi.util.CognitoUtil
import jp.co.telmetia.ouennavi.util.SystemUtils

/**
 * The constructor is private, so instances come from the companion's instnce, which returns the
 * stored instance when one is set and otherwise builds a new view.
 */
open class OuenCounterButtonView private constructor(private val activity: AppCompatActivity, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(activity, attrs, defStyleAttr) {

    /**
     * Initializers run in source order, so this block fills binding and the click listener before
     * the block further down registers the result launcher.
     */
    init {
        init(attrs)
    }

    private lateinit var binding: ViewOuenCounterButtonBinding
    private val activityResultLauncher: ActivityResultLauncher<Intent>

    companion object {
        private val TAG = this::class.java.simpleName

        private var instance: OuenCounterButtonView? = null

        fun instnce(activity: AppCompatActivity): OuenCounterButtonView {
            val view = instance
            return if (view != null) {
                view
            } else {
                OuenCounterButtonView(activity)
            }
        }

        // Entries are written by setOuenCounterValue and read by showOuenCounter, keyed by race
        // id.
        val ouenCounts: MutableMap<Long, OuenCount> = mutableMapOf()

        // Passed along with the location-permission request made from the click handler.
        const val requestCode: Int = 2
    }

    init {
        // AndroidX only allows registerForActivityResult before the activity reaches STARTED, so
        // this view has to be constructed early in the activity's life.
        activityResultLauncher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            Log.d(TAG, "##### TEST ActivityResult ${result}")
            // Whatever result the counter activity returns, the badge is refreshed and the count
            // fetched again.
            updateContent()
        }
    }

    private fun init(attrs: AttributeSet?) {
        this.binding =
            ViewOuenCounterButtonBinding.inflate(LayoutInflater.from(this.context), this)

        this.binding.ouenCounterButtonFrame.setOnClickListener {
            val application = this.activity.application as OuennaviApplication
            // With no current race the tap is ignored.
            val currentRace = application.getCurrentRaceContext() ?: return@setOnClickListener
            // Once the race has ended, the GPS and permission checks are skipped and the counter
            // opens directly.
            if (!currentRace.isAfterEnd) {
                // 位置設定のチェック
                val locationManager =
                    this.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    showLocationDisabledAlertDialog()
                    return@setOnClickListener
                }

                // 位置情報権限の確認
                if (!SystemUtils.hasLocationPermissions(context)) {
                    // This tap ends after the request, and the counter is not opened from this
                    // branch.
                    SystemUtils.requestLocationPermissionsWithRequestCode(this.activity, requestCode)
                    return@setOnClickListener
                }
            }
            showOuenCounter(true)
        }
    }

    /**
     * 応援カウンターを表示する
     * @param animation 表示時にアニメーションを行う
     */
    fun showOuenCounter(animation: Boolean) {
        val application = this.activity.application as OuennaviApplication
        val race = application.getCurrentRaceContext() ?: return

        val intent = Intent(this.activity, OuenCounterActivity::class.java)
        // Holds a count only if an earlier fetch for this race succeeded; otherwise the activity
        // gets no count extras, and rank is added only when it is non-null.
        val ouenCount = ouenCounts.get(race.race.raceId)
        if (ouenCount != null) {
            intent.putExtra("count", ouenCount.count)
            intent.putExtra("started", ouenCount.started)
            ouenCount.rank?.let { intent.putExtra("rank", it) }
        }
        // Scene-transition options are passed only when animation is requested; otherwise options
        // are null.
        this.activityResultLauncher.launch(intent, if (animation) ActivityOptionsCompat.makeSceneTransitionAnimation(this.activity) else null)

        // GA
        AnalyticsUtil.event(context,
            AnalyticsTag.OUEN_COUNTER_OPEN,
            Pair(AnalyticsParam.OUEN_COUNTER, race.race.raceId.toString())
        )
    }

    /**
     * レースの応援数を更新する
     */
    fun updateContent() {
        val application = this.activity.application as OuennaviApplication
        val race = application.getCurrentRaceContext() ?: return

        // Before the start there is nothing to count, so both the number and the spinner are
        // hidden and no fetch is made.
        if (race.isBeforeStart) {
            this.binding.ouenCounterButtonCount.visibility = GONE
            this.binding.ouenCounterButtonProgressBar.visibility = GONE
        } else {
            if (race.isAfterEnd) {
                this.binding.ouenCounterButtonBadgeLabel.text =
                    this.activity.getString(R.string.ouen_counter_button_badge_label_end)
                this.binding.ouenCounterButtonBadgeArrowRight.visibility = GONE
            } else {
                this.binding.ouenCounterButtonBadgeLabel.text =
                    this.activity.getString(R.string.ouen_counter_button_badge_label)
                this.binding.ouenCounterButtonBadgeArrowRight.visibility = VISIBLE
            }
            // The spinner stays until the fetch ends; both success and failure hide it and show
            // the count field again.
            this.binding.ouenCounterButtonCount.visibility = GONE
            this.binding.ouenCounterButtonProgressBar.visibility = VISIBLE

            getOuenCounterApi(race.race.raceId)
        }
    }

    private fun showLocationDisabledAlertDialog() {
        AlertDialog.Builder(this.context)
            .setMessage(R.string.deviceLocationUnavailable)
            .setPositiveButton(R.string.confirm) { _, _ ->
                showLocationSetting()
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
            .show()
    }

    private fun showLocationSetting() {
        // Reached from the confirm button of the GPS-disabled dialog.
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        context.startActivity(intent)
    }

    private fun showApplicationSetting() {
        // Addresses this app's own details page through a package: URI.
        val packageUri = Uri.parse("package:" + context.packageName)
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri)
        context.startActivity(intent)
    }

    private fun getOuenCounterApi(eventId: Long) {
        // The identity id is obtained first, and only then is the count requested for this race
        // id.
        CognitoUtil.getIdentityIdAsync(context) { identityId ->
            val api = OuenCounterAPI(this.context)
            api.getOuenCount(identityId, eventId).then { count ->
                setOuenCounterValue(eventId, count)
            }.fail {
                clearOuenCounterValue()
            }
        }
    }

    private fun setOuenCounterValue(eventId: Long, ouenCount: OuenCount) {
        // Cached before display so the next showOuenCounter can pass this count to the activity.
        ouenCounts.put(eventId, ouenCount)
        this.binding.ouenCounterButtonProgressBar.visibility = GONE
        this.binding.ouenCounterButtonCount.text = ouenCount.count.toString()
        this.binding.ouenCounterButtonCount.visibility = VISIBLE
    }

    private fun clearOuenCounterValue() {
        this.binding.ouenCounterButtonProgressBar.visibility = GONE
        // On failure a dash is shown and any cached entry for the race is left as it was.
        this.binding.ouenCounterButtonCount.text =
            "-"
        this.binding.ouenCounterButtonCount.visibility = VISIBLE
    }

}
