/*
 * Asks the user to confirm deleting the race history. On OK it notifies whichever host implements
 * Listener: the parent fragment, the hosting activity, or both. The dialog cannot be cancelled by
 * back or an outside tap, and No just closes it without any callback.
 */
package jp.co.telmetia.ouennavi.vipermodule.race_history.view

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import jp.co.telmetia.ouennavi.R

class ConfirmDeleteHistoryDialog : DialogFragment() {

    interface Listener {
        fun onConfirmDeleteDialogPositive()
    }

    companion object {
        fun newInstance(): ConfirmDeleteHistoryDialog {
            return ConfirmDeleteHistoryDialog().apply {
                arguments = Bundle()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // context!! throws if the fragment is not attached when the dialog is built.
        return AlertDialog.Builder(context!!)
                .setTitle(R.string.confirm)
                .setMessage(R.string.confirm_delete_history)
                .setCancelable(false)
                .setPositiveButton(R.string.ok) { _, _ ->
                    val fragment = parentFragment
                    // The two checks are independent. When the dialog is shown from an activity,
                    // parentFragment is null and only the activity branch can fire. If both a
                    // parent fragment and the activity implement Listener, each is called once.
                    if (fragment is Listener) {
                        fragment.onConfirmDeleteDialogPositive()
                    }

                    val activity = activity
                    if (activity is Listener) {
                        activity.onConfirmDeleteDialogPositive()
                    }
                }
                .setNegativeButton(R.string.no, null)
                .create()
    }
}
