/*
 * Shows the race history list and passes every user action to the presenter, which drives the
 * screen back through the view methods (list, empty note, progress bar, dialogs). Tapping a race
 * row reaches the presenter through RacesAdapter's listener. Delete opens a confirm dialog whose
 * OK returns here through onConfirmDeleteDialogPositive. The premium limit dialog's button is
 * likewise handed to the presenter. presenter.onCreate() is called only after the binding is
 * inflated, because any view method the presenter calls reads binding.
 */
package jp.co.telmetia.ouennavi.vipermodule.race_history.view

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import dagger.android.AndroidInjection
import jp.co.telmetia.ouennavi.R
import jp.co.telmetia.ouennavi.databinding.ActivityRaceHistoryBinding
import jp.co.telmetia.ouennavi.entity.lambda.v1.Race
import jp.co.telmetia.ouennavi.util.AnalyticsTag
import jp.co.telmetia.ouennavi.util.AnalyticsUtil
import jp.co.telmetia.ouennavi.vipermodule.race_history.contract.RaceHistoryPresenterContract
import jp.co.telmetia.ouennavi.vipermodule.race_history.contract.RaceHistoryViewContract
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.Ad
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.ListItem
import jp.co.telmetia.ouennavi.vipermodule.select_race.view.FreePlanLimitPastRaceDialogFragment
import jp.co.telmetia.ouennavi.vipermodule.select_race.view.RacesAdapter

class RaceHistoryActivity
    : AppCompatActivity(), RaceHistoryViewContract,
        RacesAdapter.Listener, ConfirmDeleteHistoryDialog.Listener, FreePlanLimitPastRaceDialogFragment.Listener {

    // Assigned in onCreate; every view method reads it, so none may run before inflation.
    private lateinit var binding: ActivityRaceHistoryBinding

    // Nothing in this class assigns it. Every call goes through ?., so while it is null, actions
    // are dropped without error.
    override var presenter: RaceHistoryPresenterContract? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        binding = ActivityRaceHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.history)

        // The screen starts with the empty note visible and the spinner hidden. Only a non-empty
        // showRaces call hides the note.
        binding.content.emptyNoteTextView.visibility = View.VISIBLE
        hideProgressBar()

        presenter?.onCreate()

        AnalyticsUtil.event(this, AnalyticsTag.HISTORY_SELECTED)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_race_history, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The toolbar up arrow acts as back.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }

        // Delete is only reported; whether a confirmation follows is up to the presenter.
        if (item.itemId == R.id.menu_delete) {
            presenter?.onDeleteButtonClicked()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onAdSelected(ad: Ad) {
        // RaceHistoryActivityで表示する広告はない
    }

    override fun onRaceSelected(race: Race) {
        presenter?.onRaceClicked(race)
    }

    // A new adapter replaces the old one on every call. An empty list leaves the note's visibility
    // as it was, which is why showEmptyMessage sets it visible itself.
    override fun showRaces(items: ArrayList<ListItem>) {

        if (items.isNotEmpty()) {
            binding.content.emptyNoteTextView.visibility = View.GONE
        }

        val adapter = RacesAdapter(applicationContext, supportFragmentManager, items)
        adapter.listener = this
        binding.content.racesRecyclerView.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    override fun showEmptyMessage(message: String) {
        // Clears the list with an empty adapter first, because showRaces alone never makes the
        // note visible.
        showRaces(arrayListOf())
        binding.content.emptyNoteTextView.visibility = View.VISIBLE
    }

    override fun showConfirmDeleteHistoryDialog() {
        ConfirmDeleteHistoryDialog.newInstance().show(supportFragmentManager, "ConfirmDeleteHistoryDialog")
    }

    // Reached from ConfirmDeleteHistoryDialog's OK button, since this activity implements its
    // Listener.
    override fun onConfirmDeleteDialogPositive() {
        presenter?.onConfirmDeleteHistory()
    }

    override fun showProgressBar() {
        binding.content.progressBar.visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        binding.content.progressBar.visibility = View.GONE
    }

    override fun showPremiumDialog() {
        FreePlanLimitPastRaceDialogFragment().show(supportFragmentManager, "FreePlanLimitPastRaceDialogFragment")
    }

    // Callback from FreePlanLimitPastRaceDialogFragment; what it leads to is left to the
    // presenter.
    override fun onOpenPremiumPlanClicked() {
        presenter?.onOpenPlanActivityClicked()
    }

}
