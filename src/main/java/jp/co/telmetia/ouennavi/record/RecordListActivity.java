/*
 * Shows the timing records of the athletes in the current race context, grouped by timing
 * location, with one tab per course pattern. onCreate builds the tabs and a location map ordered
 * by distance, then fetchRecords asks the records API about every athlete's number card. On
 * success it stores the converted record info per runner, and setUpRecordList rebuilds the map for
 * the selected pattern and hands it to a new RecordListAdapter. Swipe refresh is limited to one
 * fetch per minute through mLastUpdateTime. The sort menu saves the sort type in shared
 * preferences and rebuilds the list, and the adapter reads that type.
 */
package jp.co.telmetia.ouennavi.record;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;
import java.util.TreeMap;

import jp.co.telmetia.ouennavi.OuennaviActivity;
import jp.co.telmetia.ouennavi.OuennaviApplication;
import jp.co.telmetia.ouennavi.R;
import jp.co.telmetia.ouennavi.api.apigateway.RecordsAPI;
import jp.co.telmetia.ouennavi.databinding.ActivityRecordListBinding;
import jp.co.telmetia.ouennavi.entity.lambda.v1.AllRecord;
import jp.co.telmetia.ouennavi.entity.lambda.v1.Athlete;
import jp.co.telmetia.ouennavi.entity.lambda.v1.KmlRaceDetail;
import jp.co.telmetia.ouennavi.entity.lambda.v1.Record;
import jp.co.telmetia.ouennavi.ext.BundleExtKt;
import jp.co.telmetia.ouennavi.race.RaceContext;
import jp.co.telmetia.ouennavi.util.AnalyticsTag;
import jp.co.telmetia.ouennavi.util.AnalyticsUtil;
import jp.co.telmetia.ouennavi.util.AppFileUtil;
import jp.co.telmetia.ouennavi.util.SharedPreferencesUtil;
import jp.co.telmetia.ouennavi.vipermodule.select_race.view.SelectRaceActivity;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;

public class RecordListActivity extends OuennaviActivity {
    public static final String TAG = "RecordListActivity";

    private RecordListAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Keys are the record-open locations of the selected pattern, ordered by distance; values are
     * that pattern's rows. setUpRecordList clears and refills this one map, and each new adapter
     * receives the same instance.
     */
    private TreeMap<KmlRaceDetail.Location, List<RecordListRow>> mRecordsByLocation;

    private RaceContext mRaceContext;
    // 選択中のPatternId
    Integer mSelectedPatternId = null;

    private ActivityRecordListBinding binding;

    /**
     * @param savedInstanceState If the activity is being re-initialized after
     *     previously being shut down then this Bundle contains the data it most
     *     recently supplied in {@link #onSaveInstanceState}.  <b><i>Note: Otherwise it is null.</i></b>
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityRecordListBinding.inflate(getLayoutInflater());
        // The reload control calls fetchRecords directly, so it is not subject to the one-minute
        // swipe-refresh limit.
        binding.content.reload.setOnClickListener(view -> fetchRecords());
        setContentView(binding.getRoot());

		setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getIntent();

        // 大会情報静的モデルの取得。nullの場合は大会選択画面へ遷移して終了させる。
        OuennaviApplication app = OuennaviApplication.getInstance();
        mRaceContext = app.getCurrentRaceContext();
        // Returning here skips all setup, so mRecordsByLocation stays null; onSaveInstanceState
        // checks it for null before saving it.
        if (mRaceContext == null) {
            SelectRaceActivity.Companion.start(this);
            finish();
            return;
        }

        // Orders locations by distance, for example 5.0, 10.0, 42.195. Two locations with the same
        // distance compare as 0 and so share one map entry, and a null key compares equal to any
        // location. Lookups in setUpRecordList match on distance for the same reason.
        mRecordsByLocation = new TreeMap<>(new Comparator<KmlRaceDetail.Location>() {
            @Override
            public int compare(final KmlRaceDetail.Location arg0, final KmlRaceDetail.Location arg1) {
                // keyがnullの場合は同値として扱う
                if (arg0 == null || arg1 == null) {
                    return 0;
                } else {
                    return Double.valueOf(arg0.getDistance()).compareTo(Double.valueOf(arg1.getDistance()));
                }
            }
        });

        binding.content.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Epoch seconds, the same unit as mLastUpdateTime. If the last success was at 1000
                // and the pull comes at 1030, 30 is not over 60 and the fetch is skipped; a pull
                // at 1061 fetches.
                long now = System.currentTimeMillis() / 1000L;
                if ((now - mLastUpdateTime) > UPDATE_INTERVAL_SEC) {
                    fetchRecords();
                } else {
                    Log.d(TAG, "Skip fetching record");
                    // A skipped refresh hides the list for 1000 ms, then shows it again and stops
                    // the spinner, so the pull looks handled without any network call.
                    binding.content.linearLayoutRecordsParent.setVisibility(View.GONE);

                    // Posting to the main looper keeps the delayed view changes on the UI thread.
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            binding.content.linearLayoutRecordsParent.setVisibility(View.VISIBLE);

                            if (binding.content.swipeRefresh.isRefreshing()) {
                                binding.content.swipeRefresh.setRefreshing(false);
                            }
                        }
                    }, 1000);
                }
            }
        });

        mLayoutManager = new LinearLayoutManager(this);
        binding.content.recordListContents.setLayoutManager(mLayoutManager);

        List<KmlRaceDetail> kmlRaceDetails = mRaceContext.getKmlRaceDetails();
        // Tabs are added in the order of getKmlRaceDetails(), so a tab position indexes the same
        // list in onTabSelected.
        for (KmlRaceDetail kmlRaceDetail : kmlRaceDetails) {
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(mRaceContext.getPatternName(kmlRaceDetail.getPatternId())));
        }

        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.d(RecordListActivity.TAG, "SELECTED TAB:" + tab.getPosition());

                mSelectedPatternId = mRaceContext.getKmlRaceDetails().get(tab.getPosition()).getPatternId();

                setUpRecordList(mSelectedPatternId);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // With no patterns there is no tab to select, and mSelectedPatternId stays null.
        if (binding.tabLayout.getTabCount() > 0) {
            binding.tabLayout.getTabAt(0).select();
            // Sets the id directly so it is known before fetchRecords, whose success callback
            // builds the list for it.
            mSelectedPatternId = mRaceContext.getKmlRaceDetails().get(0).getPatternId();
        }

        // The first fetch runs unconditionally; mLastUpdateTime is set only when a fetch succeeds.
        fetchRecords();

        AnalyticsUtil.INSTANCE.event(this, AnalyticsTag.RECORD_SUMMARY_SELECTED);
    }

    /**
     * ActivityLifecycle内容の保存
     * <p>
     * RaceContextをファイルに保存し、savedInstanceStateを破棄された後に
     * RaceContextが復帰するようにする
     *
     * @param outState savedInstanceState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // RaceContextをファイルに保存し、savedInstanceStateを破棄された後にRaceContextが
        // 復帰するようにする
        if(mRaceContext != null){
            // The file name "RaceContext" must match the one read back in onRestoreInstanceState.
            AppFileUtil.Companion.storeFile(getApplicationContext(),"RaceContext",mRaceContext);
        }

        // Saved under "records_by_location", the key that onRestoreInstanceState reads back.
        if (mRecordsByLocation != null) outState.putSerializable("records_by_location", mRecordsByLocation);
    }

    /**
     * RaceContextが無い場合は保存しておいたファイルから復帰し、
     * 記録一覧が無い場合はsavedInstanceStateから取得する
     *
     * @param savedInstanceState  前回保存して活動停止したsavedInstanceState
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // RaceContextが無い場合はファイルから復帰する
        if(mRaceContext == null){
            // Reads the file only while no race context is held, using the same file name as
            // onSaveInstanceState.
            mRaceContext = AppFileUtil.Companion.readFile(getApplicationContext(),"RaceContext", RaceContext.class);
        }

        // onCreate creates this map whenever a race context exists, so the saved copy is used only
        // when onCreate returned early.
        if (mRecordsByLocation == null) mRecordsByLocation = BundleExtKt.serializable(savedInstanceState, "records_by_location", (new TreeMap<KmlRaceDetail.Location, List<RecordListRow>>()).getClass());
    }

    /**
     * Checked only by swipe refresh; the reload control and reload() always fetch.
     */
    private static final long UPDATE_INTERVAL_SEC = 60;  // 1分に一度のみ更新を許可

    /**
     * Epoch seconds of the last successful fetch. It starts at 0, so the first swipe refresh
     * always fetches.
     */
    private long mLastUpdateTime;

    /**
     * Hides the list and the error view, then requests records for the current race, passing every
     * athlete's number card and the future-record preference. The asynchronous result either
     * rebuilds the list or shows the error view.
     */
    private void fetchRecords() {
        binding.content.linearLayoutRecordsParent.setVisibility(View.GONE);
        binding.content.errorView.setVisibility(View.GONE);

        final ArrayList<String> numbercardList = new ArrayList<String>();
        for (Athlete athlete : mRaceContext.getAthleteHolder().getAthleteList()) {
            numbercardList.add(athlete.getNumbercard());
        }

        RecordsAPI recordsApi = new RecordsAPI(getApplicationContext());

        recordsApi.getRecords(mRaceContext.getRace().getRaceId(), numbercardList.toArray(new String[numbercardList.size()]), SharedPreferencesUtil.isGetFutureRecord(this))
                .then(new DoneCallback<ArrayList<AllRecord>>() {
                    @Override
                    public void onDone(ArrayList<AllRecord> result) {
                        // Each result goes to the first athlete whose number card matches. Its
                        // records are converted against the course of that athlete's pattern and
                        // stored by runner id. A result with no matching athlete is ignored. A
                        // conversion that throws InvalidRecordException is logged, that athlete
                        // keeps its earlier record info, and the loop moves on to the next result.
                        for (AllRecord record : result) {
                            try {
                                for (Athlete athlete : mRaceContext.getAthleteHolder().getAthleteList()) {
                                    if (athlete.getNumbercard().equals(record.getNumbercard())) {
                                        mRaceContext.getAthleteHolder().putRecordInfoList(athlete.getRunnerId(), RecordHandler.createRecordInfoList(mRaceContext.getKmlRaceDetail(mRaceContext.getPatternId(athlete)), record.getRecords()));
                                        break;
                                    }
                                }
                            } catch (InvalidRecordException e) {
                                Log.e(TAG, e.toString());
                            }
                        }
                        // Rebuilds for the currently selected tab; if no pattern is selected this
                        // does nothing.
                        setUpRecordList(mSelectedPatternId);

                        binding.content.linearLayoutRecordsParent.setVisibility(View.VISIBLE);
                        binding.content.errorView.setVisibility(View.GONE);

                        if (binding.content.swipeRefresh.isRefreshing()) {
                            binding.content.swipeRefresh.setRefreshing(false);
                        }

                        // Set only on success, so a failed fetch does not start the one-minute
                        // window.
                        mLastUpdateTime = System.currentTimeMillis() / 1000L;
                    }
                })
                .fail(new FailCallback<Exception>() {
                    @Override
                    public void onFail(Exception exception) {
                        // On failure the list is hidden and the error view is shown. Only a
                        // VolleyError is passed to handleVolleyError; any other exception just
                        // shows the error view.
                        binding.content.linearLayoutRecordsParent.setVisibility(View.GONE);
                        binding.content.errorView.setVisibility(View.VISIBLE);
                        if (binding.content.swipeRefresh.isRefreshing()) {
                            binding.content.swipeRefresh.setRefreshing(false);
                        }
                        if (exception instanceof VolleyError) {
                            handleVolleyError("RecordsAPI.getRecords", (VolleyError)exception);
                        }
                    }
                });
    }

    /* ロケーションリストを作成 */
    private void setUpRecordList(Integer patternId) {

        if (patternId == null) {
            return;
        }

        KmlRaceDetail kmlRaceDetail = mRaceContext.getKmlRaceDetail(patternId);


         // Clearing first means switching tabs leaves no rows or locations from the previous
         // pattern.
         mRecordsByLocation.clear();
        for (KmlRaceDetail.Location location : kmlRaceDetail.getLocationSet()) {
            if (location.isRecordOpenFlg()) {
                mRecordsByLocation.put(location, new ArrayList<RecordListRow>());
            }
        }

        for (Athlete athlete : mRaceContext.getAthleteHolder().getAthleteList()) {
            Log.d(TAG, athlete.getRunnerId());
            // 選択中のpatternIdの選手のみ描画する
            if (!patternId.equals(mRaceContext.getPatternId(athlete))) {
                Log.d(TAG, "skip:" + athlete.getRunnerId());
                continue;
            } else {
                Log.d(TAG, "show:" + athlete.getRunnerId());
            }
            List<RecordHandler.RecordInfo> recordInfoList = mRaceContext.getAthleteHolder().getRecordInfoList(athlete);
            if (recordInfoList.isEmpty()) {
                // 記録が無い選手は全地点に空の行を追加する
                for (List<RecordListRow> lists : mRecordsByLocation.values()) {
                    lists.add(createEmptyRecordListRow(athlete));
                }
                continue;
            }
            for (RecordHandler.RecordInfo info : recordInfoList) {
                Log.d(TAG, info.getLocation().getLocation());
                // 表示対象の地点に無い記録は無視する
                if (mRecordsByLocation.get(info.getLocation()) == null) {
                    continue;
                }
                mRecordsByLocation.get(info.getLocation()).add(createRecordListRow(athlete, info));
            }
        }

        // A new adapter is created on every rebuild, and its constructor applies the saved sort
        // type; this is how a sort change takes effect.
        mAdapter = new RecordListAdapter(mRecordsByLocation, this, mRaceContext);
        binding.content.recordListContents.setAdapter(mAdapter);
    }


    /**
     * timestampS is in seconds and is scaled to milliseconds. For example, 0 in "Asia/Tokyo" gives
     * 09:00:00. An unknown zone id falls back to GMT through TimeZone.getTimeZone.
     */
    String formatTime(String timezone, long timestampS) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(timezone));
        calendar.setTimeInMillis(timestampS * 1000);
        return DateFormat.format("kk:mm:ss", calendar).toString();
    }

    /**
     * 有効なタイム用のRecordListRowを作成する
     */
    private RecordListRow createRecordListRow(final Athlete athlete, RecordHandler.RecordInfo info) {
        RecordListRow row = new RecordListRow();
        row.setRunnerId(athlete.getRunnerId());
        row.setNumbercard(athlete.getNumbercard());
        row.setName(athlete.getName());
        switch (info.getStatus()) {
            case 0:
                // 実績記録
                row.setTime(formatTime(mRaceContext.getRace().getTimezone(), info.getRecordtimeS()));

                // 順位が空または"0"の場合には、順位を表記しない。
                Record record = info.getRecord();
                if (TextUtils.isEmpty(record.getRank()) || TextUtils.equals(record.getRank(), "0")) {
                    row.setRank(getString(R.string.blank));
                } else {
                    row.setRank(record.getRank());
                }
                // The type column shows the athlete's race type total, or a blank string when it
                // is empty.
                row.setType(TextUtils.isEmpty(athlete.getRaceTypeTotal()) ? getString(R.string.blank) : athlete.getRaceTypeTotal());
                break;
            case 1:
                // 予測記録。リプレイ時は時間空欄、それ以外は予測時刻を強調表示する
                if(mRaceContext.isOuennaviReplay()){
                    row.setTime(getString(R.string.blank));
                }else{
                    // The accent flag makes RecordListAdapter draw this time in red.
                    row.setAccent(true);
                    row.setTime(formatTime(mRaceContext.getRace().getTimezone(), info.getRecordtimeS()) + getString(R.string.isPredictedSuffix));
                }
                row.setRank(getString(R.string.blank));
                row.setType(getString(R.string.blank));
                break;
            // Any status other than 0 or 1 leaves the time, rank and type columns blank.
            default:
                row.setTime(getString(R.string.blank));
                row.setRank(getString(R.string.blank));
                row.setType(getString(R.string.blank));
        }
        return row;
    }

    /**
     * 空の記録用のRecordListRowを作成する
     */
    private RecordListRow createEmptyRecordListRow(final Athlete athlete) {
        RecordListRow row = new RecordListRow();
        row.setRunnerId(athlete.getRunnerId());
        row.setNumbercard(athlete.getNumbercard());
        row.setName(athlete.getName());
        row.setType(getString(R.string.blank));
        row.setTime(getString(R.string.blank));
        row.setRank(getString(R.string.blank));
        return row;
    }

    /**
     * Package-level entry point for a fetch that skips the one-minute swipe-refresh check.
     */
    void reload() {
        fetchRecords();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_record_list, menu);

        // Any stored type other than TIME checks the supporting-athlete item.
        if (SharedPreferencesUtil.getRecordListSortType(getApplicationContext()) == SharedPreferencesUtil.RecordListSortType.TIME) {
            menu.findItem(R.id.sort_by_time).setChecked(true);
        } else {
            menu.findItem(R.id.sort_by_supporting).setChecked(true);
        }

        return true;
    }

    /**
     * 戻るボタンと並び替えメニューの選択を処理する
     *
     * @param item The menu item that was selected.
     * @return boolean Return false to allow normal menu processing to
     * proceed, true to consume it here.
     * @see #onCreateOptionsMenu
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.sort_by_supporting:
                // The preference is written before the rebuild because the new adapter reads it.
                // Rows are rebuilt in athlete-list order, which is the order kept when sorting by
                // supporting athlete.
                SharedPreferencesUtil.putRecordListSortType(getApplicationContext(), SharedPreferencesUtil.RecordListSortType.SUPPORTING_ATHLETE);
                setUpRecordList(mSelectedPatternId);
                item.setChecked(true);
                return true;

            case R.id.sort_by_time:
                SharedPreferencesUtil.putRecordListSortType(getApplicationContext(), SharedPreferencesUtil.RecordListSortType.TIME);
                setUpRecordList(mSelectedPatternId);
                item.setChecked(true);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
