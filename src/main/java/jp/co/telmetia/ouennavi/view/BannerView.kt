/*
 * Shows an ad image in an inflated layout and reports taps on it to a listener. Setting ad loads
 * either a bundled resource or a remote URL through Picasso. Remote images pass through
 * BannerTransformation, which scales them to fit the largest size the view has been laid out at so
 * far. Until the first layout, the 60 by 60 defaults are used.
 */
package jp.co.telmetia.ouennavi.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation
import jp.co.telmetia.ouennavi.databinding.BannerViewBinding
import jp.co.telmetia.ouennavi.entity.Ad

class BannerView : ConstraintLayout {

    var listener: Listener? = null

    private lateinit var binding: BannerViewBinding
    /**
     * These never shrink: each layout keeps the larger of the stored value and the current size.
     */
    private var maxBannerWidthPx = 60
    private var maxBannerHeightPx = 60

    var ad: Ad? = null
        set(value) {
            // A null ad leaves the current image in place, and only the field is cleared.
            if (value != null) {
                if (value.isLocalImage) {
                    value.resourceId?.let { binding.imageView.setImageResource(it) }
                } else {
                    value.imageUrl?.let { url ->
                        Picasso.get()
                            .load(url)
                            .transform(BannerTransformation())
                            .into(binding.imageView)
                    }
                }
            }

            field = value
        }


    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    fun init() {
        binding = BannerViewBinding.inflate(LayoutInflater.from(context), this, true)

        // In the layout editor only the inflated layout is shown, without listeners.
        if (isInEditMode) {
            return
        }

        binding.imageView.setOnClickListener {
            // Taps before any ad is set are ignored.
            val ad = ad ?: return@setOnClickListener
            listener?.onAdClicked(ad)
        }
        viewTreeObserver.addOnGlobalLayoutListener {
            maxBannerWidthPx = maxBannerWidthPx.coerceAtLeast(width)
            maxBannerHeightPx = maxBannerHeightPx.coerceAtLeast(height)
        }
    }

    interface Listener {
        fun onAdClicked(ad: Ad)
    }

    inner class BannerTransformation() : Transformation {

        override fun transform(sourceSrc: Bitmap?): Bitmap {
            // A null source yields a blank white bitmap of the max size.
            if (sourceSrc == null) {
                return Bitmap.createBitmap(
                    maxBannerWidthPx,
                    maxBannerHeightPx,
                    Bitmap.Config.ARGB_8888
                ).apply {
                    eraseColor(Color.WHITE)
                }
            }
            try {
                // Scales the image to fit inside the max box while keeping its aspect ratio. With
                // a 300x60 box (ratio 0.2), a 200x100 image (ratio 0.5) becomes 120x60, and a
                // 1000x100 image (ratio 0.1) becomes 300x30.
                val aspectRatio = sourceSrc.height.toDouble() / sourceSrc.width
                val compareAspectRatio = maxBannerHeightPx.toDouble() / maxBannerWidthPx

                val newBitmap: Bitmap
                if (aspectRatio > compareAspectRatio) {
                    newBitmap = Bitmap.createScaledBitmap(
                        sourceSrc,
                        (maxBannerHeightPx / aspectRatio).toInt(),
                        maxBannerHeightPx,
                        false
                    )
                    // createScaledBitmap can return the source itself when the sizes match, so the
                    // source is recycled only when a new bitmap was made.
                    if (newBitmap != sourceSrc) {
                        sourceSrc.recycle()
                    }

                } else {
                    newBitmap = Bitmap.createScaledBitmap(
                        sourceSrc,
                        maxBannerWidthPx,
                        (maxBannerWidthPx * aspectRatio).toInt(),
                        false
                    )
                    if (newBitmap != sourceSrc) {
                        sourceSrc.recycle()
                    }
                }

                return newBitmap
            } catch (e: Exception) {
                sourceSrc.recycle()
                return Bitmap.createBitmap(
                    maxBannerWidthPx,
                    maxBannerHeightPx,
                    Bitmap.Config.ARGB_8888
                ).apply {
                    eraseColor(Color.WHITE)
                }
            }
        }

        /**
         * Picasso caches transformed results by this key, so including the size keeps bitmaps made
         * for different sizes apart.
         */
        override fun key(): String {
            return "mapAdBanner_${maxBannerWidthPx}x$maxBannerHeightPx"
        }
    }

    companion object {
        val TAG: String = Companion::class.java.simpleName
    }
}
