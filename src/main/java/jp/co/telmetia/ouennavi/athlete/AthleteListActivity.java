/*
 * Shows the runners selected for the current race in a list that can be reordered by dragging and
 * pruned by swiping, and lets the user share or import that selection. The selection lives in the
 * race context's athlete holder, which the list adapter reads. Each change to the holder is
 * followed by an adapter notification and mirrored to the Realm selected-athlete store. An import
 * starts from a UUID taken from the launch intent or a scanned QR code. It fetches the shared
 * list, checks its race and validity, asks for confirmation, then fetches athletes by bib number
 * and replaces the selection, with a loading dialog spanning the chain.
 */
package jp.co.telmetia.ouennavi.athlete;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import jp.co.telmetia.ouennavi.IntentAction;
import jp.co.telmetia.ouennavi.OuennaviActivity;
import jp.co.telmetia.ouennavi.OuennaviApplication;
import jp.co.telmetia.ouennavi.R;
import jp.co.telmetia.ouennavi.api.apigateway.AthletesAPI;
import jp.co.telmetia.ouennavi.api.apigateway.UserAthleteListAPI;
import jp.co.telmetia.ouennavi.common.SimpleDialogFragment;
import jp.co.telmetia.ouennavi.databinding.ActivityAthleteListBinding;
import jp.co.telmetia.ouennavi.datastore.realm.SelectedAthleteDao;
import jp.co.telmetia.ouennavi.entity.lambda.v1.Athlete;
import jp.co.telmetia.ouennavi.entity.lambda.v1.SelectedAthlete;
import jp.co.telmetia.ouennavi.entity.lambda.v1.UserAthleteList;
import jp.co.telmetia.ouennavi.race.RaceContext;
import jp.co.telmetia.ouennavi.race.RaceContextUtil;
import jp.co.telmetia.ouennavi.util.AnalyticsParam;
import jp.co.telmetia.ouennavi.util.AnalyticsTag;
import jp.co.telmetia.ouennavi.util.AnalyticsUtil;
import jp.co.telmetia.ouennavi.util.AppFileUtil;
import jp.co.telmetia.ouennavi.view.LoadingDialogFragment;
import jp.co.telmetia.ouennavi.vipermodule.select_race.view.SelectRaceActivity;

import kotlin.Pair;

import org.apache.commons.lang3.StringUtils;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;

/**
 * Implements four dialog listener interfaces so the confirm-import, share, loading and remove-all
 * dialogs can call back into this activity, which owns the race context and adapter they act on.
 */
public class AthleteListActivity extends OuennaviActivity implements
        ConfirmImportUserAthleteListDialogFragment.Listener,
        ShareUserAthleteListDialogFragment.Listener,
        LoadingDialogFragment.Listener,
        ConfirmRemoveAllAthleteBecauseLimitDialogFragment.Listener {

    /**
     * The same key names the UUID extra in the launch intent and the query parameter read from a
     * scanned QR code URL.
     */
    public static final String EKEY_UUID = "uuid";
    private static final String TAG = "AthleteListActivity";
    private ActivityAthleteListBinding binding;
    /**
     * Set when the loading dialog is shown and cleared when the dismiss broadcast is sent; the
     * dialog reads it through getLoadingDialogFragmentVisibility.
     */
    boolean loadingDialogVisibility = false;
    /**
     * Taken from the application in onCreate and again in onResume; holds the athlete holder that
     * the adapter, drag, swipe and import code all change.
     */
    private RaceContext mRaceContext;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Two snapshots of the root layout's constraints that differ only in the share banner's
     * visibility; initConstraintSets builds them and refreshUiBySelectedAthleteStatus swaps
     * between them.
     */
    ConstraintSet showShareUserAthleteListConstraintSet;
    ConstraintSet hideShareUserAthleteListConstraintSet;
    /**
     * Set by loadUserAthleteList and kept so that onImportClicked, which runs later from the
     * confirm dialog, can read the list's race, bib numbers, nicknames and UUID.
     */
    UserAthleteList userAthleteList;
    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity starts. The list is refreshed only when search ends with RESULT_OK and an isEdited
     * extra of true; a cancel or an unedited return leaves the UI as it is.
     */
    private final ActivityResultLauncher<Intent> activityResultLauncherForAthleteSearch = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null && data.getBooleanExtra("isEdited", false)) {
                        refreshUiBySelectedAthleteStatus();
                    }
                }
            });

    void startAthleteSearchActivity() {
        Intent intent = new Intent(this, AthleteSearchActivity.class);
        activityResultLauncherForAthleteSearch.launch(intent);
    }

    /**
     * Returns early when nothing is selected, and refreshUiBySelectedAthleteStatus also hides the
     * banner that opens this sheet in that state. Otherwise each selected athlete's bib number is
     * collected in list order and passed to the share dialog with the formatted race id.
     */
    void showShareUserAthleteListBottomSheet() {

        if (mRaceContext.getAthleteHolder().isEmpty()) {
            return;
        }

        ArrayList<String> numberCards = new ArrayList<>();
        for (Athlete athlete : mRaceContext.getAthleteHolder().getAthleteList()) {
            numberCards.add(athlete.getNumbercard());
        }

        String raceId = RaceContextUtil.formatRaceId(mRaceContext.getRace().getRaceId());
        ShareUserAthleteListDialogFragment.Companion.newInstance(raceId,numberCards).show(getSupportFragmentManager(), "ShareUserAthleteListDialogFragment");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        OuennaviApplication app = (OuennaviApplication)getApplication();
        mRaceContext = app.getCurrentRaceContext();

        // Without a current race context nothing on this screen can work, so the user is sent to
        // race selection and the activity finishes; the return keeps the rest of onCreate from
        // using the null context.
        if (mRaceContext == null) {
            SelectRaceActivity.Companion.start(this);
            finish();
            return;
        }

        binding = ActivityAthleteListBinding.inflate(getLayoutInflater());

        binding.content.athleteSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAthleteSearchActivity();
            }
        });

        binding.content.shareUserAthleteListBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareUserAthleteListBottomSheet();
            }
        });

        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mLayoutManager = new LinearLayoutManager(this);
        binding.content.selectedAthleteList.setLayoutManager(mLayoutManager);

        // 選択済みランナーのアイテムタッチ処理
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new AthleteItemTouchHelperCallback());
        itemTouchHelper.attachToRecyclerView(binding.content.selectedAthleteList);
        // The helper is also added as an item decoration, which it needs in order to draw the
        // dragged or swiped row.
        binding.content.selectedAthleteList.addItemDecoration(itemTouchHelper);

        // The adapter is built once over the holder's athlete list; later changes reach the screen
        // through notify calls, not through a new adapter.
        mAdapter = new AthleteListAdapter(this, mRaceContext.getAthleteHolder().getAthleteList());
        binding.content.selectedAthleteList.setAdapter(mAdapter);

        // Must run after setContentView so the cloned sets capture the inflated layout, and before
        // refreshUiBySelectedAthleteStatus, which applies them.
        initConstraintSets();

        // A UUID extra in the launch intent starts the same fetch-and-confirm import that a
        // scanned QR code starts.
        String uuid = getSpecifiedUuid(getIntent());
        if (uuid != null) {
            loadUserAthleteList(uuid);
        }

        refreshUiBySelectedAthleteStatus();
    }

    /**
     * Removes one athlete, or first asks through a dialog when the helper reports that the
     * selection must be cleared as a whole; the dialog carries the position so a cancel can
     * restore the row. The position is null from the one-argument overload, and then no row
     * removal is notified. The UI is refreshed here only when the list has become empty.
     */
    public void removeAthlete(final Athlete athlete, Integer pos) {

        if (SelectedAthleteUtilKt.needsRemoveAllAthletes(this, mRaceContext.getAthleteHolder())) {
            ConfirmRemoveAllAthleteBecauseLimitDialogFragment.Companion.newInstance(pos).show(
                    getSupportFragmentManager(),"ConfirmRemoveAllAthleteBecauseLimitDialogFragment");
        } else {
            SelectedAthleteUtilKt.removeAthlete(athlete, mRaceContext, this);
            if (pos != null) {
                mAdapter.notifyItemRemoved(pos);
            }

            if (mRaceContext.getAthleteHolder().getAthleteList().size() == 0) {
                refreshUiBySelectedAthleteStatus();
            }
        }
    }

    public void removeAthlete(Athlete athlete) {
        removeAthlete(athlete, null);
    }

    private String getSpecifiedUuid(Intent intent) {
        return intent.getStringExtra(EKEY_UUID);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-read on each resume so the activity uses whatever race context the application holds
        // at that moment.
        mRaceContext = ((OuennaviApplication)getApplication()).getCurrentRaceContext();
    }

    /**
     * Empty shows the note and hides the share banner; non-empty hides the note, shows the banner
     * and rebinds every row.
     */
    private void refreshUiBySelectedAthleteStatus() {
        if (mRaceContext.getAthleteHolder().isEmpty()) {
            binding.athleteListEmptyNote.setVisibility(View.VISIBLE);
            hideShareUserAthleteListUi();
        } else {
            binding.athleteListEmptyNote.setVisibility(View.GONE);
            showShareUserAthleteListUi();
            mAdapter.notifyDataSetChanged();
        }
    }

    private void hideShareUserAthleteListUi() {
        // Starting a delayed transition before applying the set animates the banner's change
        // instead of snapping it.
        TransitionManager.beginDelayedTransition(binding.content.rootConstraintLayout);
        hideShareUserAthleteListConstraintSet.applyTo(binding.content.rootConstraintLayout);
    }

    private void showShareUserAthleteListUi() {
        TransitionManager.beginDelayedTransition(binding.content.rootConstraintLayout);
        showShareUserAthleteListConstraintSet.applyTo(binding.content.rootConstraintLayout);
    }

    private void initConstraintSets() {
        // 選択済みランナーがいる場合のシェア用リンクUI定義
        showShareUserAthleteListConstraintSet = new ConstraintSet();
        // Cloning copies the inflated layout's current constraints, so the show set keeps the
        // banner as inflated.
        showShareUserAthleteListConstraintSet.clone(binding.content.rootConstraintLayout);

        // 選択済みランナーがいない場合のシェア用リンクUI定義
        hideShareUserAthleteListConstraintSet = new ConstraintSet();
        hideShareUserAthleteListConstraintSet.clone(binding.content.rootConstraintLayout);
        // The hide set is the same snapshot with only the banner set to GONE.
        hideShareUserAthleteListConstraintSet.setVisibility(R.id.shareUserAthleteListBanner, ConstraintSet.GONE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The context is written to a file under the key RaceContext rather than into the bundle;
        // onRestoreInstanceState reads it back under the same key, but only if the field is still
        // null.
        if (mRaceContext != null) {
            AppFileUtil.Companion.storeFile(getApplicationContext(), "RaceContext", mRaceContext);
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (mRaceContext == null) {
            mRaceContext = AppFileUtil.Companion.readFile(getApplicationContext(),
                    "RaceContext", RaceContext.class);
        }
    }

    /**
     * Rewrites this race's stored selection in the holder's current order. The race's rows are
     * deleted, then each athlete is saved again with ids counting up from the current time in
     * milliseconds, so ids rise in list order. For example, three athletes saved at time 1000 get
     * ids 1000, 1001 and 1002.
     */
    private void moveAthleteOnDB() {
        Realm realm = Realm.getDefaultInstance();
        if (realm == null) return;

        long currentId = System.currentTimeMillis();

        // Zero-padded to fifteen digits, so race id 42 becomes "000000000000042"; this string is
        // the key for both the read and the delete below.
        String raceId = String.format("%015d", mRaceContext.getRace().getRaceId());
        List<SelectedAthlete> savedAthleteList = SelectedAthleteDao.Companion.getSelectedAthletes(realm, raceId);

        // Deleting first means the loop below leaves only the holder's athletes for this race,
        // with no rows left over from the old order.
        SelectedAthleteDao.Companion.removeAthleteByEventId(realm, raceId);

        // 順序だけ変える
        for (Athlete athlete : mRaceContext.getAthleteHolder().getAthleteList()) {
            SelectedAthlete ats = Athlete.convertToSelectedAthlete(athlete);
            ats.setId(currentId);
            SelectedAthleteDao.Companion.saveSelectedAthlete(realm, ats);
            currentId += 1;
            Log.d(TAG, "Insert selected athlete:" + ats.getRunnerId());
        }
        realm.close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_athlete_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow takes the same navigateUp path as the back key.
        if (item.getItemId() == android.R.id.home) {
            navigateUp();
            return true;
        }

        // After starting the scan, the QR menu item still falls through to the superclass, and its
        // return value is what the framework receives.
        if (item.getItemId() == R.id.scanQrCodeMenu) showQrCodeReader();
        return super.onOptionsItemSelected(item);
    }

    /**
     * When this activity is the task root there is no screen to go back to. It then starts the
     * race screen the context chooses, using the runners-update variant when that flag is set, and
     * slides it in before finishing. Otherwise finishing reveals the previous screen.
     */
    private void navigateUp() {
        if (isTaskRoot()) {
            if (mRaceContext.isRunnersUpdate()) {
                mRaceContext.startRunnersUpdateAppropriateActivity(this);
            } else {
                mRaceContext.startAppropriateActivity(this,
                    mRaceContext.getKmlRaceDetails());
            }

            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        navigateUp();
    }

    /**
     * Launches the ZXing scanner; its result arrives through onActivityResult, not through the
     * launcher used for search.
     */
    private void showQrCodeReader() {
        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.initiateScan();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null for results that did not come from the scanner, so
        // those results reach only the superclass call below.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            // Null contents means the scan was cancelled or gave nothing; only a log line is
            // written.
            if(result.getContents() == null) {
                Log.d(TAG, "scan error");
            } else {
                Log.d(TAG, "onActivityResult: " + result.getContents());
                String uuid = getUuidFromUrlScheme(result.getContents());
                // The follow-up is posted to the main looper 500 ms later instead of running
                // inside this callback. A URL without a uuid parameter yields null and shows the
                // invalid-QR error.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(
                        () -> {
                            if (uuid == null) {
                                showInvalidQrCodeError();
                            } else {
                                loadUserAthleteList(uuid);
                            }
                        } ,500);
            }
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Nullable
    String getUuidFromUrlScheme(String urlScheme) {
        try {
            Uri uri = Uri.parse(urlScheme);
            return uri.getQueryParameter(EKEY_UUID);
        } catch (Exception e) {
            Log.d(TAG, urlScheme);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Opens the loading dialog and fetches the shared list. A null result means no list exists for
     * that UUID and is reported separately from a request failure; both close the dialog here. A
     * found list leaves the dialog open for importUserAthleteList and the confirm buttons to
     * close.
     */
    void loadUserAthleteList(String uuid) {
        showLoadingDialog();

        Log.d(TAG, "loadUserAthleteList: " + uuid);
        new UserAthleteListAPI(this)
                .getUserAthleteList(uuid)
                .then(new DoneCallback<UserAthleteList>() {
                    @Override
                    public void onDone(UserAthleteList list) {
                        if (list == null) {
                            hideLoadingDialog();
                            showUserAthleteListNotFound();
                        } else {
                            // Stored before the import so the later confirm callback can read it.
                            AthleteListActivity.this.userAthleteList = list;
                            AthleteListActivity.this.importUserAthleteList(list);
                        }
                    }
                }).fail(new FailCallback<Exception>() {
                    @Override
                    public void onFail(Exception e) {
                        hideLoadingDialog();
                        showLoadingUserAthleteListFailed();
                    }
        });
    }

    /**
     * Rejects a list for another race first, then one marked not valid. Each rejection closes the
     * loading dialog, shows its own error and logs an import-failure event with the UUID. Only a
     * list passing both checks opens the confirmation dialog, and the loading dialog stays open
     * behind it.
     */
    void importUserAthleteList(UserAthleteList list) {

        if (!isValidRaceUserAthleteList(list)) {
            hideLoadingDialog();

            showDeferentRaceUserAthleteListError();
            AnalyticsUtil.INSTANCE.event(
                    this,
                    AnalyticsTag.USER_ATHLETE_IMPORT_FAILURE,
                    new Pair<>(AnalyticsParam.UUID, list.getUuid()));
            return;
        }

        if (!list.getValid()) {
            hideLoadingDialog();

            showInvalidatedUserAthleteListError();

            AnalyticsUtil.INSTANCE.event(
                    this,
                    AnalyticsTag.USER_ATHLETE_IMPORT_FAILURE,
                    new Pair<>(AnalyticsParam.UUID, list.getUuid()));
            return;
        }

        ConfirmImportUserAthleteListDialogFragment.Companion.newInstance()
                .show(getSupportFragmentManager(), "ConfirmImportUserAthleteListDialogFragment");
    }

    /**
     * Compares the list's race id with the current race id in the same formatted form;
     * StringUtils.equals treats two nulls as equal and one null as unequal.
     */
    boolean isValidRaceUserAthleteList(UserAthleteList list) {
        return StringUtils.equals(
                list.getRaceId(),
                RaceContextUtil.formatRaceId(mRaceContext.getRace().getRaceId())
        );
    }

    void showDeferentRaceUserAthleteListError() {
        SimpleDialogFragment.newInstance(
                getString(R.string.error),
                getString(R.string.different_race_user_athlete_list_error)
        ).show(this.getSupportFragmentManager(), "SimpleDialogFragment");
    }

    void showInvalidQrCodeError() {
        SimpleDialogFragment.newInstance(
                getString(R.string.error),
                getString(R.string.invalid_user_athlete_list_url_error)
        ).show(this.getSupportFragmentManager(), "SimpleDialogFragment");
    }

    void showInvalidatedUserAthleteListError() {
        SimpleDialogFragment.newInstance(
                getString(R.string.error),
                getString(R.string.invalidated_user_athlete_list_error)
        ).show(this.getSupportFragmentManager(), "SimpleDialogFragment");
    }

    void showUserAthleteListNotFound() {
        SimpleDialogFragment.newInstance(
                getString(R.string.error),
                getString(R.string.user_athlete_list_not_found)
        ).show(this.getSupportFragmentManager(), "SimpleDialogFragment");
    }

    void showLoadingUserAthleteListFailed() {
        SimpleDialogFragment.newInstance(
                getString(R.string.error),
                getString(R.string.loading_user_athlete_list_failed)
        ).show(this.getSupportFragmentManager(), "SimpleDialogFragment");
    }

    void showImportingUserAthleteListSuccess() {
        SimpleDialogFragment.newInstance(
                getString(R.string.confirm),
                getString(R.string.import_user_athlete_list_success)
        ).show(this.getSupportFragmentManager(), "SimpleDialogFragment");
    }

    void showImportingUserAthleteListFailure() {
        SimpleDialogFragment.newInstance(
                getString(R.string.error),
                getString(R.string.import_user_athlete_list_failure) + getString(R.string.text_try_later)
        ).show(this.getSupportFragmentManager(), "SimpleDialogFragment");
    }

    /**
     * Runs from the confirm dialog. The shared bib numbers are joined into one search text and
     * sent with the list's race id. On success the current selection is cleared before the fetched
     * athletes are added, so an import replaces the selection rather than merging with it. With no
     * stored list only the loading dialog is closed.
     */
    @Override
    public void onImportClicked() {

        if (userAthleteList == null) {
            hideLoadingDialog();
            return;
        }

        String text = getAthletesSearchText(userAthleteList);

        new AthletesAPI(this)
                .getAthletes(userAthleteList.getRaceId(), text, mRaceContext.isRunnersUpdate())
                .then(new DoneCallback<ArrayList<Athlete>>() {
                    @Override
                    public void onDone(ArrayList<Athlete> athletes) {
                        removeAllAthlete();
                        importAthletes(athletes);
                        mAdapter.notifyDataSetChanged();
                        refreshUiBySelectedAthleteStatus();
                        showImportingUserAthleteListSuccess();
                        hideLoadingDialog();
                        AnalyticsUtil.INSTANCE.event(
                                AthleteListActivity.this,
                                AnalyticsTag.USER_ATHLETE_IMPORT_SUCCESS,
                                new Pair<>(AnalyticsParam.UUID, userAthleteList.getUuid())
                        );
                    }
                })
                .fail(new FailCallback<Exception>() {
                    @Override
                    public void onFail(Exception e) {
                        hideLoadingDialog();
                        showImportingUserAthleteListFailure();
                        AnalyticsUtil.INSTANCE.event(
                                AthleteListActivity.this,
                                AnalyticsTag.USER_ATHLETE_IMPORT_FAILURE,
                                new Pair<>(AnalyticsParam.UUID, userAthleteList.getUuid())
                        );
                    }
                });
    }

    @Override
    public void onNotImportClicked() {
        hideLoadingDialog();
    }

    @NonNull
    String getAthletesSearchText(UserAthleteList list) {
        StringBuffer sb = new StringBuffer();
        for (String numberCard : list.getNumbercards()) {
            sb.append(numberCard);
            sb.append(" ");
        }

        return sb.toString();
    }

    /**
     * Clears the selection through the helper, then redraws the rows and refreshes the empty note
     * and banner for the new state.
     */
    void removeAllAthlete() {
        SelectedAthleteUtilKt.removeAllAthlete(this, mRaceContext);
        mAdapter.notifyDataSetChanged();
        refreshUiBySelectedAthleteStatus();
    }

    /**
     * Adds each fetched athlete to the holder and stores it in Realm with ids rising by one from
     * the current time, so the stored order follows the fetch order. A nickname from the shared
     * list for that bib number replaces the name and blanks the kana and alphabet names; athletes
     * without a nickname keep their fetched names. A Realm instance is opened and closed for each
     * athlete.
     */
    void importAthletes(ArrayList<Athlete> athletes) {
        long currentId = System.currentTimeMillis();
        for (Athlete athlete : athletes) {

            if (userAthleteList != null) {
                String nickname = userAthleteList.getNickname(athlete.getNumbercard());
                if (nickname != null) {
                    athlete.setName(nickname);
                    athlete.setNameKana("");
                    athlete.setNameAlphabet("");
                    athlete.setFromTatta(true);
                }
            }

            mRaceContext.getAthleteHolder().add(athlete);

            SelectedAthlete sa = Athlete.convertToSelectedAthlete(athlete);
            sa.setId(currentId);

            Realm realm = Realm.getDefaultInstance();
            if (realm != null) {
                SelectedAthleteDao.Companion.saveSelectedAthlete(realm, sa);
                realm.close();
            }

            currentId += 1;
        }
    }

    /**
     * Called by the share dialog with the link it built; the race name and the link fill the body
     * template of a plain-text ACTION_SEND intent.
     */
    @Override
    public void onSendImportUserAthleteListUrl(String url) {
        String raceName = mRaceContext.getRace().getRaceName();

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_user_athlete_list_subject));
        sharingIntent.putExtra(
                Intent.EXTRA_TEXT,
                getString(R.string.share_user_athlete_list_body_template, raceName, url));
        startActivity(sharingIntent);
    }

    /**
     * Enables vertical drag to reorder and horizontal swipe to remove. During a drag only the
     * in-memory holder and the adapter change; the Realm rows are rewritten once, in clearView.
     */
    private class AthleteItemTouchHelperCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(RecyclerView recyclerView,
                                    RecyclerView.ViewHolder viewHolder) {

            Log.d(TAG, "getMovementFlags()");

            // ドラッグ操作を有効にする
            final int dragFlags = ItemTouchHelper.UP| ItemTouchHelper.DOWN;

            // スワイプ操作を有効にする
            final int swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;

            return makeMovementFlags(dragFlags, swipeFlags);
        }
        @Override
        public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            if (viewHolder != null) {
                ((AthleteListAdapter.ViewHolder) viewHolder).getSelectedAthleteCard().setBackgroundColor(Color.LTGRAY);
            }
        }

        @Override
        public boolean onMove(RecyclerView recyclerView,
                              RecyclerView.ViewHolder source,
                              RecyclerView.ViewHolder target) {

            Log.d(TAG, "onMove()");
            // The holder is moved first so the list the adapter reads already has the new order
            // when notifyItemMoved runs; returning true tells the helper the move was accepted.
            mRaceContext.getAthleteHolder().move(source.getBindingAdapterPosition(), target.getBindingAdapterPosition());
            mAdapter.notifyItemMoved(source.getBindingAdapterPosition(), target.getBindingAdapterPosition());
            return true;
        }

        // ドロップ後に呼ばれる
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

            Log.d(TAG, "clearView()");

            super.clearView(recyclerView, viewHolder);

            // Persisting here rather than in onMove writes the new order once per drop instead of
            // once per step.
            moveAthleteOnDB();

            ((AthleteListAdapter.ViewHolder) viewHolder).getSelectedAthleteCard().setBackgroundColor(Color.WHITE);
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            Log.d(TAG, "onSwiped()");

            // The athlete is found by the row's runner id rather than by position, then goes
            // through the shared removal path with the position so the row removal can be
            // animated.
            String runnerId = ((AthleteListAdapter.ViewHolder)viewHolder).getRunnerId();
            Athlete athlete = mRaceContext.getAthleteHolder().getAthlete(runnerId);
            removeAthlete(athlete, viewHolder.getBindingAdapterPosition());
        }
    }

    /**
     * The flag is set first, so getLoadingDialogFragmentVisibility already reports true by the
     * time the dialog is shown.
     */
    void showLoadingDialog() {
        loadingDialogVisibility = true;
        LoadingDialogFragment.Companion.newInstance().show(
                this.getSupportFragmentManager(),"LoadingDialogFragment");
    }

    /**
     * Closes the dialog by sending a local broadcast with the dismiss action rather than through a
     * fragment reference, and clears the flag the dialog can query.
     */
    void hideLoadingDialog() {
        loadingDialogVisibility = false;
        Intent intent = new Intent(IntentAction.DISMISS_LOADING_DIALOG_FRAGMENT.getValue());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public boolean getLoadingDialogFragmentVisibility() {
        return loadingDialogVisibility;
    }

    @Override
    public void onConfirmRemoveAll() {
        // Accepting the limit dialog clears every selected athlete, not only the swiped one.
        removeAllAthlete();
    }

    @Override
    public void onConfirmRemoveAllCancel(@Nullable Integer pos) {
        // A swiped row stays out of place when remove-all is cancelled, so rebinding its position
        // brings it back; a null position has no row to restore.
        if (pos != null) {
        mAdapter.notifyItemChanged(pos);
        }
    }
}
