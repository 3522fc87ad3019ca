/*
 * Opens race 1001's live map through its deep link, with runners 4 and 52 followed, and inspects
 * the map style directly. It checks layers, milestone and small-milestone features, the
 * cheer-point icons and runner icons placed on their course lines. It also checks the info
 * window's arrival times, the pattern switch and the leaderboard button. The style, features and
 * runner helpers return null or an empty list while the style or a source is still loading, so
 * they can be polled inside idleUntil. MapRulesTest reuses openMap.
 */
package jp.co.telmetia.ouennavi.vipermodule.live_map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupMenu;

import com.google.android.material.tabs.TabLayout;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.MapView;
import com.mapbox.maps.MapboxMap;
import com.mapbox.maps.Style;
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility;
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;

import jp.co.telmetia.ouennavi.R;
import jp.co.telmetia.ouennavi.TestApp;
import jp.co.telmetia.ouennavi.vipermodule.leaderboard.view.LeaderboardActivity;
import jp.co.telmetia.ouennavi.vipermodule.live_map.view.MapboxLiveActivity;

/** The live map opened by its link, with two followed runners of race 1001 (one on each pattern). */
@RunWith(RobolectricTestRunner.class)
public class MapboxLiveTest {
    /**
     * Number cards padded to 15 digits, matching the numbercard property of runner features.
     */
    public static final String RUNNER_4 = "000000000000004", RUNNER_52 = "000000000000052";

    @BeforeClass
    public static void backend() {
        TestApp.backend();
    }

    /** Starts the launcher with the app's own link and brings up the map screen it opens. */
    public static Activity openMap(long raceId) {
        // The link's eid parameter is the race id.
        return TestApp.openLink("ouennavi://race/map?eid=" + raceId);
    }

    public static Style style(Activity map) {
        // May be null until the style has loaded; features accepts that.
        return ((MapView) map.findViewById(R.id.mapview)).getMapboxMap().getStyle();
    }

    public static List<Feature> features(Style style, String sourceId) {
        GeoJsonSource source = style == null ? null : style.getStyleSource(sourceId);
        // A missing style, source or collection all give an empty list.
        return source == null || source.getFeatureCollection() == null ? new ArrayList<>() : source.getFeatureCollection().features();
    }

    public static Feature runner(Style style, String sourceId, String numbercard) {
        // Linear scan on the numbercard property; null when no runner feature matches.
        for (Feature f : features(style, sourceId)) if (numbercard.equals(f.getStringProperty("numbercard"))) return f;
        return null;
    }

    /** Metres from the point to the nearest segment of the line (flat approximation, fine at city scale). */
    public static double metresFromLine(Point p, LineString line) {
        // Puts p at the origin and turns degrees into metres: 111320·cos(lat) per degree of
        // longitude and 110540 per degree of latitude. At lat 35.6 a degree of longitude is about
        // 90,500 m. A line of fewer than two points returns Double.MAX_VALUE.
        double best = Double.MAX_VALUE, kx = 111320 * Math.cos(Math.toRadians(p.latitude())), ky = 110540;
        List<Point> c = line.coordinates();
        for (int i = 1; i < c.size(); i++) {
            double ax = (c.get(i - 1).longitude() - p.longitude()) * kx, ay = (c.get(i - 1).latitude() - p.latitude()) * ky;
            double bx = (c.get(i).longitude() - p.longitude()) * kx, by = (c.get(i).latitude() - p.latitude()) * ky;
            // t projects the origin onto segment A→B and is clamped to 0..1, so the nearest point
            // stays between the segment's ends.
            double dx = bx - ax, dy = by - ay, t = Math.max(0, Math.min(1, -(ax * dx + ay * dy) / (dx * dx + dy * dy)));
            best = Math.min(best, Math.hypot(ax + t * dx, ay + t * dy));
        }
        return best;
    }

    @Test
    public void liveMapShowsCoursePointsAndMovingRunners() {
        TestApp.startProviders();
        TestApp.follow(1001, false, "4", "52");
        MapboxLiveActivity map = (MapboxLiveActivity) openMap(1001);
        // Both icons appear only after course, records and positions have loaded, so the wait
        // allows up to 15 s.
        assertTrue(TestApp.idleUntil(() -> runner(style(map), "athlete-icon-source", RUNNER_4) != null
                && runner(style(map), "athlete-icon-source", RUNNER_52) != null, 15000));
        Style style = style(map);
        // The title comes from the race definition.
        assertEquals("皇居ライブ10K", map.getTitle().toString());
        assertTrue(style.getLayerIds().containsAll(List.of("course-line-layer-1", "course-milestone-layer-1", "course-small-milestone-layer-1",
                "course-line-layer-2", "point-icon-layer", "athlete-heatmap-layer", "user-heatmap-layer", "athlete-icon-layer")));
        List<String> marks = new ArrayList<>();
        for (Feature f : features(style, "course-milestone-source-1")) marks.add(f.getStringProperty("image"));
        // Pattern 1 has milestone images for start, 5 km and goal, named after their source.
        assertEquals(List.of("source-1-start", "source-1-distance5", "source-1-goal"), marks);
        assertEquals(8, features(style, "course-small-milestone-source-1").size()); // 1-4 and 6-9 km
        List<Feature> points = features(style, "point-icon-source");
        // Four point icons; the first is the cheer point at these coordinates.
        assertEquals(4, points.size());
        assertEquals(Point.fromLngLat(139.7622, 35.6860), points.get(0).geometry());
        assertEquals("icon-ouen", points.get(0).getStringProperty("pointicon"));

        // the runners are placed on their own courses (where along them: MapRulesTest)
        LineString course = (LineString) features(style, "course-line-source-1").get(0).geometry();
        // Within 1 m of its own pattern's line: runner 4 on pattern 1 and runner 52 on pattern 2.
        assertTrue(metresFromLine((Point) runner(style, "athlete-icon-source", RUNNER_4).geometry(), course) < 1);
        LineString course5 = (LineString) features(style, "course-line-source-2").get(0).geometry();
        assertTrue(metresFromLine((Point) runner(style, "athlete-icon-source", RUNNER_52).geometry(), course5) < 1);

        // zoomed in, tapping the cheering point shows its estimated arrival times for the followed runners
        MapboxMap mapboxMap = ((MapView) map.findViewById(R.id.mapview)).getMapboxMap();
        mapboxMap.setCamera(new CameraOptions.Builder().center(Point.fromLngLat(139.7622, 35.6860)).zoom(17.0).build());
        // The click is given the point's own coordinates so it lands on its icon.
        mapboxMap.dispatchMapClick(Point.fromLngLat(139.7622, 35.6860));
        TestApp.idleUntil(() -> false, 200);
        List<String> info = TestApp.texts(map.findViewById(R.id.infoWindow));
        assertTrue(info.toString(), info.contains("大手門 応援ポイント"));
        // Expanding the overview bar exposes the tabs; tab 1 lists arrival times.
        map.findViewById(R.id.infoWindowOverviewBar).performClick();
        ((TabLayout) map.findViewById(R.id.infoWindowTabLayout)).getTabAt(1).select();
        TestApp.idleUntil(() -> false, 200);
        // The texts are joined into one string so the regex can check order and the hh:mm:ss form
        // of the last estimate.
        String eta = TestApp.texts(map.findViewById(R.id.arrivalTimeRecyclerView)).toString();
        // the point is on each lap of the 10 km course and on the 5 km one: passed runners read 通過済み, the others an estimate
        assertTrue(eta, eta.matches("\\[10km 1.24km地点, 高橋 美咲, 通過済み, 5km 1.24km地点, 渡辺 翔, 通過済み, 10km 6.24km地点, 高橋 美咲, \\d\\d:\\d\\d:\\d\\d]"));

        // the pattern switch hides the 5 km course
        Shadows.shadowOf(map).clickMenuItem(R.id.switch_item_to_show);
        // The popup opened by the switch menu item.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Menu item 2 toggles pattern 2; clicking it again further down shows the pattern once
        // more.
        Shadows.shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(2));
        // Only pattern 2's line layer is hidden.
        assertEquals(Visibility.NONE, style.getStyleLayer("course-line-layer-2").getVisibility());
        assertEquals(Visibility.VISIBLE, style.getStyleLayer("course-line-layer-1").getVisibility());
        // its runner leaves the map with it and comes back when it is shown again
        assertTrue(TestApp.idleUntil(() -> runner(style, "athlete-icon-source", RUNNER_52) == null, 5000));
        Shadows.shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(2));
        assertTrue(TestApp.idleUntil(() -> runner(style, "athlete-icon-source", RUNNER_52) != null, 5000));

        // the leaderboard button opens the leaderboard
        map.findViewById(R.id.leaderboard_button).performClick();
        // Read from the application, where started activities are recorded.
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LeaderboardActivity.class.getName(), next.getComponent().getClassName());
    }
}
