/*
 * Shows a fixed list of Information items in a RecyclerView, with one row of title, message and
 * date per item.
 */
package jp.co.telmetia.ouennavi.information

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import jp.co.telmetia.ouennavi.databinding.ItemInformationBinding
import jp.co.telmetia.ouennavi.entity.lambda.v1.Information
import jp.co.telmetia.ouennavi.util.TimeUtil

/**
 * One row per information, in the order the server sent them. The date (epoch seconds) is shown
 * in Japan time.
 */
class InformationListAdapter(
    private val informations: List<Information>,
    private val inflater: LayoutInflater
) : RecyclerView.Adapter<InformationListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The parent supplies layout params but attach is false, because RecyclerView adds the row
        // view itself.
        return ViewHolder(ItemInformationBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val information = informations[position]
        holder.binding.textviewTitle.text = information.title
        holder.binding.textviewMessage.text = information.message
        // The pattern and zone are fixed, so each row shows the same date for a given moment
        // whatever the device's zone.
        holder.binding.textviewDate.text =
            TimeUtil.formatRaceDate("yyyy/MM/dd HH:mm", "Asia/Tokyo", information.date)
    }

    override fun getItemCount(): Int {
        // Reads the list kept at construction, so a later change to it needs a notify call on this
        // adapter before it is redrawn.
        return informations.size
    }

    class ViewHolder(val binding: ItemInformationBinding) : RecyclerView.ViewHolder(binding.root)
}
