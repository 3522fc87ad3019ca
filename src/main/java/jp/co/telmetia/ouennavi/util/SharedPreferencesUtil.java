/*
 * Wraps the app's default SharedPreferences in typed getters and setters for user settings,
 * developer switches, favourite races, blocked users, Ouen counter state and saved timestamps.
 * Every reader and writer goes through getDefaultSharedPreferences, so all of them share one
 * backing store and the key namespace set by the constants. Readers supply a fixed default when a
 * key is absent, and several turn stored strings back into enums or lists. Some writers use
 * commit, which blocks until the write reaches disk, and others use apply, which updates memory at
 * once and writes in the background.
 */
package jp.co.telmetia.ouennavi.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class SharedPreferencesUtil {
    public static final String TAG = SharedPreferencesUtil.class.getSimpleName();

    // リモート通知を受け取る・受け取らない
    public static final String KEY_SETTING_REMOTE_NOTIFY = "setting_remote_notify";
    /**
     * Holds a RecordListSortType name string, not an ordinal.
     */
    private static final String KEY_RECORD_LIST_SORT_TYPE = "record_list_sort_type";
    /**
     * Holds whole seconds since the epoch, not milliseconds.
     */
    private static final String KEY_REVIEW_DIALOG_SHOWN_TIME = "review_dialog_shown_time";
    /**
     * Read as a boolean that defaults to false.
     */
    public static final String KEY_GET_FUTURE_RECORD = "dev_setting_get_future_record";
    // 開発者設定: ゴール通知の遅延時間（分）
    public static final String KEY_CHANGE_GOAL_NOTIFICATION_DELAY_MINUTE = "dev_setting_change_goal_notification_delay_minute";
    // 開発者設定: リプレイ中に自分の位置を表示する
    public static final String KEY_REPLAY_SHOW_USER_LOCATION = "dev_setting_replay_show_user_location";
    // 開発者設定: ゴールアラームのデバッグ
    public static final String KEY_FINISH_ALARM_DEBUG = "dev_setting_finish_alarm_debug";
    // 開発者設定: 足音カウンターを常に有効にする
    public static final String KEY_OUEN_COUNTER_ENABLE_ALWAYS = "dev_setting_ouen_counter_enable_always";
    // 開発者設定: 足音カウンターの期間外判定を無視する
    public static final String KEY_OUEN_COUNTER_IGNORE_OUTDATE = "dev_setting_ouen_counter_ignore_outdate";
    // 開発者設定: 足音カウンターの範囲外判定を無視する
    public static final String KEY_OUEN_COUNTER_IGNORE_OUTSIDE = "dev_setting_ouen_counter_ignore_outside";

    public static final String KEY_NOTIFY_BEFORE_GOAL = "setting_notify_before_goal";
    /**
     * %s is replaced by the number card, e.g. "123" becomes "runner_numbercard_123", so each card
     * gets its own key.
     */
    private static final String KEY_FORMAT_RUNNER_NUMBERCARD = "runner_numbercard_%s";
    public static final String KEY_FROM_NAME = "FROM_NAME";
    public static final String KEY_SCV_PREFIX = "SCV_LAST_DISPLAYED_TIME:";
    // お気に入りレースIDを保存するキー
    public static final String KEY_FAVORITE_RACES = "favorite_races";
    // お気に入りレースを端末内に移したかを保存するキー
    public static final String KEY_IS_MOVED_FAVORITE_RACE_TO_LOCAL = "is_moved_favorite_race_to_local";
    //　ユーザー名
    public static final String KEY_USER_NAME = "user_name";
    //　ユーザー名同期
    public static final String KEY_USER_NAME_SYNC = "user_name_sync";
    //　ユーザーアイコンバケット
    public static final String KEY_USER_AVATAR_S3_BUCKET = "user_avatar_s3_bucket";
    //　ユーザーアイコンキー
    public static final String KEY_USER_AVATAR_S3_KEY = "user_avatar_s3_key";
    //　最後に開いたイベントID
    public static final String KEY_LAST_OPENED_EVENT_ID = "last_opened_event_id";
    //　次回起動画面のタイプ
    public static final String KEY_NEXT_LAUNCH_ACTIVITY_TYPE = "next_launch_activity_type";
    // レース一覧をキャッシュした時間
    public static final String KEY_LAST_RACES_CACHE_TIME = "last_races_cache_time";
    // プレミアムプランかどうか
    public static final String KEY_IS_PREMIUM_PLAN = "is_premium_plan";
    // 利用規約に同意した日時
    public static final String KEY_AGREE_TO_TERMS = "agree_to_terms";
    // ブロックしたユーザー
    public static final String KEY_BLOCKED_USERS = "blocked_users";
    // 足音カウンター機能に必要な情報
    public static final String KEY_OUEN_COUNTER_STATUS = "ouen_counter_status";
    /**
     * Read with a default of true, so sound plays until it is switched off.
     */
    public static final String KEY_OUEN_COUNTER_PLAY_SOUND = "ouen_counter_play_sound";
    /**
     * Read with a default of -1 when no id has been stored.
     */
    public static final String KEY_OUEN_COUNTER_PLAY_SOUND_ID = "ouen_counter_play_sound_id";
    // 足音プロファイルを最後に確認したタイムスタンプ
    public static final String KEY_OUEN_COUNTER_PROFILE_CONFIRMED_TIMESTAMP = "ouen_counter_profile_confirmed_timestamp";
    // 最後に記録したバージョンコード
    public static final String KEY_LAST_VERSION_CODE = "last_version_code";

    /**
     * Every other accessor goes through this method, so changing the backing store here changes it
     * for every key at once.
     */
    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * ゼッケン番号を保存するキーを取得する
     *
     * @param numbercard ゼッケン番号
     * @return キー
     */
    public static String getKeyRunnerNumbercard(String numbercard) {
        // The same number card always yields the same key, which lets getClaimedNumbercard find
        // what was stored for it.
        return String.format(KEY_FORMAT_RUNNER_NUMBERCARD, numbercard);
    }

    /**
     * ゼッケン番号に対応する保存値を取得する
     *
     * @param context    コンテキスト
     * @param numbercard ゼッケン番号
     * @return 保存値 (未保存の場合は null)
     */
    public static String getClaimedNumbercard(Context context, String numbercard) {
        // Returns null when nothing is stored under this card's key.
        return getDefaultSharedPreferences(context).getString(getKeyRunnerNumbercard(numbercard), null);
    }

    public static boolean getSettingRemoteNotify(Context context) {
        // defaultは true
        return getDefaultSharedPreferences(context).getBoolean(KEY_SETTING_REMOTE_NOTIFY, true);
    }

    // 記録一覧の並び順種別
    public enum RecordListSortType {
        /**
         * Stored by name, so renaming a constant changes how values that are already saved are
         * read back.
         */
        SUPPORTING_ATHLETE,
        TIME,
    }

    // 記録一覧の並び順種別を取得する
    //  defaultは RecordListSortType.TIME
    public static RecordListSortType getRecordListSortType(Context context) {
        String sortTypeText = getDefaultSharedPreferences(context).getString(KEY_RECORD_LIST_SORT_TYPE, RecordListSortType.TIME.name());
        // Any stored text other than "SUPPORTING_ATHLETE", including unknown strings, falls
        // through to TIME.
        if (RecordListSortType.SUPPORTING_ATHLETE.name().equals(sortTypeText)) {
            return RecordListSortType.SUPPORTING_ATHLETE;
        } else {
            return RecordListSortType.TIME;
        }
    }

    // 記録一覧の並び順種別を保存する
    public static void putRecordListSortType(Context context, RecordListSortType recordListSortType) {
        // Writes name(), which matches the string comparison the getter uses.
        getDefaultSharedPreferences(context).edit().putString(KEY_RECORD_LIST_SORT_TYPE, recordListSortType.name()).apply();
    }

    // レビュー依頼ダイアログを表示した時刻を保存する
    public static void putReviewDialogShownTime(Context context) {
        // Integer division drops the milliseconds, e.g. 1234567 ms becomes 1234 s.
        long epoch = System.currentTimeMillis() / 1000L;
        getDefaultSharedPreferences(context).edit().putLong(KEY_REVIEW_DIALOG_SHOWN_TIME, epoch).apply();
    }

    // レビュー依頼ダイアログを表示した時刻を取得する (epoch , 未表示の場合は 0)
    public static long getReviewDialogShownTime(Context context) {
        // A result of 0 means the dialog has never been shown.
        return getDefaultSharedPreferences(context).getLong(SharedPreferencesUtil.KEY_REVIEW_DIALOG_SHOWN_TIME, 0L);
    }

    public static boolean isGetFutureRecord(Context context) {
        // defaultは false
        return getDefaultSharedPreferences(context).getBoolean(SharedPreferencesUtil.KEY_GET_FUTURE_RECORD, false);
    }

    public static int getGoalNotificationDelayMinute(Context context) {
        // defaultは 5
        String result = getDefaultSharedPreferences(context).getString(SharedPreferencesUtil.KEY_CHANGE_GOAL_NOTIFICATION_DELAY_MINUTE, "5");
        // The minutes are stored as text. A value that is not a decimal integer makes parseInt
        // throw NumberFormatException.
        return Integer.parseInt(result);
    }

    // お気に入りレースを取得する (端末内のみ)
    public static ArrayList<String> getFavoriteRaceIds(Context context) {
        SharedPreferences sharedPreferences = getDefaultSharedPreferences(context);
        String ids = sharedPreferences.getString(KEY_FAVORITE_RACES, null);
        ArrayList<String> favoriteRaces = new ArrayList<>();
        if (ids != null) {
            // The ids are stored as one comma-separated string. Entries are trimmed and blanks
            // dropped, e.g. " a, ,b" gives [a, b] in stored order.
            String[] idList = ids.split(",");
            for (String id : idList) {
                String favoriteRaceId = id.trim();
                if (!favoriteRaceId.isEmpty()) {
                    favoriteRaces.add(favoriteRaceId);
                }
            }
        }
        return favoriteRaces;
    }

    // お気に入りレースを追加する (端末内のみ)
    public static void addFavoriteRaceId(Context context, String raceId) {
        SharedPreferences sharedPreferences = getDefaultSharedPreferences(context);
        String ids = sharedPreferences.getString(KEY_FAVORITE_RACES, null);
        ArrayList<String> favoriteRaces = new ArrayList<>();
        if (ids != null) {
            String[] idList = ids.split(",");
            for (String id : idList) {
                String favoriteRaceId = id.trim();
                if (!favoriteRaceId.isEmpty()) {
                    favoriteRaces.add(favoriteRaceId);
                }
            }
        }
        // The contains check keeps ids unique. A new id goes at the end, e.g. "a,b" plus c gives
        // "a,b,c", while adding a again leaves "a,b".
        if (!favoriteRaces.contains(raceId)) {
            favoriteRaces.add(raceId);
        }
        String joined = TextUtils.join(",", favoriteRaces);
        // commit blocks until the write finishes, so a read right after this call sees the new
        // list.
        sharedPreferences.edit().putString(KEY_FAVORITE_RACES, joined).commit();
    }

    // お気に入りレースを削除する (端末内のみ)
    public static void deleteFavoriteRaceId(Context context, String raceId) {
        SharedPreferences sharedPreferences = getDefaultSharedPreferences(context);
        String ids = sharedPreferences.getString(KEY_FAVORITE_RACES, null);
        ArrayList<String> favoriteRaces = new ArrayList<>();
        if (ids != null) {
            // Entries are trimmed but blank ones are kept here, e.g. "" becomes [""] and is
            // written back as "".
            for (String id : ids.split(",")) {
                favoriteRaces.add(id.trim());
            }
        }
        if (favoriteRaces.contains(raceId)) {
            // The argument is a String, so this calls remove(Object) and drops the first matching
            // id, e.g. "a,b,c" minus b gives "a,c".
            favoriteRaces.remove(raceId);
        }
        String joined = TextUtils.join(",", favoriteRaces);
        // The list is rewritten even when the id was not present, which also normalises the
        // spacing around commas.
        sharedPreferences.edit().putString(KEY_FAVORITE_RACES, joined).commit();
    }

    // お気に入りレースを端末保存に移行した時に移行完了フラグを取得 [false=未移行,true=移行済み]
    public static boolean getIsMovedFavoriteRacesToLocal(Context context) {
        return getDefaultSharedPreferences(context).getBoolean(KEY_IS_MOVED_FAVORITE_RACE_TO_LOCAL, false);
    }

    // お気に入りレースを端末保存に移行した時に移行完了フラグを保存
    public static void setIsMovedFavoriteRacesToLocal(Context context) {
        // Only ever writes true; no method in this class clears the flag.
        getDefaultSharedPreferences(context).edit().putBoolean(KEY_IS_MOVED_FAVORITE_RACE_TO_LOCAL, true).commit();
    }

    // ユーザー名取得
    public static String getUserName(Context context) {
        // Returns null until a name has been set.
        return getDefaultSharedPreferences(context).getString(KEY_USER_NAME, null);
    }

    // ユーザー名設定
    public static void setUserName(Context context, String name) {
        getDefaultSharedPreferences(context).edit().putString(KEY_USER_NAME, name).commit();
    }

    // ユーザー名同期
    public static boolean getUserNameSync(Context context) {
        // Defaults to false when the flag has never been stored.
        return getDefaultSharedPreferences(context).getBoolean(KEY_USER_NAME_SYNC, false);
    }

    // ユーザー名同期
    public static void setUserNameSync(Context context, boolean userNameSync) {
        getDefaultSharedPreferences(context).edit().putBoolean(KEY_USER_NAME_SYNC, userNameSync).commit();
    }

    // ユーザーアバターバケット取得
    public static String getUserAvatarBucket(Context context) {
        // Returns null until a bucket has been set.
        return getDefaultSharedPreferences(context).getString(KEY_USER_AVATAR_S3_BUCKET, null);
    }

    // ユーザーアバターバケット設定
    public static void setUserAvatarBucket(Context context, String bucket) {
        getDefaultSharedPreferences(context).edit().putString(KEY_USER_AVATAR_S3_BUCKET, bucket).commit();
    }

    // ユーザーアバターキー取得
    public static String getUserAvatarKey(Context context) {
        // Returns null until a key has been set.
        return getDefaultSharedPreferences(context).getString(KEY_USER_AVATAR_S3_KEY, null);
    }

    // ユーザーアバターキー設定
    public static void setUserAvatarKey(Context context, String key) {
        getDefaultSharedPreferences(context).edit().putString(KEY_USER_AVATAR_S3_KEY, key).commit();
    }

    public static void setLastOpenedEventId(Context context, Long eventId) {
        // eventId is unboxed, so null throws NullPointerException. Storing Long.MIN_VALUE would
        // read back as null.
        getDefaultSharedPreferences(context).edit().putLong(KEY_LAST_OPENED_EVENT_ID, eventId).commit();
    }

    public static Long getLastOpenedEventId(Context context) {
        // Long.MIN_VALUE marks "not stored", because getLong cannot return null.
        Long eventId = getDefaultSharedPreferences(context).getLong(KEY_LAST_OPENED_EVENT_ID, Long.MIN_VALUE);
        return eventId == Long.MIN_VALUE ? null : eventId;
    }

    public static void deleteLastOpenedEventId(Context context) {
        // After this removal the getter returns null again.
        getDefaultSharedPreferences(context).edit().remove(KEY_LAST_OPENED_EVENT_ID).commit();
    }

    public static void setNextLaunchActivityMap(Context context) {
        getDefaultSharedPreferences(context).edit().putString(KEY_NEXT_LAUNCH_ACTIVITY_TYPE, NextLaunchActivityType.MAP.getValue()).commit();
    }

    public static void setNextLaunchActivityDefault(Context context) {
        getDefaultSharedPreferences(context).edit().putString(KEY_NEXT_LAUNCH_ACTIVITY_TYPE, NextLaunchActivityType.DEFAULT.getValue()).commit();
    }

    public static boolean isNextLaunchActivityMap(Context context) {
        String activityType = getDefaultSharedPreferences(context).getString(KEY_NEXT_LAUNCH_ACTIVITY_TYPE, null);
        // Comparing from the constant side makes an unset value (null) give false. Any value other
        // than "map", including "default", also gives false.
        return NextLaunchActivityType.MAP.getValue().equals(activityType);
    }

    // レース一覧をキャッシュした時刻を取得する
    public static Long getLastRacesCacheTime(Context context) {
        // Returns 0 when nothing has been cached; otherwise it returns the value
        // setLastRacesCacheTime received, in whatever unit the caller used.
        return getDefaultSharedPreferences(context).getLong(SharedPreferencesUtil.KEY_LAST_RACES_CACHE_TIME, 0L);
    }

    // レース一覧をキャッシュした時刻を保存する
    public static void setLastRacesCacheTime(Context context, long epochTime) {
        getDefaultSharedPreferences(context).edit().putLong(KEY_LAST_RACES_CACHE_TIME, epochTime).commit();
    }

    // プレミアムプランかどうかを保存する
    public static void setIsPremiumPlan(Context context, boolean isPremiumPlan) {
        getDefaultSharedPreferences(context).edit().putBoolean(SharedPreferencesUtil.KEY_IS_PREMIUM_PLAN, isPremiumPlan).commit();
    }

    // プレミアムプランかどうかを取得する
    public static boolean getIsPremiumPlan(Context context) {
        // Defaults to false when the plan has never been stored.
        return getDefaultSharedPreferences(context).getBoolean(SharedPreferencesUtil.KEY_IS_PREMIUM_PLAN, false);
    }

    // 利用規約に同意した日時を保存する
    public static void setAgreeToTerms(Context context, long epoch) {
        getDefaultSharedPreferences(context).edit().putLong(KEY_AGREE_TO_TERMS, epoch).apply();
    }

    // 利用規約に同意した日時を取得する (epoch , 未同意の場合は 0)
    public static long getAagreeToTerms(Context context) {
        // A result of 0 means the terms have not been agreed to.
        return getDefaultSharedPreferences(context).getLong(KEY_AGREE_TO_TERMS, 0);
    }

    // ブロックしたユーザーを追加する
    public static void addBlockUser(Context context, String userId){
        // 取得したSetは直接変更せず、コピーに追加して保存する
        Set<String> userIds = new HashSet<>(getBlockedUsers(context));
        // Set.add would ignore a duplicate anyway; this check only skips a needless write when the
        // user is already blocked.
        if (!userIds.contains(userId)){
            userIds.add(userId);
            setBlockedUsers(context, userIds);
        }
    }

    // 該当ユーザーがブロックされているか
    public static boolean isBlockedUser(Context context, String userId){
        Set<String> userIds = getBlockedUsers(context);
        // The set comes straight from the preferences and is only read here.
        return userIds.contains(userId);
    }

    // ブロックするユーザーを保存する
    public static void setBlockedUsers(Context context, Set<String> userIds){
        SharedPreferences sharedPreferences = getDefaultSharedPreferences(context);
        // apply updates the in-memory value at once and writes it to disk in the background.
        sharedPreferences.edit().putStringSet(KEY_BLOCKED_USERS, userIds).apply();
    }

    // ブロックするユーザーを取得する
    public static Set<String> getBlockedUsers(Context context) {
        SharedPreferences sharedPreferences = getDefaultSharedPreferences(context);
        try {
            // If the key holds a value of another type, getStringSet throws ClassCastException,
            // and the catch below returns an empty set instead.
            return sharedPreferences.getStringSet(KEY_BLOCKED_USERS, new HashSet<String>());
        }catch (Exception e){
            // 形式が変わったときのケア
            return new HashSet<>();
        }
    }

    // 足音カウンターの状態
    public enum OuenCounterStatus {
        /**
         * Stored by name. TUTORIAL is also the result when the value is absent or unknown.
         */
        TUTORIAL,
        NO_SENSOR,
        NOT_USE_SENSOR,
        USE_SENSOR
    }

    // 足音カウンターの状態を保存する
    public static void setOuenCounterStatus(Context context, OuenCounterStatus status) {
        // toString is not overridden, so this stores the constant's name, which valueOf reads
        // back.
        getDefaultSharedPreferences(context).edit().putString(KEY_OUEN_COUNTER_STATUS, status.toString()).apply();
    }

    // 足音カウンターの状態を取得する
    public static OuenCounterStatus getOuenCounterStatus(Context context) {
        String current = getDefaultSharedPreferences(context).getString(KEY_OUEN_COUNTER_STATUS, OuenCounterStatus.TUTORIAL.toString());
        try {
            // valueOf throws IllegalArgumentException for an unknown name, e.g. "USE_SENSOR" maps
            // back to USE_SENSOR while any unrecognised text falls back to TUTORIAL.
            return OuenCounterStatus.valueOf(current);
        } catch (Exception e) {
            return OuenCounterStatus.TUTORIAL;
        }
    }

    // 足音カウンターが音を再生するか否か
    public static void setOuenCounterPlaySound(Context context, boolean playSound) {
        getDefaultSharedPreferences(context).edit().putBoolean(KEY_OUEN_COUNTER_PLAY_SOUND, playSound).apply();
    }

    public static boolean getOuenCounterPlaySound(Context context) {
        return getDefaultSharedPreferences(context).getBoolean(KEY_OUEN_COUNTER_PLAY_SOUND, true);
    }

    // 足音カウンターの再生音のID
    public static void setOuenCounterPlaySoundId(Context context, int soundId) {
        // Read back with -1 as the default, so -1 means no id has been stored.
        getDefaultSharedPreferences(context).edit().putInt(KEY_OUEN_COUNTER_PLAY_SOUND_ID, soundId).apply();
    }

    public static int getOuenCounterPlaySoundId(Context context) {
        return getDefaultSharedPreferences(context).getInt(KEY_OUEN_COUNTER_PLAY_SOUND_ID, -1);
    }

    // プロファイルを確認したタイムスタンプを保存する
    public static void setOuenCounterProfileConfirmedTimestamp(Context context, Long tsSeconds) {
        // tsSeconds is unboxed, so null throws NullPointerException.
        getDefaultSharedPreferences(context).edit().putLong(KEY_OUEN_COUNTER_PROFILE_CONFIRMED_TIMESTAMP, tsSeconds).apply();
    }

    // プロファイルを確認したタイムスタンプを取得する
    public static Long getOuenCounterProfileConfirmedTimestamp(Context context) {
        // Returns 0 when no confirmation has been stored.
        return getDefaultSharedPreferences(context).getLong(KEY_OUEN_COUNTER_PROFILE_CONFIRMED_TIMESTAMP, 0L);
    }

    // バージョンコードを保存する
    public static void setLastVersionCode(Context context, long versionCode) {
        getDefaultSharedPreferences(context).edit().putLong(KEY_LAST_VERSION_CODE, versionCode).apply();
    }

    // バージョンコードを取得する
    public static long getLastVersionCode(Context context) {
        // Returns 0 when no version code has been recorded yet.
        return getDefaultSharedPreferences(context).getLong(KEY_LAST_VERSION_CODE, 0);
    }

    /**
     * The developer switches from here to the end of the class all default to false when unset.
     */
    public static boolean getOuenCounterEnableAlways(Context context) {
        return getDefaultSharedPreferences(context).getBoolean(KEY_OUEN_COUNTER_ENABLE_ALWAYS, false);
    }

    public static boolean getOuenCounterIgnoreOutdate(Context context) {
        return getDefaultSharedPreferences(context).getBoolean(KEY_OUEN_COUNTER_IGNORE_OUTDATE, false);
    }

    public static boolean getOuenCounterIgnoreOutside(Context context) {
        return getDefaultSharedPreferences(context).getBoolean(KEY_OUEN_COUNTER_IGNORE_OUTSIDE, false);
    }

    public static boolean getFinishAlarmDebug(Context context) {
        return getDefaultSharedPreferences(context).getBoolean(KEY_FINISH_ALARM_DEBUG, false);
    }

    public static boolean getReplayShowUserLocation(Context context) {
        return getDefaultSharedPreferences(context).getBoolean(KEY_REPLAY_SHOW_USER_LOCATION, false);
    }

    /**
     * Returns the same store as getDefaultSharedPreferences.
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        return getDefaultSharedPreferences(context);
    }
}
