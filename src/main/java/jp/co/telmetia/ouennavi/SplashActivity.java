/*
 * Decides at launch which screen follows the splash screen, using the launch intent's URI host,
 * path and query parameters, notification extras and saved preferences. onCreate stores the chosen
 * route in nextActivity, plus an event id or list uuid where the route needs one, and
 * goNextActivity then dispatches on the UI thread. Map and athlete-list routes first fetch race
 * data through jdeferred promise chains built on fetchRace, and publish a RaceContext to the
 * application. Any failure along those chains shows a toast and falls back to the race selection
 * screen. Every route that navigates ends by finishing this activity.
 */
package jp.co.telmetia.ouennavi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Calendar;

import jp.co.telmetia.ouennavi.api.apigateway.RaceAPI;
import jp.co.telmetia.ouennavi.api.apigateway.RunnersUpdateAPI;
import jp.co.telmetia.ouennavi.api.apigateway.UserAthleteListAPI;
import jp.co.telmetia.ouennavi.athlete.AthleteListActivity;
import jp.co.telmetia.ouennavi.entity.lambda.v1.KmlRaceDetail;
import jp.co.telmetia.ouennavi.entity.lambda.v1.Race;
import jp.co.telmetia.ouennavi.entity.lambda.v1.UpdateRaceDetails;
import jp.co.telmetia.ouennavi.entity.lambda.v1.UserAthleteList;
import jp.co.telmetia.ouennavi.notification.InformationListActivity;
import jp.co.telmetia.ouennavi.race.RaceContext;
import jp.co.telmetia.ouennavi.race.RaceContextUtil;
import jp.co.telmetia.ouennavi.util.SharedPreferencesUtil;
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.ExtRaceKt;
import jp.co.telmetia.ouennavi.vipermodule.select_race.view.SelectRaceActivity;

import org.apache.commons.lang3.StringUtils;
import org.jdeferred.Deferred;
import org.jdeferred.DoneCallback;
import org.jdeferred.DonePipe;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

public class SplashActivity extends AppCompatActivity {

    private static final String TAG = "SplashActivity";
    /**
     * Minimum splash time in milliseconds; calcDelay subtracts the time already elapsed since
     * startSec from it.
     */
    static final long DURATION_MSEC = 2000;

    /**
     * Wall-clock milliseconds captured when the instance is constructed, before onCreate, so time
     * spent in network fetches counts toward the splash duration.
     */
    private long startSec = System.currentTimeMillis();
    /**
     * Route chosen in onCreate; stays MAIN when no launch condition matches.
     */
    private NextActivity nextActivity = NextActivity.MAIN;
    /**
     * Formatted race id used by goMap; set only on the two EVENT routes.
     */
    private String eventId;
    /**
     * Uuid handed to goAthleteList; set only on the ATHLETE_LIST route.
     */
    private String userAthleteListUuid;

    private enum NextActivity {
        MAIN,
        EVENT,
        INFORMATION,
        ATHLETE_LIST
    }

    /**
     * Activity 生成時に呼び出されます。
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        Intent launchIntent = getIntent();

        // Only logs the URI for view intents; the routing checks below read the data URI whatever
        // the intent action is.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri uri = launchIntent.getData();
            Log.d(TAG, "Invoked from uri scheme.");
            Log.d(TAG, String.valueOf(uri));
        }

        // Developer mode is switched on independently of routing, so it combines with any
        // destination chosen below.
        if (isLaunchedDebugUrlScheme()) {
            final OuennaviApplication application = (OuennaviApplication) getApplication();
            application.setDeveloper(true);
            Toast.makeText(this, getString(R.string.start_developer_mode), Toast.LENGTH_LONG).show();
        }

        // Last opened event id from preferences; this local shadows the field, so the assignments
        // below use this.eventId.
        Long eventId = SharedPreferencesUtil.getLastOpenedEventId(this);

        // Checks run in priority order: live map URL, notification without events, race list URL,
        // athlete list import URL, remembered map event, then default. The first match wins, so a
        // live map URL overrides a remembered event, for example.
        if (isLaunchedLiveMapUrlScheme()) {
            Log.d(TAG, "onCreate: isLaunchedLiveMapUrlScheme");
            nextActivity = NextActivity.EVENT;
            this.eventId = getEventIdFromUrlScheme();
        } else if (isLaunchedFromGcmWithoutEvents()) {
            Log.d(TAG, "onCreate: isLaunchedFromGcmWithoutEvents");
            nextActivity = NextActivity.INFORMATION;
        } else if (isLaunchedRaceListUrlScheme()) {
            Log.d(TAG, "onCreate: isLaunchedRaceListUrlScheme");
            nextActivity = NextActivity.MAIN;
        } else if(isLaunchedImportUserAthleteListUrlScheme()) {
            Log.d(TAG, "onCreate: isLaunchedImportUserAthleteListUrlScheme");
            nextActivity = NextActivity.ATHLETE_LIST;
            this.userAthleteListUuid = getUserAthleteListUuidFromUrlScheme();
        } else if (SharedPreferencesUtil.isNextLaunchActivityMap(this) && eventId != null) {
            Log.d(TAG, "onCreate: lastOpenedEvent");
            nextActivity = NextActivity.EVENT;
            this.eventId = RaceContextUtil.formatRaceId(eventId);
        } else {
            Log.d(TAG, "onCreate: default");
            // When this activity is not the root of its task, other screens of the app already lie
            // beneath it, so the splash closes and returns before any thread or navigation starts.
            if (!isTaskRoot()) {
                Log.d(TAG, "onCreate: open existing activity");
                finish();
                return;
            }
        }

        // The worker thread only hands control back through runOnUiThread in goNextActivity, so
        // all routing work afterwards runs on the UI thread.
        Thread splash = new Thread(new Runnable() {
            @Override
            public void run() {
                goNextActivity();
            }
        });
        splash.start();
    }

    /**
     * Returns the time left until the splash has shown for DURATION_MSEC. Example: 700 ms after
     * construction gives 2000 - 700 = 1300; after 2500 ms the result of -500 is clamped to 0.
     */
    private long calcDelay() {
        long delay = DURATION_MSEC - (System.currentTimeMillis() - startSec);

        if (delay < 0) {
            delay = 0;
        }

        return delay;
    }

    /**
     * Google Cloud Messagingからの起動時のインテントを判断します。
     * google.message_id を含み、events を含まない場合に true を返します。
     */
    private boolean isLaunchedFromGcmWithoutEvents() {
        // Returns true only when the extras hold the key google.message_id and lack the key
        // events; a missing intent or missing extras give false.
        Intent intent = getIntent();
        if (intent == null) {
            return false;
        }

        boolean isGooge = false;
        boolean isEvents = false;

        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                if (key.equals("google.message_id")) {
                    isGooge = true;
                } else if (key.equals("events")) {
                    isEvents = true;
                }
            }
        }
        if (isGooge && !isEvents) {
            return true;
        }

        return false;
    }

    /**
     * True only for a data URI whose host matches the debug host resource and whose runners query
     * parameter equals the fixed string compared below; any other URI or a missing intent gives
     * false.
     */
    private boolean isLaunchedDebugUrlScheme() {
        final Intent intent = getIntent();
        if (intent == null) {
            return false;
        }

        final Uri uri = intent.getData();
        if (uri == null) {
            return false;
        }

        if (getString(R.string.url_scheme_host_debug).equals(uri.getHost())) {
            return TextUtils.equals(uri.getQueryParameter("runners"), "197602");
        }

        return false;
    }

    /**
     * Requires the race host, the race map path and a non-empty eid parameter; a map URL without
     * eid falls through to the later checks in onCreate.
     */
    private boolean isLaunchedLiveMapUrlScheme() {
        final Intent intent = getIntent();
        if (intent == null) {
            return false;
        }

        final Uri uri = intent.getData();
        if (uri == null) {
            return false;
        }

        if (getString(R.string.url_scheme_host_race).equals(uri.getHost()) && getString(R.string.url_scheme_path_race_map).equals(uri.getPath())) {
            final String eventId = uri.getQueryParameter(getString(R.string.url_scheme_param_eid));
            if (!TextUtils.isEmpty(eventId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches the race host with the race list path; no query parameters are needed.
     */
    private boolean isLaunchedRaceListUrlScheme() {
        final Intent intent = getIntent();
        if (intent == null) {
            return false;
        }

        final Uri uri = intent.getData();
        if (uri == null) {
            return false;
        }

        if (getString(R.string.url_scheme_host_race).equals(uri.getHost()) && getString(R.string.url_scheme_path_race_list).equals(uri.getPath())) {
            return true;
        }
        return false;
    }

    /**
     * Requires the import host and a non-empty uuid query parameter.
     */
    private boolean isLaunchedImportUserAthleteListUrlScheme() {
        final Intent intent = getIntent();
        if (intent == null) {
            return false;
        }

        final Uri uri = intent.getData();
        if (uri == null) {
            return false;
        }

        if (getString(R.string.url_scheme_host_import_user_athlete_list).equals(uri.getHost())) {
            return StringUtils.isNotEmpty(uri.getQueryParameter(getString(R.string.url_scheme_param_uuid)));
        }
        return false;
    }

    /**
     * Called from onCreate only after the import check matched, so on that path the host matches
     * and the returned uuid is non-empty.
     */
    private String getUserAthleteListUuidFromUrlScheme() {
        final Intent intent = getIntent();
        if (intent == null) {
            return null;
        }

        final Uri uri = intent.getData();
        if (uri == null) {
            return null;
        }

        if (getString(R.string.url_scheme_host_import_user_athlete_list).equals(uri.getHost())) {
            return uri.getQueryParameter(getString(R.string.url_scheme_param_uuid));
        }
        return null;
    }

    /**
     * Checks only the host, because onCreate calls it only after isLaunchedLiveMapUrlScheme
     * matched the path and eid; the raw eid is passed through RaceContextUtil.formatRaceId.
     */
    private String getEventIdFromUrlScheme() {
        final Intent intent = getIntent();
        if (intent == null) {
            return null;
        }

        final Uri uri = intent.getData();
        if (uri == null) {
            return null;
        }

        if (getString(R.string.url_scheme_host_race).equals(uri.getHost())) {
            final String eventId = uri.getQueryParameter(getString(R.string.url_scheme_param_eid));
            return RaceContextUtil.formatRaceId(eventId);
        }

        return null;
    }

    /**
     * Activity 再開時に呼び出されます。
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 次のActivityに遷移します。<br>
     */
    protected void goNextActivity() {
        // MAIN and INFORMATION are delayed by calcDelay here; EVENT and ATHLETE_LIST start fetches
        // first and apply the delay only in some of their branches.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (nextActivity == NextActivity.MAIN) {
                    goMain(calcDelay());
                } else if (nextActivity == NextActivity.EVENT) {
                    goMap(eventId);
                } else if (nextActivity == NextActivity.INFORMATION) {
                    goInformation(calcDelay());
                } else if (nextActivity == NextActivity.ATHLETE_LIST) {
                    goAthleteList(userAthleteListUuid);
                } else {
                    goMain(calcDelay());
                }
            }
        });
    }

    /**
     * Runs three steps in sequence: load the user athlete list by uuid, fetch its race with
     * fetchRace, then fetch the race details. A rejection at any step skips the remaining steps
     * and reaches the final fail callback.
     */
    protected void goAthleteList(final String uuid) {
        // Shared by every stage of the chain, so each stage adds to the same context object.
        final RaceContext raceContext = new RaceContext();
        new UserAthleteListAPI(this)
                .getUserAthleteList(uuid)
                .then(new DonePipe<UserAthleteList, Race, Exception, Object>() {
                    @Override
                    public Promise<Race, Exception, Object> pipeDone(UserAthleteList result) {
                        return fetchRace(result.getRaceId());
                    }
                })
                .then(new DonePipe<Race, Pair<ArrayList<KmlRaceDetail>, UpdateRaceDetails>, Exception, Object>() {
                    @Override
                    public Promise<Pair<ArrayList<KmlRaceDetail>, UpdateRaceDetails>, Exception, Object> pipeDone(final Race result) {

                        // The context is made current once the race and database athletes are set,
                        // and made current again after the details are attached.
                        raceContext.setRace(result);
                        RaceContextUtil.loadAthleteFromDatabase(raceContext);
                        OuennaviApplication.getInstance().setCurrentRaceContext(raceContext);

                        // Wraps whichever detail request applies into one promise typed as a Pair,
                        // so the next stage has a single result type; the half that was not
                        // fetched is null.
                        final DeferredObject<Pair<ArrayList<KmlRaceDetail>, UpdateRaceDetails>, Exception, Object> deferredObject = new DeferredObject<>();
                        if (raceContext.isRunnersUpdate()) {
                            RunnersUpdateAPI api = new RunnersUpdateAPI(SplashActivity.this);
                            api.getUpdateRaceDetails(result.getRaceId()).then(new DoneCallback<UpdateRaceDetails>() {
                                @Override
                                public void onDone(UpdateRaceDetails updateRaceDetails) {
                                    deferredObject.resolve(new Pair<ArrayList<KmlRaceDetail>, UpdateRaceDetails>(null, updateRaceDetails));
                                }
                            }).fail(new FailCallback<Exception>() {
                                @Override
                                public void onFail(Exception e) {
                                    deferredObject.reject(e);
                                }
                            });
                        } else {
                            RaceAPI api = new RaceAPI(SplashActivity.this);
                            api.getRaceDetails(result.getRaceId()).then(new DoneCallback<ArrayList<KmlRaceDetail>>() {
                                @Override
                                public void onDone(ArrayList<KmlRaceDetail> kmlRaceDetailList) {
                                    deferredObject.resolve(new Pair<>(kmlRaceDetailList, null));
                                }
                            }).fail(new FailCallback<Exception>() {
                                @Override
                                public void onFail(Exception e) {
                                    deferredObject.reject(e);
                                }
                            });
                        }
                        return deferredObject.promise();
                    }
                })
                .then(new DoneCallback<Pair<ArrayList<KmlRaceDetail>, UpdateRaceDetails>>() {
                    @Override
                    public void onDone(final Pair<ArrayList<KmlRaceDetail>, UpdateRaceDetails> result) {

                        // Reads the same flag that was used to build the Pair, so it takes the
                        // populated half: second for runners update, first for KML details.
                        if (raceContext.isRunnersUpdate()) {
                            raceContext.setUpdateRaceDetails(result.second);
                        } else {
                            raceContext.setmKmlRaceDetailList(result.first);
                        }

                        OuennaviApplication.getInstance().setCurrentRaceContext(raceContext);

                        // Users without the premium flag cannot open races that isRequirePremium
                        // reports for the current time; they get a toast and go to race selection
                        // instead of the athlete list.
                        if (!SharedPreferencesUtil.getIsPremiumPlan(SplashActivity.this) && ExtRaceKt.isRequirePremium(raceContext.getRace(), Calendar.getInstance())) {
                            Toast.makeText(SplashActivity.this, getString(R.string.select_race_free_plan_limited_to_open_past_race), Toast.LENGTH_LONG).show();
                            goMain(calcDelay());
                        } else {
                            Intent intent = new Intent(SplashActivity.this, AthleteListActivity.class);
                            // Forwards the uuid so AthleteListActivity receives the same list that
                            // was just loaded.
                            intent.putExtra("uuid", uuid);
                            startActivity(intent);
                            finish();
                        }
                    }
                }).fail(new FailCallback<Exception>() {
                    @Override
                    public void onFail(Exception e) {
                        // The toast is posted through runOnUiThread; goMain needs no posting
                        // because it schedules through a main-looper Handler.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(SplashActivity.this, getString(R.string.import_user_athlete_list_failure) + getString(R.string.text_try_later), Toast.LENGTH_LONG).show();
                            }
                        });
                        goMain(calcDelay());
                    }
                });
    }

    /**
     * 指定されたイベントからリアルタイムマップ画面への遷移を試みます。<br>
     * 指定されたイベント情報を取得し、その結果から正常取得できればマップ画面へ、取得できなければメイン画面へ遷移します。<br>
     *
     * @param eventId イベントＩＤ
     */
    protected void goMap(final String eventId) {
        // On success the race becomes the current context right away. A runners update race opens
        // its screen after the remaining splash delay, while any other race first loads its KML
        // details and then opens without waiting for the delay.
        fetchRace(eventId).then(new DoneCallback<Race>() {
            @Override
            public void onDone(final Race result) {

                final RaceContext tmpRaceContext = new RaceContext();
                tmpRaceContext.setRace(result);
                OuennaviApplication.getInstance().setCurrentRaceContext(tmpRaceContext);

                if (tmpRaceContext.isRunnersUpdate()) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tmpRaceContext.startRunnersUpdateAppropriateActivity(SplashActivity.this);
                            finish();
                        }
                    }, calcDelay());

                } else {
                    RaceAPI raceAPI = new RaceAPI(getApplicationContext());
                    raceAPI.getRaceDetails(result.getRaceId()).then(new DoneCallback<ArrayList<KmlRaceDetail>>() {
                        @Override
                        public void onDone(ArrayList<KmlRaceDetail> result) {
                            // startAppropriateActivity receives the race context's activity and
                            // the loaded details to open the next screen; this activity is then
                            // finished.
                            tmpRaceContext.startAppropriateActivity(SplashActivity.this, result);
                            finish();
                        }
                    }).fail(new FailCallback<Exception>() {
                        @Override
                        public void onFail(Exception e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(SplashActivity.this, getString(R.string.label_not_found_specified_event_by_url_scheme), Toast.LENGTH_LONG).show();
                                }
                            });
                            goMain(calcDelay());
                        }
                    });
                }
            }
        }).fail(new FailCallback<Exception>() {
            @Override
            public void onFail(Exception e) {
                // Both failure paths, fetching the race or fetching its details, show the same
                // not-found toast and fall back to race selection.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SplashActivity.this, getString(R.string.label_not_found_specified_event_by_url_scheme), Toast.LENGTH_LONG).show();
                    }
                });
                goMain(calcDelay());
            }
        });
    }

    /**
     * メイン画面に遷移します。<br>
     */
    protected void goMain(final long delay) {
        // Schedules through a main-looper Handler, so callers on any thread can use it; finishing
        // right after startActivity closes the splash once the next screen is started.
        Log.d(TAG, "Launching Main Activity...");
        final Intent intent = new Intent(this, SelectRaceActivity.class);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(intent);
                // Activity終了
                finish();
            }
        }, delay);
    }

    /**
     * 現地プッシュ通知一覧画面に遷移します。<br>
     */
    protected void goInformation(final long delay) {
        // Same scheduling as goMain, but opens the notification list chosen for notification
        // launches that carry no events key.
        Log.d(TAG, "Launching Information Activity...");
        final Intent intent = new Intent(this, InformationListActivity.class);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(intent);
                // Activity終了
                finish();
            }
        }, delay);
    }

    /**
     * Turns a getRaces call into a promise of one Race. The list passed holds only eventId and the
     * count argument is 1, and the promise resolves only when exactly one race comes back.
     * Example: an empty result rejects with a message ending in 0, and two races reject with one
     * ending in 2.
     */
    private Promise<Race, Exception, Object> fetchRace(final String eventId) {
        final Deferred<Race, Exception, Object> deferred = new DeferredObject<>();
        ArrayList<String> excludeRaceId = new ArrayList<>();
        excludeRaceId.add(eventId);
        RaceAPI rApi = new RaceAPI(getApplicationContext());
        rApi.getRaces(excludeRaceId, 1).then(new DoneCallback<ArrayList<Race>>() {
            @Override
            public void onDone(ArrayList<Race> result) {
                if (result.size() != 1) {
                    deferred.reject(new Exception("Search race response number is unexcpected." + result.size()));
                } else {
                    deferred.resolve(result.get(0));
                }
            }
        }).fail(new FailCallback<Exception>() {
            @Override
            public void onFail(Exception e) {
                // Request failures are passed on unchanged, so callers see the same exception in
                // their own fail callbacks.
                deferred.reject(e);
            }
        });
        return deferred.promise();
    }
}
