/*
 * Opens race 1005, a runners-update race, by its link and checks what its map screen loads: the
 * title, the dark map style, and the race types with their checkpoints, read back from the current
 * race context. Selected athletes stored in Realm for the event are removed first. With no runner
 * followed, the records button shows a toast instead of opening a list. The leaderboard button
 * turning visible is taken as the sign that loading has finished.
 */
package jp.co.telmetia.ouennavi.mapbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import io.realm.Realm;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import jp.co.telmetia.ouennavi.OuennaviApplication;
import jp.co.telmetia.ouennavi.R;
import jp.co.telmetia.ouennavi.TestApp;
import jp.co.telmetia.ouennavi.datastore.realm.SelectedAthleteDao;
import jp.co.telmetia.ouennavi.entity.lambda.v1.KmlRaceDetail;
import jp.co.telmetia.ouennavi.entity.lambda.v1.UpdateRaceDetails;
import jp.co.telmetia.ouennavi.vipermodule.leaderboard.view.LeaderboardActivity;
import jp.co.telmetia.ouennavi.vipermodule.live_map.MapboxLiveTest;

/** The runners-update race 1005 opened by its link: race types and checkpoints from /v1/runners_update/{id}, the four buttons. */
@RunWith(RobolectricTestRunner.class)
public class MapboxEmptyMapTest {
    @BeforeClass
    public static void backend() {
        TestApp.backend();
    }

    @Test
    public void runnersUpdateRaceScreenLoadsTypesAndCheckpoints() {
        TestApp.startProviders();
        // Removes stored athletes of event 000000000001005, so runners followed elsewhere do not
        // make the records button open a list.
        SelectedAthleteDao.Companion.removeAthleteByEventId(Realm.getDefaultInstance(), "000000000001005");
        MapboxEmptyMapActivity screen = (MapboxEmptyMapActivity) MapboxLiveTest.openMap(1005);
        // Waits for the leaderboard button to become visible before the title and race context are
        // read.
        assertTrue(TestApp.idleUntil(() -> screen.findViewById(R.id.leaderboard_button).getVisibility() == View.VISIBLE, 10000));
        assertEquals("皇居ランナーズアップデート15K", screen.getTitle().toString());
        assertEquals(screen.getString(R.string.mapbox_style_ouennavi_dark), MapboxLiveTest.style(screen).getStyleURI());

        // A TreeMap sorts types by their key, so the expected string does not depend on the order
        // in which the types arrive.
        TreeMap<String, List<String>> types = new TreeMap<>();
        UpdateRaceDetails details = OuennaviApplication.getInstance().getCurrentRaceContext().getUpdateRaceDetails();
        for (UpdateRaceDetails.UpdateType type : details.getTypeSet()) {
            List<String> checkpoints = new ArrayList<>();
            // Each checkpoint becomes roundName@distance, with distances in centimetres: 5km is
            // 500000 and the finish at 15km is 1500000.
            for (KmlRaceDetail.Location l : type.getLocations()) checkpoints.add(l.getRoundName() + "@" + l.getDistance());
            types.put(type.getTypeId() + " " + type.getType(), checkpoints);
        }
        List<String> course = List.of("スタート@0", "5km@500000", "10km@1000000", "フィニッシュ@1500000");
        // Both types share the same four checkpoints, so one list serves for both.
        assertEquals("{1 15km 男子=" + course + ", 2 15km 女子=" + course + "}", types.toString());

        screen.findViewById(R.id.record_list_button).performClick(); // no runner followed yet
        // With no runner followed, the records button shows the empty-list note as a toast.
        assertEquals(screen.getString(R.string.record_list_empty_note), ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.leaderboard_button).performClick();
        // The started intent is read from the application's shadow, since the button starts
        // LeaderboardActivity.
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LeaderboardActivity.class.getName(), next.getComponent().getClassName());
    }
}
