/*
 * Robolectric tests drive the shake-to-cheer counter end to end. Each test prepares a simulated
 * device with GPS, location permission and an accelerometer, opens the counter from a live-map
 * deep link, then feeds it accelerometer readings and GPS fixes while advancing the main looper.
 * Shared state lives in the static backend field and in the app's shared preferences, which each
 * test seeds before the counter opens. device() must run first in each test because it clears the
 * detector and tracker singletons. minutePassed reaches the presenter's interactor by reflection
 * and ages its timers, so no test waits a real minute.
 */
package jp.co.telmetia.ouennavi.vipermodule.ouen_counter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;
import java.util.List;

import backend.BackendServer;
import jp.co.telmetia.ouennavi.OuennaviApplication;
import jp.co.telmetia.ouennavi.R;
import jp.co.telmetia.ouennavi.SplashActivity;
import jp.co.telmetia.ouennavi.TestApp;
import jp.co.telmetia.ouennavi.ouen_counter.ActionDetector;
import jp.co.telmetia.ouennavi.ext.UserLocationData;
import jp.co.telmetia.ouennavi.ouen_counter.LocationTracker;
import jp.co.telmetia.ouennavi.ouen_counter.SendUserLocationQueue;
import jp.co.telmetia.ouennavi.race.RaceContext;
import jp.co.telmetia.ouennavi.util.CognitoUtil;
import jp.co.telmetia.ouennavi.util.SharedPreferencesUtil;
import jp.co.telmetia.ouennavi.util.SystemUtils;
import jp.co.telmetia.ouennavi.vipermodule.ouen_counter.view.OuenCounterActivity;
import jp.co.telmetia.ouennavi.vipermodule.ouen_counter.view.OuenCounterProfileNotReadyDialog;
import jp.co.telmetia.ouennavi.vipermodule.ouen_counter.view.OuenCounterProfileReadyDialog;

@RunWith(RobolectricTestRunner.class)
public class OuenCounterTest {
    /**
     * The fake server the app sends to; assertions read back the user locations it received, and
     * the retry test replaces this reference after stopping the server.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        // Started once for the whole class; unsentLocationsRetryAndDrop reassigns it, so tests
        // that run later see the replacement.
        backend = TestApp.backend();
    }

    /** The device: GPS on, location allowed, an accelerometer; the counter's singletons made afresh for this app. */
    static Application device() throws Exception {
        TestApp.startProviders();
        Application app = RuntimeEnvironment.getApplication();
        // Fine and coarse location are both granted before the counter opens, so its location
        // requests pass the permission check.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        // shake() sends its events with getDefaultSensor(TYPE_ACCELEROMETER), so this sensor must
        // be registered or that lookup finds nothing.
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // the detector and the tracker keep the first context they get: made again for this test's app
        for (Class<?> c : new Class<?>[]{ActionDetector.class, LocationTracker.class}) {
            // The static field is found by its exact name "instance"; renaming it in either class
            // makes this throw NoSuchFieldException.
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            // The receiver is null because the field is static; once it is cleared, the next
            // instance(app) call builds an object bound to this test's application.
            f.set(null, null);
        }
        SharedPreferencesUtil.setAgreeToTerms(app, SystemUtils.getVersionCode(app));
        // the map's tour was seen before
        SharedPreferencesUtil.getDefaultSharedPreferences(app).edit().putLong("SCV_LAST_DISPLAYED_TIME:LIVE_MAP", System.currentTimeMillis() / 1000).commit();
        return app;
    }

    /**
     * Each magnitude becomes one accelerometer event with x and y at zero and z set to it, sent in
     * the given order; 9.8 is gravity at rest, so (9.8, 25) is a rest reading followed by one
     * jolt.
     */
    static void shake(Application app, float... magnitudes) {
        SensorManager manager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        for (float m : magnitudes) {
            shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{0, 0, m}).build());
        }
    }

    /** A GPS fix, 5 s after the last (the tracker asks for one every 5 s). */
    static void fix(Application app, double lat, double lon) {
        // Looper time is advanced before the location is simulated, so each fix arrives after any
        // work posted within that 5 s span has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        // Both the wall-clock time and the elapsed-realtime stamp are set to now, so the fix looks
        // fresh whichever clock is used to judge its age.
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
    }

    /**
     * An id absent from the layout counts as not shown; isShown also needs every ancestor to be
     * visible and attached.
     */
    static boolean shown(Activity a, int id) {
        View v = a.findViewById(id);
        return v != null && v.isShown();
    }

    /** Splash with the live-map link of race 1001, then the counter button on the map; returns the counter screen. */
    static Activity openCounter(Application app, Runnable beforeTap) {
        // Event 1001 named in the link is the one the backend later reports as the zero-padded
        // "000000000001001".
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ouennavi://race/map?eid=1001")).setClass(app, SplashActivity.class);
        Robolectric.buildActivity(SplashActivity.class, link).setup();
        Activity map = TestApp.nextStarted(8000);
        assertNotNull(map);
        // The frame's first child, once added, holds a view with this same id, and that inner view
        // is what gets clicked.
        ViewGroup frame = map.findViewById(R.id.ouenCounterButtonFrame);
        // the map has its course
        assertTrue(TestApp.idleUntil(() -> {
            // Polled on each pass: the button child and a non-empty course detail list must both
            // be present before the tap.
            RaceContext race = ((OuennaviApplication) app).getCurrentRaceContext();
            return frame.getChildCount() > 0 && race != null && !race.getAllmKmlRaceDetailList().isEmpty();
        }, 8000));
        // Runs after the map is ready but before the tap; unsentLocationsRetryAndDrop passes
        // backend::stop here, so the counter starts against a stopped server.
        beforeTap.run();
        // findViewById on the child also checks the child itself, so this returns the first view
        // with that id in the child's subtree.
        frame.getChildAt(0).findViewById(R.id.ouenCounterButtonFrame).performClick();
        Activity counter = TestApp.nextStarted(4000);
        // instanceof is false for null, so a screen that never started fails here as well.
        assertTrue(counter instanceof OuenCounterActivity);
        return counter;
    }

    /** The counter's minute has passed: its send and count timers (wall clock) are moved back by 61 s, then its 10 s loop runs. */
    static void minutePassed(Activity counter) throws Exception {
        // getPresenter and getInteractor are found as public methods by name and called
        // reflectively, so their types need not be visible to the test.
        Object presenter = counter.getClass().getMethod("getPresenter").invoke(counter);
        Object interactor = presenter.getClass().getMethod("getInteractor").invoke(presenter);
        // Both fields must be long millisecond stamps, since getLong/setLong throw on any other
        // type; for example, a stamp of 1 000 000 becomes 939 000.
        for (String name : new String[]{"lastSendLocationMsec", "lastUpdateCountMsec"}) {
            java.lang.reflect.Field f = interactor.getClass().getDeclaredField(name);
            f.setAccessible(true);
            f.setLong(interactor, f.getLong(interactor) - 61_000);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    /**
     * Throws if the id is missing or is not a TextView, which fails the calling test.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void counterFromLiveMap() throws Exception {
        Application app = device();
        // The name is set and marked synced but no confirmed timestamp is stored, which is why the
        // ready dialog appears further down.
        SharedPreferencesUtil.setUserName(app, "Hanako");
        SharedPreferencesUtil.setUserNameSync(app, true);
        Activity counter = openCounter(app, () -> {});
        // first time: the tutorial; one shake within its time completes it, then shake mode starts
        assertTrue(TestApp.idleUntil(() -> shown(counter, R.id.tutorialStartButton), 3000));
        counter.findViewById(R.id.tutorialStartButton).performClick();
        // With z going from 9.8 to 25, the jolt is above the 13 m/s² threshold given in
        // shakeThresholds.
        shake(app, 9.8f, 25f);
        View complete = counter.findViewById(R.id.tutorialComplete);
        assertTrue(TestApp.idleUntil(complete::isShown, 3000));
        complete.findViewById(R.id.tutorialOuenStartButton).performClick();
        // The condition is never true, so this acts as a 300 ms pause that gives the dialog time
        // to attach.
        TestApp.idleUntil(() -> false, 300);
        // a profile that was never confirmed: the ready dialog shows it and asks to confirm
        DialogFragment ready = (DialogFragment) ((AppCompatActivity) counter).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OuenCounterProfileReadyDialog).findFirst().orElseThrow();
        assertEquals("Hanako", ((TextView) ready.getDialog().findViewById(R.id.profileUserName)).getText().toString());
        ready.getDialog().findViewById(R.id.confirmBtn).performClick();
        // This point lies inside the course box used in courseAreaRule, so the counter switches to
        // shake mode instead of showing the outside text.
        fix(app, 35.6840, 139.7530);
        assertTrue(TestApp.idleUntil(() -> shown(counter, R.id.ouenCounterSensorModeText), 2000));
        shake(app, 9.8f, 25f);
        assertTrue(TestApp.idleUntil(() -> shown(counter, R.id.ouenCounterActionDetected), 2000));
        // The identity id is read after the counter has started; backend entries are then matched
        // on it.
        String cognitoId = CognitoUtil.createCredentialsProvider(app).getIdentityId();
        // The first aged minute is expected to send the location and the second one to update the
        // count, going by the assertions that follow each.
        minutePassed(counter);
        assertTrue(TestApp.idleUntil(() -> backend.userLocations().stream().anyMatch(l -> l.get("cognitoId").getAsString().equals(cognitoId)), 5000));
        JsonObject sent = backend.userLocations().stream().filter(l -> l.get("cognitoId").getAsString().equals(cognitoId)).findFirst().get();
        // 1001 is padded with zeros to 15 digits.
        assertEquals("000000000001001", sent.get("eventId").getAsString());
        assertEquals(35.6840, sent.get("lat").getAsDouble(), 1e-9);
        minutePassed(counter);
        // The single detected shake shows as a count of 1.
        assertTrue(TestApp.idleUntil(() -> text(counter, R.id.ouenCounterCountValueText).equals("1"), 5000));
        assertEquals("1", text(counter, R.id.ouenCounterRankingValueText));
        // the ranking page of this race and user
        counter.findViewById(R.id.ouenCounterRankingButton).performClick();
        WebView web = counter.findViewById(R.id.ouenCounterRankingWebView);
        assertTrue(TestApp.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null, 3000));
        // The URL itself is the assertion message, so a failure prints what was actually loaded.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("/000000000001001/ranking/" + cognitoId));
        counter.findViewById(R.id.ouenCounterRankingCloseButton).performClick();
        // the sound: the drum at first; choosing none turns it off
        View sound = counter.findViewById(R.id.ouenCounterSoundButton);
        // Selected at the start means sound is on.
        assertTrue(sound.isSelected());
        sound.performClick();
        androidx.appcompat.app.AlertDialog sounds = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("なし", sounds.getListView().getAdapter().getItem(0));
        // Item 0, "なし", is picked, and nothing changes until the positive button confirms it.
        sounds.getListView().performItemClick(null, 0, 0);
        sounds.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestApp.idleUntil(() -> !sound.isSelected(), 1000));
        // The choice is saved to preferences as well as shown on the button.
        assertFalse(SharedPreferencesUtil.getOuenCounterPlaySound(app));
        // sharing the counter as an image
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        counter.findViewById(R.id.ouenCounterShareButton).performClick();
        TestApp.idleUntil(() -> false, 300);
        counter.findViewById(R.id.openShareButton).performClick();
        // getNextStartedActivity removes and returns the chooser; its EXTRA_INTENT is the inner
        // send intent, which must carry the image as EXTRA_STREAM.
        Intent chooser = shadowOf(counter).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** Recreated with no race in memory (its process was ended), the counter goes back and closes without a crash. */
    @Test
    public void counterWithoutRaceCloses() throws Exception {
        device();
        // Built directly, without the splash or the map, so no race context is in memory; create()
        // alone is enough for it to finish.
        org.robolectric.android.controller.ActivityController<OuenCounterActivity> counter = Robolectric.buildActivity(OuenCounterActivity.class).create();
        assertTrue(counter.get().isFinishing());
        // destroy() goes through teardown, and the test fails if that throws.
        counter.destroy();
    }

    /** With no profile set the counter asks for one; backing out of the ask closes the counter and removes the ask. */
    @Test
    public void profileNotReadyBackCloses() throws Exception {
        Application app = device();
        // Sensor mode skips the tutorial; with no user name set, the not-ready dialog appears
        // instead of the ready one.
        SharedPreferencesUtil.setOuenCounterStatus(app, SharedPreferencesUtil.OuenCounterStatus.USE_SENSOR);
        Activity counter = openCounter(app, () -> {});
        androidx.fragment.app.FragmentManager fragments = ((AppCompatActivity) counter).getSupportFragmentManager();
        assertTrue(TestApp.idleUntil(() -> fragments.getFragments().stream().anyMatch(f -> f instanceof OuenCounterProfileNotReadyDialog), 3000));
        ((DialogFragment) fragments.getFragments().stream().filter(f -> f instanceof OuenCounterProfileNotReadyDialog).findFirst().get()).getDialog().onBackPressed();
        TestApp.idleUntil(() -> true, 300);
        assertTrue(counter.isFinishing());
        assertTrue(fragments.getFragments().stream().noneMatch(f -> f instanceof OuenCounterProfileNotReadyDialog));
    }

    /** Counter open in shake mode with a confirmed profile (the tutorial done before). */
    static Activity counterInShakeMode(Application app, Runnable beforeTap) {
        SharedPreferencesUtil.setUserName(app, "Taro");
        SharedPreferencesUtil.setUserNameSync(app, true);
        // With a confirmed timestamp stored, no ready dialog appears, unlike in
        // counterFromLiveMap.
        SharedPreferencesUtil.setOuenCounterProfileConfirmedTimestamp(app, System.currentTimeMillis());
        SharedPreferencesUtil.setOuenCounterStatus(app, SharedPreferencesUtil.OuenCounterStatus.USE_SENSOR);
        return openCounter(app, beforeTap);
    }

    /** Inside means inside the course's box widened by one 0.001° cell; shakes outside are not counted. */
    @Test
    public void courseAreaRule() throws Exception {
        Application app = device();
        Activity counter = counterInShakeMode(app, () -> {});
        // Far from the course on both axes.
        fix(app, 35.7000, 139.8000);
        assertTrue(TestApp.idleUntil(() -> shown(counter, R.id.ouenCounterOutsideText), 2000));
        shake(app, 9.8f, 25f);
        // A 500 ms pause with a never-true condition, so any detection would have time to show.
        TestApp.idleUntil(() -> false, 500);
        assertFalse(shown(counter, R.id.ouenCounterActionDetected));
        fix(app, 35.6919, 139.7530);   // north of the course (35.6913), within the widened box (35.692)
        assertTrue(TestApp.idleUntil(() -> shown(counter, R.id.ouenCounterSensorModeText), 2000));
        // 35.6925 is 0.0005° past the widened north edge at 35.692, so the counter shows the
        // outside text again.
        fix(app, 35.6925, 139.7530);
        assertTrue(TestApp.idleUntil(() -> shown(counter, R.id.ouenCounterOutsideText), 2000));
    }

    /** Unsent locations are kept and resent every 30 s; one the server refuses (400) is dropped. */
    @Test
    public void unsentLocationsRetryAndDrop() throws Exception {
        Application app = device();
        long now = System.currentTimeMillis();
        // The queue is keyed by the app and event 1001; the same key is used below to read back
        // what the counter kept.
        SendUserLocationQueue saved = new SendUserLocationQueue(app, 1001);
        saved.pushData(new UserLocationData(35.6841, 139.7531, now - 60_000));
        // The age is now − 86 400 000 + 600 000 ms, which is 23 h 50 min ago.
        saved.pushData(new UserLocationData(35.6842, 139.7532, now - 24 * 3600_000L + 600_000));   // yesterday: no race then
        // Stored so that a fresh queue object, including the counter's own, loads both entries.
        saved.storeQueue();
        counterInShakeMode(app, backend::stop);
        try {
            TestApp.idleUntil(() -> false, 1500);
            // After 1.5 s against the stopped server both entries are still stored; popData
            // returns null once the queue is empty.
            SendUserLocationQueue kept = new SendUserLocationQueue(app, 1001);
            assertNotNull(kept.popData());
            assertNotNull(kept.popData());
            assertNull(kept.popData());
        } finally {
            // In finally so the class field again points to a running backend even if an assertion
            // above fails.
            backend = TestApp.backend();
        }
        // 30 s of looper time reaches the resend timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(TestApp.idleUntil(() -> backend.userLocations().stream().anyMatch(l -> l.get("lat").getAsDouble() == 35.6841), 5000));
        TestApp.idleUntil(() -> false, 500);
        // Only the one-minute-old entry was accepted; the older one was refused and dropped, so
        // nothing is left in the queue.
        assertEquals(1, backend.userLocations().size());
        assertNull(new SendUserLocationQueue(app, 1001).popData());
    }

    /** A shake is a rise of the decaying acceleration sum above 13 m/s²; for 200 ms after one, the accelerometer is ignored. */
    @Test
    public void shakeThresholds() throws Exception {
        Application app = device();
        // Used directly, without the counter; device() cleared the singleton, so this instance is
        // bound to this test's app.
        ActionDetector detector = ActionDetector.Companion.instance(app);
        int[] shakes = {0};
        detector.setActionDetectorListener(event -> shakes[0]++);
        detector.startDetect();
        // Forty readings at gravity let the decaying sum settle at rest before each probe.
        float[] rest = new float[40];
        java.util.Arrays.fill(rest, 9.8f);
        shake(app, rest);
        // A jump of 12 above gravity stays under the 13 m/s² threshold, so no shake is counted.
        shake(app, 9.8f + 12f, 9.8f);
        shake(app, rest);
        assertEquals(0, shakes[0]);
        // The first +14 counts; the second arrives within 200 ms of it and is ignored, so the
        // count stays at 1.
        shake(app, 9.8f + 14f, 9.8f, 9.8f + 14f);
        assertEquals(1, shakes[0]);
        // A real sleep, not looper time, because the 200 ms window is measured against the clock;
        // 250 ms is past it.
        Thread.sleep(250);
        shake(app, rest);
        shake(app, 9.8f + 14f);
        assertEquals(2, shakes[0]);
        detector.stopDetect();
        shake(app, rest);
        // After stopDetect even +30 is not counted.
        shake(app, 9.8f + 30f);
        assertEquals(2, shakes[0]);
    }
}
