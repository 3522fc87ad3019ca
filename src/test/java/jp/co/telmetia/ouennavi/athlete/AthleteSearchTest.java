/*
 * Walks from the race's live map to its athlete list and on to the search screen, then submits
 * queries and follows or unfollows results with each row's toggle. Its static helpers are also
 * used by AthleteListTest. followed() reads the numbercards stored in Realm for RACE, so each
 * follow is checked in storage as well as on screen. The first test carries a follow back to the
 * map and waits for the runner's icon. The second fills the free plan's limit and then checks the
 * no-hit view.
 */
package jp.co.telmetia.ouennavi.athlete;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.mapbox.geojson.Feature;
import com.mapbox.maps.MapView;
import com.mapbox.maps.Style;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import backend.BackendServer;
import jp.co.telmetia.ouennavi.R;
import jp.co.telmetia.ouennavi.TestApp;
import jp.co.telmetia.ouennavi.datastore.realm.SelectedAthleteDao;
import jp.co.telmetia.ouennavi.entity.lambda.v1.SelectedAthlete;
import jp.co.telmetia.ouennavi.vipermodule.plan.view.PlanActivity;
import jp.co.telmetia.ouennavi.vipermodule.plan.view.PlanFrom;

/** Athlete search from the live map's athlete list; follow, unfollow, the free plan's limit of 4. */
@RunWith(RobolectricTestRunner.class)
public class AthleteSearchTest {
    /**
     * Race 1001 as the 15-digit id used in Realm and in the recorded request headers.
     */
    public static final String RACE = "000000000001001";
    public static BackendServer backend;

    @BeforeClass
    public static void startBackend() { backend = TestApp.backend(); }

    /** The live map of race 1001 as its link opens it, kept under its controller to pause and resume it. */
    public static ActivityController<? extends Activity> liveMap() throws Exception {
        TestApp.startProviders();
        Activity map = TestApp.openLink("ouennavi://race/map?eid=1001");
        // The activity the link opened is rebuilt under a controller from its own class and
        // intent, so tests can pause, stop and resume it. The opened instance itself is not
        // returned.
        return Robolectric.buildActivity(map.getClass().asSubclass(Activity.class), map.getIntent()).setup();
    }

    public static void unfollowAll() {
        // Removes every follow stored for RACE, so a test starts from an empty list.
        SelectedAthleteDao.Companion.removeAthleteByEventId(Realm.getDefaultInstance(), RACE);
    }

    public static List<String> followed() {
        List<String> cards = new ArrayList<>();
        // Keeps the order the DAO returns, which the tests compare as follow order.
        for (SelectedAthlete a : SelectedAthleteDao.Companion.getSelectedAthletes(Realm.getDefaultInstance(), RACE)) cards.add(a.getNumbercard());
        return cards;
    }

    static AthleteSearchActivity openSearch(Activity list) {
        list.findViewById(R.id.athleteSearchBtn).performClick();
        AthleteSearchActivity search = (AthleteSearchActivity) TestApp.nextStarted(5000);
        // mSearchView may still be null when the activity is returned, so it is polled.
        assertTrue(TestApp.idleUntil(() -> search.mSearchView != null, 3000));
        return search;
    }

    /** Submits the query in the search field; the rows shown once the answer came. */
    static RecyclerView search(AthleteSearchActivity search, String query) {
        // Counting requests first means the wait ends only after this query reached the server,
        // not on an earlier answer.
        int before = backend.requests().size();
        search.mSearchView.setQuery(query, true);
        RecyclerView rows = search.findViewById(R.id.searchRunnerResultList);
        // Both conditions are needed: the progress bar alone may already be gone before the new
        // search starts.
        assertTrue(TestApp.idleUntil(() -> search.findViewById(R.id.progressBar).getVisibility() == View.GONE
                && backend.requests().size() > before, 8000));
        TestApp.idleUntil(() -> true, 0);
        return rows;
    }

    /**
     * Reads the child view at index i, so it only sees rows currently laid out.
     */
    static String name(RecyclerView rows, int i) {
        return ((TextView) rows.getChildAt(i).findViewById(R.id.runnerName)).getText().toString();
    }

    static ToggleButton toggle(RecyclerView rows, int i) {
        return rows.getChildAt(i).findViewById(R.id.addAthleteBtn);
    }

    @Test
    public void searchFollowUnfollowShownOnMap() throws Exception {
        unfollowAll();
        ActivityController<? extends Activity> map = liveMap();
        map.get().findViewById(R.id.athlete_list_button).performClick();
        // Pausing and stopping the map before the list is taken puts it in the background, so
        // restart() can bring it back later.
        map.pause().stop();
        Activity list = TestApp.nextStarted(5000);
        AthleteSearchActivity search = openSearch(list);

        // Query "1" matches one runner, and the recorded request carries the race and the word as
        // the eid and word headers.
        RecyclerView rows = search(search, "1");
        BackendServer.Recorded get = backend.requests().get(backend.requests().size() - 1);
        assertEquals("/v1/athletes", get.path());
        assertEquals(RACE, get.header("eid"));
        assertEquals("1", get.header("word"));
        assertEquals(1, rows.getChildCount());
        assertEquals("山田 太郎", name(rows, 0));
        toggle(rows, 0).performClick();
        assertTrue(toggle(rows, 0).isChecked());

        rows = search(search, "佐藤");
        assertEquals("佐藤 花子", name(rows, 0));
        toggle(rows, 0).performClick();
        // Both follows are stored, in the order they were made.
        assertEquals(List.of("000000000000001", "000000000000002"), followed());
        // A second tap on the same toggle unfollows, removing only that runner.
        toggle(rows, 0).performClick();
        assertFalse(toggle(rows, 0).isChecked());
        assertEquals(List.of("000000000000001"), followed());

        search.finish();
        // The search's result code and intent are delivered to the list explicitly, after which
        // the list shows the one remaining follow.
        shadowOf(list).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        RecyclerView listed = list.findViewById(R.id.selectedAthleteList);
        TestApp.idleUntil(() -> listed.getChildCount() == 1, 2000);
        assertEquals("山田 太郎", name(listed, 0));

        list.finish();
        // Restarting the map brings it back to the foreground, and the style source's features are
        // then polled for numbercard 1.
        map.restart().resume();
        Style style = ((MapView) map.get().findViewById(R.id.mapview)).getMapboxMap().getStyle();
        assertTrue("runner 1 on the map", TestApp.idleUntil(() -> {
            for (Feature f : style.getStyleSource("athlete-icon-source").getFeatureCollection().features()) {
                if ("000000000000001".equals(f.getStringProperty("numbercard"))) return true;
            }
            return false;
        }, 8000));
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void freePlanLimitOfFourAndNoHit() throws Exception {
        unfollowAll();
        ActivityController<? extends Activity> map = liveMap();
        map.get().findViewById(R.id.athlete_list_button).performClick();
        AthleteSearchActivity search = openSearch(TestApp.nextStarted(5000));

        // Space-separated numbers return five runners.
        RecyclerView rows = search(search, "1 2 3 4 51");
        assertEquals(5, rows.getChildCount());
        for (int i = 0; i < 5; i++) {
            toggle(rows, i).performClick();
            TestApp.idleUntil(() -> false, 2); // Realm ids are the follow times in ms
        }
        // Four follows are allowed; the fifth tap is undone and the free plan's limit dialog is
        // shown instead.
        assertFalse("the fifth is refused", toggle(rows, 4).isChecked());
        assertEquals(4, followed().size());
        TestApp.idleUntil(() -> true, 0);
        assertNotNull(search.getSupportFragmentManager().findFragmentByTag("FreePlanAthleteLimitDialogFragment"));
        // The limit dialog's positive button leads to the plan screen, which is told it was opened
        // from search.
        TestApp.tapDialog(DialogInterface.BUTTON_POSITIVE);
        Intent plan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlanActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals(PlanFrom.ATHLETE_SEARCH.ordinal(), plan.getIntExtra(PlanActivity.Companion.getEXTRA_KEY_FROM(), -1));

        // A query with no hits shows the not-found note and hides the result list.
        search(search, "該当なし");
        assertEquals(View.VISIBLE, search.findViewById(R.id.athleteNotFound).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.searchRunnerResultList).getVisibility());
    }
}
