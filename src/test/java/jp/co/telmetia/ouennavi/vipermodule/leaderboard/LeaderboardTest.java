/*
 * Tests the leaderboard screen opened from race 1001's live map. It uses backend, RACE, liveMap,
 * unfollowAll and followed, imported statically from AthleteSearchTest. The first test checks that
 * the leaderboard file is fetched from the backend's S3 path and that tabs match categories in
 * order. It also checks each row's rank, number card, name, time and gap, a follow/unfollow round
 * trip, and the web link. The second test starts with four runners followed and checks that a
 * fifth is refused, with a dialog that leads to the plan screen. The tall-screen qualifier lets
 * every row of a category be laid out at once, so getChildAt reaches them all.
 */
package jp.co.telmetia.ouennavi.vipermodule.leaderboard;

import static jp.co.telmetia.ouennavi.athlete.AthleteSearchTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import jp.co.telmetia.ouennavi.OuennaviApplication;
import jp.co.telmetia.ouennavi.R;
import jp.co.telmetia.ouennavi.TestApp;
import jp.co.telmetia.ouennavi.vipermodule.leaderboard.entity.LeaderboardAthlete;
import jp.co.telmetia.ouennavi.vipermodule.leaderboard.entity.LeaderboardCategory;
import jp.co.telmetia.ouennavi.vipermodule.leaderboard.view.LeaderboardActivity;
import jp.co.telmetia.ouennavi.vipermodule.plan.view.PlanActivity;
import jp.co.telmetia.ouennavi.vipermodule.plan.view.PlanFrom;

/** The leaderboard of race 1001 from its live map: categories as tabs, rows, the follow toggle, the web page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class LeaderboardTest {
    @BeforeClass
    public static void startBackend() { backend = TestApp.backend(); }

    static LeaderboardActivity open() throws Exception {
        Activity map = liveMap().get();
        map.findViewById(R.id.leaderboard_button).performClick();
        LeaderboardActivity board = (LeaderboardActivity) TestApp.nextStarted(5000);
        // Waits until the leaderboard data has parsed into at least one category.
        assertTrue(TestApp.idleUntil(() -> !board.getLeaderboardData().isEmpty(), 8000));
        TestApp.idleUntil(() -> true, 200);
        return board;
    }

    static String text(View row, int id) { return ((TextView) row.findViewById(id)).getText().toString(); }

    /**
     * Every tab rebinds the same recycler view, which is returned so the caller can read its rows.
     */
    static RecyclerView selectTab(LeaderboardActivity board, int i) {
        ((TabLayout) board.findViewById(R.id.tabLeaderboardLayout)).getTabAt(i).select();
        TestApp.idleUntil(() -> true, 100);
        return board.findViewById(R.id.leaderboardRecyclerView);
    }

    @Test
    public void categoriesRanksFollowAndWebPage() throws Exception {
        unfollowAll();
        LeaderboardActivity board = open();
        assertTrue(backend.requests().stream().anyMatch(r -> r.path().equals("/s3/ouennavi-admin/" + RACE + "/leaderboard.json")));
        List<LeaderboardCategory> cats = board.getLeaderboardData();
        TabLayout tabs = board.findViewById(R.id.tabLeaderboardLayout);
        assertEquals(cats.size(), tabs.getTabCount());
        for (int t = 0; t < cats.size(); t++) assertEquals(cats.get(t).getCategoryName(), tabs.getTabAt(t).getText().toString());
        assertEquals("10km 男子", tabs.getTabAt(0).getText().toString());

        // The last category is checked row by row.
        LeaderboardCategory cat = cats.get(cats.size() - 1);
        RecyclerView rows = selectTab(board, cats.size() - 1);
        // The extra child is the footer row holding the web-link button used at the end of the
        // test.
        assertEquals(cat.getAthletes().size() + 1, rows.getChildCount());
        for (int i = 0; i < cat.getAthletes().size(); i++) {
            LeaderboardAthlete a = cat.getAthletes().get(i);
            View row = rows.getChildAt(i);
            // Rank comes from position, not from data: row 0 reads "1".
            assertEquals(String.valueOf(i + 1), text(row, R.id.leaderRank));
            assertEquals(a.getNumber(), text(row, R.id.leaderNumbercard));
            assertEquals(a.getName(), text(row, R.id.leaderName));
            assertEquals(a.getTime(), text(row, R.id.leaderTime));
            // The leader's gap is empty; every other row shows the gap with a "+" prefix.
            assertEquals(i == 0 ? "" : "+" + a.getTimeDifference(), text(row, R.id.leaderTimeDifference));
        }

        cat = cats.get(0);
        rows = selectTab(board, 0);
        // The first row of the first category is runner 1, 3 or 5; the test does not depend on
        // which.
        assertTrue(List.of("1", "3", "5").contains(text(rows.getChildAt(0), R.id.leaderNumbercard)));
        // Pads the number to 15 digits, e.g. "3" becomes "000000000000003", the form followed()
        // returns.
        String card = String.format("%015d", Long.parseLong(cat.getAthletes().get(0).getNumber()));
        ToggleButton follow = rows.getChildAt(0).findViewById(R.id.addAthleteBtn);
        follow.performClick();
        // Following asks for confirmation, accepted here with the positive button.
        TestApp.tapDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(TestApp.idleUntil(() -> followed().equals(List.of(card)), 8000));
        assertTrue(follow.isChecked());
        // Following looks the runner up through /v1/athletes with the padded card as the word
        // header. The reduce keeps the latest such request.
        assertEquals(card, backend.requests().stream().filter(r -> r.path().equals("/v1/athletes")).reduce((x, y) -> y).get().header("word"));
        // Unfollowing needs no dialog, so the followed list is empty at once.
        follow.performClick();
        assertEquals(List.of(), followed());
        // and no longer followed in memory: built again, the row is not ticked
        selectTab(board, 1);
        // Switching to tab 1 and back rebuilds the rows, so the unticked toggle reflects the
        // stored state rather than the old view.
        assertFalse(((ToggleButton) selectTab(board, 0).getChildAt(0).findViewById(R.id.addAthleteBtn)).isChecked());

        // rows is the same recycler view, now showing tab 0; its last child is the footer with the
        // web link.
        rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.leaderboardLinkBtn).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // The link opens the race definition's leaderboard URL in a view intent.
        assertEquals(OuennaviApplication.getInstance().getCurrentRaceContext().getRace().getRaceDefinition().getLeaderboardUrl(), web.getDataString());
        assertNotNull(web.getDataString());
    }

    @Test
    public void followLimitOfFourOnFreePlan() throws Exception {
        TestApp.startProviders();
        // Four followed runners fill the free plan's limit before the screen opens.
        TestApp.follow(1001, false, "2", "4", "51", "52");
        RecyclerView rows = selectTab(open(), 0);
        ToggleButton follow = rows.getChildAt(0).findViewById(R.id.addAthleteBtn);
        follow.performClick();
        TestApp.idleUntil(() -> true, 100);
        // The toggle stays unticked and the followed count stays at four.
        assertFalse(follow.isChecked());
        assertEquals(4, followed().size());
        // The limit dialog is a fragment found by its tag in the activity's fragment manager.
        DialogFragment limit = (DialogFragment) ((LeaderboardActivity) rows.getContext()).getSupportFragmentManager().findFragmentByTag("FreePlanAthleteLimitDialogFragment");
        ((AlertDialog) limit.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idleUntil(() -> true, 0);
        Intent plan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlanActivity.class.getName(), plan.getComponent().getClassName());
        // The plan screen is told it was opened from a race.
        assertEquals(PlanFrom.RACE.ordinal(), plan.getIntExtra(PlanActivity.Companion.getEXTRA_KEY_FROM(), -1));
    }
}
