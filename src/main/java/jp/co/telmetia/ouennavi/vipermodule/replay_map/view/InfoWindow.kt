/*
 * A custom FrameLayout shows one point's name, detail, optional link and optional photo, and can
 * collapse to a bar (showBar) or expand to full content (showContent). Assigning point refills
 * these views. When needsShowEstimatedArrivalTime is true, it also rebuilds a two-tab strip that
 * switches between an overview pane and an arrival-time list built from sections. The flag must be
 * set before point and sections are assigned, because both setters read it only at that moment.
 * Taps on the toolbar navigation, the close button and the bar are passed to eventListener, which
 * may be null.
 */
package jp.co.telmetia.ouennavi.vipermodule.replay_map.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.tabs.TabLayout
import com.squareup.picasso.Picasso

import jp.co.telmetia.ouennavi.R
import jp.co.telmetia.ouennavi.databinding.InfoWindowViewBinding
import jp.co.telmetia.ouennavi.entity.Point
import jp.co.telmetia.ouennavi.vipermodule.live_map.entity.EstimatedArrivalTimeSection

class InfoWindow: FrameLayout {

    companion object {
        const val TAG = "InfoWindow"
    }

    /**
     * Read only inside the point and sections setters, so changing it has no effect until one of
     * them is assigned again.
     */
    var needsShowEstimatedArrivalTime: Boolean = false

    /**
     * Set in init, which every constructor calls, so the setters below can use it after
     * construction.
     */
    private lateinit var binding: InfoWindowViewBinding

    var eventListener: EventListener? = null

    /**
     * Assigning null clears the text views and hides the link and photo, because a null url or
     * photo_url counts as empty.
     */
    var point: Point? = null
        set(value) {
            field = value
            binding.descriptionTextView.text = value?.detail
            binding.overviewTitleTextView.text = value?.name
            binding.infoWindowToolbarTitleTextView.text = value?.name

            if (value?.url.isNullOrEmpty()) {
                binding.urlContainer.visibility = View.GONE
            } else {
                binding.urlTextView.text = value?.url
                binding.urlContainer.visibility = View.VISIBLE
            }
            if (value?.photo_url.isNullOrEmpty()) {
                binding.photoImageView.visibility = View.GONE
            } else {
                // value cannot be null here: a null point makes photo_url null, which takes the
                // GONE branch above.
                Picasso.get().load(value!!.photo_url)
                    .into(binding.photoImageView)
                binding.photoImageView.visibility = View.VISIBLE
            }

            if (needsShowEstimatedArrivalTime) {
                // Tabs and listeners are cleared first so that assigning point again does not pile
                // up duplicate tabs or stacked listeners.
                binding.infoWindowTabLayout.removeAllTabs()
                binding.infoWindowTabLayout.clearOnTabSelectedListeners()
                binding.infoWindowTabLayout.addTab(binding.infoWindowTabLayout.newTab().setText(R.string.label_info_window_tab_overview))
                binding.infoWindowTabLayout.addTab(binding.infoWindowTabLayout.newTab().setText(R.string.label_info_window_tab_arrival_time))
                binding.infoWindowTabLayout.addOnTabSelectedListener(object:
                    TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        Log.i(TAG, "Tab selected:${tab?.position}")
                        // Any other position, and a null tab, shows the arrival-time pane.
                        if (tab != null && tab.position == tabPositionOverview) {
                            binding.tabContentOverview.visibility = View.VISIBLE
                            binding.tabContentArrivalTime.visibility = View.GONE
                        } else {
                            binding.tabContentOverview.visibility = View.GONE
                            binding.tabContentArrivalTime.visibility = View.VISIBLE
                        }
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) {
                    }

                })
                // The pane visibilities are set directly below instead of relying on the listener
                // firing for this selection.
                binding.infoWindowTabLayout.getTabAt(tabPositionOverview)?.select()
                binding.tabContentOverview.visibility = View.VISIBLE
                binding.tabContentArrivalTime.visibility = View.GONE
                // Uses whatever sections already holds, so sections set earlier appear here, but
                // the empty-list placeholder is only updated by the sections setter.
                binding.arrivalTimeRecyclerView.adapter = ArrivalTimeAdapter(sections)
                binding.arrivalTimeRecyclerView.layoutManager = LinearLayoutManager(context)
                binding.infoWindowTabLayout.visibility = View.VISIBLE
            } else {
                binding.infoWindowTabLayout.visibility = View.GONE
                binding.tabContentOverview.visibility = View.VISIBLE
                binding.tabContentArrivalTime.visibility = GONE
            }
        }

    /**
     * Index of the overview tab, which is the first one added in the point setter.
     */
    val tabPositionOverview: Int = 0

    var sections: ArrayList<EstimatedArrivalTimeSection> =
        ArrayList()
        set(value) {
            field = value
            // With the flag off, the list is only stored; a later point assignment with the flag
            // on attaches it.
            if (needsShowEstimatedArrivalTime) {
                val adapter = ArrivalTimeAdapter(value)
                binding.arrivalTimeRecyclerView.adapter = adapter
                adapter.notifyDataSetChanged()
                // For example, an empty list hides the recycler view and shows the empty-text
                // placeholder instead.
                if (sections.isEmpty()) {
                    binding.arrivalTimeRecyclerView.visibility = View.GONE
                    binding.arrivalTimeEmptyTextView.visibility = View.VISIBLE
                } else {
                    binding.arrivalTimeRecyclerView.visibility = View.VISIBLE
                    binding.arrivalTimeEmptyTextView.visibility = View.GONE
                }
            }
        }

    constructor(context: Context) : super(context) {
        init()
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * Collapsed state: only the bar is visible, and tapping it reports onInfoWindowBarClicked.
     */
    fun showBar() {
        binding.infoWindowOverviewBar.visibility = View.VISIBLE
        binding.infoWindowContent.visibility = View.GONE
    }

    fun showContent() {
        binding.infoWindowOverviewBar.visibility = View.GONE
        binding.infoWindowContent.visibility = View.VISIBLE
    }

    fun init() {
        binding = InfoWindowViewBinding.inflate(LayoutInflater.from(context), this, true)
        // The toolbar navigation and the close button both report the same close callback; with no
        // listener set, taps do nothing.
        binding.infoWindowToolbar.setNavigationOnClickListener {
            eventListener?.onInfoWindowCloseButtonClicked()
        }
        binding.infoWindowOverviewBar.setOnClickListener {
            eventListener?.onInfoWindowBarClicked()
        }
        binding.infoWindowCloseButton.setOnClickListener {
            eventListener?.onInfoWindowCloseButtonClicked()
        }
    }

    /**
     * Implemented by the host to react to taps that close the window or expand it from the bar.
     */
    interface EventListener {
        fun onInfoWindowCloseButtonClicked()

        fun onInfoWindowBarClicked()
    }
}
