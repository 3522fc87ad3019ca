/*
 * Static helpers for Android runtime permissions, app version checks, a per-install identifier and
 * a store link. Each permission group follows one pattern: a needsPermission gate compares the
 * running SDK level with the level where the permission applies. The has method returns true early
 * when the gate says no check is needed, and otherwise asks ActivityCompat. The request method
 * passes one of the PERMISSIONS_REQ constants, which comes back in the activity's permission
 * result callback. Version checks compare the installed versionName with a required version using
 * numeric MAJOR.MINOR.PATCH ordering.
 */
package jp.co.telmetia.ouennavi.util;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import java.util.UUID;

import jp.co.telmetia.ouennavi.ext.ContextExtKt;

public class SystemUtils {
    private static final String TAG = SystemUtils.class.getSimpleName();

    /**
     * Request codes are distinct (1 to 5) so the result callback can tell which request it is
     * answering; a new code must not reuse one of these values.
     */
    public static final int PERMISSIONS_REQ_CD_LOCATION = 1;
    public static final int PERMISSIONS_REQ_STORAGE = 2;
    public static final int PERMISSIONS_REQ_GET_ACCOUNTS = 3;
    public static final int PERMISSIONS_REQ_CAMERA = 4;
    public static final int PERMISSIONS_REQ_NOTIFICATIONS = 5;

    /**
     * Requires exactly three dot-separated digit runs and nothing else, so "1.0" or "1.0.1-beta"
     * fail and are handled as invalid by needsUpdate.
     */
    private static final String VERSION_FORMAT = "^\\d+\\.\\d+\\.\\d+$";  // 例：1.0.1

    private SystemUtils() {
    }

    /**
     * GPS権限が必要か
     */
    public static boolean needsPermissionLocation() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
    }

    /**
     * 保存権限が必要か
     */
    public static boolean needsPermissionStorage() {
        // True only from API 23 through API 28; from Q onward the storage helpers treat the
        // permission as granted and send no request.
        return ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) &&
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q));
    }

    /**
     * カメラ権限が必要か
     */
    public static boolean needsPermissionCamera() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 通知権限が必要か
     */
    public static boolean needsPermissionNotification() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;  // API33(Android 13)以降
    }

    /**
     * 指定したパッケージ名のAPPがインストールされているかを返却します。
     *
     * @param context     コンテキスト
     * @param packageName パッケージ名
     * @return 指定したパッケージ名のAPPがインストールされている場合、true
     */
    public static boolean isInstalled(Context context, String packageName) {
        // Linear scan of the installed application list; a null packageName matches nothing and
        // gives false.
        for (ApplicationInfo applicationInfo : ContextExtKt.getInstalledApplications(context)) {
            if (applicationInfo.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * アプリのバージョンが最新かどうかを取得します。
     *
     * @param supportVersion サポートするアプリのバージョン(Format:=MAJOR.MINOR.PATCH Ext:=1.0.1)
     * @return アップデートが必要な場合、true
     */
    public static boolean needsUpdate(Context context, String supportVersion) {
        return needsUpdate(getVersionName(context), supportVersion);
    }

    /**
     * アプリのバージョンが最新かどうかを取得します。
     *
     * @param currentVersion アプリの現在のバージョン(Format:=MAJOR.MINOR.PATCH Ext:=1.0.1)
     * @param supportVersion サポートするアプリのバージョン(Format:=MAJOR.MINOR.PATCH Ext:=1.0.1)
     * @return アップデートが必要な場合、true
     */
    public static boolean needsUpdate(String currentVersion, String supportVersion) {
        // A malformed version on either side returns true, so bad input is treated as needing an
        // update rather than skipped.
        if (!currentVersion.matches(VERSION_FORMAT)) {
            Log.e(TAG, "Current version of the App is invalid. current version=" + currentVersion);
            return true;
        }
        if (!supportVersion.matches(VERSION_FORMAT)) {
            Log.e(TAG, "Support version of the App is invalid. suppour version=" + supportVersion);
            return true;
        }

        // The regex check above guarantees exactly three parts here; a part too long for int still
        // makes parseInt throw NumberFormatException.
        String[] currentVersions = currentVersion.split("\\.", 0);
        int currentMajor = Integer.parseInt(currentVersions[0]);
        int currentMinor = Integer.parseInt(currentVersions[1]);
        int currentBugfix = Integer.parseInt(currentVersions[2]);

        String[] supportVersions = supportVersion.split("\\.", 0);
        int supportMajor = Integer.parseInt(supportVersions[0]);
        int supportMinor = Integer.parseInt(supportVersions[1]);
        int supportBugfix = Integer.parseInt(supportVersions[2]);

        // Compares major, then minor, then patch, and falls to false when current is equal or
        // newer. Example: "1.2.3" against "1.3.0" has equal majors and 2 < 3, so true; "2.0.0"
        // against "1.9.9" is false at the major step.
        if (currentMajor < supportMajor) {
            return true;
        } else if (currentMajor == supportMajor) {
            if (currentMinor < supportMinor) {
                return true;
            } else if (currentMinor == supportMinor) {
                if (currentBugfix < supportBugfix) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * アプリのバージョンNameを取得します。
     *
     * @param context コンテキスト
     * @return バージョン名（X.X.X）
     */
    public static String getVersionName(Context context) {
        return ContextExtKt.getVersionName(context);
    }

    /**
     * GPS権限が許可されているかチェック
     *
     * @param context コンテキスト
     * @return 許可されている場合、true / 許可されていない場合、false
     */
    public static boolean hasLocationPermissions(Context context) {
        if (!needsPermissionLocation()) {
            return true;
        }

        int fineLocationPermission = ActivityCompat.checkSelfPermission(
                context, Manifest.permission.ACCESS_FINE_LOCATION);

        int coarseLocationPermission = ActivityCompat.checkSelfPermission(
                context, Manifest.permission.ACCESS_COARSE_LOCATION);

        // Both fine and coarse location must be granted; either one alone gives false.
        return (fineLocationPermission == PackageManager.PERMISSION_GRANTED)
                && (coarseLocationPermission == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * GPS権限でリクエスト理由を表示する必要があるかどうかを取得します
     *
     * @param activity Activity
     * @return true：表示する必要あり / false：表示する必要なし
     */
    public static boolean shouldShowLocationRequestPermissionRationale(Activity activity) {
        // True when either location permission wants a rationale.
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION) ||
                ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * GPS権限のリクエストをします。
     *
     * @param activity Activity
     */
    public static void requestLocationPermissions(Activity activity) {
        ActivityCompat.requestPermissions(activity,
                new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                },
                PERMISSIONS_REQ_CD_LOCATION);
    }

    /**
     * Requests the same two location permissions as requestLocationPermissions, but with a
     * caller-chosen code so the result can be routed to a different handler.
     */
    public static void requestLocationPermissionsWithRequestCode(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity,
                new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                },
                requestCode);
    }

    /**
     * 保存権限が許可されているかチェック
     *
     * @params context コンテキスト
     * @return 許可されている場合、true / 許可されていない場合、false
     */
    public static boolean hasStoragePermissions(Context context) {
        if (!needsPermissionStorage()) {
            return true;
        }

        int wirteExternalStoragePermission = ActivityCompat.checkSelfPermission(
                context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        int readExternalStoragePermission = ActivityCompat.checkSelfPermission(
                context, Manifest.permission.READ_EXTERNAL_STORAGE);

        // Both read and write storage must be granted for true.
        return (wirteExternalStoragePermission == PackageManager.PERMISSION_GRANTED)
                && (readExternalStoragePermission == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * 保存権限でリクエスト理由を表示する必要があるかどうかを取得します
     *
     * @param activity Activity
     * @return true：表示する必要あり / false：表示する必要なし
     */
    public static boolean shouldShowStorageRequestPermissionRationale(Activity activity) {
        // Returns true when storage permission does not apply on this SDK; otherwise true only
        // when both read and write want a rationale, because && binds tighter than ||.
        return !needsPermissionStorage() ||
                ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                        ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * 保存権限のリクエストをします。
     *
     * @param activity Activity
     */
    public static void requestStoragePermission(Activity activity) {
        if (needsPermissionStorage()) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    },
                    PERMISSIONS_REQ_STORAGE);
        }
    }

    /**
     * カメラ権限が許可されているかチェック
     *
     * @param context Context
     * @return true：許可 / false：不許可
     */
    public static boolean hasCameraPermission(Context context) {
        if (!needsPermissionCamera()) {
            return true;
        }
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED;
    }

    /**
     * カメラ権限でリクエスト理由を表示する必要があるかどうかを取得します
     *
     * @param activity Activity
     * @return true：表示する必要あり / false：表示する必要なし
     */
    public static boolean shouldShowCameraRequestPermissionRationale(Activity activity) {
        // Returns true when camera permission does not apply on this SDK, otherwise the
        // framework's rationale answer.
        return !needsPermissionCamera() ||
                ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA);
    }

    /**
     * カメラ権限のリクエストをします。
     *
     * @param activity Activity
     */
    public static void requestCameraPermission(Activity activity) {
        if (needsPermissionCamera()) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.CAMERA},
                    PERMISSIONS_REQ_CAMERA);
        }
    }

    /**
     * 通知権限のリクエストをします。
     *　
     * @param activity　Activity
     */
    public static void requestNotificationPermission(Activity activity) {
        // Requests only on API 33 and above, and only while no rationale is due; when one is due
        // this method does nothing and the caller must explain the request first.
        if (needsPermissionNotification() && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS)) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.POST_NOTIFICATIONS},
                    PERMISSIONS_REQ_NOTIFICATIONS);
        }
    }

    /**
     * 通知権限が許可されているかチェック
     *
     * @param activity Activity
     * @return true：許可 / false：不許可
     */
    public static boolean checkNotificationPermission(Activity activity) {
        // Has no SDK gate, unlike the other has-style checks.
        return ActivityCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) ==
                PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 端末の一意のキー取得
     *
     * @return 一意のキー
     */
    public static String getUuid(Context context) {
        SharedPreferences pref = SharedPreferencesUtil.getDefaultSharedPreferences(context);
        // The first call finds no stored value, generates a random UUID and saves it under "UUID";
        // later calls return the same string until the preferences are cleared.
        String uuid = pref.getString("UUID", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // apply() writes asynchronously, but the value returned from this call is already the
            // saved one.
            pref.edit().putString("UUID", uuid).apply();
        }

        Log.d(TAG, "UUID:" + uuid);
        return uuid;
    }

    /**
     * Google Playのアプリ起動用のIntentを生成
     *
     * @param packageName パッケージ名
     * @return 生成したIntent
     */
    public static Intent createIntentToOpenGooglePlay(String packageName) {
        try {
            // パッケージ名からGooglePlayURIへ遷移するIntentを生成
            return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        } catch (ActivityNotFoundException e) {
            //マーケットアプリがない端末の場合はブラウザから起動
            return new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
    }

    public static boolean checkAgreeToTerms(Context context) {
        // True only when the stored agreement value is at least 155.
        final long agreeVersion = SharedPreferencesUtil.getAagreeToTerms(context);
        return agreeVersion >= 155L;
    }

    public static long getVersionCode(Context context) {
        return ContextExtKt.getVersionCode(context);
    }
}
