/*
 * Exercises the followed-athletes screen end to end. imported() opens an import link, accepts the
 * confirmation and waits until Realm holds the expected count. The tests then reorder rows with
 * drag(), remove rows, and read dialog text through message(). RACE, backend, followed() and
 * name() come from AthleteSearchTest, and this class sets that shared backend field once. Followed
 * order is read from Realm, so assertions check what was stored, not only what the rows show.
 */
package jp.co.telmetia.ouennavi.athlete;

import static jp.co.telmetia.ouennavi.athlete.AthleteSearchTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import io.realm.Realm;
import backend.BackendServer;
import jp.co.telmetia.ouennavi.R;
import jp.co.telmetia.ouennavi.TestApp;
import jp.co.telmetia.ouennavi.datastore.realm.SelectedAthleteDao;
import jp.co.telmetia.ouennavi.vipermodule.plan.view.PlanActivity;
import jp.co.telmetia.ouennavi.vipermodule.plan.view.PlanFrom;

/** The followed list: import by link or QR, reorder, remove, remove all over the limit, share (premium). */
@RunWith(RobolectricTestRunner.class)
public class AthleteListTest {
    /**
     * Assigns AthleteSearchTest's static field, which the statically imported helpers and the
     * request checks here read.
     */
    @BeforeClass
    public static void startBackend() { backend = TestApp.backend(); }

    /** Opens the app with a shared list's import link and accepts the import. */
    static AthleteListActivity imported(String uuid, int count) {
        TestApp.startProviders();
        // Clears the race's stored follows first, so the count awaited below comes only from this
        // import.
        SelectedAthleteDao.Companion.removeAthleteByEventId(Realm.getDefaultInstance(), RACE);
        AthleteListActivity list = (AthleteListActivity) TestApp.openLink("ouennavi://import?uuid=" + uuid);
        // The confirmation fragment is found by its tag, and the positive button is only tapped
        // once it exists.
        assertTrue(TestApp.idleUntil(() -> list.getSupportFragmentManager().findFragmentByTag("ConfirmImportUserAthleteListDialogFragment") != null, 8000));
        TestApp.tapDialog(DialogInterface.BUTTON_POSITIVE);
        // Reaching the count shows the import finished writing to Realm; a wrong count fails after
        // 8 s.
        assertTrue(TestApp.idleUntil(() -> followed().size() == count, 8000));
        TestApp.idleUntil(() -> true, 500);
        return list;
    }

    /**
     * Drags a row onto another and drops it. Robolectric runs the drag's per-frame auto-scroll without moving its
     * clock, so the drag is replayed through the screen's ItemTouchHelper callback, as the helper calls it.
     */
    static void drag(RecyclerView rows, int from, int to) throws Exception {
        // Takes the list's first item decoration to be its ItemTouchHelper; the helper's callback
        // field is private, so it is read by reflection.
        ItemTouchHelper helper = (ItemTouchHelper) rows.getItemDecorationAt(0);
        java.lang.reflect.Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
        f.setAccessible(true);
        ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) f.get(helper);
        RecyclerView.ViewHolder held = rows.findViewHolderForAdapterPosition(from);
        // Follows the helper's own call order: select the row for dragging, move it one adjacent
        // row at a time, then clearView to drop it.
        callback.onSelectedChanged(held, ItemTouchHelper.ACTION_STATE_DRAG);
        // Moves only downwards: from 0 to 2 calls onMove twice, and with from >= to no move is
        // made.
        for (int i = from; i < to; i++) {
            callback.onMove(rows, held, rows.findViewHolderForAdapterPosition(i + 1));
            // Idling between steps lets each move reach the adapter before the next row is looked
            // up by position.
            TestApp.idleUntil(() -> true, 0);
        }
        callback.clearView(rows, held);
        TestApp.idleUntil(() -> true, 0);
    }

    /**
     * Text of the newest dialog's message view, or null when there is no dialog or it has no such
     * view, so it can be polled inside idleUntil.
     */
    static String message() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        TextView m = d == null ? null : d.findViewById(android.R.id.message);
        return m == null ? null : m.getText().toString();
    }

    @Test
    public void importByLinkReorderRemove() throws Exception {
        AthleteListActivity list = imported("3f2a9c1e-5b7d-4e8a-9c2f-1a2b3c4d5e6f", 3);
        assertTrue(backend.requests().stream().anyMatch(r -> r.path().equals("/v1/user_athlete_lists")
                && "3f2a9c1e-5b7d-4e8a-9c2f-1a2b3c4d5e6f".equals(r.header("uuid"))));
        assertEquals(List.of("000000000000001", "000000000000002", "000000000000051"), followed());
        RecyclerView rows = list.findViewById(R.id.selectedAthleteList);
        assertEquals("山田 太郎", name(rows, 0));
        assertEquals("伊藤 さくら", name(rows, 2));

        drag(rows, 0, 2);
        // Dragging the first row to the end shifts the others up: 1, 2, 51 becomes 2, 51, 1 in
        // Realm.
        assertEquals(List.of("000000000000002", "000000000000051", "000000000000001"), followed());

        // With three followed, the tap removes the row at once, with no confirmation.
        rows.getChildAt(0).findViewById(R.id.remove_athlete_button).performClick();
        TestApp.idleUntil(() -> true, 300);
        assertEquals(List.of("000000000000051", "000000000000001"), followed());
        assertEquals("伊藤 さくら", name(rows, 0));
    }

    /** Declining an import and leaving the app at once: the loading dialog's close comes after the state was saved. */
    @Test
    public void declineImportAndLeave() {
        TestApp.startProviders();
        AthleteListActivity list = (AthleteListActivity) TestApp.openLink("ouennavi://import?uuid=3f2a9c1e-5b7d-4e8a-9c2f-1a2b3c4d5e6f");
        assertTrue(TestApp.idleUntil(() -> list.getSupportFragmentManager().findFragmentByTag("ConfirmImportUserAthleteListDialogFragment") != null, 8000));
        TestApp.tapDialog(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        // State is saved right after the negative tap and before any idling, so the pending close
        // of the loading dialog runs after the save.
        new android.app.Instrumentation().callActivityOnSaveInstanceState(list, new Bundle());
        TestApp.idleUntil(() -> true, 300);
        // No loading dialog may remain even though its close came after the save.
        assertNull(list.getSupportFragmentManager().findFragmentByTag("LoadingDialogFragment"));
    }

    @Test
    public void shareNeedsPremiumUnknownQrRemoveAllOverLimit() {
        // Six follows are more than the free plan's four, which drives both the share prompt and
        // the remove-all path below.
        AthleteListActivity list = imported("8c4d2e6f-1a3b-4c5d-8e9f-0a1b2c3d4e5f", 6);

        // The request count is taken before sharing, so only calls made after it are checked for
        // POSTs.
        int before = backend.requests().size();
        list.findViewById(R.id.shareUserAthleteListBanner).performClick();
        TestApp.idleUntil(() -> true, 300);
        ShareUserAthleteListDialogFragment share = (ShareUserAthleteListDialogFragment) list.getSupportFragmentManager().findFragmentByTag("ShareUserAthleteListDialogFragment");
        // Without premium, the share dialog shows its premium prompt rather than sharing.
        assertEquals(View.VISIBLE, share.requireView().findViewById(R.id.layoutRequirePremium).getVisibility());
        share.requireView().findViewById(R.id.premiumCardView).performClick();
        Intent plan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlanActivity.class.getName(), plan.getComponent().getClassName());
        // The plan screen learns where it was opened from through the enum's ordinal in an int
        // extra.
        assertEquals(PlanFrom.EXPORT_USER_ATHLETE_LIST.ordinal(), plan.getIntExtra(PlanActivity.Companion.getEXTRA_KEY_FROM(), -1));
        // An always-false condition idles the full 300 ms, giving any share request time to reach
        // the server before the check.
        TestApp.idleUntil(() -> false, 300);
        assertTrue("nothing shared", backend.requests().stream().skip(before).noneMatch(r -> r.method().equals("POST")));

        shadowOf(list).clickMenuItem(R.id.scanQrCodeMenu);
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The scan comes back as the scanner activity's result; only the uuid in its query is
        // looked up.
        shadowOf(list).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "https://v2.cheer-app.example/import.html?uuid=00000000-0000-0000-0000-000000000000"));
        assertTrue(TestApp.idleUntil(() -> "選手リストが見つかりませんでした。".equals(message()), 8000));
        // The newest request is the lookup for the scanned uuid; the failed import leaves all six
        // follows in place.
        BackendServer.Recorded get = backend.requests().get(backend.requests().size() - 1);
        assertEquals("00000000-0000-0000-0000-000000000000", get.header("uuid"));
        assertEquals(6, followed().size());

        RecyclerView rows = list.findViewById(R.id.selectedAthleteList);
        // Over the limit, tapping remove first asks for confirmation, and nothing changes until it
        // is answered.
        rows.getChildAt(0).findViewById(R.id.remove_athlete_button).performClick();
        TestApp.idleUntil(() -> true, 100);
        assertEquals(6, followed().size());
        // Confirming removes every followed runner, not just the tapped one, and the empty note
        // becomes visible.
        TestApp.tapDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of(), followed());
        assertEquals(View.VISIBLE, list.findViewById(R.id.athleteListEmptyNote).getVisibility());
    }
}
