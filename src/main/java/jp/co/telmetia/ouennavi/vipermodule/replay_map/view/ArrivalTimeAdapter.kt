/*
 * Shows estimated arrival times in a RecyclerView as one flat list, where each section's header
 * row is followed by that section's entries. Every adapter position is mapped back to a section
 * and an entry by walking the sections from the start. The view type, the row count and the
 * binding all rely on that same walk.
 */
package jp.co.telmetia.ouennavi.vipermodule.replay_map.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.telmetia.ouennavi.databinding.ItemEstimatedArrivalTimeBinding
import jp.co.telmetia.ouennavi.databinding.ItemEstimatedArrivalTimeSectionBinding
import jp.co.telmetia.ouennavi.vipermodule.live_map.entity.EstimatedArrivalTimeSection

class ArrivalTimeAdapter(
    val sections: ArrayList<EstimatedArrivalTimeSection>
) : RecyclerView.Adapter<ArrivalTimeAdapter.ViewHolder>() {

    /**
     * Exactly one of the two bindings is non-null, chosen by onCreateViewHolder from the view
     * type; the item root comes from whichever one is present.
     */
    inner class ViewHolder(
        val binding: ItemEstimatedArrivalTimeBinding?,
        val bindingSection: ItemEstimatedArrivalTimeSectionBinding?
    ) : RecyclerView.ViewHolder(binding?.root ?: bindingSection!!.root)

    val viewTypeSection = 0
    val viewTypeData = 1

    // Maps an adapter position to (isSection, sectionIndex, index within the section)
    private fun parsePosition(position: Int): Triple<Boolean, Int, Int> {
        // With sections of 2 and 1 entries, positions run 0 header A, 1 and 2 A's entries, 3
        // header B, 4 B's entry; position 4 gives (false, 1, 0).
        var globalIndex = 0
        sections.forEachIndexed { sectionIndex, section ->
            if(position == globalIndex) {
                return Triple(true, sectionIndex, -1)
            }
            globalIndex++
            section.estimatedArrivalTimes.forEachIndexed { timeIndex, _ ->
                if(position == globalIndex) {
                    return Triple(false, sectionIndex, timeIndex)
                }
                globalIndex++
            }
        }
        // A position past the last row reaches here and is reported as a non-header row of the
        // last section with entry index -1.
        return Triple(false, sections.lastIndex, -1)
    }

    override fun getItemViewType(position: Int): Int {
        // The same lookup is repeated once per section, so a row is a header exactly when
        // parsePosition says so; with no sections, every position is treated as data.
        sections.forEach { _ ->
            val triple = parsePosition(position)
            if(triple.first) {
                return viewTypeSection
            }
        }
        return viewTypeData
    }

    override fun getItemCount(): Int {
        // One row per section header plus one per entry, matching the positions parsePosition
        // walks; the example above gives 5.
        var count = 0
        sections.forEach { section ->
            count++
            count += section.estimatedArrivalTimes.size
        }
        return count
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val triple = parsePosition(position)
        val isSection = triple.first
        val sectionIndex = triple.second
        val dataIndex = triple.third
        
        if (isSection) {
            val section = sections[sectionIndex]
            // Header text is the pattern name and the distance joined by a single space.
            holder.bindingSection?.titleTextView?.text = "${section.patternName} ${section.distance}"
        } else {
            val time = sections[sectionIndex].estimatedArrivalTimes[dataIndex]
            holder.binding?.athleteNameTextView?.text = time.athleteName
            holder.binding?.runnerIcon?.setName(time.athleteName)
            holder.binding?.time?.text = time.time
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        when(viewType) {
            viewTypeSection -> {
                val binding = ItemEstimatedArrivalTimeSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return ViewHolder(null, binding)
            }
            else -> {
                val binding = ItemEstimatedArrivalTimeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return ViewHolder(binding, null)
            }
        }
    }
}
