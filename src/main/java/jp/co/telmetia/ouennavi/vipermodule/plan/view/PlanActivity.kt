/*
 * Shows the premium plan screen: it binds the toolbar and three buttons, forwards their clicks to
 * the presenter, and displays what the presenter sends back (the price and the purchase result
 * dialogs). The paused flag, kept by onPause and onResume, gates the delayed result dialogs so
 * none appear while the screen is in the background. On create it logs which entry point opened
 * the screen, and on destroy it logs that the screen closed.
 */
package jp.co.telmetia.ouennavi.vipermodule.plan.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import dagger.android.AndroidInjection
import jp.co.telmetia.ouennavi.R
import jp.co.telmetia.ouennavi.databinding.ActivityPlanBinding
import jp.co.telmetia.ouennavi.util.AnalyticsTag
import jp.co.telmetia.ouennavi.util.AnalyticsUtil
import jp.co.telmetia.ouennavi.vipermodule.plan.contract.PlanPresenterContract
import jp.co.telmetia.ouennavi.vipermodule.plan.contract.PlanViewContract
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PlanActivity : AppCompatActivity(), PlanViewContract,
    PurchaseSuccessDialogFragment.Listener {
    companion object {
        /**
         * Key for an Int holding a PlanFrom ordinal, read in track.
         */
        val EXTRA_KEY_FROM = "from"

        /**
         * Adds no EXTRA_KEY_FROM extra, so a screen opened this way is logged as PlanFrom.MENU
         * (index 0).
         */
        fun start(parent: Activity) {
            val intent = Intent(parent, PlanActivity::class.java)
            parent.startActivity(intent)
        }
    }

    override var presenter: PlanPresenterContract? = null
    /**
     * Starts true and only becomes false in onResume, so a dialog whose 500 ms delay ends before
     * the first resume is dropped.
     */
    var paused: Boolean = true
    private lateinit var binding: ActivityPlanBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Dagger Android injection has to run before super.onCreate.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        binding = ActivityPlanBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        setupPurchaseButton()
        setupTermsButton()
        setupPrivacyPolicyButton()

        // Called after all views are bound, so presenter callbacks such as showPrice can update
        // them.
        presenter?.onCreate()

        track(intent)
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        paused = false
    }

    private fun track(intent: Intent?) {
        // Missing extras and a missing key both give 0; for example, an intent built by start()
        // yields 0, which is PlanFrom.MENU.
        val planFrom = intent?.extras?.getInt(EXTRA_KEY_FROM) ?: 0

        // 遷移元ごとに購入導線のイベントを送信する
        val from = PlanFrom.values()[planFrom]
        when (from) {
            PlanFrom.MENU -> AnalyticsUtil.event(this,  AnalyticsTag.PURCHASE_TRIGGER_MENU)
            PlanFrom.RACE -> AnalyticsUtil.event(this,  AnalyticsTag.PURCHASE_TRIGGER_RACE)
            PlanFrom.ATHLETE_SEARCH -> AnalyticsUtil.event(this,  AnalyticsTag.PURCHASE_TRIGGER_ATHLETE)
            PlanFrom.EXPORT_USER_ATHLETE_LIST -> AnalyticsUtil.event(this, AnalyticsTag.PURCHASE_TRIGGER_USER_ATHLETE_LIST)
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    fun setupPurchaseButton() {
        binding.content.purchaseButton.setOnClickListener {
            presenter?.onPurchaseButtonClicked(this)
        }
        // Placeholder price until the presenter calls showPrice with the real one.
        binding.content.purchaseButton.text = getString(R.string.plan_register_premium, "...")
    }

    fun setupTermsButton() {
        binding.content.termsButton.setOnClickListener {
            presenter?.onTermsButtonClicked()
        }
    }

    fun setupPrivacyPolicyButton() {
        binding.content.privacyPolicyButton.setOnClickListener {
            presenter?.onPrivacyPolicyButtonClicked()
        }
    }

    fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        title = getString(R.string.plan_activity_title)
    }

    override fun showPrice(price: String) {
        binding.content.purchaseButton.text = getString(R.string.plan_register_premium, price)
    }

    override fun showPurchaseSuccessDialog() {
        // Runs on the main thread so the fragment transaction happens on the UI thread; after the
        // 500 ms wait, the paused check drops the dialog rather than showing it later, so a result
        // arriving while the screen is in the background never shows it.
        GlobalScope.launch(Dispatchers.Main) {
            // 少し待ってからダイアログを表示する
            delay(500)
            
            // 一時停止中はダイアログを表示しない
            if (paused) return@launch

            val dialog = PurchaseSuccessDialogFragment.newInstance()
            dialog.show(supportFragmentManager, "PurchaseSuccessDialogFragment")
        }
    }

    override fun showPurchaseFailureDialog(message: String) {
        GlobalScope.launch(Dispatchers.Main) {
            // 少し待ってからダイアログを表示する
            delay(500)

            // 一時停止中はダイアログを表示しない
            if (paused) return@launch

            val dialog = PurchaseFailureDialogFragment.newInstance(message)
            dialog.show(supportFragmentManager, "PurchaseFailureDialogFragment")
        }
    }

    /**
     * Reached from the success dialog's OK button through its Listener; the presenter decides what
     * happens next.
     */
    override fun onPurchaseSuccessDialogDismissed() {
        presenter?.onPurchaseSuccessDialogConfirmed()
    }

    override fun onDestroy() {
        // The presenter is told first, then the close event is logged, before super tears the
        // activity down.
        presenter?.onDestroy()

        // PlanMenuを離れた
        AnalyticsUtil.event(this, AnalyticsTag.PURCHASE_MENU_CLOSED)

        super.onDestroy()
    }

}
