/*
 * Shows one slide per ShareType in a ViewPager2, keeps the row of page-indicator buttons in step
 * with the pager, and hands the current slide's bitmap to a listener when the open-share button is
 * tapped. setShareValue pushes the race name and count into the slide adapter and rebinds every
 * page. The listener is optional. If none is set, or the adapter has no bitmap for the page, a tap
 * on the open button produces no event.
 */
package jp.co.telmetia.ouennavi.vipermodule.ouen_counter.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.viewpager2.widget.ViewPager2
import java.util.EventListener
import java.util.EventObject
import jp.co.telmetia.ouennavi.R
import jp.co.telmetia.ouennavi.databinding.ViewOuenCounterShareBinding

class OuenCounterShareView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        private val TAG = this::class.java.simpleName
    }

    private var binding: ViewOuenCounterShareBinding
    private var listener: OpenShareListener? = null


    //region initialize

    init {
        // ViewBinding
        binding = ViewOuenCounterShareBinding.inflate(LayoutInflater.from(context), this)

        // ViewPager
        binding.sharePager.adapter = OuenCounterShareSlideAdapter(ShareType.values().toList())

        // Each child of pageControlFrame is cast to ImageButton, so a child of any other type
        // throws here. A child's index is the page it jumps to, so the children must be in the
        // same order as ShareType.values().
        binding.pageControlFrame.children.forEachIndexed { index, imageButton ->
            imageButton as ImageButton
            imageButton.setOnClickListener { binding.sharePager.currentItem = index }
        }

        binding.sharePager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Keeps the indicators in step with the pager on swipes as well as on indicator taps.
            override fun onPageSelected(position: Int) {
                updatePageIndicate(position)
                super.onPageSelected(position)
            }
        })

        val r = context.resources
        val margin = r.getDimension(R.dimen.ouen_counter_share_item_margin)
        val offset = r.getDimension(R.dimen.ouen_counter_share_item_offset)
        // Keeps two pages on each side attached, so neighbouring slides stay laid out while they
        // are pulled into view by the transformer below.
        binding.sharePager.offscreenPageLimit = 2
        // Shifts each page by -(margin + 2 * offset) * position. For example, with margin 8 and
        // offset 16, the page at position 1 moves 40 px left while the current page at 0 stays
        // put, so neighbours overlap into view.
        binding.sharePager.setPageTransformer { page, _position ->
            val _pageOffset = -1 * ((margin + (2 * offset)) * _position)
            page.translationX = _pageOffset
        }

        // OpenShareButton
        binding.openShareButton.setOnClickListener {
            val position = binding.sharePager.currentItem
            val adapter = binding.sharePager.adapter as OuenCounterShareSlideAdapter
            // A null bitmap ends the click here, and no event is sent.
            val bitmap = adapter.getBitmap(position) ?: return@setOnClickListener
            notifyOpenShare(position, bitmap)
        }

    }

    //endregion


    //region property

    private var raceName: String = ""
    /**
     * Only the adapter uses the values. notifyDataSetChanged rebinds all pages, and invalidate
     * requests a redraw of the pager.
     */
    fun setShareValue(raceName: String, count: String) {
        this.raceName = raceName

        val adapter = binding.sharePager.adapter as OuenCounterShareSlideAdapter
        adapter.raceName = raceName
        adapter.count = count
        adapter.notifyDataSetChanged()
        binding.sharePager.invalidate()
    }

    //endregion


    //region listener

    fun setOpenShareListener(listener: OpenShareListener?) {
        this.listener = listener
    }

    interface OpenShareListener : EventListener {
        fun requestOpen(event: OpenShareEvent?)
    }

    /**
     * Does nothing while no listener is set.
     */
    private fun notifyOpenShare(page:Int, bitmap: Bitmap) {
        listener?.requestOpen(OpenShareEvent(this, page, bitmap))
    }

    /**
     * Carries this view as the event source, plus the page index and the bitmap taken from that
     * page.
     */
    class OpenShareEvent(source: Any?, val page: Int, val bitmap: Bitmap): EventObject(source)

    //endregion


    //region internal

    private fun updatePageIndicate(position: Int) {
        /**
         * Marks only the child at position as selected and clears the rest.
         */
        binding.pageControlFrame.children.forEachIndexed { index, imageView ->
            imageView.isSelected = index == position
        }
    }

    //endregion

}
