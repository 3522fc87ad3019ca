/*
 * Binds each runner in the list to a row showing its name and opens the action dialog for a tapped
 * runner. onBindViewHolder passes the runner, whether it equals the traced athlete, and the
 * activity to setItem on the holder. The holder's click listener reads those stored fields, shows
 * RunnerMarkerActionDialog with no retirement and an unknown pace, and then dismisses the
 * RunnerSelectDialog found by its tag.
 */
package jp.co.telmetia.ouennavi.map;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.co.telmetia.ouennavi.databinding.CardRunnerMarkerBinding;
import jp.co.telmetia.ouennavi.entity.IRunner;
import jp.co.telmetia.ouennavi.entity.lambda.v1.Athlete;
import jp.co.telmetia.ouennavi.record.PaceInfo;
import jp.co.telmetia.ouennavi.record.PaceStatus;

public class RunnerSelectRecyclerViewAdapter extends RecyclerView.Adapter<RunnerSelectRecyclerViewAdapter.ViewHolder> {
    private static final String TAG = "RunnerSelectRecyclerViewAdapter";
    private List<IRunner> runnerList;
    private AppCompatActivity activity;

    /**
     * Overwritten on every onCreateViewHolder call; each ViewHolder keeps its own reference to its
     * row's views.
     */
    private CardRunnerMarkerBinding binding;

    // 追従中の選手
    private Athlete mTracedAthlete;

    public RunnerSelectRecyclerViewAdapter(AppCompatActivity activity, List<IRunner> runnerList, Athlete tracedAthlete) {
        this.activity = activity;
        this.runnerList = runnerList;
        this.mTracedAthlete = tracedAthlete;
    }

    @Override
    public RunnerSelectRecyclerViewAdapter.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {

        // create a new view
        binding = CardRunnerMarkerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        ViewHolder vh = new ViewHolder(binding);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        IRunner runner = runnerList.get(position);

        // The traced flag comes from IRunner.equals against the traced athlete, so it depends on
        // how that type defines equality.
        holder.setItem(runner, runner.equals(mTracedAthlete), activity);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return runnerList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView runnerName;

        AppCompatActivity activity;

        boolean isTraced;

        IRunner runner;

        public ViewHolder(CardRunnerMarkerBinding binding) {
            super(binding.getRoot());
            runnerName = binding.runnerName;

            // The listener is set once per holder, but it reads runner and activity from fields
            // that setItem refreshes, so a recycled row always acts on the runner it currently
            // shows.
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // WAITING_RECORD with pace "-" makes the action dialog show the waiting-record
                    // text with no pace suffix.
                    RunnerMarkerActionDialog
                        .newInstance(runner, null, new PaceInfo(PaceStatus.WAITING_RECORD, "-"))
                        .show(activity.getSupportFragmentManager(), RunnerMarkerActionDialog.TAG);

                    // Dismiss this dialog
                    RunnerSelectDialog dialog = (RunnerSelectDialog) activity.getSupportFragmentManager().findFragmentByTag(RunnerSelectDialog.TAG);
                    dialog.dismiss();
                }
            });
        }

        /**
         * このメソッドはonBindViewHolder内で呼び出される
         *
         * onBindViewHolder自体がnotifyDataChangedとか画面のレンダリングのたびに呼び出される
         *
         * @param runner
         * @param isTraced
         * @param activity
         */
        public void setItem(IRunner runner, boolean isTraced, AppCompatActivity activity) {
            // Rows are recycled, so every bind must replace all three fields as well as the name.
            this.runner = runner;
            this.isTraced = isTraced;
            this.activity = activity;

            runnerName.setText(runner.getName());
        }
    }
}
