/*
 * Builds a two-button alert. Cancel only dismisses it, while the positive button forwards
 * onOpenPremiumPlanClicked to the host activity and to the parent fragment, whichever of them
 * implement Listener.
 */
package jp.co.telmetia.ouennavi.vipermodule.select_race.view

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import jp.co.telmetia.ouennavi.R

/**
 * Tells a free-plan user that past races need the premium plan, and offers to open it.
 */
class FreePlanLimitPastRaceDialogFragment : DialogFragment() {

    interface Listener {
        fun onOpenPremiumPlanClicked()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val context = requireContext()

        return AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.confirm))
                .setMessage(context.getString(R.string.select_race_free_plan_limited_to_open_past_race))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.search_athlete_button_show_premium) { _, _ ->
                    if (activity is Listener) {
                        (activity as Listener).onOpenPremiumPlanClicked()
                    }
                    // The two checks run independently: when both the activity and the parent
                    // fragment implement Listener, each is notified once; when neither does, the
                    // button only dismisses the dialog.
                    if (parentFragment is Listener) {
                        (parentFragment as Listener).onOpenPremiumPlanClicked()
                    }
                }
                .create()
    }
}
