/*
 * Asks whether the number card should be set again and passes the answer to the hosting activity
 * through the two Handler methods. The fragment and the dialog are both made non-cancelable, so a
 * back press or an outside touch does not close it and only the two buttons end it.
 */
package jp.co.telmetia.ouennavi.map;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import jp.co.telmetia.ouennavi.R;

/**
 * Confirms resetting the claimed number card. The host activity must implement Handler.
 */
public class ConfirmResetNumbercardDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The fragment's own cancelable flag is applied to its dialog, so it must be false here as
        // well; the builder's setCancelable(false) alone would not be enough.
        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.confirm))
                .setMessage("ナンバーカードを再設定しますか？")
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    // The activity is cast at click time, so a host that does not implement
                    // Handler fails with a ClassCastException only when a button is pressed.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Handler) getActivity()).onResetNumbercardYes();
                    }
                })
                .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Handler) getActivity()).onResetNumbercardNo();
                    }
                })
                .setCancelable(false)
                .create();
    }

    /**
     * Implemented by the activity hosting this dialog; exactly one method runs per dialog.
     */
    public interface Handler {
        void onResetNumbercardYes();
        void onResetNumbercardNo();
    }
}
