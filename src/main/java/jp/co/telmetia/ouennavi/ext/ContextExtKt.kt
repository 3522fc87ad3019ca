/*
 * Wraps PackageManager lookups for this app's package info, the installed applications and the
 * activities that resolve an Intent. Each picks the flags-object overload on Android 13+ and the
 * int-flag overload before it. Version code and name both read packageInfo() with flag 0, and the
 * long version code is narrowed to Int, dropping its upper 32 bits.
 */
@file:JvmName("ContextExtKt")

package jp.co.telmetia.ouennavi.ext

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.TIRAMISU

import androidx.core.content.pm.PackageInfoCompat

/**
 * パッケージ情報取得
 */
fun Context.packageInfo(flag: Int = 0): PackageInfo = if (SDK_INT >= TIRAMISU) {
    // The int flag is widened to long and wrapped in PackageInfoFlags.
    packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flag.toLong()))
} else {
    // Older versions take the int flag directly.
    @Suppress("DEPRECATION")
    packageManager.getPackageInfo(packageName, flag)
}

/**
 * アプリ一覧
 */
fun Context.getInstalledApplications(): List<ApplicationInfo> =
    if (SDK_INT >= TIRAMISU) {
        // Flag 0 requests no extra data; on Android 11+ package visibility rules also limit the
        // list.
        packageManager.getInstalledApplications(PackageManager.ApplicationInfoFlags.of(0))
    } else {
        packageManager.getInstalledApplications(0)
    }

/**
 * Intentを処理できるActivity一覧
 */
fun Context.queryIntentActivities(intent: Intent): List<ResolveInfo> =
    if (SDK_INT >= TIRAMISU) {
        // With flag 0, MATCH_DEFAULT_ONLY is not set, so activities without CATEGORY_DEFAULT are
        // included.
        packageManager.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(0))
    } else {
        packageManager.queryIntentActivities(intent, 0)
    }

/**
 * バージョンコード取得
 */
fun Context.getVersionCode(): Int =
    PackageInfoCompat.getLongVersionCode(packageInfo()).toInt()

/**
 * バージョン名取得
 */
fun Context.getVersionName(): String =
    packageInfo().versionName
