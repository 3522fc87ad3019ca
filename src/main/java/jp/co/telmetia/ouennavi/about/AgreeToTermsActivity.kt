/*
 * Shows the terms screen, where two underlined link buttons open the privacy policy and the terms
 * and conditions in a Custom Tab. The agree button stores agreement against the app's version
 * code, sets a result and closes the screen with a fade. Because the stored value is the version
 * code, agreement is recorded for the build that was running when the user agreed.
 */
package jp.co.telmetia.ouennavi.about

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent

import jp.co.telmetia.ouennavi.R
import jp.co.telmetia.ouennavi.databinding.ActivityAgreeToTermsBinding
import jp.co.telmetia.ouennavi.util.SharedPreferencesUtil
import jp.co.telmetia.ouennavi.util.SystemUtils

class AgreeToTermsActivity : AppCompatActivity() {
    companion object {
        /**
         * Passed to setResult as the result code on agreement, not used as a request code here.
         */
        const val requestCode = 1000
    }

    lateinit var binding: ActivityAgreeToTermsBinding
    private val TAG = javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAgreeToTermsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // OR-ing in the underline flag keeps any paint flags the button already had.
        binding.linkButtonPrivacyPolicy.paintFlags =
            binding.linkButtonPrivacyPolicy.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.linkButtonTermsAndConditions.paintFlags =
            binding.linkButtonTermsAndConditions.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        binding.linkButtonPrivacyPolicy.setOnClickListener { browsePrivacyPolicy() }

        binding.linkButtonTermsAndConditions.setOnClickListener { browseTermsAndConditions() }

        binding.agreeButton.setOnClickListener { _ ->
            SharedPreferencesUtil.setAgreeToTerms(this, SystemUtils.getVersionCode(this))
            // The result code is requestCode (1000), and the Intent carries no extras.
            setResult(requestCode, Intent())
            finish()
            // Called right after finish so the closing runs as a fade instead of the default
            // transition.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    /**
     * Reads the URL from string resources and opens it in a Custom Tab whose toolbar shows the
     * page title.
     */
    private fun browseTermsAndConditions() {
        val url = this.getString(R.string.agree_to_terms_terms_and_conditions_url)

        val customTabsIntent = CustomTabsIntent.Builder()
            .setShowTitle(true)
            .build()
        customTabsIntent.launchUrl(this, Uri.parse(url))
    }

    private fun browsePrivacyPolicy() {
        val url = this.getString(R.string.agree_to_terms_privacy_policy_url)

        val customTabsIntent = CustomTabsIntent.Builder()
            .setShowTitle(true)
            .build()
        customTabsIntent.launchUrl(this, Uri.parse(url))
    }
}
