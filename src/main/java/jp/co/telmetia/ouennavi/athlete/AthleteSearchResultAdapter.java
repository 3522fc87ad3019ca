/*
 * Lists athlete search results as cards, each with a toggle showing whether the athlete is already
 * in the current race context's athlete holder. The card text is built the same way as on the
 * selected-athlete card. A click on the toggle calls back into AthleteSearchActivity. Checking
 * asks it to add the athlete, subject to the race context's selectability rule and the plan limit.
 * Unchecking asks it to remove the athlete at the row's position. The checked state is recomputed
 * from the holder whenever a row is bound, which is how the activity's row refreshes reset a
 * toggle.
 */
package jp.co.telmetia.ouennavi.athlete;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.co.telmetia.ouennavi.OuennaviApplication;
import jp.co.telmetia.ouennavi.R;
import jp.co.telmetia.ouennavi.databinding.CardAthleteSearchResultBinding;
import jp.co.telmetia.ouennavi.entity.lambda.v1.Athlete;
import jp.co.telmetia.ouennavi.entity.lambda.v1.UpdateRaceDetails;
import jp.co.telmetia.ouennavi.ext.AthleteExt;
import jp.co.telmetia.ouennavi.race.RaceContext;

public class AthleteSearchResultAdapter extends RecyclerView.Adapter<AthleteSearchResultAdapter.ViewHolder> {
    private static final String TAG = "AthleteSearchResultAdapter";

    /**
     * The caller's list is held by reference; AthleteSearchActivity refills it in place and then
     * notifies this adapter.
     */
    private final List<Athlete> athletes;
    private final Context context;
    private static final String ATTR_DELIM = "  ";

    public AthleteSearchResultAdapter(Context context, List<Athlete> items) {
        super();
        this.context = context;
        this.athletes = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CardAthleteSearchResultBinding binding = CardAthleteSearchResultBinding.inflate(LayoutInflater.from(context), parent, false);
        binding.getRoot().setTag(binding);
        return new ViewHolder(binding, parent);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Athlete a = athletes.get(position);

        // The toggle state comes from the holder on every bind, so refreshing a row after a
        // blocked or cancelled change resets it.
        if (holder.getActivity().getRaceContext().getAthleteHolder().contains(a)) {
            holder.setItem(a, true, position);
        } else {
            holder.setItem(a, false, position);
        }
    }

    @Override
    public int getItemCount() {
        return athletes.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder  {
        private final CardAthleteSearchResultBinding binding;
        private final AthleteSearchActivity mActivity;
        /**
         * The athlete last bound to this holder; the click handler acts on it.
         */
        public Athlete athlete;

        public ViewHolder(CardAthleteSearchResultBinding binding_, ViewGroup group) {
            super(binding_.getRoot());
            binding = binding_;
            // The list must live inside AthleteSearchActivity, since the parent's context is cast
            // to it.
            mActivity = (AthleteSearchActivity) group.getContext();
        }

        public void setItem(Athlete athlete, boolean added, int position) {
            this.athlete = athlete;
            binding.runnerIcon.setName(athlete.getName());
            binding.runnerName.setText(athlete.getName());

            String info = AthleteExt.Companion.getFormatNumbercard(athlete) + ATTR_DELIM;
            info += athlete.getClub();

            binding.runnerDetail1.setText(info);

            OuennaviApplication app = (OuennaviApplication) mActivity.getApplication();
            final RaceContext raceContext = app.getCurrentRaceContext();

            // Same update-type lookup as the selected-athlete card. If no type id matches, the
            // second line is cleared.
            if (raceContext != null && raceContext.isRunnersUpdate()) {
                UpdateRaceDetails.UpdateType updateType = null;
                for (UpdateRaceDetails.UpdateType type : raceContext.getUpdateRaceDetails().getTypeSet()) {
                    String raceTypeId = athlete.getRaceTypeId();
                    if (TextUtils.equals(raceTypeId, type.getTypeId())) {
                        updateType = type;
                        break;
                    }
                }
                if (updateType != null) {
                    binding.runnerDetail2.setText(updateType.getType());
                } else {
                    binding.runnerDetail2.setText("");
                }
            } else {
                binding.runnerDetail2.setText(athlete.getRaceTypeTotal());
            }

            binding.addAthleteBtn.setChecked(added);

            // The list position is kept on the button for the click handler
            binding.addAthleteBtn.setTag(position);

            binding.addAthleteBtn.setOnClickListener(view -> addAthlete());

        }

        public AthleteSearchActivity getActivity(){
            return mActivity;
        }

        void addAthlete() {
            // The Integer tag set in setItem is unboxed here; it is the position as of the last
            // bind.
            int position = ((Integer) binding.addAthleteBtn.getTag()).intValue();
            // A checked toggle at click time means the user is adding; unchecked means removing.
            if (binding.addAthleteBtn.isChecked()) {
                if (!mActivity.getRaceContext().isAthleteSelectable(athlete)) {
                    Toast.makeText(mActivity, mActivity.getString(R.string.isNotSelectable), Toast.LENGTH_LONG).show();
                    // An unselectable athlete is not added, and the toggle is cleared right away.
                    binding.addAthleteBtn.setChecked(false);
                    return;
                }

                boolean added = mActivity.addAthleteIfCan(athlete);
                if (!added) {
                    // When the limit blocks the add, the toggle is reset to whether the holder
                    // already contains the athlete.
                    binding.addAthleteBtn.setChecked(mActivity.getRaceContext().getAthleteHolder().contains(athlete));
                }

            } else {
                // The activity either removes the athlete and refreshes this row, or first asks to
                // confirm removing all athletes.
                mActivity.removeAthlete(athlete, position);
            }
        }
    }
}
