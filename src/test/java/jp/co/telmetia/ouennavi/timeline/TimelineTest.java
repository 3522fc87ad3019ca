/*
 * Tests the cheer timeline against the test backend, with helpers that PostMessageTest also uses.
 * openTimeline launches the timeline from race 1001's map link, shown waits for a finished load,
 * select switches tab and forces a fresh load, and pick opens a message's popup menu and chooses
 * an item. The first test walks the four tabs (all, followed runners, mine, to me), deletes an own
 * message, then reports and blocks another sender. The second seeds 25 messages in race 1002 and
 * checks paging by timestamp and the leaving out of a blocked sender. Tabs are told apart by the
 * headers the backend records for each request.
 */
package jp.co.telmetia.ouennavi.timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.BackendServer;
import jp.co.telmetia.ouennavi.R;
import jp.co.telmetia.ouennavi.TestApp;
import jp.co.telmetia.ouennavi.api.apigateway.MessagesAPI;
import jp.co.telmetia.ouennavi.entity.lambda.v1.request.CreateMessageRequest;
import jp.co.telmetia.ouennavi.util.CognitoUtil;
import jp.co.telmetia.ouennavi.util.SharedPreferencesUtil;

/** The cheer timeline reached from the live map: its four tabs, deleting my message, reporting and blocking others. */
@RunWith(RobolectricTestRunner.class)
public class TimelineTest {
    /**
     * Race 1001's id padded to 15 digits, the form used in posted messages and in the stored
     * number-card preference key.
     */
    private static final String RACE = "000000000001001";
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        backend = TestApp.backend();
    }

    static String myId() {
        // A one-slot array lets the callback hand its value out of the lambda. The method returns
        // null if no id arrives within 5 s.
        String[] id = new String[1];
        CognitoUtil.getIdentityIdAsync(RuntimeEnvironment.getApplication(), i -> id[0] = i);
        TestApp.idleUntil(() -> id[0] != null, 5000);
        return id[0];
    }

    static TimelineActivity openTimeline() {
        // The deep link opens the live map, and its message button starts the timeline.
        Activity map = TestApp.openLink("ouennavi://race/map?eid=1001");
        map.findViewById(R.id.message_button).performClick();
        TimelineActivity timeline = (TimelineActivity) TestApp.nextStarted(5000);
        shown(timeline);
        return timeline;
    }

    /** The timeline's texts once the next load has set its list up. */
    static List<String> shown(TimelineActivity timeline) {
        RecyclerView list = timeline.findViewById(R.id.messages);
        // An adapter plus a visible list means a load has finished. select clears the adapter
        // first, so this wait cannot be satisfied by the previous tab's data.
        assertTrue(TestApp.idleUntil(() -> list.getAdapter() != null && list.getVisibility() == View.VISIBLE, 10000));
        return TestApp.texts(list);
    }

    static List<String> select(TimelineActivity timeline, int tab) {
        RecyclerView list = timeline.findViewById(R.id.messages);
        // Clearing the adapter is what lets shown tell the new tab's load apart from the old one.
        list.setAdapter(null);
        ((TabLayout) timeline.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        return shown(timeline);
    }

    /** Opens the message's menu and picks the item, which must be the only kind enabled for it. */
    static AlertDialog pick(TimelineActivity timeline, String message, int item) {
        RecyclerView list = timeline.findViewById(R.id.messages);
        View row = TestApp.find(list, message);
        while (row.getParent() != list) row = (View) row.getParent();
        row.findViewById(R.id.menu_button).performClick();
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's content view is either the list itself or a container whose first child is
        // the list; both shapes are handled.
        ListView menu = (ListView) (content instanceof ListView ? content : ((android.view.ViewGroup) content).getChildAt(0));
        int at = 0;
        while (((MenuItem) menu.getAdapter().getItem(at)).getItemId() != item) at++;
        MenuItem chosen = (MenuItem) menu.getAdapter().getItem(at);
        // Items are enabled asynchronously, so the test waits rather than reading the state at
        // once.
        assertTrue(TestApp.idleUntil(chosen::isEnabled, 5000));
        MenuItem block = (MenuItem) menu.getAdapter().getItem(2);
        // The third item is block, enabled for others' messages and disabled for one's own. The
        // assertion therefore also checks that the enable state fits the kind of message picked.
        assertEquals(item != R.id.delete_message, block.isEnabled());
        menu.performItemClick(null, at, at);
        // Lets the confirmation dialog show before it is fetched as the latest dialog.
        TestApp.idleUntil(() -> false, 50);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void tabsDeleteMineReportAndBlock() {
        TestApp.startProviders();
        TestApp.follow(1001, false, "1");
        String me = myId();
        CreateMessageRequest mine = new CreateMessageRequest();
        mine.setRaceId(RACE);
        mine.setMessage("自分の応援です");
        mine.setFromUuid(me);
        mine.setFromName("私");
        // Posting through the app's own API with my identity id as fromUuid makes the message
        // count as mine on the server.
        TestApp.await(new MessagesAPI(RuntimeEnvironment.getApplication()).postMessage(mine), 5000);

        TimelineActivity timeline = openTimeline();
        // The two other messages come from the backend's seed data.
        assertTrue(shown(timeline).containsAll(List.of("自分の応援です", "みんな頑張れ！", "太郎さん、ナイスラン！")));
        // related: messages to the followed runners
        List<String> related = select(timeline, 1);
        assertTrue(related.contains("太郎さん、ナイスラン！"));
        assertFalse(related.contains("みんな頑張れ！"));
        // The followed-runners tab sends the followed number cards as a JSON array header, here
        // only runner 1.
        assertEquals("[\"000000000000001\"]", TestApp.lastRequest(backend, "/v1/messages").header("toNumbercards"));
        // mine, and deleting it
        assertTrue(select(timeline, 2).contains("自分の応援です"));
        // The mine tab filters by my identity id, sent in the fromUuid header.
        assertEquals(me, TestApp.lastRequest(backend, "/v1/messages").header("fromUuid"));
        pick(timeline, "自分の応援です", R.id.delete_message).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestApp.idleUntil(() -> !TestApp.texts(timeline.findViewById(R.id.messages)).contains("自分の応援です"), 5000));
        // Deletion is checked both on screen and in the backend's store.
        assertTrue(backend.messages().stream().noneMatch(m -> m.get("message").getAsString().equals("自分の応援です")));
        // to me: a prompt to claim my number card first; once claimed, messages to it and the review prompt
        select(timeline, 0);
        ((TabLayout) timeline.findViewById(R.id.tab_layout)).getTabAt(3).select();
        // With no number card stored for this race, the to-me tab shows a claim prompt and loads
        // no list. That is why it is selected directly: select would wait for a list that never
        // comes.
        assertEquals(View.VISIBLE, timeline.findViewById(R.id.layoutRequireClaimNumbercard).getVisibility());
        // commit() writes synchronously, so the next load already sees the number card for race
        // 1001.
        SharedPreferencesUtil.getDefaultSharedPreferences(timeline).edit().putString(SharedPreferencesUtil.getKeyRunnerNumbercard(RACE), "000000000000002").commit();
        select(timeline, 0);
        // No service start is pending before the to-me tab loads, so the one seen below was
        // started by that load.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        // Requests recorded after this index belong to the tab switches that follow.
        int before = backend.requests().size();
        List<String> toMe = select(timeline, 3);
        // The first text of the loaded to-me list is the reset-number-card button.
        assertEquals("ゼッケン番号を設定し直す", toMe.get(0));
        assertTrue(toMe.containsAll(List.of("佐藤 花子", "(2)", "あと少し！")));
        assertFalse(toMe.contains("太郎さん、ナイスラン！"));
        // the first tab's request may reach the server after this tab's
        assertTrue(backend.requests().stream().skip(before).anyMatch(r -> r.path().equals("/v1/messages")
                && "[\"000000000000002\"]".equals(r.header("toNumbercards"))));
        // With a claimed number card, loading the to-me tab also binds the in-app review service.
        assertEquals("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());

        // another's message: report it with a reason, then block its sender
        List<String> all = select(timeline, 0);
        // The message to runner 2 also appears in the all tab.
        assertTrue(all.contains("あと少し！"));
        AlertDialog report = pick(timeline, "みんな頑張れ！", R.id.report_as_spam);
        // Item 1 picks the second reason in the report list; the check does not depend on which
        // reason.
        shadowOf(report.getListView()).performItemClick(1);
        report.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The report reaches the backend as a violation carrying my identity id.
        assertTrue(TestApp.idleUntil(() -> backend.violations().stream().anyMatch(v -> me.equals(v.get("identityId").getAsString())), 5000));
        pick(timeline, "みんな頑張れ！", R.id.block_user).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Clearing the adapter makes shown wait for the reload that follows blocking.
        timeline.<RecyclerView>findViewById(R.id.messages).setAdapter(null);
        all = shown(timeline);
        // Blocking stores the sender's uuid locally. Both seed messages removed below came from
        // this one sender.
        assertEquals(java.util.Set.of("seed-user-0001"), SharedPreferencesUtil.getBlockedUsers(timeline));
        // Messages from other senders stay visible.
        assertTrue(all.contains("太郎さん、ナイスラン！"));
        assertFalse(all.contains("みんな頑張れ！") || all.contains("あと少し！"));
    }

    @Test
    public void pagesByTimestampAndLeavesOutBlockedSenders() {
        TestApp.startProviders();
        MessagesAPI api = new MessagesAPI(RuntimeEnvironment.getApplication());
        // Posted in order, so a higher number is newer. Messages 1, 2 and 25 come from the sender
        // blocked below.
        for (int i = 1; i <= 25; i++) {
            CreateMessageRequest m = new CreateMessageRequest();
            m.setRaceId("000000000001002");
            m.setMessage("page " + i);
            m.setFromUuid(i <= 2 || i == 25 ? "pest" : "pager");
            m.setFromName(i <= 2 || i == 25 ? "迷惑" : "応援");
            TestApp.await(api.postMessage(m), 5000);
        }
        // Blocked before the timeline opens, so the very first load already leaves that sender
        // out.
        SharedPreferencesUtil.addBlockUser(RuntimeEnvironment.getApplication(), "pest");
        Activity map = TestApp.openLink("ouennavi://race/map?eid=1002");
        // Waits for the message button to be visible before clicking it; openTimeline does not
        // wait for this.
        TestApp.idleUntil(() -> map.findViewById(R.id.message_button).getVisibility() == View.VISIBLE, 10000);
        map.findViewById(R.id.message_button).performClick();
        TimelineActivity timeline = (TimelineActivity) TestApp.nextStarted(5000);
        RecyclerView list = timeline.findViewById(R.id.messages);
        assertTrue(TestApp.idleUntil(() -> list.getAdapter() != null, 10000));
        // the first page: the 20 newest less the blocked sender's
        TimelineRecyclerViewAdapter adapter = (TimelineRecyclerViewAdapter) list.getAdapter();
        // The 20 newest are 25 down to 6; dropping blocked 25 leaves 19, with 24 first and 6 at
        // index 18.
        assertEquals(19, adapter.getMessageList().size());
        assertEquals("page 24", adapter.getMessageList().get(0).getMessage());
        // Message 6's timestamp is the offset the next page request must carry.
        String page1End = adapter.getMessageList().get(18).getTimestamp();
        // reaching the end asks for what is older than the last shown, until a page comes back empty
        TestApp.texts(list);
        assertTrue(TestApp.idleUntil(() -> adapter.getMessageList().size() > 19, 5000));
        // Binding to the end again asks for messages older than the last one shown; that page
        // comes back empty and paging stops.
        TestApp.texts(list);
        TestApp.idleUntil(() -> false, 500);
        List<BackendServer.Recorded> paged = backend.requests().stream()
                .filter(r -> r.path().equals("/v1/messages") && r.header("offsetTimestamp") != null).toList();
        // The second-last paged request used message 6's timestamp.
        assertEquals(page1End, paged.get(paged.size() - 2).header("offsetTimestamp"));
        List<String> texts = adapter.getMessageList().stream().map(m -> m.getMessage()).toList();
        // The second page holds 5 to 1 and the seed message; blocked 2 and 1 are dropped, leaving
        // four, so the list holds 23.
        assertEquals(List.of("page 5", "page 4", "page 3", "お疲れさまでした"), texts.subList(19, texts.size()));
        // The last paged request used the timestamp of index 22, the seed message, and returned
        // nothing more.
        assertTrue(paged.get(paged.size() - 1).header("offsetTimestamp").equals(adapter.getMessageList().get(22).getTimestamp()));
    }
}
