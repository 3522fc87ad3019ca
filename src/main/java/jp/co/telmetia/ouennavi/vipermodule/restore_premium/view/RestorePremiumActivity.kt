/*
 * Hosts the restore-purchase screen. It gets its presenter injected, shows a toolbar with an up
 * arrow and a restore button, and passes button taps to the presenter, which later calls back to
 * show a result dialog.
 */
package jp.co.telmetia.ouennavi.vipermodule.restore_premium.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity

import dagger.android.AndroidInjection

import jp.co.telmetia.ouennavi.R
import jp.co.telmetia.ouennavi.common.SimpleDialogFragment
import jp.co.telmetia.ouennavi.databinding.ActivityRestorePremiumBinding
import jp.co.telmetia.ouennavi.vipermodule.restore_premium.contract.RestorePremiumPresenterContract
import jp.co.telmetia.ouennavi.vipermodule.restore_premium.contract.RestorePremiumViewContract

class RestorePremiumActivity : AppCompatActivity(), RestorePremiumViewContract {

    companion object {
        fun start(parent: Activity) {
            parent.startActivity(Intent(parent, RestorePremiumActivity::class.java))
        }
    }

    override var presenter: RestorePremiumPresenterContract? = null
    private lateinit var binding: ActivityRestorePremiumBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, as dagger-android expects for activities, so
        // presenter is set before the restore button's listener can fire.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        binding = ActivityRestorePremiumBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        setupRestoreButton()
    }

    fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.restore_purchase)
    }

    fun setupRestoreButton() {
        binding.content.restoreButton.setOnClickListener {
            presenter?.onRestoreButtonClicked()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar's up arrow acts like the back key and closes this screen.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showRestoreSuccessDialog() {
        // Both dialogs are shown under the same tag. The success text comes from resources, while
        // a failure shows the presenter's message as it is.
        SimpleDialogFragment.newInstance(
            getString(R.string.confirm),
            getString(R.string.restore_purchase_restore_complete)
        ).show(supportFragmentManager, "SimpleDialogFragment")
    }

    override fun showRestoreFailureDialog(message: String) {
        SimpleDialogFragment.newInstance(
            getString(R.string.confirm),
            message
        ).show(supportFragmentManager, "SimpleDialogFragment")
    }
}
