/*
 * Builds a user agent string by appending, to the one supplied, a suffix holding the app version
 * name, the OS release and the device product name. Any value that is null or empty is written as
 * "N/A".
 */
package jp.co.telmetia.ouennavi.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import jp.co.telmetia.ouennavi.ext.ContextExtKt;

public class UserAgentUtil {
    public static String addMetaData(Context context, String defaultUserAgent) {
        // Package info is read from the context extension with the GET_META_DATA flag; only
        // versionName is used from it.
        PackageInfo info = ContextExtKt.packageInfo(context, PackageManager.GET_META_DATA);
        String userAgent = defaultUserAgent
                + String.format(" OuenNavi Android (App ver.%s, OS ver.%s, %s)",
                getString(info.versionName, "N/A"),
                getString(Build.VERSION.RELEASE, "N/A"),
                getString(Build.PRODUCT, "N/A"));

        return userAgent;
    }

    private static String getString(String value, String defaultValue) {
        // TextUtils.isEmpty treats both null and "" as empty.
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }
}
