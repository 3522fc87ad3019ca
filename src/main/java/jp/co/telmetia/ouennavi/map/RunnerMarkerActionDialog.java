/*
 * Builds the dialog shown for a tapped runner marker, with the runner's name, a status line and
 * buttons to cheer or view records. newInstance puts the runner, the retirement info and the pace
 * info into the arguments, and onCreateDialog reads them back to fill the view. Retirement info,
 * when present, overrides the pace-based status and shows the retired icon. Cheer and record each
 * start another activity and then dismiss this dialog.
 */
package jp.co.telmetia.ouennavi.map;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import jp.co.telmetia.ouennavi.R;
import jp.co.telmetia.ouennavi.athlete.RetiredInformation;
import jp.co.telmetia.ouennavi.databinding.DialogMarkerActionBinding;
import jp.co.telmetia.ouennavi.entity.IRunner;
import jp.co.telmetia.ouennavi.ext.BundleExtKt;
import jp.co.telmetia.ouennavi.record.PaceInfo;
import jp.co.telmetia.ouennavi.record.RecordDetailActivity;
import jp.co.telmetia.ouennavi.timeline.PostMessageActivity;

import org.apache.commons.lang3.StringUtils;

/**
 * ランナーマーカーをタップした時に出るダイアログ
 */
public class RunnerMarkerActionDialog extends DialogFragment {
    public static final String TAG = "RunnerMarkerActionDialog";

    private DialogMarkerActionBinding binding;

    // エールを送る・記録見るの対象ランナーオブジェクトを保持するキー
    public static final String ARGS_RUNNER = "runner";
    // リタイア情報を渡すキー
    public static final String ARGS_RETIRED_INFORMATION = "retiredInformation";
    public static final String ARGS_PACE_INFO = "paceInfo";

    private IRunner mRunner;

    /**
     * All three values are stored as Serializable arguments, so they are rebuilt from the
     * arguments whenever the fragment is recreated; retiredInformation may be null.
     */
    public static RunnerMarkerActionDialog newInstance(IRunner runner, RetiredInformation retiredInformation, PaceInfo paceInfo) {
        RunnerMarkerActionDialog dialog = new RunnerMarkerActionDialog();

        Bundle args = new Bundle();
        args.putSerializable(ARGS_RUNNER, runner);
        args.putSerializable(ARGS_RETIRED_INFORMATION, retiredInformation);
        args.putSerializable(ARGS_PACE_INFO, paceInfo);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Logs the current method's name, taken from the thread's stack trace.
        Log.v(TAG, Thread.currentThread().getStackTrace()[2].getMethodName());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        binding = DialogMarkerActionBinding.inflate(inflater, null, false);

        binding.closeBtn.setOnClickListener(v -> closeDialog());

        binding.cheerBtn.setOnClickListener(v -> onCheer());
        binding.cheerText.setOnClickListener(v -> onCheer());

        binding.recordBtn.setOnClickListener(v -> onRecord());
        binding.recordText.setOnClickListener(v -> onRecord());

        Bundle args = getArguments();

        // The runner argument is required here; its name is shown, and it is kept for the cheer
        // and record actions.
        mRunner = BundleExtKt.serializable(args, ARGS_RUNNER, IRunner.class);
        binding.runnerName.setText(mRunner.getName());
        PaceInfo paceInfo = BundleExtKt.serializable(args, ARGS_PACE_INFO, PaceInfo.class);

        RetiredInformation retiredInformation = BundleExtKt.serializable(args, ARGS_RETIRED_INFORMATION, RetiredInformation.class);
        Boolean isRetired = false;
        // A non-null retirement info takes priority: the status shows the retirement time and
        // paceInfo is not read at all.
        if(retiredInformation != null) {
            isRetired = true;
            binding.statusBodyTextView.setText(getString(R.string.athlete_status_retired, getRetiredTime(retiredInformation.getCheckTime())));
        }else{
            binding.statusBodyTextView.setText(getStatusText(paceInfo));
        }
        binding.retiredIconImageView.setVisibility(isRetired ? View.VISIBLE:View.GONE);

        Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(binding.getRoot());
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        return dialog;
    }

    private String getStatusText(PaceInfo paceInfo){
        // STARTED and FINISHED show fixed text; the three moving states and any other state add
        // the pace suffix from getPaceText.
        switch(paceInfo.getPaceStatus()) {
            case STARTED:
                return getString(R.string.athlete_status_started);
            case MOVING_RAPID:
                return getString(R.string.athlete_status_moving_rapid) + getPaceText(paceInfo);
            case MOVING_SLOWDOWN:
                return getString(R.string.athlete_status_moving_slowdown) + getPaceText(paceInfo);
            case MOVING_FAIRLY:
                return getString(R.string.athlete_status_moving_fairly) + getPaceText(paceInfo);
            case FINISHED:
                return getString(R.string.athlete_status_finished);
            default:
                return getString(R.string.athlete_status_waiting_record) + getPaceText(paceInfo);
        }
    }

    private String getPaceText(PaceInfo paceInfo) {
        // "-" marks a missing pace and adds nothing; any other pace P is appended as " (P)".
        if (!StringUtils.equals(paceInfo.getPace(), "-")) {
            return " (" + paceInfo.getPace() + ")";
        } else {
            return "";
        }
    }

    private String getRetiredTime(Long checkTime){
        // checkTime is in seconds and is multiplied by 1000 for Date, then printed as HH:mm:ss in
        // Japan time; for example 0 gives 09:00:00.
        Calendar calender = Calendar.getInstance(TimeZone.getTimeZone("JST"));
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        format.setCalendar(calender);
        return format.format(new Date(checkTime * 1000L));
    }


    void closeDialog() {
        dismiss();
    }

    /**
     * エールを送るボタンを押す共通処理
     */
    void onCheer() {
        Intent intent = new Intent(getActivity(), PostMessageActivity.class);
        // The cheer screen gets the whole runner object under "Athlete", while onRecord passes
        // only the runner id.
        intent.putExtra("Athlete", mRunner);
        startActivity(intent);
        // The dialog closes right after the next activity is started, so going back does not show
        // it again.
        closeDialog();
    }

    /**
     * 記録をみるボタンを押す共通処理
     */
    void onRecord() {
        Intent intent = new Intent(getActivity(), RecordDetailActivity.class);
        intent.putExtra("runner_id", mRunner.getRunnerId());
        startActivity(intent);

        // Close this dialog
        closeDialog();
    }
}
