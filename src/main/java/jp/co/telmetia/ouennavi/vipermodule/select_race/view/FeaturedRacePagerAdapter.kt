/*
 * Feeds a ViewPager with one page per featured race. instantiateItem inflates a page, loads its
 * cover with Picasso, wires the tap to the listener and adds the page to the container;
 * destroyItem removes it again. The page view itself serves as the key object, which
 * isViewFromObject compares by identity.
 */
package jp.co.telmetia.ouennavi.vipermodule.select_race.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.squareup.picasso.Picasso

import jp.co.telmetia.ouennavi.R
import jp.co.telmetia.ouennavi.databinding.ItemFeaturedRaceBinding
import jp.co.telmetia.ouennavi.entity.lambda.v1.Race

/**
 * One page per featured race showing its cover image; tapping a page reports the race.
 */
class FeaturedRacePagerAdapter(
    var races: ArrayList<Race>,
    val context: Context
) : PagerAdapter() {

    interface Listener {
        fun onRaceSelected(race: Race)
    }

    var listener: Listener? = null

    override fun getCount(): Int {
        return races.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = ItemFeaturedRaceBinding.inflate(LayoutInflater.from(context), container, false)
        val race = races[position]
        val coverUrl = race.raceDefinition?.coverUrl
        // A null or empty cover URL skips the network load and shows the no-image drawable
        // directly; a set URL falls back to that same drawable if loading fails.
        if (!coverUrl.isNullOrEmpty()) {
            Picasso.get().load(coverUrl)
                .error(R.drawable.race_no_image).centerCrop().fit()
                .into(binding.eventPhotoImageView)
        } else {
            Picasso.get().load(R.drawable.race_no_image).centerCrop().fit()
                .into(binding.eventPhotoImageView)
        }
        binding.root.setOnClickListener {
            // The listener is read at tap time, so one set after the page was built still receives
            // the race; with no listener set, the tap does nothing.
            listener?.onRaceSelected(race)
        }
        container.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    // Pages are rebuilt on notifyDataSetChanged, so a replaced race list is shown at once.
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
