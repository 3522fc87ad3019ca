/*
 * Wraps seven generated view bindings as RecyclerView view holders, one per kind of row. Each
 * holder hands the binding's root to RecyclerView.ViewHolder and copies the views it needs into
 * read-only properties when it is built. The binding itself is not kept, so a view not copied here
 * cannot be reached through the holder later.
 */
package jp.co.telmetia.ouennavi.vipermodule.select_race.view

import androidx.recyclerview.widget.RecyclerView

import jp.co.telmetia.ouennavi.databinding.CardFeaturedRacesBinding
import jp.co.telmetia.ouennavi.databinding.CardRacesBinding
import jp.co.telmetia.ouennavi.databinding.ItemAdBinding
import jp.co.telmetia.ouennavi.databinding.ItemFutureEmptyMessageBinding
import jp.co.telmetia.ouennavi.databinding.ItemFutureTitleBinding
import jp.co.telmetia.ouennavi.databinding.ItemMonthTitleBinding
import jp.co.telmetia.ouennavi.databinding.ItemRaceBinding

// The view holders of RacesAdapter; each exposes the views that RacesAdapter binds.

class RaceViewHolder(binding: ItemRaceBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * These are captured once, when the holder is created, so a recycled holder keeps pointing at
     * the same views.
     */
    val eventNameTextView = binding.eventNameTextView
    val eventDateTextView = binding.eventDateTextView
    val ouennaviBadge = binding.ouennaviBadge
    val photoImageView = binding.photoImageView
}

class AdViewHolder(binding: ItemAdBinding) : RecyclerView.ViewHolder(binding.root) {
    val titleTextView = binding.adTitleTextView
    val subtitleTextView = binding.adSubTitleTextView
    val iconImageView = binding.imageViewIcon
}

class FeaturedRacesViewHolder(binding: CardFeaturedRacesBinding) : RecyclerView.ViewHolder(binding.root) {
    val viewPager = binding.viewPager
}

class HorizontalRacesViewHolder(binding: CardRacesBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * This holder carries a nested list of its own, with a title and an empty-message text beside
     * it.
     */
    val recyclerView = binding.recyclerView
    val titleTextView = binding.titleTextView
    val emptyMessageTextView = binding.emptyMessageTextView
}

class MonthTitleViewHolder(binding: ItemMonthTitleBinding) : RecyclerView.ViewHolder(binding.root) {
    val monthTextView = binding.monthTextView
}

/**
 * It has no properties: the row's layout is shown as inflated, with nothing left to bind.
 */
class FutureTitleViewHolder(binding: ItemFutureTitleBinding) : RecyclerView.ViewHolder(binding.root)

class FutureEmptyMessageViewHolder(binding: ItemFutureEmptyMessageBinding) : RecyclerView.ViewHolder(binding.root)
