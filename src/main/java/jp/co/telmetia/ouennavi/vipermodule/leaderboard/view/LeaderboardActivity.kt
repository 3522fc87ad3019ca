/*
 * Displays a race leaderboard. Categories appear as tabs, and the athletes of the selected tab
 * appear as a list, with separate states for loading, error, unsupported, and before or after the
 * delivery window. The presenter drives the screen: onCreate and onResume notify it, and it calls
 * back into the show methods. The shared field leaderboardData is replaced by showLeaderboard and
 * showErrorContent, then read by setLocationText and updateList at the selected tab position. The
 * screen also follows athletes in the race context's athlete holder and in Realm, within a limit
 * that depends on the plan.
 */
package jp.co.telmetia.ouennavi.vipermodule.leaderboard.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import dagger.android.AndroidInjection
import io.realm.Realm
import jp.co.telmetia.ouennavi.OuennaviApplication
import jp.co.telmetia.ouennavi.R
import jp.co.telmetia.ouennavi.athlete.FreePlanAthleteLimitDialogFragment
import jp.co.telmetia.ouennavi.databinding.ActivityLeaderboardBinding
import jp.co.telmetia.ouennavi.datastore.realm.SelectedAthleteDao
import jp.co.telmetia.ouennavi.entity.lambda.v1.Athlete
import jp.co.telmetia.ouennavi.race.RaceContext
import jp.co.telmetia.ouennavi.util.SharedPreferencesUtil
import jp.co.telmetia.ouennavi.util.TimeUtil
import jp.co.telmetia.ouennavi.vipermodule.leaderboard.contract.LeaderboardPresenterContract
import jp.co.telmetia.ouennavi.vipermodule.leaderboard.contract.LeaderboardViewContract
import jp.co.telmetia.ouennavi.vipermodule.leaderboard.entity.LeaderboardCategory
import jp.co.telmetia.ouennavi.vipermodule.leaderboard.entity.LeaderboardData
import jp.co.telmetia.ouennavi.vipermodule.leaderboard.entity.LeaderboardListItem
import jp.co.telmetia.ouennavi.vipermodule.plan.view.PlanFrom

class LeaderboardActivity : AppCompatActivity(), LeaderboardViewContract,
        FreePlanAthleteLimitDialogFragment.Listener {

    private lateinit var binding: ActivityLeaderboardBinding
    /**
     * Replaced with a fresh adapter on every updateList call, so it holds only the most recent
     * list.
     */
    var leaderboardAdapter: LeaderboardAdapter? = null
    private lateinit var mRaceContext: RaceContext

    /**
     * Set by injection in onCreate. Every call goes through ?., so a null presenter makes each
     * call a no-op.
     */
    override var presenter: LeaderboardPresenterContract? = null

    /**
     * Holds one category per tab, in the same order as the tabs. It stays empty until the first
     * showLeaderboard call.
     */
    var leaderboardData: List<LeaderboardCategory> = listOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the presenter is set before anything below uses
        // it.
        AndroidInjection.inject(this)

        super.onCreate(savedInstanceState)
        binding = ActivityLeaderboardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val raceContext = (application as OuennaviApplication).currentRaceContext
        // With no race context, the method asks to navigate up and returns early. mRaceContext
        // stays unassigned, no listeners are attached and onCreateView is never called.
        if (raceContext == null) {
            presenter?.onNavigateUp()
            return
        }
        mRaceContext = raceContext

        binding.tabLeaderboardLayout.addOnTabSelectedListener(object :
                TabLayout.OnTabSelectedListener {
            // Switching tabs redraws the location and list from the stored data without fetching
            // again.
            override fun onTabSelected(tab: TabLayout.Tab) {
                setLocationText()
                updateList()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        setupToolbar()

        // Stays hidden until setLocationText finds at least one category.
        binding.content.locationLayout.visibility = View.INVISIBLE
        binding.content.leaderboardContentSwipeRefreshLayout.setOnRefreshListener {
            presenter?.fetchLeaderboard()
        }

        binding.content.reloadButton.setOnClickListener {
            presenter?.fetchLeaderboard()
        }

        presenter?.onCreateView()
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResumeView()
    }

    /**
     * Back is routed to the presenter instead of the default finish.
     */
    override fun onBackPressed() {
        presenter?.onNavigateUp()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                presenter?.onNavigateUp()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Called by the free-plan limit dialog; it opens the plan screen with RACE's ordinal as the
     * origin.
     */
    override fun onOpenPremiumPlanClicked() {
        presenter?.startPlanActivity(PlanFrom.RACE.ordinal)
    }

    override fun showLoading() {
        binding.content.errorContentLayout.visibility = View.GONE
        // The swipe gesture may already have set refreshing, so it is only set when it is off.
        if (!binding.content.leaderboardContentSwipeRefreshLayout.isRefreshing) {
            binding.content.leaderboardContentSwipeRefreshLayout.isRefreshing = true
        }
    }

    override fun showLeaderboard(data: LeaderboardData) {

        binding.content.errorContentLayout.visibility = View.GONE
        binding.content.leaderboardContentSwipeRefreshLayout.isRefreshing = false
        binding.content.leaderboardContentSwipeRefreshLayout.visibility = View.VISIBLE

        // The old count is taken before replacement, and tabs are rebuilt only when the count
        // changes. For example, going from 3 categories to 3 keeps the existing tabs, their titles
        // and the selection; going from 3 to 2 rebuilds them.
        val tabCount = leaderboardData.size

        this.leaderboardData = data.categories

        if (tabCount != this.leaderboardData.size) {
            setupTabbar()
        }

        setLocationText()
        updateList()
    }

    override fun showErrorContent(message: String) {
        // Clearing the data and rebuilding the tabs hides the tab bar and location and empties the
        // list before the message is shown.
        leaderboardData = emptyList()
        setupTabbar()
        setLocationText()
        updateList()

        binding.content.leaderboardContentSwipeRefreshLayout.isRefreshing = false
        binding.content.leaderboardContentSwipeRefreshLayout.visibility = View.GONE

        binding.content.errorMessageTextView.text = message
        binding.content.errorContentLayout.visibility = View.VISIBLE
        binding.content.reloadButton.visibility = View.VISIBLE
    }

    /**
     * Reuses the error display, then hides the reload button that showErrorContent has just made
     * visible.
     */
    override fun showNotSupported() {
        val message = getString(R.string.leaderboard_not_supported)
        showErrorContent(message)
        binding.content.reloadButton.visibility = View.GONE
    }

    override fun showBeforeDeliveryContent(data: LeaderboardData) {
        // A null dateFrom falls back to 0 before it is formatted in the race's timezone.
        val message = getString(R.string.leaderboard_before_derivery,
                TimeUtil.formatRaceDate(getString(R.string.race_start_time_format),
                        mRaceContext.race.timezone, data.dateFrom ?: 0)
        )
        showErrorContent(message)
        binding.content.reloadButton.visibility = View.GONE
    }

    override fun showEndDeliveryContent(data: LeaderboardData) {
        // Same as the before-delivery case, but uses dateTo with the same fallback to 0.
        val message = getString(R.string.leaderboard_end_derivery,
                TimeUtil.formatRaceDate(getString(R.string.race_start_time_format),
                        mRaceContext.race.timezone, data.dateTo ?: 0)
        )
        showErrorContent(message)
        binding.content.reloadButton.visibility = View.GONE
    }

    override fun showLeaderboardWeb(){
        val raceDefinition = mRaceContext.race.raceDefinition
        val leaderboardUrl: String? = raceDefinition?.leaderboardUrl
        val leaderboardUrlLen: Int = leaderboardUrl?.length ?: 0

        // Forwards only when leaderboardUrl is non-null and non-empty; otherwise the call does
        // nothing.
        if (leaderboardUrlLen > 0) {
            if (presenter != null) {
                val url = Uri.parse(leaderboardUrl)
                presenter?.showLeaderboardWeb(url)
            }
        }
    }

    private fun setLocationText() {

        if (leaderboardData.isNullOrEmpty()) {
            binding.content.locationLayout.visibility = View.INVISIBLE
            return
        }

        binding.content.locationLayout.visibility = View.VISIBLE
        // Indexes leaderboardData by the selected tab position, which relies on the tabs matching
        // the categories one to one.
        binding.content.locationTextView.text = getString(R.string.leaderboard_leaders_at_format,
                leaderboardData[binding.tabLeaderboardLayout.selectedTabPosition].courseLocationName)

    }

    private fun updateList() {

        val list = mutableListOf<LeaderboardListItem>()

        // With no data the list stays empty, so the adapter below is built with zero items.
        if (leaderboardData.isNotEmpty()) {
            for (athlete in leaderboardData[binding.tabLeaderboardLayout.selectedTabPosition].athletes) {
                list += LeaderboardListItem(athlete).apply {

                    // numbercards are stored zero-padded to 15 digits
                    val numberCard =
                            String.format("%015d", this.athlete.number?.toLongOrNull() ?: 0L)

                    // Marks items whose athlete is already followed. For example, number "123" is
                    // padded to "000000000000123" and compared with each followed numbercard. A
                    // null or non-numeric number becomes 0, which is fifteen zeros.
                    this.isAdded = mRaceContext.athleteHolder.athleteList.any { a ->
                        a.numbercard == numberCard
                    }
                }
            }
        }

        // A new adapter and layout manager are attached on every call, rather than the existing
        // adapter being updated.
        leaderboardAdapter = LeaderboardAdapter(applicationContext, list)
        binding.content.leaderboardRecyclerView.adapter = leaderboardAdapter
        binding.content.leaderboardRecyclerView.layoutManager = LinearLayoutManager(this)

        leaderboardAdapter?.notifyDataSetChanged()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Reads mRaceContext, so this must run after it is assigned in onCreate.
        this.title = mRaceContext.race.raceName
    }

    private fun setupTabbar() {

        // Clearing and re-adding the tabs resets the selection. Adding the first tab selects it,
        // which fires the listener from onCreate and redraws the location and list.
        binding.tabLeaderboardLayout.removeAllTabs()
        if (leaderboardData.isNullOrEmpty()) {
            binding.tabLeaderboardLayout.visibility = View.GONE
            return
        }

        binding.tabLeaderboardLayout.visibility = View.VISIBLE
        for (category: LeaderboardCategory in leaderboardData) {
            binding.tabLeaderboardLayout.addTab(binding.tabLeaderboardLayout.newTab().setText(category.categoryName))
        }
    }

    /**
     * Returns false with nothing changed when the limit is reached. Otherwise it adds the athlete
     * in memory first, then saves the converted copy to Realm.
     */
    fun addAthleteIfCan(athlete: Athlete): Boolean {

        if (!canAddAthlete()) {
            return false
        }

        mRaceContext.athleteHolder.add(athlete)

        val selAthlete = Athlete.convertToSelectedAthlete(athlete)
        Realm.getDefaultInstance()?.use { realm ->
            SelectedAthleteDao.saveSelectedAthlete(realm, selAthlete)
        }
        return true
    }


    /**
     * The limits are 50 for premium and 4 for free, counted from followed athletes. For example, a
     * free user with 4 followed gets the dialog and false; a premium user with 49 gets true. Only
     * the free path shows a dialog.
     */
    fun canAddAthlete(): Boolean {

        val count = mRaceContext.athleteHolder.athleteList.size
        val isPremium = SharedPreferencesUtil.getIsPremiumPlan(this)

        if (isPremium) {
            if (count >= 50) {
                return false
            }
        } else {
            if (count >= 4) {
                FreePlanAthleteLimitDialogFragment.newInstance()
                        .show(supportFragmentManager, "FreePlanAthleteLimitDialogFragment")
                return false
            }
        }
        return true
    }

    fun removeAthlete(numbercard: String) {

        // Only the first followed athlete with this numbercard is removed, from storage and memory;
        // nothing happens when none matches.
        Realm.getDefaultInstance()?.use { realm ->
            for (athlete: Athlete in mRaceContext.athleteHolder.athleteList) {
                if (athlete.numbercard == numbercard) {
                    SelectedAthleteDao.removeAthlete(realm, athlete)
                    mRaceContext.athleteHolder.remove(athlete)
                    break
                }
            }
        }
    }

    companion object {
        /**
         * Passes no extras; the new screen takes its race from the application's
         * currentRaceContext.
         */
        fun start(parent: Activity) {
            parent.startActivity(Intent(parent, LeaderboardActivity::class.java))
        }
    }
}
