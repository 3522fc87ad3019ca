/*
 * Shows a dark-styled Mapbox map for the race held in the application's current race context, with
 * buttons leading to the timeline, athlete list, record list and leaderboard. onCreate sends the
 * user to race selection when no context exists. Otherwise it refills the context's athletes from
 * Realm, records the race as last opened, requests race details and checks premium access. The
 * content and buttons are made visible only when the details request succeeds; a failure shows an
 * error view whose reload button retries. The context is written to a file on save and read back
 * on restore when the field is still empty.
 */
package jp.co.telmetia.ouennavi.mapbox

import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NavUtils
import com.mapbox.maps.MapboxMap
import io.realm.Realm
import java.util.ArrayList
import java.util.Calendar
import java.util.TimeZone
import jp.co.telmetia.ouennavi.OuennaviApplication
import jp.co.telmetia.ouennavi.R
import jp.co.telmetia.ouennavi.api.apigateway.RunnersUpdateAPI
import jp.co.telmetia.ouennavi.athlete.AthleteListActivity
import jp.co.telmetia.ouennavi.databinding.ActivityMapboxEmptyMapBinding
import jp.co.telmetia.ouennavi.datastore.realm.SelectedAthleteDao
import jp.co.telmetia.ouennavi.entity.lambda.v1.Athlete
import jp.co.telmetia.ouennavi.entity.lambda.v1.SelectedAthlete
import jp.co.telmetia.ouennavi.race.RaceContext
import jp.co.telmetia.ouennavi.record.RunnersUpdateRecordListActivity
import jp.co.telmetia.ouennavi.timeline.TimelineActivity
import jp.co.telmetia.ouennavi.util.AppFileUtil
import jp.co.telmetia.ouennavi.util.SharedPreferencesUtil
import jp.co.telmetia.ouennavi.util.ViewUtil
import jp.co.telmetia.ouennavi.vipermodule.leaderboard.view.LeaderboardActivity
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.isRequirePremium
import jp.co.telmetia.ouennavi.vipermodule.select_race.view.SelectRaceActivity

class MapboxEmptyMapActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMapboxEmptyMapBinding
    /**
     * Set in onCreate or read from file in onRestoreInstanceState; the click handlers dereference
     * it with !!, so they assume one of these has run.
     */
    private var mRaceContext: RaceContext? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        Log.d(TAG, "onCreate")
        super.onCreate(savedInstanceState)

        binding = ActivityMapboxEmptyMapBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Style loading is asynchronous, so setUpLanguage runs only once the style has finished
        // loading, on the loaded style passed in as it.
        binding.content.mapview.getMapboxMap().loadStyleUri(getString(R.string.mapbox_style_ouennavi_dark)) {
            // Map is set up and the style has loaded. Now you can add data or make other map adjustments
            setUpLanguage(it)
        }

        val raceContext = (application as OuennaviApplication).currentRaceContext
        // Returning right after finish keeps the rest of onCreate from running without a context.
        if (raceContext == null) {
            startActivity(Intent(this, SelectRaceActivity::class.java))
            finish()
            return
        }

        mRaceContext = raceContext

        binding.content.messageButton.setOnClickListener {
            Log.d(TAG, "startTimelineActivity")

            (application as OuennaviApplication).currentRaceContext = mRaceContext
            startActivity(Intent(this, TimelineActivity::class.java))
        }

        binding.content.athleteListButton.setOnClickListener {
            Log.d(TAG, "startAthleteActivity")
            startActivity(Intent(this, AthleteListActivity::class.java))
        }


        binding.content.recordListButton.setOnClickListener {

            // The record list is opened only when at least one selected athlete is loaded;
            // otherwise a toast explains why nothing opens.
            if (mRaceContext!!.athleteHolder.isEmpty()) {
                Toast.makeText(this, getString(R.string.record_list_empty_note), Toast.LENGTH_LONG)
                    .show()
            } else {
                Log.d(TAG, "startRunnersUpdateRecordListActivity")
                startActivity(Intent(this, RunnersUpdateRecordListActivity::class.java))
            }
        }

        binding.content.leaderboardButton.setOnClickListener {
            startActivity(Intent(this, LeaderboardActivity::class.java))
        }

        binding.reload.setOnClickListener {
            fetchUpdateRaceDetails()
        }

        // Athletes are loaded from the database before the title, preferences and network calls,
        // which all read the same context.
        reloadAthletesFromDb()

        setTitle(mRaceContext!!.race.raceName)

        // Besides the race id, this marks the map screen as the next screen to launch.
        saveLastOpenedEventId(mRaceContext!!.race.raceId)

        fetchUpdateRaceDetails()
        // Can navigate away immediately when a non-premium user opens a race that requires
        // premium.
        fetchIsPremiumIfPastRace()
    }

    /**
     * unixtime is in seconds and is multiplied by 1000 for Calendar; for example, 86400 formatted
     * as "yyyy-MM-dd" in "UTC" gives "1970-01-02".
     */
    fun formatRaceDate(format: String, timezone: String, unixtime: Long): String {
        val date = Calendar.getInstance(TimeZone.getTimeZone(timezone))
        date.timeInMillis = unixtime * 1000
        return DateFormat.format(format, date).toString()
    }

    override fun onStart() {
        super.onStart()
        binding.content.mapview.onStart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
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
        super.onDestroy()
        binding.content.mapview.onDestroy()
    }

    private fun fetchUpdateRaceDetails() {

        // Does nothing when no context is set, so the reload button is inert in that state.
        val race = mRaceContext?.race ?: return
        // Shows the spinner and hides any earlier error before each attempt, so a retry from the
        // reload button starts from a clean state.
        binding.progressBar.visibility = View.VISIBLE
        binding.errorView.visibility = View.GONE

        RunnersUpdateAPI(applicationContext)
            .getUpdateRaceDetails(raceId = race.raceId)
            .then {
                // The details are stored on the shared context before the map setup and buttons
                // depend on them.
                mRaceContext!!.updateRaceDetails = it
                binding.progressBar.visibility = View.GONE

                setUp(binding.content.mapview.getMapboxMap())

                binding.content.rootLayout.visibility = View.VISIBLE
                binding.content.athleteListButton.visibility = View.VISIBLE
                binding.content.recordListButton.visibility = View.VISIBLE
                binding.content.leaderboardButton.visibility = View.VISIBLE
                binding.content.messageButton.visibility = View.VISIBLE
            }
            .fail {
                // Hiding the spinner and showing the error view exposes the reload control so the
                // user can retry.
                ViewUtil.toGoneIfExists(binding.progressBar)
                ViewUtil.toVisibleIfExists(binding.errorView)
            }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The whole context goes to a file keyed by the class's simple name rather than into the
        // Bundle.
        mRaceContext?.also { raceContext ->
            AppFileUtil.storeFile(applicationContext, RaceContext::class.java.simpleName, raceContext)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        Log.d(TAG, "onRestoreInstanceState")
        super.onRestoreInstanceState(savedInstanceState)
        // An in-memory context takes precedence; the file is read only when the field is still
        // null.
        mRaceContext?.let {
            return
        }

        val raceContext = AppFileUtil.readFile(
            applicationContext,
            RaceContext::class.java.simpleName,
            RaceContext::class.java
        )
        mRaceContext = raceContext
    }

    private fun reloadAthletesFromDb() {
        Log.d(TAG, "reloadAthletesFromDb")
        // Clearing first keeps repeated reloads from adding duplicate athletes.
        mRaceContext?.athleteHolder?.clear()
        loadAthletesFromDB().forEach {
            mRaceContext?.athleteHolder?.add(it)
            Log.d(TAG, "Update RaceContext: set athlete. $it")
        }
    }

    private fun loadAthletesFromDB(): List<Athlete> {
        Log.d(TAG, "loadAthletesFromDB")
        // Selected athletes are stored under a 15-digit zero-padded race id; for example, race 123
        // becomes "000000000000123".
        val raceId = String.format("%015d", mRaceContext?.race?.raceId)

        val athletes = ArrayList<SelectedAthlete>()
        val realm = Realm.getDefaultInstance()
        // use closes the Realm after the query; the results are copied into the list before that
        // happens.
        realm?.use {
            athletes.addAll(SelectedAthleteDao.getSelectedAthletes(realm, raceId))
        }

        return athletes.map { Athlete.convertToAthlete(it) }
    }

    private fun setUp(mapboxMap: MapboxMap) {
    }

    private fun saveLastOpenedEventId(eventId: Long) {
        SharedPreferencesUtil.setLastOpenedEventId(this, eventId)
        SharedPreferencesUtil.setNextLaunchActivityMap(this)
    }

    private fun navigateUp() {
        // When nothing lies beneath this screen in the task, race selection is started in a
        // cleared task; otherwise navigation goes to the declared parent.
        if (this.isTaskRoot) {
            val backIntent = Intent(this, SelectRaceActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            startActivity(backIntent)
            finish()
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out)
        } else {
            NavUtils.navigateUpFromSameTask(this)
        }
    }

    override fun onBackPressed() {
        navigateUp()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            navigateUp()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun fetchIsPremiumIfPastRace() {
        // Premium users skip the check; for others, a race that requires premium at the current
        // time triggers back navigation.
        if (!SharedPreferencesUtil.getIsPremiumPlan(this)) {
            mRaceContext?.let {
                val currentTime = Calendar.getInstance()
                if (it.race.isRequirePremium(currentTime)) {
                    onBackPressed()
                }
            }

        }
    }

    companion object {
        const val TAG = "MapboxEmptyMapActivity"
    }
}
