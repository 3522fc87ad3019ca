/*
 * A non-cancelable dialog that confirms removing all athletes and carries an optional index of the
 * item that triggered it. newInstance stores the index in the arguments Bundle, and onCreateDialog
 * reads it back into removeTriggerItemIndex. Only the cancel callback receives the index;
 * confirming calls onConfirmRemoveAll without it. The activity and the parent fragment are each
 * notified when they implement Listener.
 */
package jp.co.telmetia.ouennavi.athlete

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import jp.co.telmetia.ouennavi.R

class ConfirmRemoveAllAthleteBecauseLimitDialogFragment : DialogFragment() {

    interface Listener {
        fun onConfirmRemoveAll()

        fun onConfirmRemoveAllCancel(triggerItemIndex: Int?)
    }

    companion object {

        val keyRemoveTriggerItemIndex = "keyRemoveTriggerItemIndex"

        fun newInstance(removeTriggerItemIndex: Int?): ConfirmRemoveAllAthleteBecauseLimitDialogFragment {

            return ConfirmRemoveAllAthleteBecauseLimitDialogFragment().apply {
                isCancelable = false

                val args = Bundle()
                // When the index is null, return@let skips putInt and leaves the Bundle empty. For
                // example, newInstance(3) stores 3, while newInstance(null) stores no key.
                removeTriggerItemIndex.let {
                    args.putInt(keyRemoveTriggerItemIndex, it ?: return@let)
                }
                arguments = args
            }
        }
    }

    /**
     * Null until onCreateDialog runs, and it stays null when no index was given.
     */
    var removeTriggerItemIndex: Int? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // The index is only stored when one was given, so a missing key stays null
        removeTriggerItemIndex = arguments
                ?.takeIf { it.containsKey(keyRemoveTriggerItemIndex) }
                ?.getInt(keyRemoveTriggerItemIndex)

        return AlertDialog.Builder(requireContext())
                .setTitle(R.string.confirm)
                .setMessage(getString(R.string.confirm_remove_all_athlete_because_limit))
                .setPositiveButton(R.string.delete) { _, _ ->
                    (activity as? Listener)?.onConfirmRemoveAll()
                    (parentFragment as? Listener)?.onConfirmRemoveAll()
                }
                .setNegativeButton(R.string.cancel) { _, _ ->
                    (activity as? Listener)?.onConfirmRemoveAllCancel(removeTriggerItemIndex)
                    (parentFragment as? Listener)?.onConfirmRemoveAllCancel(removeTriggerItemIndex)
                }
                .setCancelable(false)
                .create()
    }
}
