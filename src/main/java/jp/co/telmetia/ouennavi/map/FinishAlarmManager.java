/*
 * Schedules exact wake-up alarms that fire a set time before each athlete's last record time, and
 * cancels them per athlete, per race or for all races. The PendingIntents live in a map held by
 * OuennaviApplication, keyed by race id and then by athlete; setAlarm fills it and the cancel
 * methods read and empty it. setAlarm does nothing when the notify-before-goal preference is off
 * or exact alarms are not allowed, and requestPermission opens the settings screen to allow them.
 * FinishAlarmReceiver reuses requestCode, so both classes build request codes the same way.
 */
package jp.co.telmetia.ouennavi.map;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import jp.co.telmetia.ouennavi.OuennaviApplication;
import jp.co.telmetia.ouennavi.entity.lambda.v1.Athlete;
import jp.co.telmetia.ouennavi.entity.lambda.v1.Race;
import jp.co.telmetia.ouennavi.race.RaceContext;
import jp.co.telmetia.ouennavi.record.RecordHandler;
import jp.co.telmetia.ouennavi.util.SharedPreferencesUtil;

import org.apache.commons.lang3.SerializationUtils;

public class FinishAlarmManager {
    private static final String TAG = FinishAlarmManager.class.getSimpleName();
    private static final String PI_REQ_CD_PREFIX = "0";
    /**
     * Ten minutes in milliseconds, 10 × 60 × 1000 = 600,000, a value for setAlarm's
     * millisecondsBefore.
     */
    public static final long MILLISECONDS_BEFORE = 10 * 60 * 1000;

    public static boolean hasAlarmPermission(Context context) {
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // From API 31, exact alarms need a user grant; older versions allow them without one.
        if(Build.VERSION.SDK_INT >= 31) {
            return alarmManager.canScheduleExactAlarms();
        } else {
            return true;
        }
    }

    public static void requestPermission(Activity activity) {
        if(hasAlarmPermission(activity.getApplicationContext())) {
            return;
        }

        // Only reached on API 31 and above, because hasAlarmPermission returns true below that;
        // the package URI opens this app's own settings page.
        Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    public static void setAlarm(Context context, RaceContext raceContext, long millisecondsBefore) {
        SharedPreferences preferences = SharedPreferencesUtil.getDefaultSharedPreferences(context.getApplicationContext());
        // Defaults to true, so alarms are scheduled until the user turns the setting off.
        boolean isFinishAlarmEnabled = preferences.getBoolean("setting_notify_before_goal", true);
        if(!isFinishAlarmEnabled) {
            return;
        }

        if(!hasAlarmPermission(context)) {
            return;
        }

        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        HashMap<Long, HashMap<Athlete, PendingIntent>> finishAlarms = OuennaviApplication.getInstance().getFinishAlarmPendingIntents();
        // Creates the race's inner map once, so the put at the end of the loop always finds one.
        if(!finishAlarms.containsKey(raceContext.getRace().getRaceId())) {
            finishAlarms.put(raceContext.getRace().getRaceId(), new HashMap<>());
        }

        for(Athlete athlete : raceContext.getAthleteHolder().getAthleteList()) {
            List<RecordHandler.RecordInfo> recordInfoList = raceContext.getAthleteHolder().getRecordInfoList(athlete);
            if(recordInfoList == null || recordInfoList.isEmpty()) {
                continue;
            }

            // The last record's seconds become milliseconds, minus the lead time. A last record at
            // 1,000,000 s with a 600,000 ms lead gives 1,000,000,000 − 600,000 = 999,400,000 ms.
            long time = recordInfoList.get(recordInfoList.size() - 1).getRecordtimeS() * 1000L - millisecondsBefore;
            // An athlete whose alarm time has already passed gets no alarm and no map entry.
            if(System.currentTimeMillis() > time) {
                continue;
            }

            // The debug setting moves the alarm to ten seconds from now, but only for athletes not
            // skipped above.
            if(SharedPreferencesUtil.getFinishAlarmDebug(context)) {
                time = System.currentTimeMillis() + 10 * 1000;
            }

            Intent intent = new Intent(context, FinishAlarmReceiver.class);
            intent.putExtra("Athlete", SerializationUtils.serialize(athlete));
            intent.putExtra("raceId", raceContext.getRace().getRaceId());

            // requestCd：先頭1桁とレースID下3桁と末尾5桁を結合する。
            String requestCd = PI_REQ_CD_PREFIX
                    + String.format("%03d", raceContext.getRace().getRaceId() % 1000)
                    + String.format("%15s", athlete.getNumbercard()).replace(" ", "0").substring(10);
            // For race 12345 and numbercard "678", 12345 % 1000 gives "345" and the card pads to
            // "000000000000678". substring(10) keeps "00678", so requestCd is "034500678". Spaces
            // inside a numbercard also become zeros, and a card longer than 15 characters keeps
            // more than five.
            Log.d(TAG, "requestCd=" + requestCd);
            // FLAG_UPDATE_CURRENT reuses a PendingIntent with the same request code and replaces
            // its extras; API 31 and above also require a mutability flag, hence FLAG_IMMUTABLE.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if(Build.VERSION.SDK_INT > 30) {
                flags = flags | PendingIntent.FLAG_IMMUTABLE;
            }
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                    requestCode(requestCd),
                    intent,
                    flags);
            finishAlarms.get(raceContext.getRace().getRaceId()).put(athlete, pendingIntent);
            Log.d(TAG, "Set finish alarm at " + new Date(time).toString() + ", race=" + raceContext.getRace().getRaceName() + ", athlete=" + athlete.getName());
            // RTC_WAKEUP takes wall-clock milliseconds and wakes the device, and the
            // AllowWhileIdle form still fires during Doze.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        }
    }

    /**
     * The request code is requestCd as a number. A numbercard tail that is not all digits, for
     * example a null numbercard, which formats as "null", uses the code's hash instead.
     */
    static int requestCode(String requestCd) {
        try {
            // "034500678" parses to 34500678; text beyond Integer.MAX_VALUE, such as one from a
            // long numbercard, also falls back to the hash.
            return Integer.parseInt(requestCd);
        } catch (NumberFormatException e) {
            return requestCd.hashCode();
        }
    }

    public static void cancelAlarm(Activity activity, Long raceId) {
        Log.d(TAG, "cancelAlarm");
        Log.d(TAG, "activity=" + activity.getClass().getSimpleName() + ", race=" + raceId);
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        OuennaviApplication application = (OuennaviApplication)activity.getApplication();
        HashMap<Athlete, PendingIntent> pendingIntentHashMap = application.getFinishAlarmPendingIntents().get(raceId);
        if(pendingIntentHashMap != null) {
            for(PendingIntent pendingIntent : pendingIntentHashMap.values()) {
                alarmManager.cancel(pendingIntent);
            }
            Log.d(TAG, "Cancel " + pendingIntentHashMap.size() + " finish alarms. race=" + raceId);
            // The inner map is emptied, not removed, so the race key stays in the outer map.
            pendingIntentHashMap.clear();
        } else {
            Log.d(TAG, "PendingIntents is null");
        }
    }

    public static void cancelAlarm(Activity activity, Race race, Athlete athlete) {
        Log.d(TAG, "cancelAlarm");
        Log.d(TAG, "activity=" + activity.getClass().getSimpleName() + ", race=" + race.getRaceName() + ", athlete=" + athlete.getName());
        OuennaviApplication application = (OuennaviApplication)activity.getApplication();
        HashMap<Athlete, PendingIntent> pendingIntentHashMap = application.getFinishAlarmPendingIntents().get(race.getRaceId());
        // The athlete is found through Athlete's equals and hashCode, so it must match the key
        // stored by setAlarm.
        if(pendingIntentHashMap != null && pendingIntentHashMap.containsKey(athlete)) {
            AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntentHashMap.get(athlete));
            pendingIntentHashMap.remove(athlete);
            Log.d(TAG, "Cancel finish alarm. race=" + race.getRaceName() + ", athlete=" + athlete.getName());
        } else {
            Log.d(TAG, "PendingIntents is null");
        }
    }

    public static void cancelAllAlarms(Activity activity) {
        Log.d(TAG, "cancelAllAlarms");
        Log.d(TAG, "activity=" + activity.getClass().getSimpleName());
        OuennaviApplication application = (OuennaviApplication)activity.getApplication();
        // cancelAlarm only clears inner maps and never removes outer keys, so the key set is not
        // structurally changed while this loop runs.
        for(Long raceId : application.getFinishAlarmPendingIntents().keySet()) {
            cancelAlarm(activity, raceId);
        }
    }
}
