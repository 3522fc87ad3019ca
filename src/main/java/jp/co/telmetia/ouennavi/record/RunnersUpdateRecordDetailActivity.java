/*
 * Shows one runner's split records for the current race and lets the user share a picture of them.
 * onCreate sets up the tabs and the pull-to-refresh, and fills in the race and runner headers. It
 * then calls fetchRecords, whose success callback stores record info in the race context's athlete
 * holder and calls setUpRecordDetail. That method builds mRecordDetailRowList, which
 * setupRecordViews draws in whichever column the selected tab asks for. Sharing renders the record
 * view to a PNG, saves it in the media store, and passes its URI and hashtag text to ShareUtil.
 */
package jp.co.telmetia.ouennavi.record;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import jp.co.telmetia.ouennavi.OuennaviActivity;
import jp.co.telmetia.ouennavi.OuennaviApplication;
import jp.co.telmetia.ouennavi.R;
import jp.co.telmetia.ouennavi.api.apigateway.RecordsAPI;
import jp.co.telmetia.ouennavi.databinding.ActivityRunnersUpdateRecordDetailBinding;
import jp.co.telmetia.ouennavi.entity.lambda.v1.AllRecord;
import jp.co.telmetia.ouennavi.entity.lambda.v1.Athlete;
import jp.co.telmetia.ouennavi.entity.lambda.v1.KmlRaceDetail;
import jp.co.telmetia.ouennavi.entity.lambda.v1.Record;
import jp.co.telmetia.ouennavi.entity.lambda.v1.UpdateRaceDetails;
import jp.co.telmetia.ouennavi.ext.AthleteExt;
import jp.co.telmetia.ouennavi.ext.BundleExtKt;
import jp.co.telmetia.ouennavi.map.SCVManager;
import jp.co.telmetia.ouennavi.race.RaceContext;
import jp.co.telmetia.ouennavi.util.AnalyticsParam;
import jp.co.telmetia.ouennavi.util.AnalyticsTag;
import jp.co.telmetia.ouennavi.util.AnalyticsUtil;
import jp.co.telmetia.ouennavi.util.ShareUtil;
import jp.co.telmetia.ouennavi.util.SharedPreferencesUtil;
import jp.co.telmetia.ouennavi.util.SystemUtils;
import jp.co.telmetia.ouennavi.util.TimeUtil;
import jp.co.telmetia.ouennavi.util.ViewUtil;
import jp.co.telmetia.ouennavi.vipermodule.select_race.view.SelectRaceActivity;

import kotlin.Pair;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;

/**
 * The race context and athlete are resolved in onCreate, and every later method assumes both are
 * non-null, because onCreate finishes the activity before any fetch when either is missing.
 */
public class RunnersUpdateRecordDetailActivity extends OuennaviActivity {
    public final static String TAG = "RunnersUpdateRecordDetailActivity";
    public final static String EXTRA_RUNNER_ID = "runner_id";
    public final static String STATE_RECORD_DETAIL_ROW_LIST = "record_detail_row_list";

    private final static long UPDATE_INTERVAL_SEC = 60;

    private ActivityRunnersUpdateRecordDetailBinding binding;
    private RaceContext mRaceContext;
    private Athlete mAthlete;
    /**
     * Replaced with a new list on each successful fetch, and read again by the tab listener
     * whenever the user switches columns.
     */
    private ArrayList<RecordDetailRow> mRecordDetailRowList = new ArrayList<>();
    /**
     * These positions must match the order of the four addTab calls in onCreate, since
     * setupRecordViews maps a tab index straight to a column.
     */
    private final static int TAB_POS_GROSS = 0;
    private final static int TAB_POS_NET = 1;
    private final static int TAB_POS_LAP = 2;
    private final static int TAB_POS_TIME = 3;
    /**
     * Unix time in seconds of the last fetch, whether it succeeded or failed. It starts at 0, so
     * the first pull-to-refresh always passes the 60-second check.
     */
    private long mLastUpdateTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRunnersUpdateRecordDetailBinding.inflate(getLayoutInflater());
        // The reload button on the error view retries the same request that onCreate made.
        binding.content.reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchRecords();
            }
        });
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mRaceContext = ((OuennaviApplication) getApplication()).getCurrentRaceContext();
        // The race context is checked before any view reads it, so the redirect happens before the
        // race name or dates are touched.
        if (mRaceContext == null) {
            // Invalid state.
            SelectRaceActivity.Companion.start(this);
            finish();
            return;
        }

        Intent intent = getIntent();
        String runnerId = intent.getStringExtra(EXTRA_RUNNER_ID);

        binding.content.tabLayout.addTab(binding.content.tabLayout.newTab().setText(getString(R.string.gross)));
        binding.content.tabLayout.addTab(binding.content.tabLayout.newTab().setText(getString(R.string.net)));
        binding.content.tabLayout.addTab(binding.content.tabLayout.newTab().setText(getString(R.string.lap)));
        binding.content.tabLayout.addTab(binding.content.tabLayout.newTab().setText(getString(R.string.time)));
        // The listener is attached only after the tabs are added, so selecting tab 0 on the first
        // addTab draws nothing; the first draw comes from setUpRecordDetail after the fetch.
        binding.content.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                setupRecordViews(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}
            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });

        binding.content.swipeRefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Throttles pulls to one fetch per UPDATE_INTERVAL_SEC. For example, with
                        // mLastUpdateTime 1000 and now 1050, diffSec is 50, which is not above 60,
                        // so no request is made.
                        long currentUnixTime = System.currentTimeMillis() / 1000L;
                        long diffSec = currentUnixTime - mLastUpdateTime;
                        if (diffSec > UPDATE_INTERVAL_SEC) {
                            fetchRecords();
                        } else {
                            Log.d(TAG, "Skip fetching record");
                            // A skipped pull still hides the record view for one second and then
                            // restores it and stops the spinner, so the gesture gets visible
                            // feedback without a network call.
                            binding.content.recordDetail.setVisibility(View.GONE);
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    binding.content.recordDetail.setVisibility(View.VISIBLE);
                                    if (binding.content.swipeRefresh.isRefreshing()) {
                                        binding.content.swipeRefresh.setRefreshing(false);
                                    }
                                }
                            }, 1000L);
                        }
                    }
                }
        );

        binding.content.raceName.setText(mRaceContext.getRace().getRaceName());
        String start = formatRaceDate(getString(R.string.raceDateFormat),
                mRaceContext.getRace().getTimezone(), mRaceContext.getRace().getStartDate());
        String end = formatRaceDate(getString(R.string.raceDateFormat),
                mRaceContext.getRace().getTimezone(), mRaceContext.getRace().getEndDate());
        // Start and end are compared after formatting, so a race whose start and end fall on the
        // same formatted day shows a single date instead of a range.
        if (TextUtils.equals(start, end)) {
            binding.content.raceDate.setText(start);
        } else {
            binding.content.raceDate.setText(start + getString(R.string.to) + end);
        }

        mAthlete = mRaceContext.getAthleteHolder().getAthlete(runnerId);
        if (mAthlete == null) {
            // Unknown runner.
            finish();
            return;
        }

        binding.content.runnerIcon.setName(mAthlete.getName());
        binding.content.runnerName.setText(mAthlete.getName());
        binding.content.runnerNumbercard.setText(AthleteExt.Companion.getFormatNumbercard(mAthlete));

        // The initial load runs only after mAthlete is known, because fetchRecords reads its
        // numbercard.
        fetchRecords();
    }

    /**
     * Takes the time in seconds and multiplies it by 1000 for Calendar. The date is formatted in
     * the race's own time zone rather than the device's; an unrecognised zone ID makes
     * TimeZone.getTimeZone fall back to GMT.
     */
    String formatRaceDate(String pattern, String timezone, long timeSec) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(timezone));
        calendar.setTimeInMillis(timeSec * 1000);
        return DateFormat.format(pattern, calendar).toString();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refresh RaceContext each time.
        mRaceContext = ((OuennaviApplication) getApplication()).getCurrentRaceContext();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The athlete and rows are saved under fixed keys so that onRestoreInstanceState can fill
        // in any field that onCreate left unset.
        super.onSaveInstanceState(outState);
        if (mAthlete != null) {
            outState.putSerializable("Athlete", mAthlete);
        }
        if (mRecordDetailRowList != null) {
            outState.putSerializable(STATE_RECORD_DETAIL_ROW_LIST, mRecordDetailRowList);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Restored values only fill fields that are still null, so anything onCreate already set
        // is not overwritten.
        if (mAthlete == null) {
            mAthlete = BundleExtKt.serializable(savedInstanceState, "Athlete", Athlete.class);
        }
        if (mRecordDetailRowList == null) {
            mRecordDetailRowList = BundleExtKt.serializable(savedInstanceState, STATE_RECORD_DETAIL_ROW_LIST, new ArrayList<RecordDetailRow>().getClass());
        }
    }

    /**
     * Hides both the records and the error view while the spinner shows; exactly one of the two
     * callbacks then decides which view becomes visible.
     */
    private void fetchRecords() {
        binding.content.progressBar.setVisibility(View.VISIBLE);
        binding.content.recordDetail.setVisibility(View.GONE);
        binding.content.errorView.setVisibility(View.GONE);

        // Only this runner's numbercard is requested, wrapped in a one-element list and then
        // converted to the String array that getRecords expects.
        List<String> numbercards = Arrays.asList(mAthlete.getNumbercard());

        RecordsAPI recordsAPI = new RecordsAPI(getApplicationContext());
        recordsAPI.getRecords(mRaceContext.getRace().getRaceId(), numbercards.toArray(new String[numbercards.size()]),
                SharedPreferencesUtil.isGetFutureRecord(this))
                .then(new DoneCallback<ArrayList<AllRecord>>() {
                    @Override
                    public void onDone(ArrayList<AllRecord> allRecords) {
                        // Each returned record set is matched by numbercard against every athlete
                        // in the holder. Only the first matching athlete gets the converted list,
                        // and mAthlete's race type ID is used for the conversion.
                        for (AllRecord allRecord : allRecords) {
                            try {
                                for (Athlete athlete : mRaceContext.getAthleteHolder().getAthleteList()) {
                                    if (athlete.getNumbercard().equals(allRecord.getNumbercard())) {
                                        mRaceContext.getAthleteHolder().putRecordInfoList(athlete.getRunnerId(),
                                                RecordHandler.createRecordInfoList(
                                                        mAthlete.getRaceTypeId(), mRaceContext.getUpdateRaceDetails(), allRecord.getRecords()));
                                        break;
                                    }
                                }
                            } catch (InvalidRecordException e) {
                                // A record set that RecordHandler rejects is logged and skipped,
                                // so the other sets are still stored and the view is still built.
                                Log.e(TAG, e.toString());
                            }
                        }

                        setUpRecordDetail();

                        binding.content.progressBar.setVisibility(View.GONE);
                        binding.content.recordDetail.setVisibility(View.VISIBLE);
                        binding.content.errorView.setVisibility(View.GONE);
                        if (binding.content.swipeRefresh.isRefreshing()) {
                            binding.content.swipeRefresh.setRefreshing(false);
                        }

                        // The timestamp is taken after rendering and is also set in the fail path
                        // below, so a failed request also starts the 60-second refresh throttle.
                        mLastUpdateTime = System.currentTimeMillis() / 1000L;
                    }
                }).fail(new FailCallback<Exception>() {
            @Override
            public void onFail(Exception e) {
                binding.content.progressBar.setVisibility(View.GONE);
                binding.content.recordDetail.setVisibility(View.GONE);
                binding.content.errorView.setVisibility(View.VISIBLE);
                if (binding.content.swipeRefresh.isRefreshing()) {
                    binding.content.swipeRefresh.setRefreshing(false);
                }

                mLastUpdateTime = System.currentTimeMillis() / 1000L;

                // Only Volley errors are forwarded to handleVolleyError; any other exception just
                // leaves the error view showing.
                if (e instanceof VolleyError) {
                    handleVolleyError("RecordsAPI.getRecords", (VolleyError) e);
                }
            }
        });
    }

    private void setUpRecordDetail() {
        // The loop does not break, so if several types share the athlete's race type ID, the last
        // one in the set wins. With no match the method returns and the previous rows stay on
        // screen.
        UpdateRaceDetails.UpdateType matchType = null;
        for (UpdateRaceDetails.UpdateType type : mRaceContext.getUpdateRaceDetails().getTypeSet()) {
            if (TextUtils.equals(mAthlete.getRaceTypeId(), type.getTypeId())) {
                matchType = type;
            }
        }
        if (matchType == null) {
            return;
        }

        ArrayList<Double> roundDistances = new ArrayList<>();
        for (KmlRaceDetail.Location location : matchType.getLocations()) {
            double distance = Double.parseDouble(location.getDistance());
            // Each location distance is divided by 100 here and by 1000 again in
            // createEmptyRecordDetailRow. For example, "42195" becomes 421.95 here and is then
            // shown as "0.422km".
            roundDistances.add(distance / 100);
        }
        // Sorting puts the placeholder rows in ascending distance order. The sorted list is used
        // only when the runner has no record info yet.
        Collections.sort(roundDistances);

        final List<RecordHandler.RecordInfo> recordInfoList = mRaceContext.getAthleteHolder().getRecordInfoList(mAthlete);
        mRecordDetailRowList = new ArrayList<>();
        // When there are no records, one blank row per course location is shown; otherwise there
        // is one row per RecordInfo, in the order the holder returns them.
        if (recordInfoList.isEmpty()) {
            for (double distance : roundDistances) {
                RecordDetailRow recordDetailRow = createEmptyRecordDetailRow(distance);
                mRecordDetailRowList.add(recordDetailRow);
            }
        } else {
            for (RecordHandler.RecordInfo recordInfo : recordInfoList) {
                RecordDetailRow recordDetailRow =
                        createRecordDetailRow(mAthlete, recordInfo);
                mRecordDetailRowList.add(recordDetailRow);
            }
        }

        // The header rank is taken from the last row, so it reflects the final entry in the list
        // rather than the best or first one.
        RecordDetailRow lastRecordDetailRow = mRecordDetailRowList.get(mRecordDetailRowList.size() - 1);
        binding.content.runnerRank.setText(
                getString(R.string.record_detail_rank_format, lastRecordDetailRow.getRank()));

        // After each fetch, the rows are drawn in the selected tab's column.
        setupRecordViews(binding.content.tabLayout.getSelectedTabPosition());
    }

    /**
     * Rebuilds every row view from scratch on each call, so switching tabs costs one inflate per
     * row. Only the value column changes with the position; location and rank stay the same.
     */
    private void setupRecordViews(int position) {
        binding.content.recordItems.removeAllViews();
        for (RecordDetailRow recordDetailRow : mRecordDetailRowList) {
            LayoutInflater inflater =
                    (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(
                    R.layout.item_record_detail, null);

            TextView tvLocation = view.findViewById(R.id.location);
            tvLocation.setText(recordDetailRow.getLocation());

            TextView tvTime = view.findViewById(R.id.value);
            // Accent rows get red text, and rows that are not accented keep the layout's default
            // color.
            if (recordDetailRow.isAccent()) {
                tvTime.setTextColor(Color.RED);
            }

            switch (position) {
                case TAB_POS_GROSS:
                    tvTime.setText(recordDetailRow.getGross());
                    break;
                case TAB_POS_NET:
                    tvTime.setText(recordDetailRow.getNet());
                    break;
                case TAB_POS_LAP:
                    tvTime.setText(recordDetailRow.getLap());
                    break;
                case TAB_POS_TIME:
                    tvTime.setText(recordDetailRow.getTime());
                    break;
                // An unknown position, such as -1 when no tab is selected, falls back to the gross
                // time.
                default:
                    tvTime.setText(recordDetailRow.getGross());
                    break;
            }

            TextView tvRank = view.findViewById(R.id.rank);
            String rank = getString(R.string.record_detail_rank_format, recordDetailRow.getRank());
            // Each row's rank uses the same format string as the header, wrapped in parentheses.
            tvRank.setText("(" + rank + ")");
            binding.content.recordItems.addView(view);
        }
    }

    /**
     * Like formatRaceDate, this converts seconds to milliseconds and formats the time of day in
     * the race's time zone, using a fixed hours-minutes-seconds pattern.
     */
    String formatTime(String timezone, long timeSec) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(timezone));
        calendar.setTimeInMillis(timeSec * 1000);
        return DateFormat.format("kk:mm:ss", calendar).toString();
    }

    private RecordDetailRow createRecordDetailRow(Athlete athlete, RecordHandler.RecordInfo recordInfo) {
        RecordDetailRow recordDetailRow = new RecordDetailRow();
        // A record without a location gets the blank string as its label instead of a round name.
        if (recordInfo.getLocation() == null) {
            recordDetailRow.setLocation(getString(R.string.blank));
        } else {
            recordDetailRow.setLocation(recordInfo.getLocation().getRoundName());
        }
        // Any non-zero status blanks every value column and rank while keeping the location label,
        // so such a point still appears as a row.
        if (recordInfo.getStatus() != 0) {
            recordDetailRow.setTime(getString(R.string.blank));
            recordDetailRow.setLap(getString(R.string.blank));
            recordDetailRow.setGross(getString(R.string.blank));
            recordDetailRow.setNet(getString(R.string.blank));
            recordDetailRow.setType(getString(R.string.blank));
            recordDetailRow.setTypeSub(getString(R.string.blank));
            recordDetailRow.setRank(getString(R.string.blank));
            recordDetailRow.setRankDetail(getString(R.string.blank));
        } else {
            String timeStamp = formatTime(mRaceContext.getRace().getTimezone(), recordInfo.getRecordtimeS());
            recordDetailRow.setTime(timeStamp);
            recordDetailRow.setLap(TimeUtil.toHMS(recordInfo.getLapTimeS()));
            recordDetailRow.setGross(TimeUtil.toHMS(recordInfo.getGrossTimeS()));
            recordDetailRow.setNet(TimeUtil.toHMS(recordInfo.getNetTimeS()));
            Record record = recordInfo.getRecord();
            // A rank of "0" is treated the same as an empty one and shown as blank. The detail
            // rank below follows the same rule.
            if (!TextUtils.isEmpty(record.getRank()) && !TextUtils.equals(record.getRank(), "0")) {
                recordDetailRow.setRank(record.getRank());
            } else {
                recordDetailRow.setRank(getString(R.string.blank));
            }

            String type;
            // The type and sub-type come from the athlete rather than the record, so every row for
            // this runner carries the same values.
            if (TextUtils.isEmpty(athlete.getRaceTypeTotal())) {
                type = getString(R.string.blank);
            } else {
                type = athlete.getRaceTypeTotal();
            }
            recordDetailRow.setType(type);

            String typeRank;
            if (!TextUtils.isEmpty(record.getRankDetail())
                    && !TextUtils.equals(record.getRankDetail(), "0")) {
                typeRank = record.getRankDetail();
            } else {
                typeRank = getString(R.string.blank);
            }
            recordDetailRow.setRankDetail(typeRank);

            String typeSub;
            if (TextUtils.isEmpty(athlete.getRaceType())) {
                typeSub = getString(R.string.blank);
            } else {
                typeSub = athlete.getRaceType();
            }
            recordDetailRow.setTypeSub(typeSub);
        }
        return recordDetailRow;
    }

    /**
     * Builds a placeholder row for a course point that has no record yet. Only the location label
     * is filled in, and every other field gets the blank string.
     */
    private RecordDetailRow createEmptyRecordDetailRow(double distance) {
        RecordDetailRow recordDetailRow = new RecordDetailRow();

        // The pattern keeps up to three decimals and drops trailing zeros. For example, 4.2
        // formats as "4.2" and 0.42195 as "0.422".
        DecimalFormat decimalFormat = new DecimalFormat("0.###");
        recordDetailRow.setLocation(decimalFormat.format(distance / 1000) + "km");
        recordDetailRow.setTime(getString(R.string.blank));
        recordDetailRow.setLap(getString(R.string.blank));
        recordDetailRow.setGross(getString(R.string.blank));
        recordDetailRow.setNet(getString(R.string.blank));
        recordDetailRow.setType(getString(R.string.blank));
        recordDetailRow.setRank(getString(R.string.blank));
        recordDetailRow.setTypeSub(getString(R.string.blank));
        recordDetailRow.setRankDetail(getString(R.string.blank));
        return recordDetailRow;
    }

    /**
     * This package-private entry point runs the same fetch as the reload button.
     */
    void reload() {
        fetchRecords();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_record_detail, menu);
        // The showcase is queued rather than built here, because the share item's view is looked
        // up by ID and may not exist until menu creation returns.
        showShowcaseAsync();
        return true;
    }

    private void showShowcaseAsync() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Any exception from the lookup or from SCVManager is printed and ignored, so a
                // failed showcase never blocks the menu.
                try {
                    View view = RunnersUpdateRecordDetailActivity.this.findViewById(R.id.menu_share);
                    SCVManager scvManager = new SCVManager(RunnersUpdateRecordDetailActivity.this);
                    scvManager.buildRunnersUpdateRecordDetailShowcase(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.menu_share:
                showSelectSnsDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Sharing resumes only when the first requested permission is write-external-storage and
        // the storage check now passes; a denial does nothing.
        if (permissions.length > 0 && permissions[0].equals("android.permission.WRITE_EXTERNAL_STORAGE") && SystemUtils.hasStoragePermissions(this)) {
            showSelectSnsDialog();
        }
    }

    /**
     * Without storage permission this only asks for it and returns; onRequestPermissionsResult
     * calls back in once the permission is granted.
     */
    private void showSelectSnsDialog() {
        if (!SystemUtils.hasStoragePermissions(this)) {
            SystemUtils.requestStoragePermission(this);
            return;
        }
        // The bitmap is rendered from the scroll view's contents and sized with the record view's
        // height and width, so the whole list is captured rather than only the visible part.
        Bitmap bitmap = ViewUtil.createAllContentsBitmap(binding.content.scrollView, binding.content.recordDetail.getHeight(), binding.content.recordDetail.getWidth());

        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        contentValues.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        // On Android Q and later the new entry is put in a relative Pictures folder and marked
        // pending, so other apps do not see it until the PNG has been written.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/Ouennavi");
            contentValues.put(MediaStore.MediaColumns.IS_PENDING,true);
        }
        ContentResolver contentResolver = getContentResolver();
        Uri contentUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        if (contentUri!=null) {
            // A write failure is printed and the entry is deleted, so nothing is shared.
            try {
                OutputStream outputStream = contentResolver.openOutputStream(contentUri);
                // ファイルへの保存処理を記述します
                boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                // The stream is closed before the compress result is checked, and a failed
                // compress becomes an IOException so that it takes the same delete path as a
                // failed write.
                outputStream.close();
                if (!written) {
                    throw new IOException("compress failed");
                }
            } catch (Exception e) {
                e.printStackTrace();
                contentResolver.delete(contentUri, null, null);
                contentUri = null;
            }
        }
        if (contentUri != null) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Clearing the pending flag publishes the image; on older versions the update call
                // just writes back the same values.
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, false);
            }
            contentResolver.update(contentUri, contentValues,null,null);

            // The share is sent only when a URI survived both the insert and the write.
            ShareUtil.share(this, createHashTag(), contentUri);
        }
        // The analytics event is logged even when the insert or write failed and nothing was
        // shared.
        AnalyticsUtil.INSTANCE.event(RunnersUpdateRecordDetailActivity.this,
                AnalyticsTag.SHARE_RECORD,
                new Pair<>(AnalyticsParam.SERVICE, "Share"));
    }

    /**
     * Returns two lines, each ending in a newline: the formatted sharing line with its hashtag,
     * then the race-name hashtag from the race context.
     */
    String createHashTag() {
        StringBuffer hashtag = new StringBuffer();
        hashtag.append(String.format(getString(R.string.using_ouennavi_format), getString(R.string.share_hashtag)));
        hashtag.append("\n");
        hashtag.append(mRaceContext.generateRaceNameHashTag());
        hashtag.append("\n");
        return hashtag.toString();
    }
}
