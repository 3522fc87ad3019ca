/*
 * Shows a yes/no dialog that names one athlete and passes the answer to the hosting activity.
 * newInstance stores the athlete in the fragment arguments so it survives recreation of the
 * fragment. onCreateDialog reads the athlete back to format the message. Each button casts the
 * activity to Handler and calls the matching method.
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
import jp.co.telmetia.ouennavi.entity.lambda.v1.Athlete;
import jp.co.telmetia.ouennavi.ext.BundleExtKt;

public class ConfirmYourRunnerInfoDialogFragment extends DialogFragment {

    public static final String TAG = ConfirmYourRunnerInfoDialogFragment.class.getSimpleName();
    public static final String ARGS_ATHLETE = "athlete";

    public static ConfirmYourRunnerInfoDialogFragment newInstance(Athlete athlete) {
        ConfirmYourRunnerInfoDialogFragment fragment = new ConfirmYourRunnerInfoDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARGS_ATHLETE, athlete);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Expects arguments made by newInstance; the athlete's name is read on the next line, so a
        // null athlete fails there.
        Athlete athlete = BundleExtKt.serializable(getArguments(), ARGS_ATHLETE, Athlete.class);
        String message = String.format(getActivity().getString(R.string.confirm_your_runner_info_format), athlete.getName());

        return new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.confirm))
                .setMessage(message)
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    // The activity is cast on each click, so a host that does not implement
                    // Handler throws ClassCastException when a button is pressed.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Handler)getActivity()).onYourRunnerInfoYes();
                    }
                })
                .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Handler)getActivity()).onYourRunnerInfoNo();
                    }
                })
                .setCancelable(false)
                .create();
    }

    /**
     * Contract the hosting activity must implement to receive the yes or no answer.
     */
    public interface Handler {
        void onYourRunnerInfoYes();
        void onYourRunnerInfoNo();
    }
}
