/*
 * Shows a cancelable list dialog with Twitter and Facebook entries and forwards a tap to the
 * Handler set through setHandler. The tapped label is compared against the string resources to
 * choose which handler method runs.
 */
package jp.co.telmetia.ouennavi.record;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import jp.co.telmetia.ouennavi.R;

/**
 * 共有先のSNS（Twitter / Facebook）を選択するダイアログ
 */
public class SelectSnsDialogFragment extends DialogFragment {

    /**
     * Callback for the user's choice; at most one method runs per item tap.
     */
    interface Handler {
        void onClickTwitter();
        void onClickFacebook();
    }
    /**
     * Not saved with the fragment state; it must be set before an item is tapped, since onClick
     * calls it without a null check.
     */
    private Handler mHandler;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 選択肢は Twitter と Facebook
        final String[] sns = {
                getString(R.string.app_name_twitter),
                getString(R.string.app_name_facebook)};

        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.label_select_sns))
                .setItems(sns, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Maps the tapped index back to its label and matches by text, so the
                        // order of the sns array does not decide which callback runs.
                        String snsName = sns[i];
                        if (getString(R.string.app_name_twitter).equals(snsName)) {
                            mHandler.onClickTwitter();
                        } else if (getString(R.string.app_name_facebook).equals(snsName)) {
                            mHandler.onClickFacebook();
                        }
                    }
                }).setCancelable(true).create();

        return alertDialog;
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }
}
