/*
 * Wraps an inflated section title row for a RecyclerView and holds nothing besides its root view.
 */
package jp.co.telmetia.ouennavi.vipermodule.select_race.view

import androidx.recyclerview.widget.RecyclerView

import jp.co.telmetia.ouennavi.databinding.ItemPastRaceSectionTitleBinding

class SectionTitleViewHolder(binding: ItemPastRaceSectionTitleBinding): RecyclerView.ViewHolder(binding.root)
