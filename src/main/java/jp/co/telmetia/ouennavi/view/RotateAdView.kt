/*
 * Shows one BannerView whose ad is swapped every five seconds through the list passed to instnce.
 * Clicking an ad opens its URL in a Custom Tab and logs an analytics event. The rotation Runnable
 * reposts itself on a main-looper Handler. startRotate begins the loop from the first ad, and
 * stopRotate removes the loop and shows the first ad again. adIndex is shared by these and by
 * updateAd, which reads it and then advances it.
 */
package jp.co.telmetia.ouennavi.view

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import androidx.browser.customtabs.CustomTabsIntent
import androidx.constraintlayout.widget.ConstraintLayout
import jp.co.telmetia.ouennavi.databinding.ViewRotateAdBinding
import jp.co.telmetia.ouennavi.entity.Ad
import jp.co.telmetia.ouennavi.entity.RotateAd
import jp.co.telmetia.ouennavi.util.AnalyticsParam
import jp.co.telmetia.ouennavi.util.AnalyticsTag
import jp.co.telmetia.ouennavi.util.AnalyticsUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

/**
 * 複数の広告をローテートして表示します
 */
class RotateAdView private constructor(
    private val context: Context,
    private val ads: List<RotateAd>,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    BannerView.Listener {

    companion object {
        private val TAG = this::class.java.simpleName

        fun instnce(context: Context, ads: List<RotateAd>): RotateAdView {
            return RotateAdView(context, ads)
        }
    }

    /**
     * 現在表示している広告のindex
     */
    private var adIndex: Int = 0

    /**
     * BindingObject
     */
    private lateinit var binding: ViewRotateAdBinding

    /**
     * 広告をローテート表示するためのHandler
     */
    private val rotaionHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * 広告をローテートするために一定間隔の間[rotaionHandler]で実行されるRunnable
     */
    private val rotation: Runnable = object : Runnable {
        val intervalMsec = 5000L

        // Each run shows the current ad and schedules itself again, so the loop goes on until
        // stopRotate removes the callback.
        override fun run() {
            updateAd()
            rotaionHandler.postDelayed(this, intervalMsec)
        }
    }

    init {
        init(attrs)
    }

    override fun onAdClicked(ad: Ad) {
        openUrl(ad.url)
        // The event is logged only when the ad has an analytics label. The URL opens either way.
        ad.analyticsLabel?.let {
            AnalyticsUtil.event(
                context, AnalyticsTag.BANNER_SELECTED,
                AnalyticsParam.AD_NAME to it)
        }
    }


    fun startRotate() {
        adIndex = 0
        // The post is made from a coroutine on the main dispatcher with no delay. The first run
        // shows ads[0] and sets adIndex to 1.
        GlobalScope.async(Dispatchers.Main) {
            rotaionHandler.post(rotation)
        }
    }

    fun stopRotate() {
        rotaionHandler.removeCallbacks(rotation)
        adIndex = 0
        // After the reset, this shows ads[0] and advances adIndex, so the banner stays on the
        // first ad.
        updateAd()
    }

    private fun init(attrs: AttributeSet?) {
        binding = ViewRotateAdBinding.inflate(
            LayoutInflater.from(context),
            this
        ).apply {
            // Clicks on the banner come back through onAdClicked.
            bannerView.listener = this@RotateAdView
        }
    }

    /**
     * 現在のindexの広告をBannerViewに設定し、indexを次に進めます
     */
    private fun updateAd() {
        // The list must not be empty. The wrap below keeps adIndex below ads.size.
        val ad = ads[adIndex]
        ad.run {
            // An ad that lacks either URL is skipped, so the banner keeps its previous ad for this
            // interval. The index still advances.
            if (image_url == null || redirect_url == null) {
                return@run
            }

            binding.bannerView.ad = Ad(image_url, redirect_url, analytics_label)
        }

        // 次に表示する広告のindexを取得
        adIndex = if (adIndex + 1 < ads.size) {
            adIndex + 1
        } else {
            0
        }
    }

    /**
     * 広告のリンク先のURLを開きます。
     */
    private fun openUrl(url: String) {
        try {
            CustomTabsIntent.Builder()
                .setShowTitle(true)
                .build()
                .launchUrl(context, Uri.parse(url))
        } catch (e: Exception) {
            // Any exception while launching is logged, and nothing else happens for that click.
            Log.e("MapboxLiveRouter", "openUrl", e)
        }
    }
}
