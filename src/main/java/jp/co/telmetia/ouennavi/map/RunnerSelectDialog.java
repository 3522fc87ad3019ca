/*
 * Shows a scrollable list of runners in a title-less dialog so one can be picked. newInstance
 * stores the runner list and the traced athlete as arguments, and onCreateDialog reads them back
 * and gives them to RunnerSelectRecyclerViewAdapter. Tapping a row is handled by the adapter's
 * view holder, which opens RunnerMarkerActionDialog and dismisses this dialog by looking up its
 * tag.
 */
package jp.co.telmetia.ouennavi.map;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import jp.co.telmetia.ouennavi.databinding.DialogMarkerSelectBinding;
import jp.co.telmetia.ouennavi.entity.IRunner;
import jp.co.telmetia.ouennavi.entity.lambda.v1.Athlete;
import jp.co.telmetia.ouennavi.ext.BundleExtKt;

/**
 * 選手全員から一人を選ぶダイアログ
 */
public class RunnerSelectDialog extends DialogFragment {
    public static final String TAG = "RunnerSelectDialog";

    private DialogMarkerSelectBinding binding;

    public static final String ARGS_RUNNER_LIST = "runnerList";
    public static final String ARGS_TRACED_ATHLETE = "tracedAthlete";

    private RecyclerView.LayoutManager mLayoutManager;

    private RunnerSelectRecyclerViewAdapter mAdapter;

    /**
     * Both values go in as Serializable arguments; tracedAthlete may be any athlete in the list,
     * and the adapter uses it to mark the traced row.
     */
    public static RunnerSelectDialog newInstance(ArrayList<IRunner> runnerList, Athlete tracedAthlete) {
        RunnerSelectDialog dialog = new RunnerSelectDialog();

        Bundle args = new Bundle();
        args.putSerializable(ARGS_RUNNER_LIST, runnerList);
        args.putSerializable(ARGS_TRACED_ATHLETE, tracedAthlete);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.v(TAG, Thread.currentThread().getStackTrace()[2].getMethodName());

        Bundle args = getArguments();
        // The class passed is plain ArrayList, because generic type arguments are erased at
        // runtime.
        ArrayList<IRunner> runnerList = BundleExtKt.serializable(args, ARGS_RUNNER_LIST, new ArrayList<IRunner>().getClass());
        Athlete tracedAthlete = BundleExtKt.serializable(args, ARGS_TRACED_ATHLETE, Athlete.class);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        binding = DialogMarkerSelectBinding.inflate(inflater, null, false);

        binding.closeBtn.setOnClickListener(v -> closeDialog());

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(getActivity());
        binding.runnerList.setLayoutManager(mLayoutManager);

        // specify an adapter
        mAdapter = new RunnerSelectRecyclerViewAdapter((AppCompatActivity)getActivity(), runnerList, tracedAthlete);
        binding.runnerList.setAdapter(mAdapter);

        Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(binding.getRoot());
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        return dialog;
    }

    void closeDialog() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the destroyed view hierarchy is not kept alive by this fragment.
        binding = null;
    }
}
