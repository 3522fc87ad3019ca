/*
 * Converts between second counts and clock strings, and formats a UNIX time in a given time zone.
 * toHMS and toSeconds are inverse for 0 to 359999 seconds; larger values are clamped to the
 * largest two-digit-hour string.
 */
package jp.co.telmetia.ouennavi.util;

import android.text.format.DateFormat;

import java.util.Calendar;
import java.util.TimeZone;

public class TimeUtil {
    private static final String TAG = TimeUtil.class.getSimpleName();

    private static final int MAX_SEC = 359999;
    private static final String MAX_HMS = "99:59:59";
    private static final String DATE_FORMAT = "yyyyMMddHHmmss";

    public static String toHMS(long second) {
        // Negative input throws; values above 359999 return "99:59:59" rather than a three-digit
        // hour.
        if (second < 0) {
            throw new IllegalArgumentException("second must be positive. second=" + second);
        } else if (second > MAX_SEC) {
            return MAX_HMS;
        }

        // Example: 3725 gives hours 3725 / 3600 = 1, minutes (3725 % 3600) / 60 = 2, seconds 3725
        // % 60 = 5, so "01:02:05".
        String h = String.format("%02d", second / (60 * 60));
        String m = String.format("%02d", ((second % (60 * 60)) / 60));
        String s = String.format("%02d", second % 60);

        return h + ":" + m + ":" + s;
    }

    public static String toMS(long second) {
        if (second < 0) {
            throw new IllegalArgumentException("second must be positive. second=" + second);
        } else if (second >= 3600L) {
            return "59:59";
        }

        String m = String.format("%d", second / 60);
        String s = String.format("%02d", second % 60);
        return m + ":" + s;
    }

    public static long toSeconds(String hms) {
        // Needs two-digit hours and minutes and seconds of 00 to 59; "01:02:05" gives 3600 + 120 +
        // 5 = 3725.
        if (!hms.matches("^\\d\\d:[0-5]\\d:[0-5]\\d$")) {
            throw new IllegalArgumentException("hms is invalid format. hms=" + hms);
        }

        String[] TimeValueList = hms.split(":", 0);
        return Integer.valueOf(TimeValueList[0]) * 60 * 60 +
                Integer.valueOf(TimeValueList[1]) * 60 +
                Integer.valueOf(TimeValueList[2]);
    }

    /**
     * 指定したタイムゾーンの時刻で、指定したフォーマットで戻す
     *
     * @param format フォーマット文字列
     * @param tz     タイムゾーン
     * @param unix   UNIX時間（1970年1月1日 00:00:00 UTC から経過した秒数）
     * @return フォーマット後の文字列
     */
    public static String formatRaceDate(String format, String tz, long unix) {
        // An unrecognised zone id makes TimeZone.getTimeZone fall back to GMT.
        Calendar mCalendar = Calendar.getInstance(TimeZone.getTimeZone(tz));
        // The input is in seconds and Calendar expects milliseconds, so it is multiplied by 1000.
        mCalendar.setTimeInMillis(unix * 1000);

        return DateFormat.format(format, mCalendar).toString();
    }
}
