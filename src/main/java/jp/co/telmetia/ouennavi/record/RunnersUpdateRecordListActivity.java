/*
 * Shows split-time records for the followed athletes of the current race, one tab per race type.
 * Each tab groups rows by course location, ordered by distance. onCreate builds the tabs and
 * starts fetchRecords. When the records arrive, fetchRecords stores them in the race context's
 * athlete holder and calls setUpRecordList, which reads that holder back to fill
 * mRecordsByLocation and attach a new adapter. The reload button, swipe-to-refresh (limited to one
 * fetch per minute) and the sort menu all end in these two methods.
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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;
import java.util.TreeMap;

import jp.co.telmetia.ouennavi.OuennaviActivity;
import jp.co.telmetia.ouennavi.OuennaviApplication;
import jp.co.telmetia.ouennavi.R;
import jp.co.telmetia.ouennavi.api.apigateway.RecordsAPI;
import jp.co.telmetia.ouennavi.databinding.ActivityRunnersUpdateRecordListBinding;
import jp.co.telmetia.ouennavi.entity.lambda.v1.AllRecord;
import jp.co.telmetia.ouennavi.entity.lambda.v1.Athlete;
import jp.co.telmetia.ouennavi.entity.lambda.v1.KmlRaceDetail;
import jp.co.telmetia.ouennavi.entity.lambda.v1.Record;
import jp.co.telmetia.ouennavi.entity.lambda.v1.UpdateRaceDetails;
import jp.co.telmetia.ouennavi.ext.BundleExtKt;
import jp.co.telmetia.ouennavi.race.RaceContext;
import jp.co.telmetia.ouennavi.util.AppFileUtil;
import jp.co.telmetia.ouennavi.util.SharedPreferencesUtil;
import jp.co.telmetia.ouennavi.vipermodule.select_race.view.SelectRaceActivity;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;

public class RunnersUpdateRecordListActivity extends OuennaviActivity {

    /**
     * Throttle window in seconds, compared against mLastUpdateTime, which is also kept in seconds.
     */
    private static final long UPDATE_INTERVAL_SEC = 60;
    public static final String TAG = "RunnersUpdateRecordListActivity";

    /**
     * Supplies the race, the athletes and their record lists; it is saved to a file rather than to
     * the Bundle.
     */
    private RaceContext mRaceContext;

    // TreeMapを利用する想定
    private TreeMap<KmlRaceDetail.Location, List<RecordListRow>> mRecordsByLocation;

    // Reload時連続でリロードさせないためのタイムスタンプ
    private long mLastUpdateTime;

    /**
     * Race types in ascending numeric typeId order; a tab's position is its index into this list.
     */
    ArrayList<UpdateRaceDetails.UpdateType> mUpdateTypes = null;
    UpdateRaceDetails.UpdateType mSelectedUpdateType = null;

    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Replaced with a new instance each time setUpRecordList runs.
     */
    private RecordListAdapter mAdapter;

    private ActivityRunnersUpdateRecordListBinding binding;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityRunnersUpdateRecordListBinding.inflate(getLayoutInflater());
        binding.content.reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchRecords();
            }
        });
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Keys are ordered and matched by numeric distance alone, so two locations with the same
        // distance share one entry.
        mRecordsByLocation = new TreeMap<>(new Comparator<KmlRaceDetail.Location>() {
            @Override
            public int compare(KmlRaceDetail.Location loc1, KmlRaceDetail.Location loc2) {
                if (loc1 == null || loc2 == null) return 0;
                Double d1 = Double.valueOf(loc1.getDistance());
                Double d2 = Double.valueOf(loc2.getDistance());
                return d1.compareTo(d2);
            }
        });

        OuennaviApplication application = (OuennaviApplication) getApplication();
        mRaceContext = application.getCurrentRaceContext();
        // Without a current race nothing here can be built, so the user is sent to race selection
        // and the return keeps the rest of onCreate from touching mRaceContext.
        if (mRaceContext == null) {
            SelectRaceActivity.Companion.start(this);
            finish();
            return;
        }

        binding.content.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 一定時間内に更新していなければリロードに行く
                if ((System.currentTimeMillis() / 1000) - mLastUpdateTime > UPDATE_INTERVAL_SEC) {
                    // <2>レコード取得のリクエストを作成
                    fetchRecords();
                } else {
                    // The list is hidden for one second and the spinner is then stopped, so a
                    // skipped refresh still looks like one.
                    Log.d(TAG, "Skip fetching record");
                    binding.content.recordListContents.setVisibility(View.GONE);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            binding.content.recordListContents.setVisibility(View.VISIBLE);
                            if (binding.content.swipeRefresh.isRefreshing()) {
                                binding.content.swipeRefresh.setRefreshing(false);
                            }
                        }
                    }, 1000);

                }
            }
        });

        // レイアウト
        // リニアレイアウトマネージャを使う
        mLayoutManager = new LinearLayoutManager(this);

        // 形式的にレイアウトマネージャを指定
        binding.content.recordListContents.setLayoutManager(mLayoutManager);
        // Must run before tabs are added, because tabs are created in mUpdateTypes order and tab
        // positions index into that list.
        generateUpdateTypes();

        for (UpdateRaceDetails.UpdateType type : mUpdateTypes) {
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(type.getType()));
        }

        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Rebuilds from records already held in the race context, without a network call.
                mSelectedUpdateType = mUpdateTypes.get(tab.getPosition());
                setUpRecordList(mSelectedUpdateType);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The first added tab is already selected before the listener exists, so the type is
        // assigned directly instead of relying on onTabSelected.
        if (mUpdateTypes.size() > 0) {
            binding.tabLayout.getTabAt(0).select();
            mSelectedUpdateType = mUpdateTypes.get(0);
        }

        // <2>レコード取得のリクエストを作成
        fetchRecords();
    }

    /**
     * Copies the selected athlete type set into mUpdateTypes and sorts it by typeId as an integer,
     * so "10" follows "9". A typeId that is not numeric makes parseInt throw.
     */
    void generateUpdateTypes() {
        mUpdateTypes = new ArrayList<>();
        for (UpdateRaceDetails.UpdateType type : mRaceContext.getSelectedAthleteTypeSet()) {
            mUpdateTypes.add(type);
        }
        Collections.sort(mUpdateTypes, new Comparator<UpdateRaceDetails.UpdateType>() {
            @Override
            public int compare(UpdateRaceDetails.UpdateType t1, UpdateRaceDetails.UpdateType t2) {
                int a = Integer.parseInt(t1.getTypeId());
                int b = Integer.parseInt(t2.getTypeId());
                return a < b ? -1 : (a > b ? 1 : 0);
            }
        });
    }

    // レース情報を保存
    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The race context goes to a file under the name "RaceContext"; only the record map goes
        // into the Bundle.
        if (mRaceContext != null) {
            AppFileUtil.Companion.storeFile(getApplicationContext(), "RaceContext", mRaceContext);
        }
        if (mRecordsByLocation != null) {
            bundle.putSerializable("records_by_location", mRecordsByLocation);
        }
    }

    // レース情報を復元
    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // Fills only fields that are still null, so values already set in onCreate are kept.
        if (mRaceContext == null) {
            mRaceContext = AppFileUtil.Companion.readFile(getApplicationContext(), "RaceContext", RaceContext.class);
        }
        if (mRecordsByLocation == null) {
            mRecordsByLocation = BundleExtKt.serializable(bundle, "records_by_location", new TreeMap<>().getClass());
        }

    }

    /**
     * Hides the list and the error view, then requests records for every followed athlete's number
     * card in the current race. The request also passes the stored flag for future records.
     */
    private void fetchRecords() {
        binding.content.recordListContents.setVisibility(View.GONE);
        binding.content.errorView.setVisibility(View.GONE);
        List<String> athleteList = new ArrayList<>();
        for (Athlete athlete : mRaceContext.getAthleteHolder().getAthleteList()) {
            athleteList.add(athlete.getNumbercard());
        }
        // On success each result is matched to an athlete by number card. The list is then rebuilt
        // and mLastUpdateTime is set. A failure leaves the timestamp unchanged, so a swipe can
        // retry at once.
        new RecordsAPI(getApplicationContext()).getRecords(mRaceContext.getRace().getRaceId(), athleteList.toArray(new String[athleteList.size()]), SharedPreferencesUtil.isGetFutureRecord(this)).then(new DoneCallback<ArrayList<AllRecord>>() {
            @Override
            public void onDone(ArrayList<AllRecord> allRecords) {
                // 該当ランナーの情報を取得して、変換する
                for (AllRecord allRecord : allRecords) {
                    try {
                        for (Athlete athlete : mRaceContext.getAthleteHolder().getAthleteList()) {
                            // Only the first athlete with a matching number card receives the
                            // converted record list, because of the break.
                            if (athlete.getNumbercard().equals(allRecord.getNumbercard())) {
                                mRaceContext.getAthleteHolder().putRecordInfoList(athlete.getRunnerId(), RecordHandler.createRecordInfoList(athlete.getRaceTypeId(), mRaceContext.getUpdateRaceDetails(), allRecord.getRecords()));
                                break;
                            }
                        }
                    } catch (InvalidRecordException ex) {
                        // An invalid record set is logged and skipped; the loop continues with the
                        // remaining athletes.
                        Log.e(TAG, ex.toString());
                    }
                }
                setUpRecordList(mSelectedUpdateType);
                binding.content.recordListContents.setVisibility(View.VISIBLE);
                binding.content.errorView.setVisibility(View.GONE);
                if (binding.content.swipeRefresh.isRefreshing()) {
                    binding.content.swipeRefresh.setRefreshing(false);
                }
                mLastUpdateTime = System.currentTimeMillis() / 1000;
            }
        }).fail(new FailCallback<Exception>() {
            @Override
            public void onFail(Exception e) {
                binding.content.recordListContents.setVisibility(View.GONE);
                // エラー時の処理
                binding.content.errorView.setVisibility(View.VISIBLE);
                if (binding.content.swipeRefresh.isRefreshing()) {
                    binding.content.swipeRefresh.setRefreshing(false);
                }
                // Only Volley errors go to the shared handler; any other exception just leaves the
                // error view visible.
                if (e instanceof VolleyError) {
                    handleVolleyError("RecordsAPI.getRecords", (VolleyError) e);
                }
            }
        });
    }

    /**
     * Rebuilds the location-to-rows map for one race type and replaces the adapter. Null means no
     * type is selected yet, so nothing changes.
     */
    private void setUpRecordList(UpdateRaceDetails.UpdateType selectedType) {
        if (selectedType == null) {
            return;
        }
        // Clearing first keeps keys from another tab out of the map; the map instance is shared
        // with the previous adapter.
        mRecordsByLocation.clear();
        // 選択されたタイプで表示するレコードの一覧を作成
        for (KmlRaceDetail.Location location : selectedType.getLocations()) {
            mRecordsByLocation.put(location, new ArrayList<RecordListRow>());
        }
        for (Athlete athlete : mRaceContext.getAthleteHolder().getAthleteList()) {
            Log.d(TAG, athlete.getRunnerId());
            // Athletes of other race types belong to other tabs.
            if (!TextUtils.equals(athlete.getRaceTypeId(), selectedType.getTypeId())) {
                Log.d(TAG, "skip: " + athlete.getRunnerId());
                continue;
            }

            List<RecordHandler.RecordInfo> recordInfoList = mRaceContext.getAthleteHolder().getRecordInfoList(athlete);
            // An athlete with no records still appears once under every location, with blank time
            // and rank.
            if (recordInfoList.isEmpty()) {
                // 表示するべき情報がないので、空のレコードを作ってあげる
                for (List<RecordListRow> records : mRecordsByLocation.values()) {
                    records.add(createEmptyRecordListRow(athlete));
                }
            } else {
                for (RecordHandler.RecordInfo info : recordInfoList) {
                    // The lookup uses the distance comparator, so each info's location must share
                    // a distance with one of the keys added above.
                    List<RecordListRow> records = mRecordsByLocation.get(info.getLocation());
                    records.add(createRecordListRow(athlete, info));
                }
            }
        }

        mAdapter = new RecordListAdapter(mRecordsByLocation, this, mRaceContext);
        binding.content.recordListContents.setAdapter(mAdapter);

    }

    /**
     * Converts epoch seconds to milliseconds and formats them in the race's time zone; kk is the
     * 1–24 hour. Example: 0 with "Asia/Tokyo" gives "09:00:00". An unknown zone ID falls back to
     * GMT.
     */
    String formatTime(String raceTimezone, long timeSecond) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(raceTimezone));
        calendar.setTimeInMillis(timeSecond * 1000);
        return DateFormat.format("kk:mm:ss", calendar).toString();
    }

    private RecordListRow createRecordListRow(Athlete athlete, RecordHandler.RecordInfo recordInfo) {
        RecordListRow row = new RecordListRow();
        row.setRunnerId(athlete.getRunnerId());
        row.setNumbercard(athlete.getNumbercard());
        row.setName(athlete.getName());

        // A non-zero status produces a row with blank time, rank and type.
        if (recordInfo.getStatus() != 0) {
            row.setTime(getString(R.string.blank));
            row.setRank(getString(R.string.blank));
            row.setType(getString(R.string.blank));
        } else {
            row.setTime(formatTime(mRaceContext.getRace().getTimezone(), recordInfo.getRecordtimeS()));
            Record record = recordInfo.getRecord();
            // A rank that is empty or "0" is shown as blank; for example, "12" is shown as is.
            row.setRank(TextUtils.isEmpty(record.getRank()) || TextUtils.equals(record.getRank(), "0") ? getString(R.string.blank) : record.getRank());
        }

        return row;
    }

    // APIからの取得データが空の場合のレコードを作成する
    private RecordListRow createEmptyRecordListRow(Athlete athlete) {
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
     * Fetches at once, bypassing the one-minute swipe throttle.
     */
    void reload() {
        fetchRecords();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_record_list, menu);
        // Any stored sort type other than TIME checks the supporting-athlete item.
        if (SharedPreferencesUtil.getRecordListSortType(getApplicationContext()) == SharedPreferencesUtil.RecordListSortType.TIME) {
            menu.findItem(R.id.sort_by_time).setChecked(true);
        } else {
            menu.findItem(R.id.sort_by_supporting).setChecked(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow behaves like Back.
                this.onBackPressed();
                return true;

            case R.id.sort_by_supporting:
                // Stores the new sort type and then rebuilds the current tab's list, so the next
                // build runs with the new preference.
                SharedPreferencesUtil.putRecordListSortType(getApplicationContext(), SharedPreferencesUtil.RecordListSortType.SUPPORTING_ATHLETE);
                setUpRecordList(mSelectedUpdateType);
                item.setChecked(true);
                return true;
            case R.id.sort_by_time:
                SharedPreferencesUtil.putRecordListSortType(getApplicationContext(), SharedPreferencesUtil.RecordListSortType.TIME);
                setUpRecordList(mSelectedUpdateType);
                item.setChecked(true);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
