/*
 * A layout that inflates its binding into itself and shows two texts, a normal one and a premium
 * one, which it reads from the PremiumFeatureView styleable attributes when it is constructed.
 */
package jp.co.telmetia.ouennavi.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import jp.co.telmetia.ouennavi.R
import jp.co.telmetia.ouennavi.databinding.PremiumFeatureViewBinding

/**
 * プレミアム機能/非プレミアム機能を表示するViewです。
 */
class PremiumFeatureView : ConstraintLayout {

    /**
     * These are read only once, in init. Setting them later does not update the TextViews.
     */
    var normalContent: String = ""
    var premiumContent: String = ""

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        context.obtainStyledAttributes(attrs, R.styleable.PremiumFeatureView, defStyleAttr, 0).apply {
            // The attributes are read by their index 0 and 1 within the styleable. A missing
            // attribute becomes an empty string instead of null.
            normalContent = getString(0).orEmpty()
            premiumContent = getString(1).orEmpty()
            recycle()
        }
        init()
    }

    fun init() {
        val binding = PremiumFeatureViewBinding.inflate(
            LayoutInflater.from(context), this, true
        )

        // In the layout editor the inflated layout keeps its own texts. The attribute values are
        // copied in only at runtime.
        if (isInEditMode) return
        binding.apply {
            normalContentTextView.text = normalContent
            premiumContentTextView.text = premiumContent
        }
    }
}
