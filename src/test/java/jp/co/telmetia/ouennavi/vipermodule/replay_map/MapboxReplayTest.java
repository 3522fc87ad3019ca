/*
 * Robolectric tests of the replay map, run after TestApp.backend() has been called once for the
 * class. The first test follows a runner of race 1002, opens its map and drives the play/pause,
 * fast-forward and stop buttons, checking the replay clock, the speed label and the runner's point
 * on the course line after each step. The second test opens race 1003 and waits until the activity
 * starts the race selection screen. Both tests wait by polling TestApp.idleUntil. The runner
 * lookup helps by giving null until the runner's feature is on the map.
 */
package jp.co.telmetia.ouennavi.vipermodule.replay_map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import android.widget.ToggleButton;

import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.maps.Style;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import jp.co.telmetia.ouennavi.R;
import jp.co.telmetia.ouennavi.TestApp;
import jp.co.telmetia.ouennavi.vipermodule.live_map.MapboxLiveTest;
import jp.co.telmetia.ouennavi.vipermodule.replay_map.view.MapboxReplayActivity;
import jp.co.telmetia.ouennavi.vipermodule.select_race.view.SelectRaceActivity;

/** The replay of race 1002 (finished 3 days ago) opened by its link, with one followed runner. */
@RunWith(RobolectricTestRunner.class)
public class MapboxReplayTest {
    /**
     * Id of the followed runner's feature, looked up in the "athlete-icon-source" of the map
     * style.
     */
    static final String RUNNER = "000000000000101";

    /**
     * JUnit runs this once before any test of the class, so both tests share what it sets up.
     */
    @BeforeClass
    public static void backend() {
        TestApp.backend();
    }

    /**
     * Gives null while the runner's feature is absent, so callers can poll on it until the runner
     * is drawn.
     */
    private static Point runnerAt(MapboxReplayActivity replay) {
        com.mapbox.geojson.Feature f = MapboxLiveTest.runner(MapboxLiveTest.style(replay), "athlete-icon-source", RUNNER);
        return f == null ? null : (Point) f.geometry();
    }

    private static String text(MapboxReplayActivity replay, int id) {
        return ((TextView) replay.findViewById(id)).getText().toString();
    }

    @Test
    public void replayPlaysFastForwardsPausesAndStops() {
        TestApp.startProviders();
        TestApp.follow(1002, false, "101");
        MapboxReplayActivity replay = (MapboxReplayActivity) MapboxLiveTest.openMap(1002);
        // Waits up to 15000 ms for the runner to appear, so the style and its sources are ready
        // before the course line is read.
        assertTrue(TestApp.idleUntil(() -> runnerAt(replay) != null, 15000));
        Style style = MapboxLiveTest.style(replay);
        LineString course = (LineString) MapboxLiveTest.features(style, "course-line-source-1").get(0).geometry();
        // The first point of the course line, where the runner should stand at gun time and again
        // after stop.
        Point start = course.coordinates().get(0);
        assertTrue(text(replay, R.id.replayTimeText).startsWith("09:00:")); // from the gun of the earliest pattern, playing

        ToggleButton play = replay.findViewById(R.id.playPauseButton);
        assertTrue(play.isChecked());
        for (int i = 0; i < 9; i++) replay.findViewById(R.id.fastForwardButton).performClick(); // 1, 2, ... 256 and no further
        assertEquals("256" + replay.getString(R.string.timesSuffix), text(replay, R.id.timesText));
        assertTrue(((ToggleButton) replay.findViewById(R.id.fastForwardButton)).isChecked());
        // At 256x the runner should leave the start within 5000 ms.
        assertTrue(TestApp.idleUntil(() -> !start.equals(runnerAt(replay)), 5000));
        // The moved runner must lie within 1 metre of the course line.
        assertTrue(MapboxLiveTest.metresFromLine(runnerAt(replay), course) < 1);
        assertNotEquals("09:00:00", text(replay, R.id.replayTimeText));

        play.performClick(); // pause: time and runner hold still
        assertFalse(play.isChecked());
        Point held = runnerAt(replay);
        String time = text(replay, R.id.replayTimeText);
        // The condition never holds, so this only lets 2500 ms pass while paused; its result is
        // ignored on purpose.
        TestApp.idleUntil(() -> false, 2500);
        assertEquals(held, runnerAt(replay));
        assertEquals(time, text(replay, R.id.replayTimeText));

        // Stop must rewind the clock to gun time, leave the replay paused and reset the speed from
        // 256 to 1.
        replay.findViewById(R.id.stopButton).performClick();
        assertEquals("09:00:00", text(replay, R.id.replayTimeText));
        assertFalse(play.isChecked());
        assertEquals("1" + replay.getString(R.string.timesSuffix), text(replay, R.id.timesText));
        // A short idle lets the map redraw before the runner's point is compared with the course
        // start.
        TestApp.idleUntil(() -> false, 200);
        assertEquals(start, runnerAt(replay));
    }

    @Test
    public void freeUserIsSentBackFromARaceOlderThan30Days() {
        TestApp.startProviders();
        // The replay activity opens first; the redirect away from it is checked afterwards.
        assertTrue(MapboxLiveTest.openMap(1003) instanceof MapboxReplayActivity); // finished 45 days ago
        // One-element array so the lambda below can hand out the intent it finds.
        android.content.Intent[] next = new android.content.Intent[1];
        assertTrue(TestApp.idleUntil(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 5000));
        assertEquals(SelectRaceActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
