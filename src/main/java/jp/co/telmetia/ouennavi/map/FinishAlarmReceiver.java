/*
 * Turns a finish alarm broadcast into a high-priority notification whose tap opens the live map
 * for the race. onReceive rebuilds the athlete from the bytes FinishAlarmManager put in the intent
 * and reads the saved RaceContext from app storage. It returns without notifying if either is null
 * or unreadable, or if the raceId extra is not positive. The tap intent's request code is built
 * like the alarm's but with prefix "1" instead of "0", and the notification id is the hash of that
 * text.
 */
package jp.co.telmetia.ouennavi.map;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.res.ResourcesCompat;

import jp.co.telmetia.ouennavi.R;
import jp.co.telmetia.ouennavi.entity.lambda.v1.Athlete;
import jp.co.telmetia.ouennavi.race.RaceContext;
import jp.co.telmetia.ouennavi.util.AppFileUtil;
import jp.co.telmetia.ouennavi.util.UserAttrUtil;
import jp.co.telmetia.ouennavi.vipermodule.live_map.view.MapboxLiveActivity;

import org.apache.commons.lang3.SerializationUtils;

public class FinishAlarmReceiver extends BroadcastReceiver {

    private static final String TAG = FinishAlarmReceiver.class.getSimpleName();
    private static final String PI_REQ_CD_PREFIX = "1";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.v(TAG, "onReceive");
        byte[] serializedAthlete = intent.getByteArrayExtra("Athlete");
        Athlete athlete = null;
        RaceContext raceContext = null;
        try {
            athlete = SerializationUtils.deserialize(serializedAthlete);
            // The title and request code take the race from this saved context, while the opened
            // screen gets the raceId extra.
            raceContext = AppFileUtil.Companion.readFile(context.getApplicationContext(), "RaceContext", RaceContext.class);
            if (athlete == null || raceContext == null) {
                return;
            }
        } catch (Exception e) {
            return;
        }

        long raceId = intent.getLongExtra("raceId", 0L);
        // A missing extra reads as 0 and stops here.
        if(raceId <= 0) {
            return;
        }

        Intent openIntent = new Intent();
        openIntent.setClass(context, MapboxLiveActivity.class);
        openIntent.putExtra("raceId", raceId);
        // requestCd：先頭1桁とレースID下3桁と末尾5桁を結合する。
        String requestCd = PI_REQ_CD_PREFIX
                + String.format("%03d", raceContext.getRace().getRaceId() % 1000)
                + String.format("%15s", athlete.getNumbercard()).replace(" ", "0").substring(10);
        Log.d(TAG, "requestCd=" + requestCd);

        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // API 31 and above require a mutability flag on a PendingIntent.
        if (Build.VERSION.SDK_INT >= 31) {
            flags = flags | PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent contentIntent = PendingIntent.getActivity(context, FinishAlarmManager.requestCode(requestCd), openIntent, flags);
        // The notification times out after 60 × 60 × 1000 = 3,600,000 ms, one hour, and is also
        // removed when tapped.
        Notification notification = new NotificationCompat.Builder(context, getChannelId(context))
                .setSmallIcon(R.drawable.ic_app_small)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), UserAttrUtil.getDefaultIcon(athlete.getNumbercard())))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND)
                .setContentTitle(raceContext.getRace().getRaceName())
                .setContentText(athlete.getName() + context.getString(R.string.notification_message_before_goal))
                .setTimeoutAfter(60 * 60 * 1000)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .build();
        // Assignment, not OR, so the flags field ends up holding FLAG_AUTO_CANCEL alone.
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        int id = requestCd.hashCode();
        // Cancelling the same id first makes a repeat alarm for this athlete post fresh, replacing
        // any notification still showing.
        mNotificationManager.cancel(id);
        mNotificationManager.notify(id, notification);
    }

    /**
     * Registering an existing channel id again keeps its settings as first created, so later calls
     * only return the id.
     */
    String createChannelId(Context context) {
        NotificationChannel channel = new NotificationChannel("ouennavi", "ouennavi", NotificationManager.IMPORTANCE_HIGH);
        channel.setLightColor(ResourcesCompat.getColor(context.getResources(), R.color.colorPrimary, null));
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        channel.enableVibration(true);
        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
        return "ouennavi";
    }

    String getChannelId(Context context) {
        // Notification channels exist from API 26; below that, the empty id is not used.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return createChannelId(context);
        } else {
            return "";
        }
    }
}
