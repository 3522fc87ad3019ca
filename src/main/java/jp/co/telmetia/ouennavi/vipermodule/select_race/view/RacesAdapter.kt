/*
 * Backs the race selection list: each ListItem reports a view type, onCreateViewHolder inflates
 * the matching binding and onBindViewHolder fills it with race rows, ads, titles, horizontal race
 * cards or a featured races pager. One FeaturedRacePagerAdapter is shared by every featured card,
 * and its race list is pulled out of the items at construction and again whenever items is
 * replaced. Auto-advance runs on a main-looper Handler: a runnable moves the last known ViewPager
 * one page on, and each resulting page selection schedules the next step 5000 ms later, while a
 * drag cancels the pending step. Taps from rows, nested horizontal adapters and the pager all end
 * at the single outer Listener.
 */
package jp.co.telmetia.ouennavi.vipermodule.select_race.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.squareup.picasso.Picasso
import jp.co.telmetia.ouennavi.R
import jp.co.telmetia.ouennavi.databinding.CardFeaturedRacesBinding
import jp.co.telmetia.ouennavi.databinding.CardRacesBinding
import jp.co.telmetia.ouennavi.databinding.ItemAdBinding
import jp.co.telmetia.ouennavi.databinding.ItemFutureEmptyMessageBinding
import jp.co.telmetia.ouennavi.databinding.ItemFutureTitleBinding
import jp.co.telmetia.ouennavi.databinding.ItemMonthTitleBinding
import jp.co.telmetia.ouennavi.databinding.ItemPastRaceSectionTitleBinding
import jp.co.telmetia.ouennavi.databinding.ItemRaceBinding
import jp.co.telmetia.ouennavi.entity.lambda.v1.Race
import jp.co.telmetia.ouennavi.util.TimeUtil
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.Ad
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.ListItem
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.ListItemAd
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.ListItemFeaturedRacesCard
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.ListItemMonthTitle
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.ListItemRace
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.ListItemRacesCard
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.ListItemViewType
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.isRunnersUpdate

/**
 * The constructor's items seed both the list and the featured pager; context is used for strings
 * and for the nested adapters, not for inflation, which uses the parent's context.
 */
class RacesAdapter(
    val context: Context,
    val fragmentManager: FragmentManager,
    items: ArrayList<ListItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    RacesAdapterHorizontal.Listener,
    FeaturedRacePagerAdapter.Listener {

    /**
     * Receives taps from this list; race taps from nested horizontal cards and the featured pager
     * are forwarded here through onRaceSelected below.
     */
    interface Listener {
        fun onAdSelected(ad: Ad)
        fun onRaceSelected(race: Race)
    }

    /**
     * While null, every tap is silently dropped because each call site uses a safe call.
     */
    var listener: Listener? = null

    /**
     * When several featured cards exist the last one wins; when none exists featuredRaces keeps
     * its previous list, so the pager keeps showing old races.
     */
    var items: ArrayList<ListItem> = items
        set(value) {
            field = value
            for (item in field) {
                if (item is ListItemFeaturedRacesCard) featuredRaces = item.races
            }
            featuredRacesPagerAdapter.races = featuredRaces
            featuredRacesPagerAdapter.notifyDataSetChanged()
        }

    /**
     * Shared by the runnable's wrap check and the pager adapter, so its size defines the page
     * range.
     */
    var featuredRaces: ArrayList<Race> = arrayListOf()
    /**
     * Stays null until a featured card view holder is created, and while null the runnable does
     * nothing.
     */
    var currentPage: Int? = null
    val featuredRacePageUpInterval: Long = 5000
    /**
     * Only the most recently created featured ViewPager is kept, so auto-advance drives that one
     * alone.
     */
    var featuredRacesViewPager: ViewPager? = null

    /**
     * Bound to the main looper so the runnable may touch the ViewPager directly.
     */
    val pageUpHandler: Handler = Handler(Looper.getMainLooper())

    // Advances the featured races pager, wrapping around to the first page
    val pageUpRunnable: Runnable = object : Runnable {
        // Example with three races: lastIndex is 2, so from page 2 the next value 3 exceeds it and
        // wraps to 0. With an empty list lastIndex is -1 and the target is always 0. The runnable
        // never reposts itself; the next step is scheduled only when the page change fires
        // onPageSelected.
        override fun run() {
            currentPage?.let {
                var mCurrentPage = it
                mCurrentPage += 1
                if (mCurrentPage > featuredRaces.lastIndex) {
                    mCurrentPage = 0
                }
                featuredRacesViewPager?.let { vp ->
                    vp.currentItem = mCurrentPage
                }
            }
        }
    }

    /**
     * Attached in onCreateViewHolder to each new featured ViewPager; it is this listener, not the
     * runnable, that keeps the auto-advance loop going.
     */
    var pageChangeListener: ViewPager.OnPageChangeListener =
        object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    // A user drag cancels the pending advance; the loop resumes only after the
                    // drag lands on a page and onPageSelected reschedules it.
                    ViewPager.SCROLL_STATE_DRAGGING -> {
                        pageUpHandler.removeCallbacks(pageUpRunnable)
                    }
                }
            }

            // Removing before posting keeps at most one pending advance, so manual and automatic
            // page changes do not stack timers.
            override fun onPageSelected(position: Int) {
                currentPage = position
                pageUpHandler.removeCallbacks(pageUpRunnable)
                pageUpHandler.postDelayed(pageUpRunnable, featuredRacePageUpInterval)
            }
        }

    companion object {
        const val TAG = "RacesAdapter"
    }

    val featuredRacesPagerAdapter: FeaturedRacePagerAdapter

    /**
     * featuredRaces must be collected before the pager adapter is built, because that adapter is
     * created with this list.
     */
    init {
        for (item in items) {
            if (item is ListItemFeaturedRacesCard) featuredRaces = item.races
        }
        // This first post fires before any featured card exists in the usual case, finds
        // currentPage null and does nothing, so the loop really starts from the first
        // onPageSelected.
        pageUpHandler.postDelayed(pageUpRunnable, featuredRacePageUpInterval)
        featuredRacesPagerAdapter = FeaturedRacePagerAdapter(featuredRaces, context).apply {
            listener = this@RacesAdapter
        }
    }

    /**
     * Any view type not matched below falls through to a horizontal races card.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == ListItemViewType.FUTURE_EMPTY_MESSAGE.value) {
            return FutureEmptyMessageViewHolder(
                ItemFutureEmptyMessageBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
            )
        } else if (viewType == ListItemViewType.PAST_RACE_TITLE.value) {
            return SectionTitleViewHolder(
                ItemPastRaceSectionTitleBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
            )
        } else if (viewType == ListItemViewType.FEATURED_RACES_CARD.value) {
            // Every featured card created here receives the same shared pager adapter and page
            // listener, and currentPage is reset to 0.
            var binding = CardFeaturedRacesBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
            var itemViewHolder = FeaturedRacesViewHolder(binding)

            // featured_races
            itemViewHolder.viewPager.adapter = featuredRacesPagerAdapter
            itemViewHolder.viewPager.addOnPageChangeListener(pageChangeListener)
            itemViewHolder.viewPager.adapter?.notifyDataSetChanged()
            itemViewHolder.viewPager.currentItem = 0
            currentPage = 0
            // Overwrites any earlier pager reference, so the runnable only moves this newest
            // pager.
            featuredRacesViewPager = binding.viewPager
            return itemViewHolder
        } else if (viewType == ListItemViewType.AD.value) {
            return AdViewHolder(
                ItemAdBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else if (viewType == ListItemViewType.RACE.value) {
            return RaceViewHolder(
                ItemRaceBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        } else if (viewType == ListItemViewType.FUTURE_TITLE.value) {
            return FutureTitleViewHolder(
                ItemFutureTitleBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
            )
        } else if (viewType == ListItemViewType.MONTH_TITLE.value) {
            return MonthTitleViewHolder(
                ItemMonthTitleBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
            )
        } else {
            return HorizontalRacesViewHolder(
                CardRacesBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
            )
        }
    }

    /**
     * The count comes straight from the current items list.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Dispatch is by the item's own view type, and each branch also checks the holder class before
     * casting the item, so a mismatched holder is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == ListItemViewType.RACE.value) {
            if (holder is RaceViewHolder) {
                val race = (items[position] as ListItemRace).race
                // タイトル
                holder.eventNameTextView.text = race.raceName
                // date
                val raceDefinition = race.raceDefinition
                // Preparing races show a start date only, others show a start time wrapped in a
                // label string; both prefer availableStartDatetime and fall back to the race's
                // startDate.
                if (raceDefinition?.isPreparing() == true) {
                    val startDate =
                        raceDefinition?.availableStartDatetime ?: race.startDate
                    holder.eventDateTextView.text = TimeUtil.formatRaceDate(
                        context.getString(R.string.race_start_date_format),
                        race.timezone,
                        startDate
                    )
                } else {
                    val startDate =
                        raceDefinition?.availableStartDatetime ?: race.startDate
                    val formatted =
                        TimeUtil.formatRaceDate(
                            context.getString(R.string.race_start_time_format),
                            race.timezone,
                            startDate
                        )
                    val formattedText =
                        context.getString(
                            R.string.race_start_time_label_format,
                            formatted
                        )
                    holder.eventDateTextView.text = formattedText
                }
                // RUNNERS-Update
                if (race.isRunnersUpdate()) {
                    holder.ouennaviBadge.textView.visibility = View.GONE
                } else {
                    holder.ouennaviBadge.textView.visibility = View.VISIBLE
                }
                // サムネイル
                val coverUrl = raceDefinition?.coverUrl
                // A non-empty cover URL is loaded with the no-image drawable as error fallback; a
                // null or empty URL loads that drawable directly.
                if (coverUrl != null) {
                    if (coverUrl.isNotEmpty()) {
                        Picasso.get().load(coverUrl)
                            .error(R.drawable.race_no_image).centerCrop().fit()
                            .into(holder.photoImageView)
                    } else {
                        Picasso.get().load(R.drawable.race_no_image)
                            .centerCrop().fit()
                            .into(holder.photoImageView)
                    }
                } else {
                    Picasso.get().load(R.drawable.race_no_image).centerCrop().fit()
                        .into(holder.photoImageView)
                }
                // タップイベント
                holder.itemView.setOnClickListener {
                    listener?.onRaceSelected(race)
                }
            }
        } else if (getItemViewType(position) == ListItemViewType.AD.value) {
            if (holder is AdViewHolder) {
                val ad = (items[position] as ListItemAd).ad
                holder.apply {
                    titleTextView.text = ad.title
                    subtitleTextView.text = ad.subtitle
                    iconImageView.setImageResource(ad.icon)
                    itemView.setOnClickListener {
                        listener?.onAdSelected(ad)
                    }
                }
            }
        } else if (getItemViewType(position) == ListItemViewType.FEATURED_RACES_CARD.value) {
            // Rebinding restores the page saved in currentPage instead of the 0 chosen at
            // creation.
            if (holder is FeaturedRacesViewHolder) {
                // viewpager
                holder.viewPager.adapter = featuredRacesPagerAdapter
                holder.viewPager.adapter?.notifyDataSetChanged()
                this.currentPage?.let {
                    holder.viewPager.currentItem = it
                }
            }
        } else if (getItemViewType(position) == ListItemViewType.RACES_CARD.value) {
            if (holder is HorizontalRacesViewHolder) {
                val card = items[position] as ListItemRacesCard
                // recyclerview
                holder.recyclerView.layoutManager = LinearLayoutManager(
                    holder.itemView.context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                // A fresh horizontal adapter is built on every bind, with this adapter as its
                // listener so its taps reach onRaceSelected below.
                holder.recyclerView.adapter =
                    RacesAdapterHorizontal(
                        card.races,
                        context
                    ).apply {
                        listener = this@RacesAdapter
                    }
                holder.titleTextView.text = card.title
                holder.emptyMessageTextView.text = card.emptyMessage
                // An empty card shows its empty message in place of the horizontal list.
                if (card.races.isEmpty()) {
                    holder.emptyMessageTextView.visibility = View.VISIBLE
                    holder.recyclerView.visibility = View.GONE
                } else {
                    holder.emptyMessageTextView.visibility = View.GONE
                    holder.recyclerView.visibility = View.VISIBLE
                }
            }
        } else if (getItemViewType(position) == ListItemViewType.FUTURE_TITLE.value) {
            // これからのイベントタイトル
        } else if (getItemViewType(position) == ListItemViewType.MONTH_TITLE.value) {
            // イベント月
            if (holder is MonthTitleViewHolder) {
                val title = (items[position] as ListItemMonthTitle)
                holder.monthTextView.text = title.yearMonth
            }
        }
    }

    /**
     * Both view holder creation and binding rely on this mapping from the item at the position.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].getViewType().value
    }

    /**
     * Handles race taps from nested horizontal adapters and the featured pager, logging the name
     * before forwarding to the outer listener.
     */
    override fun onRaceSelected(race: Race) {
        Log.i(TAG, "ON_RACE_SELECTED(CHILD RECYCLER):" + race.raceName)
        listener?.onRaceSelected(race)
    }
}
