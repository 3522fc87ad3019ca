/*
 * Shows a single-choice list for picking which athlete a message is addressed to, with a fixed
 * first entry for no addressee. newInstance puts the athlete list and the current addressee name
 * into the arguments. onCreateDialog reads them back, builds the labels, and preselects the entry
 * whose name matches. A tap reports the choice to the host activity, which is cast to
 * OnSelectedListener, and dismisses the dialog.
 */
package jp.co.telmetia.ouennavi.timeline;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import jp.co.telmetia.ouennavi.R;
import jp.co.telmetia.ouennavi.entity.lambda.v1.Athlete;
import jp.co.telmetia.ouennavi.ext.BundleExtKt;

/**
 * おうメッセージの投稿先を選択するダイアログ
 */
public class SelectDialogFragment extends DialogFragment {

    private static String KEY_ATHLETE_LIST = "athlete_list";
    private static String KEY_CURRENT_TO_NAME = "current_to_name";

    public static SelectDialogFragment newInstance(ArrayList<Athlete> athleteList, String currentToName) {
        SelectDialogFragment fragment = new SelectDialogFragment();

        Bundle args = new Bundle();
        args.putSerializable(KEY_ATHLETE_LIST, athleteList);
        args.putSerializable(KEY_CURRENT_TO_NAME, currentToName);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * These fields are filled in onCreateDialog from the arguments and the host activity, and the
     * click listener reads them later.
     */
    ArrayList<Athlete> mAthleteList;
    String mCurrentToName;
    OnSelectedListener mListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast throws ClassCastException if the host activity does not implement
        // OnSelectedListener; unlike the other dialogs here, there is no instanceof check.
        mListener = (OnSelectedListener)getActivity();

        // Because of erasure, this is simply ArrayList.class at runtime; the unchecked cast only
        // makes the type parameter fit the signature of serializable.
        Class<ArrayList<Athlete>> userTagType = (Class<ArrayList<Athlete>>) new ArrayList<Athlete>().getClass();
        mAthleteList = BundleExtKt.serializable(getArguments(), KEY_ATHLETE_LIST, userTagType);

        mCurrentToName = getArguments().getString(KEY_CURRENT_TO_NAME);

        ArrayList<String> choiceList = new ArrayList<>();
        // Stays 0, the no-addressee entry, when no athlete name matches the current name. If
        // several names match, the last one wins, because the loop keeps overwriting the position.
        int currentPosition = 0;

        // 先頭に 表示のみを追加
        choiceList.add(getActivity().getString(R.string.default_value_post_to_name));

        // 現在の投稿先にアスリートが設定されていたら　その位置をカレントに指定
        for(int i = 0; i < mAthleteList.size(); i++) {
            Athlete athlete = mAthleteList.get(i);
            choiceList.add(athlete.getName());
            if(TextUtils.equals(athlete.getName(), mCurrentToName)) {
                // Shifted by one because index 0 of choiceList is the no-addressee label; for
                // example, the athlete at list index 2 appears at choice 3.
                currentPosition = i + 1;
            }
        }

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getActivity().getString(R.string.label_post_to_name))
                .setSingleChoiceItems(choiceList.toArray(new String[0]), currentPosition, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Undoes that shift: choice 0 maps to null, and any other choice which
                        // maps to the athlete at which - 1.
                        if(which == 0) {
                            // おうメッセージの現在の投稿先に何もつけない場合
                            mListener.onSelected(null);
                        } else {
                            mListener.onSelected(mAthleteList.get(which - 1));
                        }

                        // The dialog closes on the first tap, so the selection is reported once
                        // and no confirm button is needed.
                        SelectDialogFragment.this.dismiss();
                    }
                });
        // Create the AlertDialog object and return it
        return builder.create();
    }

    public interface OnSelectedListener {
        /**
         * 選択されたアスリートを受け取る。
         * @param athlete 選択されたアスリート。投稿先を指定しない場合は null
         */
        void onSelected(Athlete athlete);
    }
}
