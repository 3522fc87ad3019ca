/*
 * Shows a list of races as cards, each with a name, a start date or time, a badge and a cover
 * image, and reports taps to an optional listener. onCreateViewHolder inflates the item binding,
 * ViewHolder keeps its views, and onBindViewHolder fills them from races at the given position.
 * The item count comes straight from races, so changes to that list show up only when the adapter
 * is notified.
 */
package jp.co.telmetia.ouennavi.vipermodule.select_race.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import jp.co.telmetia.ouennavi.R
import jp.co.telmetia.ouennavi.databinding.ItemRaceInHorizontalRecyclerViewBinding
import jp.co.telmetia.ouennavi.entity.lambda.v1.Race
import jp.co.telmetia.ouennavi.util.TimeUtil
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.isRunnersUpdate

class RacesAdapterHorizontal(
    val races: ArrayList<Race>,
    val context: Context
) : RecyclerView.Adapter<RacesAdapterHorizontal.ViewHolder>() {

    interface Listener {
        fun onRaceSelected(race: Race)
    }

    /**
     * Read when a card is tapped, not when it is bound, so it can be set after items are shown;
     * while null, taps do nothing.
     */
    var listener: Listener? = null

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val race = races[position]

        holder.eventNameTextView.text = race.raceName

        val definition = race.raceDefinition
        // A preparing definition shows a date only; otherwise a start time is put into the label
        // format. Both take the definition's available start datetime, or the race's start date
        // when that is null, in the race's timezone. A null definition takes the else branch.
        if (definition?.isPreparing() == true) {
            val datetime = definition?.availableStartDatetime ?: race.startDate
            val dateString = TimeUtil.formatRaceDate(context.getString(R.string.race_start_date_format), race.timezone, datetime)
            holder.eventDateTextView.text = dateString
        } else {
            val datetime = definition?.availableStartDatetime ?: race.startDate
            val timeString = TimeUtil.formatRaceDate(context.getString(R.string.race_start_time_format), race.timezone, datetime)
            holder.eventDateTextView.text = context.getString(R.string.race_start_time_label_format, timeString)
        }

        // The badge is shown only when isRunnersUpdate is false.
        holder.ouennaviBadge.visibility = if (race.isRunnersUpdate) View.GONE else View.VISIBLE

        // Fall back to the placeholder image when there is no cover URL
        val coverUrl = definition?.coverUrl
        // An empty URL is treated like a null one, and a URL that fails to load also ends on the
        // placeholder through error().
        if (coverUrl != null) {
            if (coverUrl.isNotEmpty()) {
                Picasso.get()
                    .load(coverUrl)
                    .error(R.drawable.race_no_image)
                    .centerCrop()
                    .fit()
                    .into(holder.eventPhotoImageView)
            } else {
                Picasso.get()
                    .load(R.drawable.race_no_image)
                    .centerCrop()
                    .fit()
                    .into(holder.eventPhotoImageView)
            }
        } else {
            Picasso.get()
                .load(R.drawable.race_no_image)
                .centerCrop()
                .fit()
                .into(holder.eventPhotoImageView)
        }

        // The lambda keeps the race bound at this position, so a recycled view gets a new click
        // handler on each bind.
        holder.itemView.setOnClickListener {
            listener?.onRaceSelected(race)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemRaceInHorizontalRecyclerViewBinding.inflate(
            inflater, parent, false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return races.size
    }

    /**
     * Views are read from the binding once, so each bind does no further lookups; ouennaviBadge is
     * the text view inside the badge's nested binding.
     */
    inner class ViewHolder(binding: ItemRaceInHorizontalRecyclerViewBinding) : RecyclerView.ViewHolder(binding.root) {
        val eventNameTextView = binding.eventNameTextView
        val eventDateTextView = binding.eventDateTextView
        val eventPhotoImageView = binding.eventPhotoImageView
        val eventPhotoImageContainer = binding.eventPhotoImageContainer
        val ouennaviBadge = binding.ouennaviBadge.textView
    }
}
