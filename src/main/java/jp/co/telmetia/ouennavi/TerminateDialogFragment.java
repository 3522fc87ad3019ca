/*
 * A two-button confirmation whose Yes closes the host activity and whose No only dismisses the
 * dialog, since a null listener leaves the AlertDialog's own dismissal as the whole effect.
 */
package jp.co.telmetia.ouennavi;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Confirms quitting the app from the race list; Yes finishes the host activity.
 */
public class TerminateDialogFragment extends DialogFragment {

    public static TerminateDialogFragment newInstance() {
        // Takes no arguments, so there is no Bundle to restore.
        return new TerminateDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setTitle(getString(R.string.confirm))
                .setMessage("アプリを終了しますか？")
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // getActivity returns null once the fragment is detached; the click then
                        // does nothing instead of throwing.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                })
                .setNegativeButton(getString(R.string.no), null)
                .create();
    }
}
