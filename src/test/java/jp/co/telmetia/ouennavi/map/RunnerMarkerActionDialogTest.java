/*
 * Checks the dialog raised by tapping a followed runner's marker on the live map of race 1001.
 * tapRunner finds the runner's feature in the athlete-icon-source, centres the camera on it at
 * zoom 17, dispatches a map click there and waits for the dialog fragment by its tag. The test
 * follows runner 4 before opening the map and then uses the dialog twice. Its cheer entry must
 * start the post screen with the runner's Athlete, and its record button must start the record
 * detail with a runner id.
 */
package jp.co.telmetia.ouennavi.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.mapbox.geojson.Point;
import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.MapView;
import com.mapbox.maps.MapboxMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import jp.co.telmetia.ouennavi.R;
import jp.co.telmetia.ouennavi.TestApp;
import jp.co.telmetia.ouennavi.entity.lambda.v1.Athlete;
import jp.co.telmetia.ouennavi.record.RecordDetailActivity;
import jp.co.telmetia.ouennavi.timeline.PostMessageActivity;
import jp.co.telmetia.ouennavi.vipermodule.live_map.MapboxLiveTest;
import jp.co.telmetia.ouennavi.vipermodule.live_map.view.MapboxLiveActivity;

/** Tapping a followed runner on the live map gives the marker dialog: cheer opens the post screen, records the record detail. */
@RunWith(RobolectricTestRunner.class)
public class RunnerMarkerActionDialogTest {
    @BeforeClass
    public static void backend() {
        // Starts the backend; the returned server is not kept, since this test reads no requests.
        TestApp.backend();
    }

    private static Dialog tapRunner(MapboxLiveActivity map, String numbercard) {
        Point at = (Point) MapboxLiveTest.runner(MapboxLiveTest.style(map), "athlete-icon-source", numbercard).geometry();
        MapboxMap mapboxMap = ((MapView) map.findViewById(R.id.mapview)).getMapboxMap();
        // Centres the camera on the feature's point before the click at that same point, so the
        // click lands on the marker.
        mapboxMap.setCamera(new CameraOptions.Builder().center(at).zoom(17.0).build());
        mapboxMap.dispatchMapClick(at);
        // A one-element array lets the lambda below store the fragment it found, because a lambda
        // can only capture effectively final locals.
        DialogFragment[] shown = new DialogFragment[1];
        // Both the fragment and its dialog must exist; a fragment whose dialog is not yet created
        // would leave nothing to return.
        assertTrue(TestApp.idleUntil(() -> (shown[0] = (DialogFragment) map.getSupportFragmentManager()
                .findFragmentByTag(RunnerMarkerActionDialog.TAG)) != null && shown[0].getDialog() != null, 3000));
        return shown[0].getDialog();
    }

    @Test
    public void runnerMarkerGivesCheerAndRecords() {
        TestApp.startProviders();
        // Runner 4 is followed before the map opens, so its marker appears in the source the map
        // builds.
        TestApp.follow(1001, false, "4");
        MapboxLiveActivity map = (MapboxLiveActivity) MapboxLiveTest.openMap(1001);
        // Waits up to 15 s for the runner's feature, since the tap needs its position.
        assertTrue(TestApp.idleUntil(() -> MapboxLiveTest.runner(MapboxLiveTest.style(map), "athlete-icon-source", MapboxLiveTest.RUNNER_4) != null, 15000));

        Dialog dialog = tapRunner(map, MapboxLiveTest.RUNNER_4);
        assertEquals("高橋 美咲", ((TextView) dialog.findViewById(R.id.runnerName)).getText().toString());
        String status = ((TextView) dialog.findViewById(R.id.statusBodyTextView)).getText().toString();
        // The status depends on timing, so any of the allowed state prefixes passes, and a failure
        // reports the actual text.
        assertTrue(status, status.matches("(ペースアップ中|ペースダウン中|順調に走行中|記録待ち|スタートしました).*"));
        dialog.findViewById(R.id.cheerText).performClick();
        Intent cheer = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PostMessageActivity.class.getName(), cheer.getComponent().getClassName());
        assertEquals(MapboxLiveTest.RUNNER_4, ((Athlete) cheer.getSerializableExtra("Athlete")).getNumbercard());
        // Waits for the first dialog to go away, so the next tap finds a new fragment instead of
        // the old one.
        TestApp.idleUntil(() -> map.getSupportFragmentManager().findFragmentByTag(RunnerMarkerActionDialog.TAG) == null, 2000);

        tapRunner(map, MapboxLiveTest.RUNNER_4).findViewById(R.id.recordBtn).performClick();
        Intent records = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RecordDetailActivity.class.getName(), records.getComponent().getClassName());
        // The runner id is the prefix and 15-digit event id of race 1001, followed by the number
        // card.
        assertEquals("A-000000000001001" + MapboxLiveTest.RUNNER_4, records.getStringExtra("runner_id"));
    }
}
