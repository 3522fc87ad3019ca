/*
 * Shows a one-button alert asking the user to update the app. Pressing OK sends the user to the
 * app's store listing, first through SystemUtils' store intent and, if no activity can take that,
 * through an https link. onCreateDialog turns off cancelling on both the fragment and the
 * AlertDialog, so back presses and outside taps do not close it.
 */
package jp.co.telmetia.ouennavi;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import jp.co.telmetia.ouennavi.util.SystemUtils;

/**
 * Asks for an update and opens the store page of this app. The caller makes it non-cancelable.
 */
public class ForceUpdateDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        setCancelable(false);
        return new AlertDialog.Builder(requireActivity())
                .setTitle(getString(R.string.confirm))
                .setMessage("新しいバージョンのアプリが公開されています。アップデートしてください。")
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openStore();
                    }
                })
                .setCancelable(false)
                .create();
    }

    private void openStore() {
        // Reads the package name of the running app from the host activity; requireActivity throws
        // if the fragment is no longer attached.
        String packageName = requireActivity().getPackageName();
        try {
            // startActivity throws ActivityNotFoundException when no installed app handles the
            // intent, and that exception is what routes control to the catch below.
            startActivity(SystemUtils.createIntentToOpenGooglePlay(packageName));
        } catch (ActivityNotFoundException e) {
            // No store app: the browser opens the store page instead.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
