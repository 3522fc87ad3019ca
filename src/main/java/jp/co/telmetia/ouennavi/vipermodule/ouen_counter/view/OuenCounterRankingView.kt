/*
 * A layout that shows an ouen counter ranking page in a WebView. The page loads the first time
 * raceId is assigned, and again on each swipe-to-refresh. Each load formats the race id, waits for
 * the Cognito identity id, and then fills both values into the URL format from UrlUtil.
 */
package jp.co.telmetia.ouennavi.vipermodule.ouen_counter.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import jp.co.telmetia.ouennavi.databinding.ViewOuenCounterRankingBinding
import jp.co.telmetia.ouennavi.race.RaceContextUtil
import jp.co.telmetia.ouennavi.util.CognitoUtil
import jp.co.telmetia.ouennavi.util.UrlUtil

class OuenCounterRankingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding: ViewOuenCounterRankingBinding = ViewOuenCounterRankingBinding.inflate(LayoutInflater.from(context), this)

    var raceId = 0L
        set(value) {
            // Only an assignment made while the field is still 0 triggers a load. For example,
            // setting 5 loads, but setting 7 afterwards does not reload. A later refresh does use
            // 7.
            val isInit = field == 0L

            field = value

            if (isInit) {
                loadRanking()
            }
        }
        get() = field

    init {
        binding.ouenCounterRankingSwipeRefresh.setOnRefreshListener {
            // The spinner is cleared at once instead of waiting for the page to finish loading.
            loadRanking()
            binding.ouenCounterRankingSwipeRefresh.isRefreshing = false
        }

        setupRankingWebView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupRankingWebView() {
        with(binding.ouenCounterRankingWebView) {
            settings.apply {
                // JavaScript is enabled because the ranking page is loaded as a web page.
                javaScriptEnabled = true
            }
        }
    }

    private fun loadRanking() {
        // The local name shadows the property, so the formatted id is what goes into the URL.
        val raceId = RaceContextUtil.formatRaceId(raceId)

        // The URL is built inside the callback, after the identity id arrives asynchronously.
        CognitoUtil.getIdentityIdAsync(context) { identityId ->
            val url = String.format(UrlUtil.getOuenCounterRankingUrlFormat(), raceId, identityId)
            binding.ouenCounterRankingWebView.loadUrl(url)
        }
    }

    companion object {
        private val TAG = javaClass.simpleName
    }

}
