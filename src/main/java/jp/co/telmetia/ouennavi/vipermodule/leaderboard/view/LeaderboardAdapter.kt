/*
 * Shows a leaderboard in a RecyclerView, with one row per LeaderboardListItem followed by a final
 * row that opens the web leaderboard. Binding stores each row's list position in its toggle's tag.
 * A toggle tap goes through addAthlete, which reads that position back. When checked, it checks
 * the activity's limit, asks for confirmation, fetches the athlete through AthletesAPI and hands
 * the result to the activity; when unchecked, it removes the athlete by padded bib number. The
 * activity and race context are captured when a holder is created, so addAthlete and the link
 * button rely on onCreateViewHolder having run first.
 */
package jp.co.telmetia.ouennavi.vipermodule.leaderboard.view

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.ToggleButton

import androidx.recyclerview.widget.RecyclerView

import jp.co.telmetia.ouennavi.OuennaviApplication
import jp.co.telmetia.ouennavi.R
import jp.co.telmetia.ouennavi.api.apigateway.AthletesAPI
import jp.co.telmetia.ouennavi.common.SimpleDialogFragment
import jp.co.telmetia.ouennavi.race.RaceContext
import jp.co.telmetia.ouennavi.race.RaceContextUtil
import jp.co.telmetia.ouennavi.vipermodule.leaderboard.entity.LeaderboardListItem

/**
 * itemList is read by index on every bind and every tap, so its size and order must match what the
 * adapter last reported.
 */
class LeaderboardAdapter(
    private val context: Context,
    private val itemList: List<LeaderboardListItem>
) :
    RecyclerView.Adapter<LeaderboardAdapter.LeadersViewHolder>() {

    private lateinit var raceContext: RaceContext // 選手情報の取得に使う現在の大会
    private lateinit var view: LeaderboardActivity // View を利用して選手の追加・解除を反映

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeadersViewHolder {
        // The parent's context must be a LeaderboardActivity or the cast throws; it is reassigned
        // on each holder creation.
        view = parent.context as LeaderboardActivity
        // currentRaceContext must already be set when the first row is created, since the non-null
        // assertion throws otherwise.
        raceContext = (view.application as OuennaviApplication).currentRaceContext!!
        // viewType に応じた ViewHolder を返す（0: 選手の行、それ以外: 末尾の行）
        return if (viewType == 0) {
            LeadersItemViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_leaderboard, parent, false)
            )
        } else {
            LeadersLastViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_leaderboard_last, parent, false)
            )
        }
    }

    // 選手の行に加えて末尾の行を 1 つ表示する
    override fun getItemCount(): Int {
        // With 3 items the count is 4: positions 0 to 2 are athletes and position 3 is the link
        // row. An empty list still shows the link row.
        return itemList.size + 1
    }

    /**
     * Returns 0 for positions inside itemList and 1 for the trailing row, matching the branch in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        if (position < itemList.size) {
            return 0
        }
        return 1
    }

    /**
     * リーダーボードの各行の ViewHolder 基底クラス
     */
    open class LeadersViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class LeadersItemViewHolder(view: View) : LeadersViewHolder(view) {
        // 選手情報を表示する行
        val leaderRankTextView: TextView = view.findViewById(R.id.leaderRank)
        val leaderNumbercardTextView: TextView = view.findViewById(R.id.leaderNumbercard)
        val leaderNameTextView: TextView = view.findViewById(R.id.leaderName)
        val leaderNameEngTextView: TextView = view.findViewById(R.id.leaderNameEng)
        val leaderTimeTextView: TextView = view.findViewById(R.id.leaderTime)
        val leaderTimeDifferenceTextView: TextView = view.findViewById(R.id.leaderTimeDifference)
        val leaderAddAthleteBtn: ToggleButton = view.findViewById(R.id.addAthleteBtn)
    }

    class LeadersLastViewHolder(view: View) : LeadersViewHolder(view) {
        // リスト末尾の行。リーダーボードの Web 表示へのボタンを持つ
        val leaderLeaderboardLinkBtn: Button = view.findViewById(R.id.leaderboardLinkBtn)
    }

    /**
     * Uses the same position < itemList.size test as getItemViewType, so each cast matches the
     * holder type that was created for that position.
     */
    override fun onBindViewHolder(holder: LeadersViewHolder, position: Int) {
        if (position < itemList.size) {
            val leaderHolder = holder as LeadersItemViewHolder
            val leaderboardListItem = itemList[position]
            // A null rank shows as blank.
            leaderHolder.leaderRankTextView.text = leaderboardListItem.athlete.rank?.toString() ?: ""
            leaderHolder.leaderNumbercardTextView.text = leaderboardListItem.athlete.number
            leaderHolder.leaderNameTextView.text = leaderboardListItem.athlete.name
            // The English name is shown only when it differs from the name, so identical strings
            // leave this line empty.
            leaderHolder.leaderNameEngTextView.text = if (leaderboardListItem.athlete.name != leaderboardListItem.athlete.nameEng) leaderboardListItem.athlete.nameEng else ""
            leaderHolder.leaderTimeTextView.text = leaderboardListItem.athlete.time
            // A non-empty difference gets a "+" prefix, so "1:05" shows as "+1:05".
            leaderHolder.leaderTimeDifferenceTextView.text = if (leaderboardListItem.athlete.timeDifference!!.isNotEmpty()) {
                "+" + leaderboardListItem.athlete.timeDifference
            } else ""
            // Recycled holders are rebound, so the checked state comes from the item each time and
            // the click listener is replaced.
            leaderHolder.leaderAddAthleteBtn.isChecked = leaderboardListItem.isAdded
            // The click listener receives only the view, so the tag carries the position to
            // addAthlete.
            leaderHolder.leaderAddAthleteBtn.tag = position
            leaderHolder.leaderAddAthleteBtn.setOnClickListener {
                addAthlete(it as ToggleButton)
            }

        } else {
            val leaderLastHolder = holder as LeadersLastViewHolder
            leaderLastHolder.leaderLeaderboardLinkBtn.setOnClickListener {
                view.showLeaderboardWeb()
            }
        }
    }

    /**
     * The ToggleButton has already flipped by the time the click listener runs. isChecked is
     * therefore the new state: checked means an add request and unchecked means a removal.
     */
    fun addAthlete(addBtn: ToggleButton) {

        val position = addBtn.tag as Int
        val item = itemList[position]
        if (addBtn.isChecked) {
            // 追加ボタンタップ
            // プレミアムプランの選手上限数判定
            if (!view.canAddAthlete()) {
                // ボタンの状態を戻す
                addBtn.isChecked = false
                // 上限超過のダイアログを表示
                val dialog = SimpleDialogFragment.newInstance(
                    context.getString(R.string.confirm), context.getString(
                        R.string.search_athlete_error_premium_plan_limit_athlete_count,
                        50
                    )
                )
                // Returning here keeps the confirmation dialog from opening once the limit is
                // reached.
                dialog.show(view.supportFragmentManager, "SimpleDialogFragment")
                return
            }
            // Nothing is fetched until the user confirms; choosing No only unchecks the toggle.
            val dialog = AlertDialog.Builder(view)
            dialog.setMessage(R.string.leaderboard_add_athlete)
                .setPositiveButton(R.string.yes) { _, _ ->
                    addBtn.isEnabled = false
                    // The race id and padded bib number together identify the athlete for the API
                    // lookup.
                    val raceId = RaceContextUtil.formatRaceId(raceContext.race.raceId)
                    // The bib number is zero-padded to 15 digits for the API, so "123" becomes
                    // "000000000000123"; a null or non-digit number becomes fifteen zeros.
                    val number = String.format("%015d", item.athlete.number?.toLongOrNull() ?: 0L)
                    // The toggle stays disabled from the Yes tap until done or fail re-enables it,
                    // which blocks a second tap while the request runs.
                    val athletesAPI = AthletesAPI(context)
                    athletesAPI.getAthlete(raceId, number, raceContext.isRunnersUpdate)
                        .done {
                            addBtn.isEnabled = true
                            // When the activity does not add the fetched athlete, the toggle is
                            // unchecked and an error dialog is shown.
                            if (!view.addAthleteIfCan(it)) {
                                // ボタンの状態を戻す
                                addBtn.isChecked = false
                                // 追加失敗のダイアログを表示
                                val dialog = SimpleDialogFragment.newInstance(
                                    null, context.getString(R.string.leaderboard_add_athlete_error)
                                )
                                dialog.show(view.supportFragmentManager, "SimpleDialogFragment")
                            }
                        }
                        .fail { fail ->
                            addBtn.isEnabled = true
                            // ボタンの状態を戻す
                            addBtn.isChecked = false
                            // 選手検索失敗のダイアログを表示
                            val message =
                                context.getString(R.string.leaderboard_athlete_search_failure)

                            // On a failed lookup, the toggle is re-enabled and unchecked before
                            // this dialog appears, so its state shows the athlete was not added.
                            val dialog = SimpleDialogFragment.newInstance(
                                null, message
                            )
                            dialog.show(view.supportFragmentManager, "SimpleDialogFragment")
                        }
                }
                .setNegativeButton(R.string.no) { _, _ ->
                    // ボタンの状態を戻す
                    addBtn.isChecked = false
                }
            // The dialog is only built at this point; the request starts only from its positive
            // button.
            dialog.create().show()
        } else {
            // 追加解除ボタンタップ
            val number = String.format("%015d", item.athlete.number?.toLongOrNull() ?: 0L)
            // Removal uses the same 15-digit padding as adding, so "123" is removed as
            // "000000000000123". It needs no confirmation and makes no network call.
            view.removeAthlete(number)
        }
    }
}
