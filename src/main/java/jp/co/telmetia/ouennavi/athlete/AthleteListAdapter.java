/*
 * Shows the athletes chosen for the current race as cards inside an AthleteListActivity, one card
 * for each element of the list passed in. Each card shows the name and a first detail line made of
 * the formatted number card and the club. Its second detail line depends on whether the
 * application's current race context is a runners-update race. Tapping the remove button hands the
 * athlete and its live adapter position to the activity. Tapping the name opens a record detail
 * screen for the bound runner id, and the same race-context check picks which screen class to
 * open.
 */
package jp.co.telmetia.ouennavi.athlete;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.co.telmetia.ouennavi.OuennaviApplication;
import jp.co.telmetia.ouennavi.databinding.CardSelectedAthleteBinding;
import jp.co.telmetia.ouennavi.entity.lambda.v1.Athlete;
import jp.co.telmetia.ouennavi.entity.lambda.v1.UpdateRaceDetails;
import jp.co.telmetia.ouennavi.ext.AthleteExt;
import jp.co.telmetia.ouennavi.race.RaceContext;
import jp.co.telmetia.ouennavi.record.RecordDetailActivity;
import jp.co.telmetia.ouennavi.record.RunnersUpdateRecordDetailActivity;

import kotlin.Pair;

public class AthleteListAdapter extends RecyclerView.Adapter<AthleteListAdapter.ViewHolder> {

    /**
     * The caller's list is kept by reference, so whoever changes it must also notify this adapter;
     * getItemCount and onBindViewHolder read it directly.
     */
    private List<Athlete> selectedAthletes;

    private Context context;
    private static final String TAG = "AthleteListAdapter";

    /**
     * Two spaces between the formatted number card and the club on the first detail line.
     */
    private static final String ATTR_DELIM = "  ";

    public AthleteListAdapter(Context context, List<Athlete> selectedAthletes) {
        this.context = context;
        this.selectedAthletes = selectedAthletes;
    }

    /**
     * Create new views (invoked by the layout manager)
     */
    @Override
    public AthleteListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        CardSelectedAthleteBinding binding = CardSelectedAthleteBinding.inflate(LayoutInflater.from(context), viewGroup, false);
        // The binding is also stored as the root view's tag, so code holding only the card view
        // can get its binding back.
        binding.getRoot().setTag(binding);
        return new ViewHolder(binding, viewGroup);
    }

    /**
     * Replace the contents of a view (invoked by the layout manager)
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element

        holder.setItem(selectedAthletes.get(position), holder);
    }

    /**
     * Return the size of your dataset (invoked by the layout manager)
     */
    @Override
    public int getItemCount() {
        return selectedAthletes.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private CardSelectedAthleteBinding binding;
        private AthleteListActivity mActivity;
        /**
         * Runner id of the athlete last bound here; the name click handler and getRunnerId read
         * it.
         */
        private String runnerId;

        public ViewHolder(CardSelectedAthleteBinding binding_, ViewGroup group) {
            super(binding_.getRoot());
            binding = binding_;
            // The parent's context is cast to AthleteListActivity, so this holder can only be
            // created inside that activity's list; any other host fails with a ClassCastException.
            mActivity = (AthleteListActivity) group.getContext();
        }

        public void setItem(Athlete athlete, final ViewHolder holder) {

            runnerId = athlete.getRunnerId();
            binding.runnerIcon.setName(athlete.getName());
            binding.runnerName.setText(athlete.getName());

            // For example, if the formatter returns "No.12" and the club is "Tokyo", the line
            // reads "No.12  Tokyo".
            String detail1 = AthleteExt.Companion.getFormatNumbercard(athlete) + ATTR_DELIM;
            detail1 += athlete.getClub();
            binding.runnerDetail1.setText(detail1);

            OuennaviApplication app = (OuennaviApplication) mActivity.getApplication();
            final RaceContext raceContext = app.getCurrentRaceContext();

            // In a runners-update race, the second line shows the name of the update type whose id
            // matches the athlete's race type id. If nothing matches, the line is cleared.
            if (raceContext != null && raceContext.isRunnersUpdate()) {
                UpdateRaceDetails.UpdateType updateType = null;
                // The first type whose id equals the athlete's race type id wins; TextUtils.equals
                // also counts two null ids as equal.
                for (UpdateRaceDetails.UpdateType type : raceContext.getUpdateRaceDetails().getTypeSet()) {
                    String raceTypeId = athlete.getRaceTypeId();
                    if (TextUtils.equals(raceTypeId, type.getTypeId())) {
                        updateType = type;
                        break;
                    }
                }
                binding.runnerDetail2.setText(updateType != null ? updateType.getType() : "");
            } else {
                // Outside runners-update races, or with no current race context, the line shows
                // the athlete's race type total.
                binding.runnerDetail2.setText(athlete.getRaceTypeTotal());
            }

            // Holder and athlete are stored together on the button so removeAthlete can recover
            // both from the clicked view alone.
            binding.removeAthleteButton.setTag(new Pair(holder, athlete));
            binding.removeAthleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeAthlete(binding.removeAthleteButton);
                }
            });

            binding.runnerName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goRecordDetail(binding.removeAthleteButton);
                }
            });
        }

        void removeAthlete(View view) {
            Pair pair = (Pair) view.getTag();
            ViewHolder holder = (ViewHolder) pair.getFirst();
            Athlete athlete = (Athlete) pair.getSecond();
            // The position is read at click time, so it follows any moves since binding;
            // RecyclerView reports NO_POSITION (-1) if the holder is no longer bound to an item.
            mActivity.removeAthlete(athlete, holder.getBindingAdapterPosition());
        }

        void goRecordDetail(View view) {
            OuennaviApplication app = (OuennaviApplication) mActivity.getApplication();
            RaceContext raceContext = app.getCurrentRaceContext();
            // Like setItem, a missing current race context is treated as a normal race.
            boolean runnersUpdate = raceContext != null && raceContext.isRunnersUpdate();
            Intent intent;
            if (runnersUpdate) {
                intent = new Intent(mActivity, RunnersUpdateRecordDetailActivity.class);
            } else {
                intent = new Intent(mActivity, RecordDetailActivity.class);
            }
            // The runner id comes from the last setItem call, not from the view passed in.
            intent.putExtra("runner_id", runnerId);
            mActivity.startActivity(intent);
        }

        public CardView getSelectedAthleteCard() {
            return binding.selectedAthleteCard;
        }

        public String getRunnerId() {
            return runnerId;
        }

    }
}
