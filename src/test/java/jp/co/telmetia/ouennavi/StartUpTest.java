/*
 * Exercises the application start: the launcher path to the race list, push-token registration and
 * stored settings, the one-time migration of the races cache time, the force-update dialog, and
 * the version comparison behind that dialog. The supported version is shared BackendServer state.
 * An @After hook resets it to 1.0.0 after each test, so a raised value cannot bring the update
 * dialog into the next test. Most tests create the content providers first and poll the main
 * looper through TestApp.idleUntil while network replies arrive.
 */
package jp.co.telmetia.ouennavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import jp.co.telmetia.ouennavi.util.DynamicConfigUtil;
import jp.co.telmetia.ouennavi.util.SharedPreferencesUtil;
import jp.co.telmetia.ouennavi.util.SystemUtils;
import jp.co.telmetia.ouennavi.vipermodule.select_race.view.SelectRaceActivity;

/** The app starts from its launcher on a clean install; the supported-version check and conf. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        backend = TestApp.backend();
    }

    /**
     * Runs after every test, even a failed one, so a raised supported version never leaks into the
     * next test.
     */
    @After
    public void supportAllVersions() {
        backend.setSupportVersion("1.0.0");
    }

    @Test
    public void launcherGoesOnToTheRaceList() {
        TestApp.startProviders();
        assertNotNull("OuennaviApplication.onCreate ran", OuennaviApplication.getInstance());
        SplashActivity splash = TestApp.launch(null);
        // nextStarted waits for the started intent and also builds its activity, so the type check
        // is on a real SelectRaceActivity instance.
        Activity next = TestApp.nextStarted(8000);
        assertTrue(String.valueOf(next), next instanceof SelectRaceActivity);
        // The splash must finish itself once it has handed over.
        assertTrue(splash.isFinishing());
    }

    /** The push token goes to the backend with the remote-notify setting; version code stored; still unpaid; dynamic config loaded. */
    @Test
    public void startUpRegistersThePushTokenAndLoadsTheConfig() {
        TestApp.startProviders();
        OuennaviApplication app = (OuennaviApplication) RuntimeEnvironment.getApplication();
        // getResult reads the Firebase Task directly and throws if the token task has not
        // completed yet.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        // Polls for up to 8 s for an android record with this token, no event, and subscribe true.
        assertTrue(TestApp.idleUntil(() -> sent(token, true), 8000));
        // The start stores the app's version code, expected to be 173; Ui.raceList uses the same
        // value for the terms agreement.
        assertEquals(173, SharedPreferencesUtil.getLastVersionCode(app));
        assertFalse("billing answers unpaid", SharedPreferencesUtil.getIsPremiumPlan(app));
        assertTrue(TestApp.idleUntil(() -> DynamicConfigUtil.Companion.getDynamicConfig() != null, 8000));
        assertEquals(1, DynamicConfigUtil.Companion.getDynamicConfig().getMenu_ads().size());
    }

    /** The migration resets the races cache time once, when the stored version code is below 165. */
    @Test
    public void migrationResetsTheRaceCacheOnlyFromOldVersions() {
        OuennaviApplication app = (OuennaviApplication) RuntimeEnvironment.getApplication();
        // 160 is below the 165 threshold, so the first migrationApp call must clear the cache time
        // to 0.
        SharedPreferencesUtil.setLastVersionCode(app, 160);
        SharedPreferencesUtil.setLastRacesCacheTime(app, 123L);
        app.migrationApp();
        assertEquals(0L, (long) SharedPreferencesUtil.getLastRacesCacheTime(app));
        SharedPreferencesUtil.setLastRacesCacheTime(app, 123L);
        // With 123 stored again, a second call must leave it alone, which the test takes to mean
        // the first call moved the stored version code past the threshold.
        app.migrationApp();
        assertEquals(123L, (long) SharedPreferencesUtil.getLastRacesCacheTime(app));
    }

    /** The force-update dialog only when the server's supported version is above the app's 5.4.0. */
    @Test
    public void forceUpdateDialogOnlyWhenTheServerSupportsNewerVersionsOnly() {
        TestApp.startProviders();
        // 5.4.0 equals the app's version, so no update is needed.
        backend.setSupportVersion("5.4.0");
        SelectRaceActivity list = Ui.raceList();
        assertTrue("conf loaded", TestApp.idleUntil(() -> list.getServerConfig() != null, 8000));
        // Another 500 ms of looper time gives a late dialog a chance to appear before its absence
        // is asserted.
        TestApp.idleUntil(() -> false, 500);
        assertNull(list.getSupportFragmentManager().findFragmentByTag("ForceUpdateDialog"));

        backend.setSupportVersion("5.5.0");
        // A second race list, opened after raising the supported version, must show the dialog
        // within 8 s.
        SelectRaceActivity old = Ui.raceList();
        assertTrue(TestApp.idleUntil(() -> old.getSupportFragmentManager().findFragmentByTag("ForceUpdateDialog") != null, 8000));
        assertFalse("can't be dismissed", ((DialogFragment) old.getSupportFragmentManager().findFragmentByTag("ForceUpdateDialog")).isCancelable());
        Ui.press(old, "ForceUpdateDialog", DialogInterface.BUTTON_POSITIVE);
        // The positive button opens the store page for the app's package as a market: uri.
        assertEquals("market://details?id=jp.co.telmetia.ouennavi", String.valueOf(Ui.nextIntent(2000).getData()));
    }

    /** Versions compare part by part as numbers; a malformed one asks for the update. */
    @Test
    public void versionComparison() {
        // The first argument is the app's version and the second is the server's supported
        // version; the result is true only when the supported version is higher, e.g. 5.4.0
        // against 5.4.1.
        assertFalse(SystemUtils.needsUpdate("5.4.0", "5.4.0"));
        assertFalse(SystemUtils.needsUpdate("5.4.0", "4.99.99"));
        // 5.10.0 against 5.9.9 is not an update, so the parts compare as numbers (10 > 9) and not
        // as text.
        assertFalse(SystemUtils.needsUpdate("5.10.0", "5.9.9"));
        assertTrue(SystemUtils.needsUpdate("5.4.0", "5.4.1"));
        assertTrue(SystemUtils.needsUpdate("5.9.0", "5.10.0"));
        assertTrue(SystemUtils.needsUpdate("5.4.0", "6.0.0"));
        // A two-part version still counts as newer when its first part is higher.
        assertTrue(SystemUtils.needsUpdate("5.4.0", "6.0"));
    }

    /**
     * Scans every push-token record the backend holds for an android entry with this token, a
     * JSON-null event_id unlike the race subscriptions, and the given subscribe flag; it is meant
     * to be polled through idleUntil.
     */
    static boolean sent(String token, boolean subscribe) {
        for (JsonObject t : TestApp.backend().pushTokens()) {
            if (token.equals(t.get("token").getAsString()) && t.get("event_id").isJsonNull()
                    && t.get("is_subscribe").getAsBoolean() == subscribe && "android".equals(t.get("application").getAsString())) return true;
        }
        return false;
    }
}
