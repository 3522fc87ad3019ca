/*
 * Drives the race-list screen against the shared BackendServer through the Ui and TestApp helpers,
 * on a 2000dp-tall screen configuration so that more list rows are laid out at once. Each test
 * first creates the manifest's content providers and then brings the list up through the launcher.
 * It then acts on the list by tapping texts or submitting search words. Finally it checks the
 * intents the app starts, the Realm race history, and the push-token records the backend has
 * collected.
 */
package jp.co.telmetia.ouennavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import backend.BackendServer;
import io.realm.Realm;
import jp.co.telmetia.ouennavi.datastore.realm.RaceHistoryKt;
import jp.co.telmetia.ouennavi.entity.realm.RaceHistory;
import jp.co.telmetia.ouennavi.util.SharedPreferencesUtil;
import jp.co.telmetia.ouennavi.vipermodule.plan.view.PlanActivity;
import jp.co.telmetia.ouennavi.vipermodule.plan.view.PlanFrom;
import jp.co.telmetia.ouennavi.vipermodule.select_race.view.SelectRaceActivity;

/** The race list (home): the races from the backend, search, the last-race card, opening a race. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RaceListTest {
    /**
     * Class name of the live-map screen, compared with the component of each intent the app
     * starts; package-private, so other tests in the package can use it too.
     */
    static final String LIVE = "jp.co.telmetia.ouennavi.vipermodule.live_map.view.MapboxLiveActivity";
    private static BackendServer backend;

    /**
     * Runs once before the class; TestApp.backend reads the port from the app's apig_endpoint
     * string, so the app's own requests reach this server.
     */
    @BeforeClass
    public static void startBackend() {
        backend = TestApp.backend();
    }

    /**
     * Non-empty texts of the visible views under the window's decor view, depth-first; the decor
     * view is not a RecyclerView, so no tall re-layout happens here.
     */
    static List<String> texts(SelectRaceActivity list) {
        return TestApp.texts(list.getWindow().getDecorView());
    }

    /**
     * Types the word and fires the IME search action, as the keyboard's search key would.
     */
    static void search(SelectRaceActivity list, String word) {
        EditText box = list.findViewById(R.id.search_src_text);
        box.setText(word);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits up to 8 s for the screen to leave LOADING; if the search has already finished by
        // the first check, the wait ends at once.
        TestApp.idleUntil(() -> list.getStatus() != jp.co.telmetia.ouennavi.vipermodule.select_race.contract.SelectRaceViewStatus.LOADING, 8000);
        // The condition never holds, so this is a fixed 100 ms of looper time that lets the list
        // redraw after the status change.
        TestApp.idleUntil(() -> false, 100);
    }

    static List<RaceHistory> history() {
        // The Realm instance is closed by try-with-resources once the read returns.
        try (Realm realm = Realm.getDefaultInstance()) {
            return RaceHistoryKt.getRaceHistories(realm);
        }
    }

    @Test
    public void tappingALiveRaceOpensItsMapSavesHistoryAndSubscribesItsTopic() {
        TestApp.startProviders();
        try (Realm realm = Realm.getDefaultInstance()) {
            // Clears the history first, so the later size of 1 counts only this tap.
            realm.executeTransaction(RaceHistoryKt::clearRaceHistory);
        }
        SelectRaceActivity list = Ui.raceList();
        List<String> shown = texts(list);
        // Expects the today header with race 1001 and the recent header with two past races; the
        // full text list is the failure message.
        assertTrue(shown.toString(), shown.containsAll(List.of(list.getString(R.string.todays_races), "皇居ライブ10K",
                list.getString(R.string.recent_races), "皇居オータム15K", "皇居スプリング10K")));
        assertFalse("45 days ago is not recent", shown.contains("皇居ウィンター10K"));
        Ui.tap(list, "皇居ライブ10K");
        // Tapping must start the live map within 8 s and make 1001 the current race.
        assertEquals(LIVE, Ui.target(Ui.nextIntent(8000)));
        assertEquals(1001L, OuennaviApplication.getInstance().getCurrentRaceContext().getRace().getRaceId());
        assertEquals(1, history().size());
        // The subscription reaches the backend asynchronously, so the recorded push tokens are
        // polled for up to 4 s.
        assertTrue(TestApp.idleUntil(() -> backend.pushTokens().stream().anyMatch(this::subscribed1001), 4000));
    }

    private boolean subscribed1001(JsonObject t) {
        // The JSON-null check comes first because getAsString on a Gson JsonNull throws; the topic
        // carries the id zero-padded to 15 digits, so 1001 becomes race_000000000001001.
        return !t.get("event_id").isJsonNull() && "race_000000000001001".equals(t.get("event_id").getAsString()) && t.get("is_subscribe").getAsBoolean();
    }

    @Test
    public void searchAndThePastRaceLimitOfTheFreePlan() {
        TestApp.startProviders();
        SelectRaceActivity list = Ui.raceList();
        search(list, "ウィンター");
        assertTrue(texts(list).contains("皇居ウィンター10K"));
        assertFalse(texts(list).contains("皇居ライブ10K"));
        Ui.tap(list, "皇居ウィンター10K");
        // On the free plan a past race opens the limit dialog, and its positive button leads to
        // the plan screen.
        Ui.press(list, "FreePlanLimitPastRaceDialogFragment", DialogInterface.BUTTON_POSITIVE);
        Intent plan = Ui.nextIntent(2000);
        assertEquals(PlanActivity.class.getName(), Ui.target(plan));
        // The origin travels as the enum's ordinal; the -1 default makes a missing extra fail the
        // check.
        assertEquals(PlanFrom.RACE.ordinal(), plan.getIntExtra(PlanActivity.Companion.getEXTRA_KEY_FROM(), -1));
        // no hit: the note instead of a list; an empty word brings the default list back
        search(list, "存在しない大会");
        assertTrue(texts(list).contains(list.getString(R.string.noRaceNote)));
        search(list, "");
        assertTrue(texts(list).contains(list.getString(R.string.todays_races)));
    }

    @Test
    public void lastOpenedRaceCardReopensIt() {
        TestApp.startProviders();
        // Set before the list starts, so the card has an event to show when the screen is created.
        SharedPreferencesUtil.setLastOpenedEventId(RuntimeEnvironment.getApplication(), 1001L);
        SelectRaceActivity list = Ui.raceList();
        // The result of this wait is not asserted; if the card never appears, the next assertion
        // fails instead.
        TestApp.idleUntil(() -> list.findViewById(R.id.lastOpenedEventNameTextView).isShown(), 2000);
        assertEquals("皇居ライブ10K", list.<android.widget.TextView>findViewById(R.id.lastOpenedEventNameTextView).getText().toString());
        // Clicks the card's container directly instead of going through Ui.tap.
        list.findViewById(R.id.lastOpenedEventLayout).performClick();
        assertEquals(LIVE, Ui.target(Ui.nextIntent(8000)));
    }
}
