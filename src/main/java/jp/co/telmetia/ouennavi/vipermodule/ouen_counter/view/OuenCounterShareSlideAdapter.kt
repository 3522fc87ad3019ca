/*
 * A RecyclerView adapter for share slides, with one page per ShareType. Each item shows one of
 * three frames according to its position, filled with raceName and count. The adapter records
 * every bound frame in frames so that getBitmap can later render a page to a Bitmap. raceName and
 * count are read only when a page binds, so they have to be set before binding.
 */
package jp.co.telmetia.ouennavi.vipermodule.ouen_counter.view

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.telmetia.ouennavi.databinding.ItemOuenCounterShareBinding
import jp.co.telmetia.ouennavi.util.ViewUtil

class OuenCounterShareSlideAdapter(val shareTypes: List<ShareType>) :
    RecyclerView.Adapter<OuenCounterShareSlideAdapter.ViewHolder>() {

    var raceName: String = ""
    var count: String = ""

    /**
     * Holds the last bound frame view for each page, so getBitmap can look a page up by its index.
     */
    val frames = ArrayList<View>()

    /**
     * Every item uses the same view type.
     */
    override fun getItemViewType(position: Int): Int {
        return 1
    }

    override fun getItemCount(): Int = shareTypes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemOuenCounterShareBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Positions 0, 1 and 2 each show their own frame. Any higher position gets null and
        // records nothing.
        val frame: View? = when (position) {
            0 -> {
                holder.binding?.frame1?.visibility = View.VISIBLE
                holder.binding?.shareRaceName1?.text = raceName
                holder.binding?.shareOuenCount1?.text = count
                holder.binding?.frame1
            }
            1 -> {
                holder.binding?.frame2?.visibility = View.VISIBLE
                holder.binding?.shareRaceName2?.text = raceName
                holder.binding?.shareOuenCount2?.text = count
                holder.binding?.frame2
            }
            2 -> {
                holder.binding?.frame3?.visibility = View.VISIBLE
                holder.binding?.shareRaceName3?.text = raceName
                holder.binding?.shareOuenCount3?.text = count
                holder.binding?.frame3
            }
            else -> null
        }
        frame?.let { frame ->
            if (frames.size - 1 < position) {
                this.frames.add(frame)
            } else {
                this.frames[position] = frame
            }
        }
    }

    /**
     * Returns null for any page that has not been bound yet. The frame's current width and height
     * are used, so the frame needs to be laid out first.
     */
    fun getBitmap(page: Int): Bitmap? {
        if (frames.size > page) {
            val frame = frames[page]
            return ViewUtil.createContentsBitmap(frame, frame.width, frame.height)
        }
        return null
    }

    /**
     * The binding is asserted non-null when the ViewHolder is constructed.
     */
    inner class ViewHolder(val binding: ItemOuenCounterShareBinding?) :
        RecyclerView.ViewHolder(binding!!.root)

    companion object {
        private val TAG: String = javaClass.simpleName
    }
}
