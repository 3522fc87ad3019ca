/*
 * Checks how SplashActivity routes each kind of start: race-map, list, import and debug links,
 * notification taps, and the plain launcher start with a remembered last race. Each case launches
 * SplashActivity through TestApp.launch or Robolectric. It then reads only the class name of the
 * next intent the activity starts, without bringing that screen up. Race kinds and unknown ids
 * come from the shared BackendServer, and one test adds data to it in place before launching.
 */
package jp.co.telmetia.ouennavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import jp.co.telmetia.ouennavi.util.SharedPreferencesUtil;

/** Each branch of the launcher's routing, as SplashActivity takes them. */
@RunWith(RobolectricTestRunner.class)
public class SplashRoutingTest {
    /**
     * Destination class names, compared as strings with the component of the started intent.
     */
    private static final String LIVE = "jp.co.telmetia.ouennavi.vipermodule.live_map.view.MapboxLiveActivity";
    private static final String REPLAY = "jp.co.telmetia.ouennavi.vipermodule.replay_map.view.MapboxReplayActivity";
    private static final String EMPTY_MAP = "jp.co.telmetia.ouennavi.mapbox.MapboxEmptyMapActivity";
    private static final String RACE_LIST = "jp.co.telmetia.ouennavi.vipermodule.select_race.view.SelectRaceActivity";
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        backend = TestApp.backend();
    }

    /**
     * A null link sends the launcher MAIN intent; the result is the class of the first intent
     * started within 8 s, or null if none comes.
     */
    private static String route(String link) {
        TestApp.launch(link);
        return Ui.target(Ui.nextIntent(8000));
    }

    @Test
    public void liveMapLinkOpensTheRaceOfItsKind() {
        TestApp.startProviders();
        // The eid picks the race and the destination follows the kind the backend reports for it:
        // 1001 live, 1002 replay, 1005 the empty map.
        assertEquals(LIVE, route("ouennavi://race/map?eid=1001"));
        assertEquals(1001L, OuennaviApplication.getInstance().getCurrentRaceContext().getRace().getRaceId());
        assertEquals(REPLAY, route("ouennavi://race/map?eid=1002"));
        assertEquals(EMPTY_MAP, route("ouennavi://race/map?eid=1005"));
        // a race the server doesn't know: a toast, then the race list
        assertEquals(RACE_LIST, route("ouennavi://race/map?eid=4242"));
        // ShadowToast keeps the latest toast, which must be the not-found message.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.label_not_found_specified_event_by_url_scheme), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listPushAndLastRaceRoutes() {
        TestApp.startProviders();
        assertEquals(RACE_LIST, route("ouennavi://race/list"));
        // a push tap without events opens the notifications; with events it is an ordinary start
        Intent push = new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("google.message_id", "m1");
        Robolectric.buildActivity(SplashActivity.class, push).setup();
        assertEquals("jp.co.telmetia.ouennavi.notification.InformationListActivity", Ui.target(Ui.nextIntent(8000)));
        // The copy keeps message_id and adds events=1001, which routes to the race list instead of
        // the notifications.
        Robolectric.buildActivity(SplashActivity.class, new Intent(push).putExtra("events", "1001")).setup();
        assertEquals(RACE_LIST, Ui.target(Ui.nextIntent(8000)));
        // the last opened race, when the next-launch setting says map
        SharedPreferencesUtil.setLastOpenedEventId(RuntimeEnvironment.getApplication(), 1001L);
        // A last event id alone still leads to the list; only the next-launch map setting makes
        // the launcher reopen race 1001's live map.
        assertEquals(RACE_LIST, route(null));
        SharedPreferencesUtil.setNextLaunchActivityMap(RuntimeEnvironment.getApplication());
        assertEquals(LIVE, route(null));
    }

    @Test
    public void importLinkOpensTheFollowedListButPastRacesNeedPremium() {
        TestApp.startProviders();
        TestApp.launch("ouennavi://import?uuid=3f2a9c1e-5b7d-4e8a-9c2f-1a2b3c4d5e6f");
        Intent next = Ui.nextIntent(8000);
        assertEquals("jp.co.telmetia.ouennavi.athlete.AthleteListActivity", Ui.target(next));
        // The uuid is passed on unchanged as an extra.
        assertEquals("3f2a9c1e-5b7d-4e8a-9c2f-1a2b3c4d5e6f", next.getStringExtra("uuid"));
        // a list of a race that started more than 30 days ago, on the free plan
        JsonObject old = backend.userAthleteLists().get("3f2a9c1e-5b7d-4e8a-9c2f-1a2b3c4d5e6f").deepCopy();
        // The copied list is re-keyed under a new uuid and pointed at race 1003, so the race is
        // the only thing that differs.
        old.addProperty("uuid", "0ld-1003");
        old.addProperty("raceId", "000000000001003");
        backend.userAthleteLists().put("0ld-1003", old);
        // The free plan refuses it: the race list opens with a toast instead of the athlete list.
        assertEquals(RACE_LIST, route("ouennavi://import?uuid=0ld-1003"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.select_race_free_plan_limited_to_open_past_race), ShadowToast.getTextOfLatestToast());
        // an empty uuid is no import link
        assertEquals(RACE_LIST, route("ouennavi://import?uuid="));
    }

    @Test
    public void debugLinkTurnsOnDeveloperModeOnlyWithItsCode() {
        TestApp.startProviders();
        // The non-matching value goes first, before any link has turned the mode on; both links
        // land on the race list either way.
        assertEquals(RACE_LIST, route("ouennavi://debug?runners=1"));
        assertFalse(OuennaviApplication.getInstance().isDeveloper());
        assertEquals(RACE_LIST, route("ouennavi://debug?runners=197602"));
        assertTrue(OuennaviApplication.getInstance().isDeveloper());
    }
}
