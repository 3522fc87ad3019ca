/*
 * Robolectric checks of screens reached from the race list. The history test clears the stored
 * history, opens two races, finds both in the history screen, reopens one into the replay map and
 * deletes everything through the confirm dialog. The other tests check the notification list for
 * three expected texts, a settings tap that sets the remote-notify preference to false and sends
 * the token, and developer settings shown after a debug link but hidden otherwise.
 */
package jp.co.telmetia.ouennavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import io.realm.Realm;
import jp.co.telmetia.ouennavi.datastore.realm.RaceHistoryKt;
import jp.co.telmetia.ouennavi.util.SharedPreferencesUtil;
import jp.co.telmetia.ouennavi.vipermodule.select_race.view.SelectRaceActivity;

/** Race history, notifications, settings and the developer settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HistoryAndDrawerScreensTest {

    @BeforeClass
    public static void startBackend() {
        TestApp.backend();
    }

    @Test
    public void historyListsOpenedRacesReopensThemAndDeletesAll() {
        TestApp.startProviders();
        // History is cleared in its own transaction first, so entries left by earlier tests cannot
        // satisfy the assertions below; try-with-resources closes the Realm.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(RaceHistoryKt::clearRaceHistory);
        }
        SelectRaceActivity list = Ui.raceList();
        Ui.tap(list, "皇居ライブ10K");
        Ui.nextIntent(8000);
        TestApp.idleUntil(() -> false, 100);
        Ui.tap(list, "皇居オータム15K");
        Ui.nextIntent(8000);
        shadowOf(list).clickMenuItem(R.id.menu_history);
        FragmentActivity history = (FragmentActivity) TestApp.nextStarted(2000);
        // The test waits for the race opened later, since the list may fill in after the activity
        // starts; the next assertion still requires both titles.
        TestApp.idleUntil(() -> TestApp.texts(history.getWindow().getDecorView()).contains("皇居オータム15K"), 2000);
        List<String> shown = TestApp.texts(history.getWindow().getDecorView());
        // shown.toString() is the failure message, so a failure prints the texts actually on
        // screen.
        assertTrue(shown.toString(), shown.contains("皇居ライブ10K") && shown.contains("皇居オータム15K"));
        Ui.tap(history, "皇居オータム15K");
        assertEquals("jp.co.telmetia.ouennavi.vipermodule.replay_map.view.MapboxReplayActivity", Ui.target(Ui.nextIntent(8000)));

        shadowOf(history).clickMenuItem(R.id.menu_delete);
        Ui.press(history, "ConfirmDeleteHistoryDialog", DialogInterface.BUTTON_POSITIVE);
        // Deletion can update the list after the dialog closes, so the test polls until the first
        // race's title is gone.
        TestApp.idleUntil(() -> !TestApp.texts(history.getWindow().getDecorView()).contains("皇居ライブ10K"), 2000);
        assertFalse(TestApp.texts(history.getWindow().getDecorView()).contains("皇居ライブ10K"));
        assertEquals(View.VISIBLE, history.findViewById(R.id.emptyNoteTextView).getVisibility());
        // The stored histories are checked too, so the test fails if only the screen was cleared
        // and not the data.
        try (Realm realm = Realm.getDefaultInstance()) {
            assertTrue(RaceHistoryKt.getRaceHistories(realm).isEmpty());
        }
    }

    @Test
    public void notificationsListShowsTheServersInformations() {
        TestApp.startProviders();
        Activity info = Ui.fromDrawer(Ui.raceList(), R.string.notifications);
        assertTrue(TestApp.idleUntil(() -> TestApp.texts(info.getWindow().getDecorView()).containsAll(
                List.of("皇居ライブ10K 開催中", "メンテナンスのお知らせ", "サーバーメンテナンスは終了しました。")), 8000));
    }

    @Test
    public void settingsResendTheTokenAndShowDeveloperSettingsInDeveloperMode() {
        TestApp.startProviders();
        // getResult reads the token task directly; a Play Services Task throws from getResult
        // unless it is already complete.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        // This stores 173 as the agreement value, the same value InfoPagesTest expects after
        // agreeing.
        SharedPreferencesUtil.setAgreeToTerms(org.robolectric.RuntimeEnvironment.getApplication(), 173);
        // Launched through the debug link, unlike developerSettingsAreHiddenOutsideDeveloperMode,
        // which opens settings from the plain race list.
        TestApp.launch("ouennavi://debug?runners=197602");
        MenuActivity settings = (MenuActivity) Ui.fromDrawer((MenuActivity) TestApp.nextStarted(8000), R.string.settings);
        TestApp.idleUntil(() -> false, 200);
        Ui.tap(settings, "お知らせを受け取る");
        assertFalse(SharedPreferencesUtil.getSettingRemoteNotify(settings));
        // The preference is asserted right after the tap, while the send with false is polled for
        // up to 4000 ms because it may complete later.
        assertTrue(TestApp.idleUntil(() -> StartUpTest.sent(token, false), 4000));
        Ui.tap(settings, "開発者設定");
        Activity dev = TestApp.nextStarted(2000);
        TestApp.idleUntil(() -> false, 200);
        assertTrue(TestApp.texts(dev.getWindow().getDecorView()).contains("ゴール通知の遅延時間（分）"));
    }

    @Test
    public void developerSettingsAreHiddenOutsideDeveloperMode() {
        TestApp.startProviders();
        MenuActivity settings = (MenuActivity) Ui.fromDrawer(Ui.raceList(), R.string.settings);
        // isShown is false when the view or any ancestor is not visible, or when the view is not
        // attached.
        assertFalse(settings.findViewById(R.id.developerSettings).isShown());
    }
}
