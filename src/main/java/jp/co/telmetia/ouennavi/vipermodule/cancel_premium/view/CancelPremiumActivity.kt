/*
 * Screen explaining how to cancel a premium subscription, with tappable store and web links in its
 * note. onCreate injects the Dagger graph first, then inflates the view binding, fills the note
 * and sets up a toolbar whose up arrow acts as back.
 */
package jp.co.telmetia.ouennavi.vipermodule.cancel_premium.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.util.Linkify
import android.util.Patterns
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity

import dagger.android.AndroidInjection

import java.util.regex.Pattern

import jp.co.telmetia.ouennavi.R
import jp.co.telmetia.ouennavi.databinding.ActivityCancelPremiumBinding
import jp.co.telmetia.ouennavi.vipermodule.cancel_premium.contract.CancelPremiumPresenterContract
import jp.co.telmetia.ouennavi.vipermodule.cancel_premium.contract.CancelPremiumViewContract

class CancelPremiumActivity : AppCompatActivity(), CancelPremiumViewContract {

// region Member Variables（メンバ変数）

    private lateinit var binding: ActivityCancelPremiumBinding

// endregion

// region Access Methods（アクセスメソッド）

    override lateinit var presenter: CancelPremiumPresenterContract

// endregion

// region Life Cycles（ライフサイクル）

    companion object {
        /**
         * Opens this screen from the given activity with a plain intent carrying no extras.
         */
        fun start(parent: Activity) {
            val intent = Intent(parent, CancelPremiumActivity::class.java)
            parent.startActivity(intent)
        }
    }

// endregion

// region Override Methods（オーバライドメソッド）

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so presenter is assigned before any creation code
        // runs.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        binding = ActivityCancelPremiumBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The binding must be set before these run, since both read it.
        setupCancelMethodTextView()
        setupToolbar()
    }

// endregion

// region Methods（メソッド）

    fun setupCancelMethodTextView() {
        // The cancel-subscription URL string is passed as the note's format argument.
        binding.content.cancelMethodTextView.text = getString(R.string.cancel_subscription_note, getString(R.string.google_play_cancel_subscription_url))
        // Matches the store name in either Japanese or English.
        val pattern = Pattern.compile("Play ストア|Play Store")
        // Every match links to the same fixed store page, whatever text was matched.
        val filter = Linkify.TransformFilter { _, _ -> "https://play.google.com/store/apps" }
        Linkify.addLinks(binding.content.cancelMethodTextView, pattern, "https://play.google.com/", null, filter)
        // A second pass links plain web addresses, such as the URL placed into the note.
        Linkify.addLinks(binding.content.cancelMethodTextView, Patterns.WEB_URL, null)
    }

    fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.cancel_subscription_title)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow is handled like the back button, and other items fall through to
        // default handling.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

// endregion
}
