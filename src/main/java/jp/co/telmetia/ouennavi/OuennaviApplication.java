/*
 * Process-wide setup and shared state. onCreate works in a fixed order: version migration first,
 * then dependency injection and the static instance, then the security provider. Network and map
 * setup, default preferences, Firebase with push token registration, the local database, the
 * premium status refresh and the dynamic config fetch follow. The object also holds state shared
 * across screens: the current race context, finish-alarm pending intents grouped by a long key and
 * then by athlete, and a developer flag.
 */
package jp.co.telmetia.ouennavi;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.android.volley.VolleyError;
import com.google.android.gms.security.ProviderInstaller;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.mapbox.maps.ResourceOptionsManager;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;

import java.util.HashMap;

import javax.inject.Inject;

import jp.co.telmetia.ouennavi.api.apigateway.PushTokenAPI;
import jp.co.telmetia.ouennavi.entity.lambda.v1.Athlete;
import jp.co.telmetia.ouennavi.entity.lambda.v1.request.SubscribePushToken;
import jp.co.telmetia.ouennavi.purchase.PremiumStatusGetter;
import jp.co.telmetia.ouennavi.race.RaceContext;
import jp.co.telmetia.ouennavi.util.DynamicConfigUtil;
import jp.co.telmetia.ouennavi.util.NetworkUtils;
import jp.co.telmetia.ouennavi.util.RealmHelperKt;
import jp.co.telmetia.ouennavi.util.SharedPreferencesUtil;
import jp.co.telmetia.ouennavi.util.SystemUtils;

import org.jdeferred.FailCallback;

public class OuennaviApplication extends Application implements HasActivityInjector {
  private static final String TAG = OuennaviApplication.class.getSimpleName();

  private static OuennaviApplication instance;
  @Inject
  DispatchingAndroidInjector<Activity> activityDispatchingAndroidInjector;
  private boolean mIsDeveloper = false;
  private RaceContext mCurrentRaceContext;
  /**
   * Grouped first by a long key and then per athlete. getFinishAlarmPendingIntents hands out this
   * same map, so callers change shared state.
   */
  private HashMap<Long, HashMap<Athlete, PendingIntent>> mFinishAlarmPendingIntents = new HashMap<>();

  @Override
  public AndroidInjector<Activity> activityInjector() {
    return activityDispatchingAndroidInjector;
  }

  @Override
  public void onCreate() {

    super.onCreate();
    // Runs before injection and before instance is set, so getInstance still returns null during
    // the migration.
    OuennaviApplication.this.migrationApp();

    // Create the Dagger component.
    DaggerAppComponent.create().inject(this);

    instance = this;

    updateSecurityProvider();

    NetworkUtils.INSTANCE.init(getApplicationContext());
    ResourceOptionsManager.Companion.getDefault(this, getString(R.string.mapbox_access_token));

    // 設定の初期化
    PreferenceManager.setDefaultValues(this, R.xml.preferences, false);

    Log.d(TAG, "isDebug: false");
    // Firebase must be initialized before sendRegistrationToServer on the next line uses
    // FirebaseMessaging.
    FirebaseApp.initializeApp(this);
    sendRegistrationToServer();
    RealmHelperKt.realmInit(this);
    requestRefreshPremiumStatus();

    // 最新バージョンの dynamicconfig を取得
    DynamicConfigUtil.Companion.fetchDynamicConfigIfNeed(this);
  }

  /**
   * ProviderInstaller updates the security provider through Google Play services. Any exception is
   * printed and startup continues.
   */
  void updateSecurityProvider() {
    try {
      ProviderInstaller.installIfNeeded(getApplicationContext());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  void requestRefreshPremiumStatus() {
    // プレミアム契約状態を更新する
    final PremiumStatusGetter premiumStatusGetter = new PremiumStatusGetter();
    premiumStatusGetter.refreshPremiumStatus(this);
  }

  /**
   * The current version code is saved before the comparison, so the reset runs only on the first
   * launch after moving up from below 165. With a stored 160 and a current 170 it logs
   * "migrationApp 160 --> 170" and sets the races cache time to 0; the next launch reads 170 and
   * skips it.
   */
  void migrationApp() {
    final long currVersionCode = SystemUtils.getVersionCode(this);
    final long lastVersionCode = SharedPreferencesUtil.getLastVersionCode(this);
    SharedPreferencesUtil.setLastVersionCode(this, currVersionCode);
    if (lastVersionCode < 165) {
      Log.d(TAG, "migrationApp " + lastVersionCode + " --> " + currVersionCode);
      SharedPreferencesUtil.setLastRacesCacheTime(this, 0);
    }
  }

  /**
   * Fetches the messaging token asynchronously and forwards it only when it is non-null; no
   * listener is attached for a failed request.
   */
  public void sendRegistrationToServer() {

      FirebaseMessaging.getInstance().getToken()
          .addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String token) {
              if (token != null) {
                Log.d("TOKEN", "received");
                sendRegistrationToServer(token);
              }
            }
          });

  }

  /**
   * Subscribes the token together with the remote-notification setting as read at call time; only
   * Volley failures are logged.
   */
  public void sendRegistrationToServer(String token) {
    final boolean isNotify = SharedPreferencesUtil.getSettingRemoteNotify(getApplicationContext());
    final SubscribePushToken subscribePushToken = new SubscribePushToken(token, isNotify);
    final PushTokenAPI pushTokenAPI = new PushTokenAPI(getApplicationContext());
    pushTokenAPI.subscribe(subscribePushToken)
      .fail(new FailCallback<Exception>() {
        @Override
        public void onFail(final Exception result) {
          if (result instanceof VolleyError) {
            handleVolleyError("PushTokenAPI.subscribe", (VolleyError) result);
          }
        }
      });
  }

  public void handleVolleyError(final String apiName, final VolleyError error) {
    final String message;
    if (error.networkResponse != null) {
      message = apiName + " failed. HTTP Status code=" + error.networkResponse.statusCode
        + ", message=" + error.getMessage();
    } else {
      message = apiName + " failed. HTTP Status code=---" +
        ", message=" + error.getMessage();
    }
    Log.e(TAG, message);
  }

  public RaceContext getCurrentRaceContext() {
    return mCurrentRaceContext;
  }

  public void setCurrentRaceContext(final RaceContext raceContext) {
    mCurrentRaceContext = raceContext;
  }

  public HashMap<Long, HashMap<Athlete, PendingIntent>> getFinishAlarmPendingIntents() {
    return mFinishAlarmPendingIntents;
  }

  public boolean isDeveloper() {
    return mIsDeveloper;
  }

  public void setDeveloper(final boolean developer) {
    mIsDeveloper = developer;
  }

  /**
   * Null until onCreate has assigned it.
   */
  public static OuennaviApplication getInstance() {
    return instance;
  }
}
