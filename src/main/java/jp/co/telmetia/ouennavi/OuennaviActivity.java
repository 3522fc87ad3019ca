/*
 * Base activity that starts two asynchronous requests each time it is created: a supported-version
 * check and a server config fetch. The version check may show a non-cancelable force-update
 * dialog. The config result goes to onServerConfigLoaded and is kept for getServerConfig.
 * mIsDisplayed is true between onResume and onPause and gates the dialog, so a version result that
 * arrives while the activity is not in front is dropped. Failures are only logged, and only when
 * they are Volley errors.
 */
package jp.co.telmetia.ouennavi;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;

import jp.co.telmetia.ouennavi.api.apigateway.ConfAPI;
import jp.co.telmetia.ouennavi.api.apigateway.VersionsAPI;
import jp.co.telmetia.ouennavi.entity.lambda.v1.ServerConfig;
import jp.co.telmetia.ouennavi.entity.lambda.v1.SupportVersion;
import jp.co.telmetia.ouennavi.util.SystemUtils;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;

public abstract class OuennaviActivity extends AppCompatActivity {
  private static final String TAG = OuennaviActivity.class.getSimpleName();
  private static final String STATE_IS_DISPLAYED = "is_displayed";

  /**
   * Package name plus a dot, for example "jp.co.telmetia.ouennavi." followed by a key name.
   */
  protected static final String EXTRA_PREFIX = OuennaviActivity.class.getPackage().getName() + '.';
  private String mIdentityId;
  private ServerConfig mServerConfig;
  private boolean mIsDisplayed;

  @Override
  protected void onCreate(final Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    checkAppVersion();
    fetchServerConfig();
  }

  @Override
  protected void onResume() {

    super.onResume();
    mIsDisplayed = true;
  }

  @Override
  protected void onPause() {

    super.onPause();
    mIsDisplayed = false;
  }

  @Override
  protected void onSaveInstanceState(final Bundle outState) {

    super.onSaveInstanceState(outState);
    outState.putBoolean(STATE_IS_DISPLAYED, mIsDisplayed);
  }

  /**
   * Produces, for example, "ConfAPI.getServerConfig failed. HTTP Status code=503, message=...";
   * when the error carries no network response the code is shown as "---".
   */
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

  private void checkAppVersion() {
    final VersionsAPI api = new VersionsAPI(this);
    api.getSupportVersion().then(new DoneCallback<SupportVersion>() {
      @Override
      public void onDone(final SupportVersion result) {
        // A skipped result is not retried when the activity later comes to the front.
        if (!mIsDisplayed) {
          Log.d(TAG, "This activity hasn't displayed yet. Skip displaying a dialog.");
          return;
        }

        final String version = result.getAndroid();
        // needsUpdate compares the installed app against the server's Android version string;
        // setCancelable(false) keeps the dialog from being dismissed by back presses or outside
        // touches.
        if (SystemUtils.needsUpdate(OuennaviActivity.this, version)) {
          final ForceUpdateDialog dialog = new ForceUpdateDialog();
          dialog.setCancelable(false);
          dialog.show(getSupportFragmentManager(), "ForceUpdateDialog");
        }
      }
    }).fail(new FailCallback<Exception>() {
      @Override
      public void onFail(final Exception result) {
        if (result instanceof VolleyError) {
          handleVolleyError("VersionsAPI.getSupportVersion", (VolleyError) result);
        }
      }
    });
  }

  private void fetchServerConfig() {
    final ConfAPI api = new ConfAPI(this);
    api.getServerConfig().then(new DoneCallback<ServerConfig>() {
      @Override
      public void onDone(final ServerConfig result) {
        onServerConfigLoaded(result);
      }
    }).fail(new FailCallback<Exception>() {
      @Override
      public void onFail(final Exception result) {
        if (result instanceof VolleyError) {
          handleVolleyError("ConfAPI.getServerConfig", (VolleyError) result);
        }
      }
    });
  }

  /**
   * Null until the fetch started in onCreate has succeeded.
   */
  public ServerConfig getServerConfig() {
    return mServerConfig;
  }

  /**
   * Subclasses that override this must call super, or getServerConfig keeps returning null.
   */
  protected void onServerConfigLoaded(final ServerConfig serverConfig) {
    mServerConfig = serverConfig;
  }

  public boolean ismIsDisplayed() {
    return mIsDisplayed;
  }
}
