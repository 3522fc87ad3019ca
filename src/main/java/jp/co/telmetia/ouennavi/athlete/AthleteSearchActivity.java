/*
 * Screen for searching a race's athletes and toggling them into the current race's selection. It
 * needs a current race context from the application; without one it opens race selection and
 * closes. A submitted query calls AthletesAPI, and on success the shared searchResult list read by
 * AthleteSearchResultAdapter is refilled. Each search outcome leaves exactly one of progress,
 * not-found, list or error visible. Adding checks a plan-dependent count limit, then stores the
 * athlete in the race context's holder and in Realm. A successful add or a confirmed remove-all
 * sets an RESULT_OK result carrying the isEdited flag.
 */
package jp.co.telmetia.ouennavi.athlete;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import jp.co.telmetia.ouennavi.OuennaviActivity;
import jp.co.telmetia.ouennavi.OuennaviApplication;
import jp.co.telmetia.ouennavi.R;
import jp.co.telmetia.ouennavi.api.apigateway.AthletesAPI;
import jp.co.telmetia.ouennavi.common.SimpleDialogFragment;
import jp.co.telmetia.ouennavi.databinding.ActivityAthleteSearchBinding;
import jp.co.telmetia.ouennavi.datastore.realm.SelectedAthleteDao;
import jp.co.telmetia.ouennavi.entity.lambda.v1.Athlete;
import jp.co.telmetia.ouennavi.entity.lambda.v1.SelectedAthlete;
import jp.co.telmetia.ouennavi.race.RaceContext;
import jp.co.telmetia.ouennavi.race.RaceContextUtil;
import jp.co.telmetia.ouennavi.util.SharedPreferencesUtil;
import jp.co.telmetia.ouennavi.vipermodule.plan.view.PlanActivity;
import jp.co.telmetia.ouennavi.vipermodule.plan.view.PlanFrom;
import jp.co.telmetia.ouennavi.vipermodule.select_race.view.SelectRaceActivity;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;

public class AthleteSearchActivity extends OuennaviActivity implements FreePlanAthleteLimitDialogFragment.Listener, ConfirmRemoveAllAthleteBecauseLimitDialogFragment.Listener {
    private static final String TAG = "AthleteSearchActivity";
    /**
     * Extra key in the result intent; its value is true once setResultEdited has run.
     */
    public static final String RESULT_KEY_IS_EDITED = "isEdited";

    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;
    SearchView mSearchView;
    /**
     * This is the same list object the adapter holds; it is cleared and refilled in place rather
     * than reassigned, so the adapter keeps seeing it.
     */
    List<Athlete> searchResult;
    /**
     * Read once in onCreate; search, add and remove all dereference it, and the early finish in
     * onCreate keeps a null context from reaching them.
     */
    private RaceContext mRaceContext;

    public RaceContext getRaceContext() {
        return mRaceContext;
    }

    private ActivityAthleteSearchBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OuennaviApplication app = (OuennaviApplication) getApplication();
        mRaceContext = app.getCurrentRaceContext();

        // With no current race there is nothing to search, so race selection opens and this screen
        // finishes; returning early leaves binding unset, so nothing below may run.
        if (mRaceContext == null) {
            SelectRaceActivity.Companion.start(this);
            finish();
            return;
        }

        binding = ActivityAthleteSearchBinding.inflate(getLayoutInflater());
        binding.content.reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
        setContentView(binding.getRoot());
        Toolbar mToolbar = binding.toolbar;
        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        searchResult = new ArrayList<>();

        layoutManager = new LinearLayoutManager(this);
        binding.content.searchRunnerResultList.setLayoutManager(layoutManager);
        adapter = new AthleteSearchResultAdapter(this, searchResult);
        binding.content.searchRunnerResultList.setAdapter(adapter);

        createTargetRaces();
        showTargetRacesWarningIfNeed();

    }

    private void createTargetRaces() {
        binding.content.textviewTargetRaces.setText(mRaceContext.getTargetRaces());
    }

    private void showTargetRacesWarningIfNeed() {
        // The warning is shown unconditionally here; only a search ending in results or an error
        // hides it, while an empty result leaves it visible.
        binding.content.layoutWarningTargetRaces.setVisibility(View.VISIBLE);
    }

    private void hideTargetRacesWarning() {
        binding.content.layoutWarningTargetRaces.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.search, menu);
        MenuItem menuSearch = menu.findItem(R.id.menu_search);
        mSearchView = (SearchView) menuSearch.getActionView();
        // Expanded at once so the search field is open as soon as the menu is built.
        mSearchView.setIconified(false);
        mSearchView.setQueryHint(getString(R.string.searchAthleteNote));
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchAthlete(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves text changes to the default handling; searching happens
                // only on submit.
                return false;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void searchAthlete(String query) {
        // Every search starts with only the progress bar visible.
        binding.content.progressBar.setVisibility(View.VISIBLE);
        binding.content.athleteNotFound.setVisibility(View.GONE);
        binding.content.searchRunnerResultList.setVisibility(View.GONE);
        binding.content.errorView.setVisibility(View.GONE);

        // The race id is formatted before sending, and the race context's runners-update flag is
        // passed along with the query.
        new AthletesAPI(getApplicationContext()).getAthletes(RaceContextUtil.formatRaceId(mRaceContext.getRace().getRaceId()), query, mRaceContext.isRunnersUpdate()).then(new DoneCallback<ArrayList<Athlete>>() {
            @Override
            public void onDone(ArrayList<Athlete> athletes) {
                // With no hits the old searchResult contents stay in the list, but the list is
                // hidden behind the not-found view.
                if (athletes.size() == 0) {
                    Log.i(TAG, "Athlete search result = 0");

                    binding.content.athleteNotFound.setVisibility(View.VISIBLE);
                    binding.content.progressBar.setVisibility(View.GONE);
                    binding.content.searchRunnerResultList.setVisibility(View.GONE);
                    binding.content.errorView.setVisibility(View.GONE);
                } else {
                    setUpSearchResult(athletes);

                    binding.content.progressBar.setVisibility(View.GONE);
                    binding.content.athleteNotFound.setVisibility(View.GONE);
                    binding.content.searchRunnerResultList.setVisibility(View.VISIBLE);
                    binding.content.errorView.setVisibility(View.GONE);
                    hideTargetRacesWarning();
                }
            }
        }).fail(new FailCallback<Exception>() {
            @Override
            public void onFail(Exception e) {
                // Only Volley errors go to the shared error handler; any other exception just
                // shows the error view, from which reload retries.
                if (e instanceof VolleyError) {
                    handleVolleyError("RaceAPI.getRaceDetails", (VolleyError) e);
                }
                binding.content.progressBar.setVisibility(View.GONE);
                binding.content.athleteNotFound.setVisibility(View.GONE);
                binding.content.searchRunnerResultList.setVisibility(View.GONE);
                binding.content.errorView.setVisibility(View.VISIBLE);
                hideTargetRacesWarning();
            }
        });
    }

    private void setUpSearchResult(List<Athlete> result) {
        searchResult.clear();
        searchResult.addAll(result);
        // A full refresh, since the whole list may have changed.
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns false when the limit check fails; canAddAthlete has then already shown the matching
     * dialog, so callers only restore their own UI.
     */
    public boolean addAthleteIfCan(Athlete athlete) {

        if (!canAddAthlete()) {
            return false;
        }

        // The in-memory selection is updated first, then the same athlete is saved to Realm as a
        // SelectedAthlete.
        mRaceContext.getAthleteHolder().add(athlete);

        Realm realm = Realm.getDefaultInstance();

        if (realm != null) {
            SelectedAthlete selectedAthlete = Athlete.convertToSelectedAthlete(athlete);
            SelectedAthleteDao.Companion.saveSelectedAthlete(realm, selectedAthlete);
            // Realm instances from getDefaultInstance are reference counted, so this one is closed
            // right after the save.
            realm.close();
        }
        setResultEdited();
        return true;
    }

    void setResultEdited() {
        Intent result = new Intent();
        result.putExtra(RESULT_KEY_IS_EDITED, true);
        setResult(Activity.RESULT_OK, result);
    }

    /**
     * The limit depends on the stored plan flag: premium allows up to 50 athletes and free up to
     * 4. The check uses the count before adding, so on a free plan with 3 selected, 4 <= 3 is
     * false and the add goes ahead to make 4. With 4 selected it is blocked and the free-plan
     * dialog is shown; its callback here, onOpenPremiumPlanClicked, opens the plan screen.
     */
    boolean canAddAthlete() {
        int athleteCount = mRaceContext.getAthleteHolder().getAthleteList().size();
        boolean premiumPlan = SharedPreferencesUtil.getIsPremiumPlan(this);
        if (premiumPlan) {
            if (50 <= athleteCount) {
                // The premium limit is also passed to the message string as its format argument.
                String message = getString(R.string.search_athlete_error_premium_plan_limit_athlete_count, 50);
                SimpleDialogFragment.newInstance(getString(R.string.confirm), message).show(getSupportFragmentManager(), "SimpleDialogFragment");
                return false;
            }
        } else {
            if (4 <= athleteCount) {
                FreePlanAthleteLimitDialogFragment.Companion.newInstance().show(getSupportFragmentManager(), "FreePlanAthleteLimitDialogFragment");
                return false;
            }
        }
        return true;
    }

    public void removeAthlete(Athlete athlete) {
        // Without a position, no row is refreshed afterwards.
        removeAthlete(athlete, null);
    }

    public void removeAthlete(Athlete athlete, Integer position) {
        // When needsRemoveAllAthletes is true nothing is removed yet: a confirm dialog is shown,
        // and the position travels with it so onConfirmRemoveAllCancel can refresh that same row.
        if (SelectedAthleteUtilKt.needsRemoveAllAthletes(this, mRaceContext.getAthleteHolder())) {
            ConfirmRemoveAllAthleteBecauseLimitDialogFragment.Companion.newInstance(position).show(getSupportFragmentManager(), "ConfirmRemoveAllAthleteBecauseLimitDialogFragment");
        } else {
            SelectedAthleteUtilKt.removeAthlete(athlete, mRaceContext, this);
            if (position != null) {
                // Rebinding the row recomputes its checked state from the athlete holder.
                adapter.notifyItemChanged(position);
            }
        }

    }

    void reload() {
        // Repeats the query still in the search view; mSearchView is set only once the options
        // menu has been created.
        searchAthlete(mSearchView.getQuery().toString());
    }

    @Override
    public void onOpenPremiumPlanClicked() {
        Intent intent = new Intent(this, PlanActivity.class);
        // The plan screen receives where it was opened from as the enum's ordinal, not the enum
        // itself.
        intent.putExtra(PlanActivity.Companion.getEXTRA_KEY_FROM(), PlanFrom.ATHLETE_SEARCH.ordinal());
        startActivity(intent);
    }

    void removeAllAthlete() {
        SelectedAthleteUtilKt.removeAllAthlete(this, mRaceContext);
    }

    @Override
    public void onConfirmRemoveAll() {
        removeAllAthlete();
        // After everything is removed, the result is marked edited and the screen closes.
        setResultEdited();
        finish();
    }

    @Override
    public void onConfirmRemoveAllCancel(Integer position) {
        if (position != null) {
            // The user had unchecked this row; rebinding restores its checked state from the
            // unchanged holder.
            adapter.notifyItemChanged(position);
        }
    }
}
