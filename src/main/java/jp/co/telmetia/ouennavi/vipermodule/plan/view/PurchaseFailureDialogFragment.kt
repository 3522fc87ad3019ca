/*
 * Error dialog for a failed purchase: newInstance stores the message in the fragment arguments,
 * and onCreateDialog reads it back from there so the text survives the fragment being recreated.
 */
package jp.co.telmetia.ouennavi.vipermodule.plan.view

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import jp.co.telmetia.ouennavi.R

class PurchaseFailureDialogFragment : DialogFragment() {
    companion object {
        val keyMessage: String = "message"

        fun newInstance(message: String): PurchaseFailureDialogFragment {
            val args = Bundle()
            args.putString(keyMessage, message)

            val fragment = PurchaseFailureDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Falls back to the generic purchase error text when the argument is absent.
        val message = arguments?.getString(keyMessage) ?:
                requireContext().getString(R.string.plan_purchase_error_common)
        // The OK handler is empty, so the button only closes the dialog.
        val dialog = AlertDialog.Builder(activity)
            .setTitle(getString(R.string.error))
            .setMessage(message)
            .setPositiveButton(R.string.ok) { dialog, which -> }
            .create()

        return dialog
    }
}
