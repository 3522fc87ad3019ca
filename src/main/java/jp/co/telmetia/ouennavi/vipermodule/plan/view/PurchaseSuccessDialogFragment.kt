/*
 * Confirmation dialog shown after a successful purchase; its OK button reports back through
 * Listener to whichever host implements it, which can be the activity, a parent fragment, or both.
 */
package jp.co.telmetia.ouennavi.vipermodule.plan.view

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import jp.co.telmetia.ouennavi.R

class PurchaseSuccessDialogFragment : DialogFragment() {
    companion object {
        fun newInstance(): PurchaseSuccessDialogFragment {
            // Left empty because the dialog reads no arguments.
            val args = Bundle()
            val fragment = PurchaseSuccessDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Only the OK button notifies listeners; dismissing the dialog any other way does not. The
        // activity and the parent fragment are checked separately, so both are called if both
        // implement Listener.
        val dialog = AlertDialog.Builder(activity)
            .setTitle(getString(R.string.confirm))
            .setMessage(getString(R.string.plan_purchase_success))
            .setPositiveButton(R.string.ok) { dialog, which ->
                if (activity is Listener) {
                    (activity as Listener).onPurchaseSuccessDialogDismissed()
                }
                if (parentFragment is Listener) {
                    (parentFragment as Listener).onPurchaseSuccessDialogDismissed()
                }
            }
            .create()

        return dialog
    }

    /**
     * Implemented by PlanActivity, which forwards the call to its presenter.
     */
    interface Listener {
        fun onPurchaseSuccessDialogDismissed()
    }
}
