/*
 * A dialog that tells a free-plan user about the athlete limit and offers to open the premium
 * plan. Cancel only dismisses it. The positive button calls onOpenPremiumPlanClicked on the
 * activity and on the parent fragment, each only if it implements Listener. Unlike the other
 * dialogs here, it can still be cancelled.
 */
package jp.co.telmetia.ouennavi.athlete

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import jp.co.telmetia.ouennavi.R

class FreePlanAthleteLimitDialogFragment : DialogFragment() {

    interface Listener {
        fun onOpenPremiumPlanClicked()
    }

    companion object {
        fun newInstance(): FreePlanAthleteLimitDialogFragment {
            return FreePlanAthleteLimitDialogFragment()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val context = requireContext()

        return AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.confirm))
                .setMessage(context.getString(R.string.search_athlete_error_free_plan_limit_athlete_count, 50))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.search_athlete_button_show_premium) { _, _ ->
                    if (activity is Listener) {
                        (activity as Listener).onOpenPremiumPlanClicked()
                    }
                    if (parentFragment is Listener) {
                        (parentFragment as Listener).onOpenPremiumPlanClicked()
                    }
                }
                .create()
    }
}
