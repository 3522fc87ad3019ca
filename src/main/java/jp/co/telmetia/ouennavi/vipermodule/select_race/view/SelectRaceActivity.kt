/*
 * Drives the race list screen: user actions such as refresh, search, taps, drawer and menu choices
 * go to an injected presenter, and the presenter renders results back through the view contract
 * methods. The `status` setter is the single place that maps a `SelectRaceViewStatus` to the
 * visibility of the list, error layout and progress bar, so the presenter switches screens by
 * calling `setViewStatus`. Every view lookup goes through the lazily inflated `binding`. Search
 * text is pushed to the presenter on each change, and a search submit sends the query before
 * asking for a fetch.
 */
package jp.co.telmetia.ouennavi.vipermodule.select_race.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.snackbar.Snackbar
import com.squareup.picasso.Picasso

import dagger.android.AndroidInjection

import jp.co.telmetia.ouennavi.MenuActivity
import jp.co.telmetia.ouennavi.R
import jp.co.telmetia.ouennavi.common.SimpleDialogFragment
import jp.co.telmetia.ouennavi.databinding.ActivitySelectRaceBinding
import jp.co.telmetia.ouennavi.entity.lambda.v1.Race
import jp.co.telmetia.ouennavi.util.AnalyticsParam
import jp.co.telmetia.ouennavi.util.AnalyticsTag
import jp.co.telmetia.ouennavi.util.AnalyticsUtil
import jp.co.telmetia.ouennavi.util.SystemUtils
import jp.co.telmetia.ouennavi.vipermodule.plan.view.PlanFrom
import jp.co.telmetia.ouennavi.vipermodule.select_race.contract.SelectRacePresenterContract
import jp.co.telmetia.ouennavi.vipermodule.select_race.contract.SelectRaceViewContract
import jp.co.telmetia.ouennavi.vipermodule.select_race.contract.SelectRaceViewStatus
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.Ad
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.ContentListType
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.ListItem

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay

/**
 * Acts as the adapter's listener for race and ad taps and as the premium dialog's listener, so
 * taps from rows and the dialog come back here and are forwarded to the presenter.
 */
class SelectRaceActivity : MenuActivity(), SelectRaceViewContract, RacesAdapter.Listener,
    FreePlanLimitPastRaceDialogFragment.Listener {
    /**
     * Set by AndroidInjection in onCreate; every call uses `?.`, so calls made while it is null
     * are skipped.
     */
    override var presenter: SelectRacePresenterContract? = null
    private var _binding: ActivitySelectRaceBinding? = null
    var racesAdapter: RacesAdapter? = null
    /**
     * Each assignment re-applies all four view states, even when the value is unchanged. LOADING
     * shows the pull-to-refresh spinner. LOADING_RACE_DETAILS keeps the list visible with the
     * progress bar over it. RACES shows only the list, and ERROR hides the list and shows the
     * error layout. For example, after a failed fetch the presenter sets ERROR, and the reload
     * button's fetch moves the screen back through LOADING.
     */
    override var status: SelectRaceViewStatus = SelectRaceViewStatus.LOADING
        set(value) {
            field = value

            when (value) {
                SelectRaceViewStatus.LOADING -> {
                    binding.content.racesContentSwipeRefreshLayout.setRefreshing(true)
                    binding.content.racesContentSwipeRefreshLayout.visibility = View.VISIBLE
                    binding.content.errorContentLayout.visibility = View.GONE
                    binding.content.progressBar.visibility = View.GONE
                }
                SelectRaceViewStatus.LOADING_RACE_DETAILS -> {
                    binding.content.racesContentSwipeRefreshLayout.setRefreshing(false)
                    binding.content.racesContentSwipeRefreshLayout.visibility = View.VISIBLE
                    binding.content.errorContentLayout.visibility = View.GONE
                    binding.content.progressBar.visibility = View.VISIBLE
                }
                SelectRaceViewStatus.RACES -> {
                    binding.content.racesContentSwipeRefreshLayout.setRefreshing(false)
                    binding.content.racesContentSwipeRefreshLayout.visibility = View.VISIBLE
                    binding.content.errorContentLayout.visibility = View.GONE
                    binding.content.progressBar.visibility = View.GONE
                }
                SelectRaceViewStatus.ERROR -> {
                    binding.content.racesContentSwipeRefreshLayout.setRefreshing(false)
                    binding.content.racesContentSwipeRefreshLayout.visibility = View.GONE
                    binding.content.errorContentLayout.visibility = View.VISIBLE
                    binding.content.progressBar.visibility = View.GONE
                }
            }
        }

    /**
     * Written by the presenter; the search close button reads it to decide whether clearing the
     * query should trigger a refetch.
     */
    override var contentListType: ContentListType = ContentListType.NONE

    /**
     * The binding is inflated on first access and reused afterwards, so the status setter and
     * onCreate always touch the same view tree.
     */
    val binding: ActivitySelectRaceBinding
        get() {
            if (_binding == null) {
                _binding = ActivitySelectRaceBinding.inflate(layoutInflater)
            }
            return _binding!!
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the presenter already exists when onCreateView
        // is called below.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        this.presenter?.onCreateView()

        binding.content.racesRecyclerView.layoutManager = LinearLayoutManager(this)

        // Pull-to-refresh and the reload button both call fetchRaces with isRefresh = true. The
        // swipe path also forces the spinner on at once.
        binding.content.racesContentSwipeRefreshLayout.setOnRefreshListener {
            binding.content.racesContentSwipeRefreshLayout.setRefreshing(true)
            this.presenter?.fetchRaces(isRefresh = true)
        }

        binding.content.reloadButton.setOnClickListener {
            this.presenter?.fetchRaces(isRefresh = true)
        }

        // Any slide of the drawer drops focus from the search field but keeps the typed query
        // (clearQuery = false).
        binding.drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // ナビゲーションドロワーが開いている時に検索フィールドを閉じる
                this@SelectRaceActivity.focusOutFromSearchView(false)
            }

            override fun onDrawerOpened(drawerView: View) {}
            override fun onDrawerClosed(drawerView: View) {}
            override fun onDrawerStateChanged(newState: Int) {}
        })

        binding.lastOpenedEventLayout.setOnClickListener {
            this.presenter?.onLastOpenedEventClicked()
        }

        setUpSearchView()
    }

    override fun onResume() {
        super.onResume()

        // 利用規約に同意済みで通知権限がない場合は権限をリクエスト
        if (SystemUtils.checkAgreeToTerms(this) && !SystemUtils.checkNotificationPermission(this)) {
            SystemUtils.requestNotificationPermission(this)
        }

        this.presenter?.onResumeView()
    }

    /**
     * Reaches into the SearchView's inner EditText and close button by their framework ids,
     * because the listeners below need the raw text field.
     */
    fun setUpSearchView() {
        val searchEditText =
            binding.searchView.findViewById<EditText>(R.id.search_src_text)

        val closeButton = binding.searchView.findViewById<ImageView>(R.id.search_close_btn)
        closeButton.setOnClickListener {
            Log.i(TAG, "close")
            searchEditText.setText("")
            searchEditText.clearFocus()
            binding.searchView.clearFocus()
            // setText("") also fires onTextChanged, so the presenter always receives an empty
            // query. A refetch only follows when a search result or no list type is showing; in
            // any other list type the text is cleared without a reload.
            if (this.contentListType == ContentListType.SEARCH_RESULT ||
                this.contentListType == ContentListType.NONE) {
                // 検索結果、またはイベント一覧の再取得
                this.presenter?.fetchRaces(isRefresh = false)
            }
        }
        // Expanding keeps the field permanently open. The focus clearing right after stops it from
        // starting focused.
        binding.searchView.onActionViewExpanded()
        // 最初はフォーカスなしにするが、キーボードを出したくないためこのタイミングで処理する
        if (!binding.searchView.isFocused()) {
            binding.searchView.clearFocus()
        }
        // Clears focus again 50 ms later on the UI thread, which catches focus that the expansion
        // grants after this method returns.
        GlobalScope.async {
            delay(50);
            runOnUiThread {
                searchEditText.clearFocus()
                binding.searchView.clearFocus()
            }
        }

        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Sends the full current text on every keystroke, with null mapped to an empty string.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null) {
                    presenter?.onViewSearchTextChanged(newText = "")
                } else {
                    presenter?.onViewSearchTextChanged(newText = s.toString())
                }
            }
        })

        // Every editor action, whatever its actionId, runs a search. Returning true consumes the
        // event.
        searchEditText.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            Log.i(TAG, "actionId:${actionId}, event:${event}")
            search(v.text.toString())
            return@OnEditorActionListener true
        })
    }

    /**
     * The query is handed to the presenter before fetchRaces, so the fetch runs with the new text.
     * Analytics is logged only for a non-null query; the editor path always passes a non-null
     * string.
     */
    fun search(query: String?) {
        val searchEditText =
            this.findViewById<EditText>(R.id.search_src_text)
        this.presenter?.onViewSearchTextChanged(query ?: "")
        this.presenter?.fetchRaces(isRefresh = false)
        searchEditText.clearFocus()
        binding.searchView.clearFocus()

        if (query != null) {
            AnalyticsUtil.event(
                this, AnalyticsTag.SEARCH_EVENT,
                Pair(AnalyticsParam.KEYWORD, query)
            )
        }
    }

    /**
     * Used by the drawer listener; clearQuery = true would also empty the field, which fires
     * onTextChanged with "".
     */
    fun focusOutFromSearchView(clearQuery: Boolean) {
        val editText =
            this.findViewById<EditText>(R.id.search_src_text)
        if (clearQuery) {
            editText.setText("")
        }
        editText.clearFocus()
        binding.searchView.clearFocus()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_select_race, menu)
        return true
    }

    /**
     * Only the history item is handled here. The call still falls through to super, so the base
     * class sees every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_history -> {
                this.presenter?.onHistoryClicked()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Maps drawer entries to presenter navigation. PremiumRegister passes a null origin, while the
     * premium dialog passes PlanFrom.RACE.ordinal. Any other entry is ignored.
     */
    override fun onNavItemSelected(type: NavigationItemtype) {
        when (type) {
            NavigationItemtype.Race -> {
                this.presenter?.startRaceSelectActivity()
            }
            NavigationItemtype.Notifications -> {
                this.presenter?.startInformationListActivity()
            }
            NavigationItemtype.Settings -> {
                this.presenter?.startSettingsActivity()
            }
            NavigationItemtype.Help -> {
                this.presenter?.startHelpActivity()
            }
            NavigationItemtype.Inquiry -> {
                this.presenter?.startInquiryActivity()
            }
            NavigationItemtype.About -> {
                this.presenter?.startAboutActivity()
            }
            NavigationItemtype.PremiumRegister -> {
                this.presenter?.startPlanActivity(null)
            }
            NavigationItemtype.PremiumRestore -> {
                this.presenter?.startRestorePurchaseActivity()
            }
            NavigationItemtype.PremiumCancel -> {
                this.presenter?.startCancelPurchaseActivity()
            }
            else -> {}
        }
    }

    /**
     * The first call creates the adapter with the application context and registers this activity
     * as its listener. Later calls replace the items and rebind the whole list with
     * notifyDataSetChanged.
     */
    override fun showRaces(items: ArrayList<ListItem>) {
        val adapter = racesAdapter
        if (adapter == null) {
            val racesAdapter = RacesAdapter(
                applicationContext,
                supportFragmentManager,
                items
            )
            racesAdapter.listener = this
            binding.content.racesRecyclerView.adapter = racesAdapter
            this.racesAdapter = racesAdapter
        } else {
            adapter.items = items
            racesAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Does nothing if showRaces has not yet created an adapter.
     */
    override fun showEmptyRaces() {
        racesAdapter?.items = ArrayList()
        racesAdapter?.notifyDataSetChanged()
    }

    override fun setErrorMessage(message: String) {
        binding.content.errorMessageTextView.text = message
    }

    override fun setViewStatus(status: SelectRaceViewStatus) {
        this.status = status
    }

    /**
     * Taps only count while status is RACES. During LOADING or LOADING_RACE_DETAILS a second tap
     * is dropped, and no analytics event is sent for it.
     */
    override fun onRaceSelected(race: Race) {
        if (this.status == SelectRaceViewStatus.RACES) {
            this.presenter?.onRaceClicked(race)
            AnalyticsUtil.event(
                this,
                AnalyticsTag.EVENT_SELECTED,
                Pair(AnalyticsParam.EVENT_NAME, race.raceName)
            )
        }
    }

    override fun onAdSelected(ad: Ad) {
        this.presenter?.onAdClicked(ad)
        AnalyticsUtil.event(
            this,
            AnalyticsTag.BANNER_SELECTED,
            Pair(AnalyticsParam.AD_NAME, ad.analyticsLabel)
        )
    }

    override fun showPinSnackbar() {
        Snackbar.make(binding.content.racesRecyclerView, getString(R.string.pin_snackbar_note), Snackbar.LENGTH_LONG)
            .show()
    }

    override fun showUnpinSnackbar() {
        Snackbar.make(binding.content.racesRecyclerView, getString(R.string.unpin_snackbar_note), Snackbar.LENGTH_SHORT)
            .show()
    }

    override fun showSnackbar(message: String) {
        Snackbar.make(binding.content.selectRaceRootLayout, message, Snackbar.LENGTH_SHORT)
            .show()
    }

    /**
     * Bottom padding equal to the banner height keeps the end of the list from sitting under the
     * banner. A non-empty cover URL loads with the no-image drawable as its error fallback, and an
     * empty URL loads that drawable directly. A null coverUrl leaves the image view unchanged.
     */
    override fun showLastOpenedRace(race: Race) {
        binding.lastOpenedEventLayout.visibility = View.VISIBLE

        binding.content.selectRaceRootLayout.setPadding(
            binding.content.selectRaceRootLayout.paddingLeft,
            binding.content.selectRaceRootLayout.paddingTop,
            binding.content.selectRaceRootLayout.paddingRight,
             resources.getDimensionPixelOffset(R.dimen.last_opend_event_banner_height)
        )
        binding.lastOpenedEventNameTextView.text = race.raceName
        race.raceDefinition?.coverUrl?.let {
            if (it.isNotEmpty()) {
                 Picasso.get()
                    .load(it)
                    .error(R.drawable.race_no_image)
                    .centerCrop()
                    .fit()
                    .into(binding.lastOpenedRaceImageView)
            } else {
                 Picasso.get()
                    .load(R.drawable.race_no_image)
                    .centerCrop()
                    .fit()
                    .into(binding.lastOpenedRaceImageView)
            }
        }
    }

    /**
     * Resets the bottom padding to 0 to undo the space that showLastOpenedRace added.
     */
    override fun hideLastOpenedRace() {
        binding.lastOpenedEventLayout.visibility = View.GONE

        binding.content.selectRaceRootLayout.setPadding(
            binding.content.selectRaceRootLayout.paddingLeft,
            binding.content.selectRaceRootLayout.paddingTop,
            binding.content.selectRaceRootLayout.paddingRight,
            0
        )
    }

    override fun onBackPressed() {
        Log.i(TAG, "onBackPressed")
        super.onBackPressed()
    }

    /**
     * Shown under a fixed tag; each call adds a new dialog instance.
     */
    override fun showPreparingDialog() {
        SimpleDialogFragment.newInstance(getString(R.string.confirm), getString(R.string.preparing_event_note))
            .show(supportFragmentManager, "SimpleDialogFragment")
    }

    /**
     * The dialog reports its button back through onOpenPremiumPlanClicked.
     */
    override fun showPremiumDialog() {
        FreePlanLimitPastRaceDialogFragment().show(
            supportFragmentManager,
            "FreePlanLimitPastRaceDialogFragment"
        )
    }

    /**
     * Lets the base menu activity find drawer, navigation and toolbar views inside this binding.
     * Any unknown id resolves to the root view.
     */
    override fun getContentView(id: Int): View = when(id) {
        R.id.drawer_layout -> binding.drawerLayout
        R.id.nav_view -> binding.nav.navView
        R.id.nav_menu_items -> binding.nav.navMenuItems
        R.id.nav_header -> binding.nav.navHeader.navHeader
        R.id.header_user_icon -> binding.nav.navHeader.headerUserIcon
        R.id.header_user_name -> binding.nav.navHeader.headerUserName
        R.id.nav_footer -> binding.nav.navFooter
        R.id.toolbar -> binding.toolbar
        else -> binding.root
    }

    /**
     * Passes the ordinal of PlanFrom.RACE as the origin when the plan screen is opened from the
     * premium dialog.
     */
    override fun onOpenPremiumPlanClicked() {
        this.presenter?.startPlanActivity(PlanFrom.RACE.ordinal)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Closes this screen when a result for request code 1000 arrives without data; any other
        // result leaves it open.
        if (requestCode == 1000 && data == null) {
            finish()
        }
    }

    companion object {
        const val TAG = "SelectRaceActivity"
        /**
         * Starts the screen from any activity with a plain intent and no extras.
         */
        fun start(parent: Activity) {
            parent.startActivity(Intent(parent, SelectRaceActivity::class.java))
        }
    }
}
