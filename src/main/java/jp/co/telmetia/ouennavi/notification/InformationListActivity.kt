/*
 * Shows a list of information items loaded through InformationsAPI, inside the navigation drawer
 * provided by MenuActivity. The status property drives what is visible: each assignment calls
 * refreshView, which shows only one of spinner, error view or list, or none for Unknown. onCreate
 * sets the layout manager before loadInformations attaches an adapter, and the error view's reload
 * button reruns the same load.
 */
package jp.co.telmetia.ouennavi.notification

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import jp.co.telmetia.ouennavi.MenuActivity
import jp.co.telmetia.ouennavi.R
import jp.co.telmetia.ouennavi.about.AboutActivity
import jp.co.telmetia.ouennavi.api.apigateway.InformationsAPI
import jp.co.telmetia.ouennavi.databinding.ActivityInformationListBinding
import jp.co.telmetia.ouennavi.information.InformationListAdapter
import jp.co.telmetia.ouennavi.others.HelpActivity
import jp.co.telmetia.ouennavi.others.InquiryActivity
import jp.co.telmetia.ouennavi.settings.SettingsActivity
import jp.co.telmetia.ouennavi.vipermodule.cancel_premium.view.CancelPremiumActivity
import jp.co.telmetia.ouennavi.vipermodule.plan.view.PlanActivity
import jp.co.telmetia.ouennavi.vipermodule.restore_premium.view.RestorePremiumActivity
import jp.co.telmetia.ouennavi.vipermodule.select_race.view.SelectRaceActivity

class InformationListActivity : MenuActivity() {

    /**
     * Backing field for binding. The getter inflates on first access and returns that same
     * instance afterwards, so every lookup and refresh works on one view tree.
     */
    private var _binding : ActivityInformationListBinding? = null
    lateinit var layoutManager : RecyclerView.LayoutManager

    lateinit var adapter : InformationListAdapter

    val binding get() :ActivityInformationListBinding {
        if (_binding == null) {
            _binding = ActivityInformationListBinding.inflate(layoutInflater)
        }
        return _binding!!
    }

    /**
     * Unknown is the initial value, and it hides all three content views.
     */
    enum class Status {
        Loading,
        ShowContents,
        Error,
        Unknown
    }

    companion object {
        fun start(activity:Activity){
            val intent = Intent(activity, InformationListActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * The setter refreshes the views on every assignment, including an assignment of the current
     * value.
     */
    var status : Status = Status.Unknown
        set(status) {
            field = status
            refreshView(status)
        }

    /**
     * Main-screen entries start the target and finish this activity, so it is replaced. Premium
     * entries open on top and keep it. Choosing Notifications starts a new copy of this screen and
     * closes the current one.
     */
    override fun onNavItemSelected(type: NavigationItemtype) {
        when (type) {
            NavigationItemtype.Race -> SelectRaceActivity.start(this).also{finish()}
            NavigationItemtype.Notifications -> InformationListActivity.start(this).also{finish()}
            NavigationItemtype.Settings -> SettingsActivity.start(this).also { finish() }
            NavigationItemtype.Help -> HelpActivity.start(this).also{finish()}
            NavigationItemtype.Inquiry -> InquiryActivity.start(this).also{finish()}
            NavigationItemtype.About -> AboutActivity.start(this).also{finish()}
            NavigationItemtype.PremiumRegister -> PlanActivity.start(this)
            NavigationItemtype.PremiumRestore -> RestorePremiumActivity.start(this)
            NavigationItemtype.PremiumCancel -> CancelPremiumActivity.start(this)
            else -> {}
        }
    }

    /**
     * Hands the base class the drawer, header, footer, menu, nav view and toolbar from the
     * binding. Any other id gets the root view.
     */
    override fun getContentView(id: Int): View {
        when(id){
            R.id.drawer_layout -> return binding.drawerLayout
            R.id.header_user_icon -> return binding.nav.navHeader.headerUserIcon
            R.id.header_user_name -> return binding.nav.navHeader.headerUserName
            R.id.nav_footer -> return binding.nav.navFooter
            R.id.nav_header -> return binding.nav.navHeader.navHeader
            R.id.nav_menu_items -> return binding.nav.navMenuItems
            R.id.nav_view -> return binding.nav.navView
            R.id.toolbar -> return binding.toolbar
            else -> return binding.root
        }
    }


    /**
     * Order matters: the layout manager is set before any adapter arrives, and the reload button
     * is wired before the first load can fail.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupRecyclerView()
        setupErrorView()
        loadInformations()
    }


    fun setupErrorView() {
        binding.content.btnReload.setOnClickListener {
            loadInformations()
        }
    }

    fun refreshView(status: Status) {
        when(status){
            Status.Loading  -> {
                binding.content.progressBar.visibility = View.VISIBLE
                binding.content.errorView.visibility = View.GONE
                binding.content.recyclerView.visibility = View.GONE
            }
            Status.ShowContents  -> {
                binding.content.progressBar.visibility = View.GONE
                binding.content.errorView.visibility = View.GONE
                binding.content.recyclerView.visibility = View.VISIBLE
            }
            Status.Error  -> {
                binding.content.progressBar.visibility = View.GONE
                binding.content.errorView.visibility = View.VISIBLE
                binding.content.recyclerView.visibility = View.GONE
            }
            else -> {
                binding.content.progressBar.visibility = View.GONE
                binding.content.errorView.visibility = View.GONE
                binding.content.recyclerView.visibility = View.GONE
            }
        }
    }

    /**
     * Switches to Loading first, so only the spinner shows. On success it builds a new adapter
     * from the result, replacing any earlier one, then shows the list. On failure it prints the
     * stack trace and shows the error view with its reload button.
     */
    fun loadInformations() {
        status = Status.Loading

        InformationsAPI(this.applicationContext).getInformations().then { informations ->
            adapter = InformationListAdapter(informations, layoutInflater)
            binding.content.recyclerView.adapter = adapter
            adapter.notifyDataSetChanged()
            status = Status.ShowContents
        }.fail {
                error -> error.printStackTrace()

            status = Status.Error
        }
    }

    /**
     * LinearLayoutManager lays items out as a vertical list by default.
     */
    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(this)
        binding.content.recyclerView.layoutManager = layoutManager
    }


}
