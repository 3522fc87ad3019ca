/*
 * A non-cancelable dialog that asks whether to import a user athlete list and reports the choice
 * through Listener. Each button notifies the hosting activity and the parent fragment
 * independently. If both implement Listener, both are called; if neither does, the click only
 * closes the dialog.
 */
package jp.co.telmetia.ouennavi.athlete

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import jp.co.telmetia.ouennavi.R

class ConfirmImportUserAthleteListDialogFragment : DialogFragment() {

    interface Listener {
        fun onImportClicked()

        fun onNotImportClicked()
    }

    companion object {

        fun newInstance(): ConfirmImportUserAthleteListDialogFragment {

            // Together with setCancelable(false) on the AlertDialog, this leaves the two buttons
            // as the only way to close the dialog.
            return ConfirmImportUserAthleteListDialogFragment().apply {
                isCancelable = false
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
                .setTitle(R.string.confirm)
                .setMessage(R.string.confirm_import_user_athlete_list)
                .setPositiveButton(R.string.import_user_athlete_list_button) { _, _ ->
                    (activity as? Listener)?.onImportClicked()
                    (parentFragment as? Listener)?.onImportClicked()
                }
                .setNegativeButton(R.string.cancel) { _, _ ->
                    (activity as? Listener)?.onNotImportClicked()
                    (parentFragment as? Listener)?.onNotImportClicked()
                }
                .setCancelable(false)
                .create()
    }
}
