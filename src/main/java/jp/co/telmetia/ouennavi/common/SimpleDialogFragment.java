/*
 * Shows a one-button alert. newInstance stores the title and message in the fragment's argument
 * Bundle, and onCreateDialog reads them back to build the AlertDialog. Keeping them in arguments
 * rather than in fields lets the framework restore them when it recreates the fragment.
 */
package jp.co.telmetia.ouennavi.common;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import jp.co.telmetia.ouennavi.R;

/**
 * A message with a single OK button. A null title shows the message alone.
 */
public class SimpleDialogFragment extends DialogFragment {

    private static final String ARGS_TITLE = "title";
    private static final String ARGS_MESSAGE = "message";

    public static SimpleDialogFragment newInstance(@Nullable String title, String message) {
        SimpleDialogFragment fragment = new SimpleDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARGS_TITLE, title);
        args.putString(ARGS_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // The null click listener means OK needs no handler, because AlertDialog dismisses itself
        // on a button press.
        return new AlertDialog.Builder(requireActivity())
                .setTitle(args.getString(ARGS_TITLE))
                .setMessage(args.getString(ARGS_MESSAGE))
                .setPositiveButton(getString(R.string.ok), null)
                .create();
    }
}
