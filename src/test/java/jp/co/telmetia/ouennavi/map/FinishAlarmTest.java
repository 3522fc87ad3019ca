/*
 * Follows runner 4 of race 1001 and opens the live map through SplashActivity. The test then goes
 * through the exact-alarm grant request, the setting of one wake-up alarm, its delivery through
 * FinishAlarmReceiver, and its cancelling when the runner is removed. Activities are rebuilt from
 * each started intent, which next() waits for. Exact alarms are toggled on ShadowAlarmManager
 * around the grant screen. Each step depends on the one before: the alarm exists only after the
 * map loaded records, and the removal needs the list the map opened.
 */
package jp.co.telmetia.ouennavi.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.fragment.app.DialogFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

import jp.co.telmetia.ouennavi.OuennaviApplication;
import jp.co.telmetia.ouennavi.R;
import jp.co.telmetia.ouennavi.SplashActivity;
import jp.co.telmetia.ouennavi.TestApp;
import jp.co.telmetia.ouennavi.entity.lambda.v1.Athlete;
import jp.co.telmetia.ouennavi.athlete.AthleteListActivity;
import jp.co.telmetia.ouennavi.vipermodule.live_map.view.MapboxLiveActivity;

/** The alarm before a followed runner's finish, its notification opening the live map, and its cancelling. */
@RunWith(RobolectricTestRunner.class)
public class FinishAlarmTest {
    @BeforeClass
    public static void backend() {
        // Starts the shared server once for the class; the returned value is not kept here.
        TestApp.backend();
    }

    /**
     * Waits up to 15 s for the next started activity's intent and returns it, or null on timeout;
     * the one-slot array lets the lambda store it.
     */
    private static Intent next() {
        Intent[] next = new Intent[1];
        TestApp.idleUntil(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 15000);
        return next[0];
    }

    @Test
    public void alarmBeforeFinishOpensLiveMapAndGoesWithTheRunner() {
        TestApp.startProviders();
        Context app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Exact alarms start refused, so the app shows its permission dialog.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        TestApp.follow(1001, false, "4");
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW,
                android.net.Uri.parse("ouennavi://race/map?eid=1001")).setClass(app, SplashActivity.class)).setup();
        // The map is built from the intent the splash started, not from the link itself.
        ActivityController<MapboxLiveActivity> map = Robolectric.buildActivity(MapboxLiveActivity.class, next()).setup();

        // no exact-alarm grant yet: the app asks, and "yes" opens the system's grant screen
        DialogFragment[] asked = new DialogFragment[1];
        // Waits until the fragment exists and its dialog was created, since the button is only
        // reachable through that dialog.
        assertTrue(TestApp.idleUntil(() -> (asked[0] = (DialogFragment) map.get().getSupportFragmentManager()
                .findFragmentByTag("AlarmPermissionDialogFragment")) != null && asked[0].getDialog() != null, 15000));
        ((android.app.AlertDialog) asked[0].getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, next().getAction());
        // The grant is given only after the settings screen opened, so the alarm below can be set
        // as an exact one.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);

        // once the map has the runner's records, leaving it for the runner list sets the alarm ten minutes
        // before the runner's estimated finish
        assertTrue(TestApp.idleUntil(() -> {
            // Polled until the current race has runners and the first one has records, as the
            // alarm is set only once the map has them.
            jp.co.telmetia.ouennavi.race.RaceContext race = OuennaviApplication.getInstance().getCurrentRaceContext();
            List<Athlete> runners = race == null ? null : race.getAthleteHolder().getAthleteList();
            return runners != null && !runners.isEmpty() && race.getAthleteHolder().getRecordInfoList(runners.get(0)) != null
                    && !race.getAthleteHolder().getRecordInfoList(runners.get(0)).isEmpty();
        }, 20000));
        // Taken just before the alarm is set, as the lower bound for the estimated finish.
        long now = System.currentTimeMillis();
        map.get().findViewById(R.id.athlete_list_button).performClick();
        map.pause();
        List<ShadowAlarmManager.ScheduledAlarm> set = Shadows.shadowOf(alarms).getScheduledAlarms();
        assertEquals(1, set.size());
        assertEquals(AlarmManager.RTC_WAKEUP, set.get(0).getType());
        // Adding back the ten minutes turns the trigger time into the estimated finish.
        long finish = set.get(0).getTriggerAtMs() + 10 * 60 * 1000;
        assertTrue(finish > now && finish < now + 70 * 60 * 1000); // 10 km at 6:40 a km, started within the last 40 minutes

        // the runner list goes to the background (its state saved), then the alarm fires: the notification opens the race's map
        ActivityController<AthleteListActivity> list = Robolectric.buildActivity(AthleteListActivity.class, next()).setup();
        // Pause, save and stop put the list in the background with its state saved before the
        // receiver runs.
        list.pause().saveInstanceState(new Bundle()).stop();
        PendingIntent alarm = set.get(0).operation;
        // The receiver is called directly with the alarm's saved intent rather than by letting the
        // alarm fire.
        new FinishAlarmReceiver().onReceive(app, Shadows.shadowOf(alarm).getSavedIntent());
        List<Notification> shown = Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("皇居ライブ10K", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("高橋 美咲"));
        // The notification's intent targets MapboxLiveActivity with raceId 1001 as a long extra.
        Intent open = Shadows.shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(MapboxLiveActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1001L, open.getLongExtra("raceId", 0));

        // back in the list, removing the runner cancels its alarm
        list.start().resume();
        // Removes the current race's first runner, after which no alarm may remain scheduled.
        list.get().removeAthlete(OuennaviApplication.getInstance().getCurrentRaceContext().getAthleteHolder().getAthleteList().get(0));
        assertTrue(Shadows.shadowOf(alarms).getScheduledAlarms().isEmpty());
    }
}
