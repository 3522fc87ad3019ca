/*
 * Checks the records screens reached from a race map's records button, for live race 1001 and
 * runners-update race 1005. openList opens the map by link, waits until the race context holds its
 * courses or types, and clicks the button. listTexts waits until the list has more than one row
 * and returns their texts. The first test goes on to a retired runner's detail, its tabs and a
 * reload, the retired time and the share. The second covers the per-type tabs and a detail. The
 * third makes a pull to refresh fail by stopping the backend.
 */
package jp.co.telmetia.ouennavi.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.TimeZone;

import backend.BackendServer;
import jp.co.telmetia.ouennavi.OuennaviApplication;
import jp.co.telmetia.ouennavi.R;
import jp.co.telmetia.ouennavi.TestApp;
import jp.co.telmetia.ouennavi.race.RaceContext;

/** The followed runners' records reached from the race's map, one runner's splits, retired info and the share as an image. */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {
    /**
     * Reassigned in pullWhileOfflineStopsSpinner after the server is stopped, so later code talks
     * to a running server.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        backend = TestApp.backend();
    }

    @Test
    public void liveRaceRecordsDetailRetiredInfoAndShare() {
        // With the default zone set to UTC, the retired time can only match if it is formatted in
        // the race's zone, not in the device's.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        TestApp.startProviders();
        // Runners 1 and 5 are followed; runner 5 is the one who retires.
        TestApp.follow(1001, false, "1", "5");
        Activity list = openList(1001);
        assertTrue(list instanceof RecordListActivity);
        List<String> shown = listTexts(list);
        // checkpoints of the 10km course with both runners under each; the retired runner's later times are predictions
        assertEquals(List.of("スタート", "2.5km", "5km", "7.5km", "フィニッシュ"), List.of(shown.get(0), shown.get(5), shown.get(10), shown.get(15), shown.get(20)));
        // Each checkpoint header is followed by a name and a time for each runner. So headers fall
        // at every fifth index, and at the finish index 23 is the second runner and 24 that
        // runner's time.
        assertEquals("山田 太郎", shown.get(1));
        assertEquals("田中 健", shown.get(23));
        // The retired runner's finish time is a prediction, marked by the suffix.
        assertTrue(shown.get(24), shown.get(24).endsWith("(予測)"));
        // Both followed number cards go in one records request, as a JSON array in the header.
        assertEquals("[\"000000000000001\",\"000000000000005\"]", TestApp.lastRequest(backend, "/v1/records").header("numberCards"));

        TestApp.click(list.findViewById(R.id.record_list_contents), "田中 健");
        Activity detail = TestApp.nextStarted(5000);
        assertTrue(detail instanceof RecordDetailActivity);
        TestApp.idleUntil(() -> detail.findViewById(R.id.record_detail).getVisibility() == View.VISIBLE, 10000);
        // The detail asks for receptions of this runner only.
        assertEquals("[\"000000000000005\"]", TestApp.lastRequest(backend, "/v1/runpassport_receptions").header("numbercards"));
        List<String> rows = TestApp.texts(detail.findViewById(R.id.record_items));
        // retired after 2.5km: rows up to the last actual record, gross times and ranks
        assertEquals(6, rows.size());
        assertEquals("2.5km", rows.get(3));
        assertTrue(rows.get(4), rows.get(4).matches("00:1\\d:\\d\\d"));
        // a reload keeps the selected tab's column
        ((com.google.android.material.tabs.TabLayout) detail.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // The third tab shows a different column, so its texts must differ from the first tab's.
        List<String> lap = TestApp.texts(detail.findViewById(R.id.record_items));
        assertNotEquals(rows, lap);
        // Only requests made after this count show that the reload fetched records again.
        int before = backend.requests().size();
        ((RecordDetailActivity) detail).reload();
        assertTrue(TestApp.idleUntil(() -> backend.requests().stream().skip(before).anyMatch(r -> r.path().equals("/v1/records")), 8000));
        // Idles another 1.5 s so the reloaded rows are bound before they are compared.
        TestApp.idleUntil(() -> false, 1500);
        // After the reload the third tab's column is still shown.
        assertEquals(lap, TestApp.texts(detail.findViewById(R.id.record_items)));
        TextView retired = detail.findViewById(R.id.retireStatusTextView);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.retiredLayout).getVisibility());
        // The check time is in epoch seconds, taken from the race context's athlete holder for
        // runner 5.
        long checkTime = ((OuennaviApplication) detail.getApplication()).getCurrentRaceContext().getAthleteHolder()
                .getRetiredInformation("000000000000005").getCheckTime();
        // in the race's zone like the screen's other times, not the device's (UTC here)
        assertEquals(DateTimeFormatter.ofPattern("HH:mm:ss").withZone(ZoneId.of("Asia/Tokyo")).format(Instant.ofEpochSecond(checkTime))
                + " にリタイアしました", retired.getText().toString());

        // Sharing starts a chooser; the send intent wrapped inside it must carry an image stream
        // and text containing the hashtag.
        shadowOf(detail).clickMenuItem(R.id.menu_share);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("#OuenNavi"));
    }

    @Test
    public void runnersUpdateRecordsAndDetail() {
        TestApp.startProviders();
        // The flag is true for the runners-update race; runners 401 and 402 are followed there.
        TestApp.follow(1005, true, "401", "402");
        Activity list = openList(1005);
        assertTrue(list instanceof RunnersUpdateRecordListActivity);
        // one tab per followed runner's type, its runner under each checkpoint
        assertEquals(List.of("スタート", "林 直樹"), listTexts(list).subList(0, 2));
        assertEquals("[\"000000000000401\",\"000000000000402\"]", TestApp.lastRequest(backend, "/v1/records").header("numberCards"));
        com.google.android.material.tabs.TabLayout tabs = list.findViewById(R.id.tab_layout);
        // Two tabs, one per type, because the two followed runners are of different types.
        assertEquals(2, tabs.getTabCount());
        tabs.getTabAt(1).select();
        assertEquals(List.of("スタート", "清水 麻衣"), listTexts(list).subList(0, 2));
        tabs.getTabAt(0).select();
        // Back on the first tab, listTexts waits for its rows before one is clicked.
        listTexts(list);

        TestApp.click(list.findViewById(R.id.record_list_contents), "林 直樹");
        Activity detail = TestApp.nextStarted(5000);
        assertTrue(detail instanceof RunnersUpdateRecordDetailActivity);
        TestApp.idleUntil(() -> detail.findViewById(R.id.record_detail).getVisibility() == View.VISIBLE, 10000);
        // gross split times from the record's timesplit, with the rank
        List<String> rows = TestApp.texts(detail.findViewById(R.id.record_items));
        // Times come from each record's timesplit, and each is followed by a rank.
        assertEquals(List.of("スタート", "00:00:03", "(1位)", "5km", "00:19:30", "(1位)"), rows.subList(0, 6));
        assertEquals("林 直樹", ((TextView) detail.findViewById(R.id.runner_name)).getText().toString());
    }

    /** Both records lists: a minute after the records came in, a pull to refresh while offline shows the error view and stops the spinner. */
    @Test
    public void pullWhileOfflineStopsSpinner() throws Exception {
        TestApp.startProviders();
        // Both races run the same steps, each reaching its own list class.
        for (long race : new long[]{1001, 1005}) {
            // Follows 401 with the flag set for 1005, and runner 1 without it for 1001.
            TestApp.follow(race, race == 1005, race == 1005 ? "401" : "1");
            Activity list = openList(race);
            listTexts(list);
            // Moves the private mLastUpdateTime back by 61, so the last load lies more than a
            // minute in the past and the pull is not skipped as too soon.
            java.lang.reflect.Field last = list.getClass().getDeclaredField("mLastUpdateTime");
            last.setAccessible(true);
            last.setLong(list, last.getLong(list) - 61);
            // Stops the server so the refresh request fails.
            backend.stop();
            try {
                // a pull: the layout shows its spinner and calls the screen's listener
                SwipeRefreshLayout swipe = list.findViewById(R.id.swipe_refresh);
                // The private listener is read by reflection, so it can be called the way a real
                // pull calls it.
                java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
                listener.setAccessible(true);
                // The spinner is turned on first, as a pull would, so the check below shows that
                // the failure turned it off.
                swipe.setRefreshing(true);
                ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
                assertTrue(TestApp.idleUntil(() -> list.findViewById(R.id.errorView).getVisibility() == View.VISIBLE, 8000));
                assertFalse(swipe.isRefreshing());
            } finally {
                // A new backend starts whatever the outcome, so the next race and later tests have
                // a server.
                backend = TestApp.backend();
            }
        }
    }

    /** The race's records list from its map, once the map has the race's courses or types (the list's tabs come from them). */
    static Activity openList(long race) {
        Activity map = TestApp.openLink("ouennavi://race/map?eid=" + race);
        TestApp.idleUntil(() -> {
            RaceContext context = ((OuennaviApplication) map.getApplication()).getCurrentRaceContext();
            // A runners-update race needs its type details, and a live race at least one course,
            // before the records button is pressed.
            return context != null && (context.isRunnersUpdate() ? context.getUpdateRaceDetails() != null : !context.getAllmKmlRaceDetailList().isEmpty());
        }, 8000);
        map.findViewById(R.id.record_list_button).performClick();
        return TestApp.nextStarted(5000);
    }

    /** The list's texts once its rows are in. */
    static List<String> listTexts(Activity list) {
        RecyclerView rows = list.findViewById(R.id.record_list_contents);
        // More than one item means rows past the first are in; on timeout, the screen's texts
        // become the failure message.
        assertTrue(TestApp.texts(list.getWindow().getDecorView()).toString(),
                TestApp.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 1, 10000));
        return TestApp.texts(rows);
    }
}
