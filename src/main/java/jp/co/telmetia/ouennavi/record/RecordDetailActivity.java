/*
 * Shows one runner's race record for the current race, one row per checkpoint, with four tabs that
 * switch the value column between gross, net, lap and clock time. onCreate reads the race context
 * and the athlete. If either is missing, it returns to race selection. fetchRecords then chains a
 * records request into a retired-information request, stores both results in the race context's
 * athlete holder, and rebuilds mRecordDetailRowList on the UI thread. Tab changes only redraw that
 * list, and pull-to-refresh fetches again only once 60 seconds have passed. The share menu saves a
 * PNG of the scroll content to MediaStore and shares its URI with hashtags.
 */
package jp.co.telmetia.ouennavi.record;

import android.app.Application;
import android.content.ContentValues;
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

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import jp.co.telmetia.ouennavi.OuennaviActivity;
import jp.co.telmetia.ouennavi.OuennaviApplication;
import jp.co.telmetia.ouennavi.R;
import jp.co.telmetia.ouennavi.api.apigateway.RecordsAPI;
import jp.co.telmetia.ouennavi.api.apigateway.RetiredInformationAPI;
import jp.co.telmetia.ouennavi.athlete.RetiredInformation;
import jp.co.telmetia.ouennavi.databinding.ActivityRecordDetailBinding;
import jp.co.telmetia.ouennavi.entity.lambda.v1.AllRecord;
import jp.co.telmetia.ouennavi.entity.lambda.v1.Athlete;
import jp.co.telmetia.ouennavi.entity.lambda.v1.KmlRaceDetail;
import jp.co.telmetia.ouennavi.entity.lambda.v1.Record;
import jp.co.telmetia.ouennavi.ext.AthleteExt;
import jp.co.telmetia.ouennavi.ext.BundleExtKt;
import jp.co.telmetia.ouennavi.map.SCVManager;
import jp.co.telmetia.ouennavi.race.RaceContext;
import jp.co.telmetia.ouennavi.race.RaceContextUtil;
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
import org.jdeferred.DonePipe;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

/**
 * 記録ページ
 */
public class RecordDetailActivity extends OuennaviActivity {
    /**
     * ランナーID
     */
    public static final String EXTRA_RUNNER_ID = "runner_id";

    /** ログ用タグ */
    public static final String TAG = RecordDetailActivity.class.getSimpleName();
    /** 記録リストを保存するキー */
    public static final String STATE_RECORD_DETAIL_ROW_LIST = "record_detail_row_list";
    /** 総合タブ */
    private static final int TAB_POS_GROSS = 0;
    /** ネットタブ */
    private static final int TAB_POS_NET = 1;
    /** ラップタブ */
    private static final int TAB_POS_LAP = 2;
    /** 経過タブ */
    private static final int TAB_POS_TIME = 3;
    /**
     * Minimum gap, in seconds, between fetches started by a swipe. Example: if the last fetch
     * finished at 1000 s and the swipe comes at 1055 s, the gap of 55 is not above 60, so the
     * swipe is skipped; at 1061 s it fetches.
     */
    private static final long UPDATE_INTERVAL_SEC = 60;

    /**
     * Set at the start of onCreate; every view access in this class goes through it.
     */
    private ActivityRecordDetailBinding binding;

    /** レースコンテキスト */
    private RaceContext mRaceContext;
    /** ランナーのインスタンス */
    private Athlete mAthlete;
    /** 表示する記録のリスト */
    private ArrayList<RecordDetailRow> mRecordDetailRowList;
    /**
     * Epoch seconds at which the last fetch finished, whether it succeeded or failed. It starts at
     * 0, so the first swipe always passes the interval check.
     */
    private long mLastUpdateTime;

    /**
     * Order matters here: the race context and the athlete must both be resolved before
     * fetchRecords runs, because it dereferences both without checking.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRecordDetailBinding.inflate(getLayoutInflater());
        // The reload control calls fetchRecords directly, so it is not limited by the 60-second
        // check that the swipe refresh applies.
        binding.content.reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchRecords();
            }
        });
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Application application = getApplication();
        // Without a current race context nothing on this screen can be shown, so the user is sent
        // to race selection; the return stops the rest of onCreate from using the null context.
        mRaceContext = ((OuennaviApplication) application).getCurrentRaceContext();
        if (mRaceContext == null) {
            // 大会TOPにとばす
            SelectRaceActivity.Companion.start(this);
            finish();
            return;
        }

        // インテントよりランナーIDを取得
        String runnerId = getIntent().getStringExtra(EXTRA_RUNNER_ID);

        // タブを設定
        binding.content.tabLayout.addTab(binding.content.tabLayout.newTab().setText(getString(R.string.gross)));
        binding.content.tabLayout.addTab(binding.content.tabLayout.newTab().setText(getString(R.string.net)));
        binding.content.tabLayout.addTab(binding.content.tabLayout.newTab().setText(getString(R.string.lap)));
        binding.content.tabLayout.addTab(binding.content.tabLayout.newTab().setText(getString(R.string.time)));
        binding.content.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs only redraws the rows already built in mRecordDetailRowList; no
                // request is made.
                setupRecordViews(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        binding.content.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both sides of the comparison are in seconds: the current time in milliseconds is
                // divided by 1000 to match mLastUpdateTime.
                if ((System.currentTimeMillis() / 1000L) - mLastUpdateTime > UPDATE_INTERVAL_SEC) {
                    fetchRecords();
                } else {
                    Log.d(TAG, "Skip fetching record");
                    // When the fetch is skipped, the list is hidden for one second and then shown
                    // again, and the spinner is stopped, so the swipe still gives visible feedback
                    // without a network call.
                    binding.content.recordDetail.setVisibility(View.GONE);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            binding.content.recordDetail.setVisibility(View.VISIBLE);
                            if (binding.content.swipeRefresh.isRefreshing()) {
                                binding.content.swipeRefresh.setRefreshing(false);
                            }
                        }
                    }, 1000);
                }
            }
        });
        binding.content.raceName.setText(mRaceContext.getRace().getRaceName());
        // Start and end dates are formatted in the race's own time zone. If both give the same
        // text, only one date is shown; otherwise the two are joined by the "to" string, e.g.
        // start + to + end for a two-day race.
        String startDateFromRace = formatRaceDate(getString(R.string.raceDateFormat), mRaceContext.getRace().getTimezone(), mRaceContext.getRace().getStartDate());
        String endDateFromRace = formatRaceDate(getString(R.string.raceDateFormat), mRaceContext.getRace().getTimezone(), mRaceContext.getRace().getEndDate());
        if (TextUtils.equals(startDateFromRace, endDateFromRace)) {
            binding.content.raceDate.setText(startDateFromRace);
        } else {
            binding.content.raceDate.setText(startDateFromRace + getString(R.string.to) + endDateFromRace);
        }

        // The runner comes from the holder by the intent's runner id; a null or unknown id gives
        // null and the same return to race selection.
        mAthlete = mRaceContext.getAthleteHolder().getAthlete(runnerId);
        if (mAthlete == null) {
            // 大会TOPにとばす
            SelectRaceActivity.Companion.start(this);
            finish();
            return;
        }

        binding.content.runnerIcon.setName(mAthlete.getName());
        binding.content.runnerName.setText(mAthlete.getName());
        binding.content.runnerNumbercard.setText(AthleteExt.Companion.getFormatNumbercard(mAthlete) + " " + mAthlete.getClub());

        // Safe point to fetch, because both guards above have returned early if the context or the
        // athlete was missing.
        fetchRecords();

        // GA送信
        AnalyticsUtil.INSTANCE.event(this, AnalyticsTag.RECORD_DETAIL_SELECTED);
    }

    /**
     * Builds a Calendar in the given zone from epoch seconds times 1000, and DateFormat formats it
     * in that zone. Example: epoch 0 with "Asia/Tokyo" is 1970-01-01 09:00 local. An unknown zone
     * ID falls back to GMT, as TimeZone.getTimeZone does.
     */
    @VisibleForTesting
    String formatRaceDate(String format, String timeZone, long epochSecond) {
        Calendar utcCal = Calendar.getInstance(TimeZone.getTimeZone(timeZone));
        utcCal.setTimeInMillis(epochSecond * 1000L);
        return DateFormat.format(format, utcCal).toString();
    }

    @Override
    protected void onResume() {
        super.onResume();

        Application application = getApplication();
        // Reads the application's current race context again, so fetches made after resuming use
        // whichever context the application holds now.
        mRaceContext = ((OuennaviApplication) application).getCurrentRaceContext();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The athlete and built rows are stored as Serializable under fixed keys, and
        // onRestoreInstanceState reads them back with the same keys.
        if (mAthlete != null) {
            outState.putSerializable(Athlete.class.getSimpleName(), mAthlete);
        }
        if (mRecordDetailRowList != null) {
            outState.putSerializable(STATE_RECORD_DETAIL_ROW_LIST, mRecordDetailRowList);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Only fields still null are filled from the bundle, so values that onCreate has already
        // set are kept.
        if (mAthlete == null) {
            mAthlete = BundleExtKt.serializable(savedInstanceState, Athlete.class.getSimpleName(), Athlete.class);
        }
        if (mRecordDetailRowList == null) {
            // A generic class literal cannot be written, so the class is taken from an empty
            // ArrayList instance; after erasure it is plain ArrayList.
            mRecordDetailRowList = BundleExtKt.serializable(savedInstanceState, STATE_RECORD_DETAIL_ROW_LIST, new ArrayList<RecordDetailRow>().getClass());
        }
    }

    /**
     * 記録を取得する
     */
    private void fetchRecords() {
        // ローディング表示
        binding.content.progressBar.setVisibility(View.VISIBLE);
        // The list and the error view are hidden while loading; exactly one of them is shown again
        // by the done or fail handler.
        binding.content.recordDetail.setVisibility(View.GONE);
        binding.content.errorView.setVisibility(View.GONE);

        // ゼッケン番号を配列に変換
        String[] numbercards = {mAthlete.getNumbercard()};
        // A List view of the same one-element array, for the retired-information API, which takes
        // a list rather than an array.
        final List<String> numbercardsList = Arrays.asList(numbercards);
        RecordsAPI api = new RecordsAPI(getApplicationContext());
        // Asks for the records of this runner's number card only; the last argument is a
        // preference flag that is passed through to the records API.
        api.getRecords(mRaceContext.getRace().getRaceId(), numbercards, SharedPreferencesUtil.isGetFutureRecord(RecordDetailActivity.this))
                .then(new DonePipe<ArrayList<AllRecord>, List<RetiredInformation>, Exception, Object>() {
                    @Override
                    public Promise<List<RetiredInformation>, Exception, Object> pipeDone(ArrayList<AllRecord> result) {
                        // Each returned record set is matched by number card against the holder's
                        // full athlete list. Its record infos are built with that athlete's own
                        // course pattern and stored under the athlete's runner id; break stops at
                        // the first match.
                        for (AllRecord allRecord : result) {
                            try {
                                for (Athlete athlete : mRaceContext.getAthleteHolder().getAthleteList()) {
                                    if (athlete.getNumbercard().equals(allRecord.getNumbercard())) {
                                        KmlRaceDetail kmlRaceDetail = mRaceContext.getKmlRaceDetail(mRaceContext.getPatternId(athlete));
                                        mRaceContext.getAthleteHolder().putRecordInfoList(athlete.getRunnerId(),
                                                RecordHandler.createRecordInfoList(kmlRaceDetail, allRecord.getRecords()));
                                        break;
                                    }
                                }
                            } catch (InvalidRecordException exception) {
                                Log.e(TAG, exception.toString());
                            }
                        }
                        // Retirement data is requested only for races linked to runpassport.
                        // Otherwise a promise already resolved with an empty list is returned, so
                        // the next stage runs the same way in both cases.
                        if (mRaceContext.getRace().getRaceDefinition().isLinkRunpassport()) {
                            return new RetiredInformationAPI(getApplicationContext()).getRetierdInformation(RaceContextUtil.formatRaceId(mRaceContext.getRace().getRaceId()), numbercardsList);
                        } else {
                            Log.d(TAG, "収容者表示対象外なので空のリストをPromiseから直接返す");
                            return new DeferredObject<List<RetiredInformation>, Exception, Object>().resolve(new ArrayList<>()).promise();
                        }
                    }
                })
                .then(new DoneCallback<List<RetiredInformation>>() {
                    @Override
                    public void onDone(List<RetiredInformation> result) {
                        // Retirement data is reset before the new entries are added, so it matches
                        // the latest response; an empty result leaves no runner marked as retired.
                        mRaceContext.getAthleteHolder().clearRetiredInformation();
                        for (RetiredInformation retiredInformation : result) {
                            mRaceContext.getAthleteHolder().addRetiredInformation(retiredInformation.getNumbercard(), retiredInformation);
                        }
                        // jdeferred callbacks run on whichever thread resolved the promise, so all
                        // view changes are posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // UIスレッド
                                setUpRecordDetail();
                                setUpRetiredInformation();
                                binding.content.progressBar.setVisibility(View.GONE);
                                binding.content.recordDetail.setVisibility(View.VISIBLE);
                                binding.content.errorView.setVisibility(View.GONE);

                                if (binding.content.swipeRefresh.isRefreshing()) {
                                    binding.content.swipeRefresh.setRefreshing(false);
                                }

                                // Stamped only after a successful redraw; the swipe check measures
                                // from this value.
                                mLastUpdateTime = System.currentTimeMillis() / 1000L;
                            }
                        });
                    }
                })
                .fail(new FailCallback<Exception>() {
                    @Override
                    public void onFail(Exception result) {
                        binding.content.progressBar.setVisibility(View.GONE);
                        binding.content.recordDetail.setVisibility(View.GONE);
                        binding.content.errorView.setVisibility(View.VISIBLE);
                        if (binding.content.swipeRefresh.isRefreshing()) {
                            binding.content.swipeRefresh.setRefreshing(false);
                        }

                        // A failure also resets the timer, so a swipe within 60 seconds of a
                        // failed fetch is skipped; the reload control still fetches at once.
                        mLastUpdateTime = System.currentTimeMillis() / 1000L;
                        // Only Volley errors are passed to handleVolleyError; any other exception
                        // just leaves the error view shown.
                        if (result instanceof VolleyError) {
                            handleVolleyError("RecordsAPI.getRecords", (VolleyError) result);
                        }
                    }
                });
    }

    /**
     * 記録情報の画面上の設定
     */
    private void setUpRecordDetail() {
        // Retirement is read from the holder by number card, so it reflects the retired
        // information stored by the latest fetch.
        boolean isRetired = mRaceContext.getAthleteHolder().getIsRetired(mAthlete.getNumbercard());
        KmlRaceDetail kmlRaceDetail = mRaceContext.getKmlRaceDetail(mRaceContext.getPatternId(mAthlete));
        // Without course detail for the runner's pattern, neither distances nor rows can be built,
        // so the user is sent to race selection.
        if (null == kmlRaceDetail) {
            // 大会TOPにとばす
            SelectRaceActivity.Companion.start(this);
            finish();
            return;
        }

        ArrayList<Double> distanceList = new ArrayList<>();
        for (KmlRaceDetail.Location location : kmlRaceDetail.getLocationSet()) {
            // Each location's distance string is parsed and divided by 100, then divided by 1000
            // in createEmptyRecordDetailRow. Example: "500000" becomes 5000.0 here and is shown as
            // "5km".
            distanceList.add(Double.parseDouble(location.getDistance()) / 100D);
        }
        // Sorted ascending, so index 0 is the shortest distance, which is the one used for the
        // single empty row of a retired runner.
        Collections.sort(distanceList);

        ArrayList<RecordHandler.RecordInfo> records = mRaceContext.getAthleteHolder().getRecordInfoList(mAthlete);
        mRecordDetailRowList = new ArrayList<>();
        if (isRetired) {
            // 収容端末通過(リタイア)なら、最終Actual以降のデータは空白表示
            Integer lastActualRaceIndex = getLastActualRecordIndex(records);
            if (lastActualRaceIndex != null) {
                for (int i = 0; i <= lastActualRaceIndex; i++) {
                    RecordHandler.RecordInfo recordInfo = records.get(i);
                    RecordDetailRow recordDetailRow = createRecordDetailRow(mAthlete, recordInfo);
                    mRecordDetailRowList.add(recordDetailRow);
                }
            } else {
                // 実測の記録がないため最初の地点のKMのみ表示
                mRecordDetailRowList.add(createEmptyRecordDetailRow(distanceList.get(0)));
            }

            // ランナーの種別・ランキング表示
            RecordDetailRow currentRecordDetailRow = mRecordDetailRowList.get(0);
            // A retired runner's header takes its type from the first row and always shows "-" as
            // the rank.
            binding.content.runnerType.setText(getString(R.string.record_detail_total_type_and_rank_format,
                    currentRecordDetailRow.getType(),
                    "-"));
            binding.content.runnerSubtype.setText(getString(R.string.record_detail_sub_type_and_rank_format,
                    currentRecordDetailRow.getTypeSub(),
                    "-"));

        } else {
            // リタイアしていないランナーの表示
            if (records.isEmpty()) {
                // 記録がない場合は空データを表示
                for (double distance : distanceList) {
                    mRecordDetailRowList.add(createEmptyRecordDetailRow(distance));
                }
            } else {
                // 記録データは表示
                for (RecordHandler.RecordInfo recordInfo : records) {
                    RecordDetailRow recordDetailRow = createRecordDetailRow(mAthlete, recordInfo);
                    mRecordDetailRowList.add(recordDetailRow);
                }
            }

            // リタイアしていないランナーの場合、最後の行のランキングと種別を出力
            RecordDetailRow currentRecordDetailRow = mRecordDetailRowList.get(0);
            RecordDetailRow latestKmRecordDetailRow = mRecordDetailRowList.get(mRecordDetailRowList.size() - 1);

            // ランナーの種別・ランキング表示
            binding.content.runnerType.setText(getString(R.string.record_detail_total_type_and_rank_format,
                    currentRecordDetailRow.getType(),
                    latestKmRecordDetailRow.getRank()));
            binding.content.runnerSubtype.setText(getString(R.string.record_detail_sub_type_and_rank_format,
                    currentRecordDetailRow.getTypeSub(),
                    latestKmRecordDetailRow.getRankDetail()));
        }

        // Rows are rebuilt and drawn with the selected tab's column after every fetch.
        setupRecordViews(binding.content.tabLayout.getSelectedTabPosition());
    }

    /**
     * 最後の実測記録のIndexを返す
     * ただし、実測の記録がない場合、nullを返す
     *
     * @param records 記録一覧
     * @return 最後の実測記録のIndex
     */
    private Integer getLastActualRecordIndex(ArrayList<RecordHandler.RecordInfo> records) {
        // Scans the whole list and keeps overwriting the index, so the result is the last actual
        // record, not the first. Example: statuses [0, 1, 0, 1] give 2, and [1, 1] gives null.
        Integer lastActualIndex = null;
        for (int i = 0; i < records.size(); i++) {
            // 0: 実測
            if (records.get(i).getStatus() == 0) {
                lastActualIndex = i;
            }
        }

        return lastActualIndex;
    }

    /**
     * 収容端末の通過情報を設定
     */
    private void setUpRetiredInformation() {
        // 収容端末の通過情報(リタイア)の設定
        RetiredInformation retiredInformation = mRaceContext.getAthleteHolder()
                .getRetiredInformation(mAthlete.getNumbercard());
        // No entry for this number card hides the banner, so a runner who is no longer listed
        // loses it on the next fetch.
        if (retiredInformation == null) {
            binding.content.retiredLayout.setVisibility(View.GONE);
        } else {
            binding.content.retiredLayout.setVisibility(View.VISIBLE);
            // The check time is in epoch seconds; see getRetiredTime.
            String timeString = getRetiredTime(retiredInformation.getCheckTime());
            binding.content.retireStatusTextView.setText(getString(R.string.athlete_status_retired, timeString));
        }
    }

    /**
     * Multiplies the epoch seconds by 1000 and formats them as 24-hour HH:mm:ss in the race's time
     * zone. Example: 0 with "Asia/Tokyo" gives "09:00:00".
     */
    private String getRetiredTime(Long currentTime) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone(mRaceContext.getRace().getTimezone()));
        return format.format(new Date(currentTime * 1000));
    }

    /**
     * 記録の各地点の情報をセットする
     */
    private void setupRecordViews(int position) {
        // Old rows are removed first so that each redraw, whether from a tab change or a fetch,
        // replaces the list instead of adding to it.
        binding.content.recordItems.removeAllViews();
        for (RecordDetailRow row : mRecordDetailRowList) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // A new view is inflated for every row, so the red color set for accented rows cannot
            // carry over to a later row.
            View view = inflater.inflate(R.layout.item_record_detail, null);

            TextView locationText = view.findViewById(R.id.location);
            locationText.setText(row.getLocation());

            TextView valueText = view.findViewById(R.id.value);
            if (row.isAccent()) {
                valueText.setTextColor(Color.RED);
            }
            // Any position other than the four tabs falls back to gross, including -1, which
            // getSelectedTabPosition returns when no tab is selected.
            switch (position) {
                case TAB_POS_GROSS:
                    valueText.setText(row.getGross());
                    break;
                case TAB_POS_NET:
                    valueText.setText(row.getNet());
                    break;
                case TAB_POS_LAP:
                    valueText.setText(row.getLap());
                    break;
                case TAB_POS_TIME:
                    valueText.setText(row.getTime());
                    break;
                default:
                    valueText.setText(row.getGross());
                    break;
            }

            TextView rankText = view.findViewById(R.id.rank);
            // The rank is wrapped in parentheses around the rank format string; a blank rank still
            // shows the parentheses.
            rankText.setText("(" + getString(R.string.record_detail_rank_format, row.getRank()) + ")");

            binding.content.recordItems.addView(view);
        }
    }

    @VisibleForTesting
    String formatTime(String timeZone, long epochSecond) {
        // Same epoch-seconds-to-zone conversion as formatRaceDate, with a fixed 24-hour
        // hour:minute:second pattern for a checkpoint's clock time.
        Calendar utcCal = Calendar.getInstance(TimeZone.getTimeZone(timeZone));
        utcCal.setTimeInMillis(epochSecond * 1000L);
        return DateFormat.format("kk:mm:ss", utcCal).toString();
    }

    /**
     * 記録詳細の一覧の1行分を格納したRecordDetailRowを生成して返す
     *
     * @param recordInfo 記録情報
     * @return RecordDetailRow
     */
    private RecordDetailRow createRecordDetailRow(Athlete athlete, RecordHandler.RecordInfo recordInfo) {
        RecordDetailRow recordDetailRow = new RecordDetailRow();

        // 地点名
        if (recordInfo.getLocation() == null) {
            recordDetailRow.setLocation(getString(R.string.blank));
        } else {
            recordDetailRow.setLocation(recordInfo.getLocation().getRoundName());
        }

        // Status 0 is an actual record and 1 a predicted one. Any other status gives an all-blank
        // row.
        switch (recordInfo.getStatus()) {
            case 0:
                recordDetailRow.setTime(formatTime(mRaceContext.getRace().getTimezone(), recordInfo.getRecordtimeS()));
                // 実測値
                recordDetailRow.setLap(TimeUtil.toHMS(recordInfo.getLapTimeS()));
                recordDetailRow.setGross(TimeUtil.toHMS(recordInfo.getGrossTimeS()));
                recordDetailRow.setNet(TimeUtil.toHMS(recordInfo.getNetTimeS()));

                Record record = recordInfo.getRecord();

                // ランキング
                Integer patternId = mRaceContext.getPatternId(athlete);
                String rank = getString(R.string.blank);
                // The rank is shown only when the course does not hide ranks and the value is
                // neither empty nor "0"; "0" counts as no rank. Example: rank "12" is shown, but
                // "0" or "" stay blank.
                if (!mRaceContext.getKmlRaceDetail(patternId).isNeedsHideRank()) {
                    // ランキングを隠す大会ではない
                    if (!TextUtils.isEmpty(record.getRank()) &&
                            !TextUtils.equals(record.getRank(), "0")) {
                        rank = record.getRank();
                    }
                }
                recordDetailRow.setRank(rank);
                // Type falls back to the blank string when the athlete has no overall race type;
                // the sub-type below works the same way with the race type.
                recordDetailRow.setType(TextUtils.isEmpty(athlete.getRaceTypeTotal()) ? getString(R.string.blank) : athlete.getRaceTypeTotal());
                String rankDetail = getString(R.string.blank);
                // Same rule as the overall rank, applied to the detailed rank.
                if (!mRaceContext.getKmlRaceDetail(patternId).isNeedsHideRank()) {
                    // ランキングを隠す大会ではない
                    if (!TextUtils.isEmpty(record.getRankDetail()) &&
                            !TextUtils.equals(record.getRankDetail(), "0")) {
                        rankDetail = record.getRankDetail();
                    }
                }
                recordDetailRow.setRankDetail(rankDetail);
                recordDetailRow.setTypeSub(TextUtils.isEmpty(athlete.getRaceType()) ? getString(R.string.blank) : athlete.getRaceType());
                break;
            case 1:
                // In replay mode predicted times are blanked; otherwise they are accented (red in
                // setupRecordViews) and each value gets the predicted suffix.
                if (mRaceContext.isOuennaviReplay()) {
                    recordDetailRow.setTime(getString(R.string.blank));
                    recordDetailRow.setLap(getString(R.string.blank));
                    recordDetailRow.setGross(getString(R.string.blank));
                    recordDetailRow.setNet(getString(R.string.blank));
                } else {
                    recordDetailRow.setAccent(true);
                    // 予測
                    recordDetailRow.setTime(formatTime(mRaceContext.getRace().getTimezone(), recordInfo.getRecordtimeS()) + getString(R.string.isPredictedSuffix));
                    recordDetailRow.setLap(TimeUtil.toHMS(recordInfo.getLapTimeS()) + getString(R.string.isPredictedSuffix));
                    recordDetailRow.setGross(TimeUtil.toHMS(recordInfo.getGrossTimeS()) + getString(R.string.isPredictedSuffix));
                    recordDetailRow.setNet(TimeUtil.toHMS(recordInfo.getNetTimeS()) + getString(R.string.isPredictedSuffix));
                }
                // Predicted rows never carry a type or a rank, so a header built from such a row
                // shows blanks.
                recordDetailRow.setType(getString(R.string.blank));
                recordDetailRow.setTypeSub(getString(R.string.blank));
                // 予測のときはランキングはなし
                recordDetailRow.setRank(getString(R.string.blank));
                recordDetailRow.setRankDetail(getString(R.string.blank));
                break;
            default:
                recordDetailRow.setTime(getString(R.string.blank));
                recordDetailRow.setLap(getString(R.string.blank));
                recordDetailRow.setGross(getString(R.string.blank));
                recordDetailRow.setNet(getString(R.string.blank));
                recordDetailRow.setType(getString(R.string.blank));
                recordDetailRow.setTypeSub(getString(R.string.blank));
                recordDetailRow.setRank(getString(R.string.blank));
                recordDetailRow.setRankDetail(getString(R.string.blank));
                break;
        }

        return recordDetailRow;
    }

    /**
     * 空の記録記録詳細の一覧の1行分を格納したRecordDetailRowを生成して返す
     *
     * @param distance 距離(m)
     * @return RecordDetailRow
     */
    private RecordDetailRow createEmptyRecordDetailRow(double distance) {
        RecordDetailRow recordDetailRow = new RecordDetailRow();

        // 距離
        DecimalFormat decimalFormat = new DecimalFormat("0.###");
        recordDetailRow.setLocation(decimalFormat.format(distance / 1000D) + "km");

        // Every column is blank, so the row shows the distance only, whichever tab is selected.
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
     * リロード
     */
    void reload() {
        fetchRecords();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_record_detail, menu);

        // The showcase is built after the menu is inflated, because it targets the share item's
        // view.
        showShowcaseAsync();
        return true;
    }

    private void showShowcaseAsync() {
        // Posting delays the lookup until after the current main-thread message, giving the
        // toolbar time to create the share item's view. Any exception is printed, so a showcase
        // failure does not affect the menu.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    View view = findViewById(R.id.menu_share);
                    new SCVManager(RecordDetailActivity.this).buildRecordDetailShowcase(view);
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
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The share flow is resumed only when the first permission in the result is write storage
        // and storage permission is now held; a denial just returns.
        if (permissions.length > 0 && permissions[0].equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
            if (SystemUtils.hasStoragePermissions(this)) {
                showSelectSnsDialog();
            }
        }
    }

    private void showSelectSnsDialog() {
        // Without storage permission, the permission is requested and this returns. The result
        // comes back through onRequestPermissionsResult, which calls this method again.
        if (!SystemUtils.hasStoragePermissions(this)) {
            SystemUtils.requestStoragePermission(this);
            return;
        }

        // The image is drawn from the scroll view using the record list's current width and
        // height, so it covers the whole list, not just the visible part.
        Bitmap bmp = ViewUtil.createAllContentsBitmap(
                binding.content.scrollView,
                binding.content.recordDetail.getHeight(),
                binding.content.recordDetail.getWidth());

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);

        // On Android Q and later the image goes under Pictures/Ouennavi and is marked pending, so
        // other apps do not see it until it is fully written.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/Ouennavi");
            values.put(MediaStore.Images.Media.IS_PENDING, true);
        }

        // A null URI means the insert failed; nothing is shared, but the analytics event below is
        // still sent.
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri != null) {
            try {
                OutputStream outStream = getContentResolver().openOutputStream(uri);
                // PNG is lossless, so the quality value of 100 has no effect. A false return is
                // turned into an exception, which goes through the same cleanup as an I/O failure.
                boolean written = bmp.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                outStream.close();
                if (!written) {
                    throw new IOException("compress failed");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On any write failure the MediaStore row is deleted and the URI is cleared, so a
                // broken image is never shared.
                getContentResolver().delete(uri, null, null);
                uri = null;
            }
        }
        if (uri != null) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The same values are reused, with the pending flag now cleared, so the image
                // becomes visible to other apps before it is shared.
                values.put(MediaStore.Images.Media.IS_PENDING, false);
            }
            getContentResolver().update(uri, values, null, null);

            ShareUtil.share(this, createHashTag(), uri);
        }

        // GA送信
        AnalyticsUtil.INSTANCE.event(this, AnalyticsTag.SHARE_RECORD, new Pair<>(AnalyticsParam.SERVICE, "Share"));
    }

    /**
     * 共有用のハッシュタグを作成
     *
     * @return ハッシュタグ
     */
    @VisibleForTesting
    String createHashTag() {
        // Two lines, each ending in a newline: the app's "using" text filled with the share
        // hashtag, then the race name hashtag from the race context.
        StringBuffer sb = new StringBuffer();
        sb.append(String.format(getString(R.string.using_ouennavi_format), getString(R.string.share_hashtag)) + "\n");
        sb.append(mRaceContext.generateRaceNameHashTag() + "\n");
        return sb.toString();
    }

}
