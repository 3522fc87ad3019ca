/*
 * Drives the number-card claim under Robolectric. The cheer timeline's last tab is opened from the
 * live map, the input screen is opened from it, a card is typed and submitted, and the dialog that
 * answers is read. Both tests chain timelineToMe, openInput, submit and claimed, so the timeline
 * must exist before openInput, and each dialog must be tapped or replaced before the next submit.
 * The claimed card is read back from shared preferences for RACE. The backend's recorded requests
 * show which word was searched.
 */
package jp.co.telmetia.ouennavi.map;

import static jp.co.telmetia.ouennavi.athlete.AthleteSearchTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import jp.co.telmetia.ouennavi.R;
import jp.co.telmetia.ouennavi.TestApp;
import jp.co.telmetia.ouennavi.util.SharedPreferencesUtil;

/** Claiming my number card for race 1001 from the cheer timeline of its live map, and resetting it. */
@RunWith(RobolectricTestRunner.class)
public class InputMyNumbercardTest {
    /**
     * Runs once before both tests and assigns the statically imported backend field, so each test
     * can look at the requests it caused.
     */
    @BeforeClass
    public static void startBackend() { backend = TestApp.backend(); }

    /** The timeline's "to me" tab, which asks for my number card while none is claimed. */
    static Activity timelineToMe() throws Exception {
        unfollowAll();
        Activity map = liveMap().get();
        map.findViewById(R.id.message_button).performClick();
        Activity timeline = TestApp.nextStarted(5000);
        // the first tab's load answers first, as its late answer would hide the "to me" tab's note
        TestApp.idleUntil(() -> ((androidx.recyclerview.widget.RecyclerView) timeline.findViewById(R.id.messages)).getAdapter() != null, 8000);
        TabLayout tabs = timeline.findViewById(R.id.tab_layout);
        // The last tab is taken to be the "to me" tab, so adding a tab after it would make this
        // select the wrong one.
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        TestApp.idleUntil(() -> true, 200);
        return timeline;
    }

    static InputMyNumbercardActivity openInput(Activity timeline) {
        timeline.findViewById(R.id.buttonInputNumbercard).performClick();
        InputMyNumbercardActivity input = (InputMyNumbercardActivity) TestApp.nextStarted(5000);
        // The submit menu item is only known once the options menu is built, so callers wait for
        // it before checking or clicking it.
        TestApp.idleUntil(() -> input.mSubmitMenuItem != null, 2000);
        return input;
    }

    /** Types the number card and presses Enter; the message of the dialog that answers. */
    static String submit(InputMyNumbercardActivity input, String card) {
        EditText field = input.findViewById(R.id.editTextNumbercard);
        field.setText(card);
        // Clears the previous dialog so the wait below sees only the dialog raised by this Enter
        // press; without the reset, an earlier dialog would satisfy the check at once.
        ShadowDialog.reset();
        // Only a key-down Enter is sent, the keyboard path to submit, as against the menu item
        // used in claimAndReset.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 8000));
        // Reads the platform message view, so a dialog built without android.R.id.message would
        // throw here instead of returning text.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    static String claimed() {
        // Null means no card is stored for RACE; the tests expect null after a reset and after
        // every declined or refused input.
        return SharedPreferencesUtil.getClaimedNumbercard(jp.co.telmetia.ouennavi.OuennaviApplication.getInstance(), RACE);
    }

    @Test
    public void claimAndReset() throws Exception {
        Activity timeline = timelineToMe();
        // With nothing claimed, the require-claim layout is visible; the same check at the end
        // shows that the reset brought it back.
        assertEquals(View.VISIBLE, timeline.findViewById(R.id.layoutRequireClaimNumbercard).getVisibility());
        InputMyNumbercardActivity input = openInput(timeline);
        EditText field = input.findViewById(R.id.editTextNumbercard);
        field.setText("2");
        // One typed character is enough to enable the submit item.
        assertTrue(input.mSubmitMenuItem.isEnabled());
        ShadowDialog.reset();
        // This time the menu item submits, the second way to send besides Enter.
        shadowOf(input).clickMenuItem(R.id.submit);
        assertTrue(TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 8000));
        assertEquals("佐藤 花子 さんの情報でよろしいですか？", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // The last recorded request is the athlete search, and the typed card travels in its word
        // header.
        BackendServer.Recorded get = backend.requests().get(backend.requests().size() - 1);
        assertEquals("/v1/athletes", get.path());
        assertEquals("2", get.header("word"));
        // Confirming stores the card and finishes the input screen, and both results are checked
        // next.
        TestApp.tapDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(input.isFinishing());
        assertEquals("2", claimed());
        // opened again while the card is stored, the screen shows it ready to send
        InputMyNumbercardActivity again = org.robolectric.Robolectric.buildActivity(InputMyNumbercardActivity.class).setup().get();
        assertTrue(TestApp.idleUntil(() -> again.mSubmitMenuItem != null, 2000));
        assertEquals("2", ((EditText) again.findViewById(R.id.editTextNumbercard)).getText().toString());
        assertTrue(again.mSubmitMenuItem.isEnabled());

        // Counts the requests first, so only those caused by handing over the result are searched
        // below.
        int before = backend.requests().size();
        // The finished input's result is handed to the timeline by hand through its shadow, which
        // makes the timeline load messages again.
        shadowOf(timeline).receiveResult(input.getIntent(), shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        assertTrue(TestApp.idleUntil(() -> backend.requests().stream().skip(before).anyMatch(r -> r.path().equals("/v1/messages")), 8000));
        View messages = timeline.findViewById(R.id.messages);
        assertTrue(TestApp.idleUntil(() -> TestApp.texts(messages).contains("ゼッケン番号を設定し直す"), 5000));
        // Clicking the reset row raises a confirmation; the short idle lets it show before its
        // positive button is tapped.
        TestApp.click(messages, "ゼッケン番号を設定し直す");
        TestApp.idleUntil(() -> true, 100);
        TestApp.tapDialog(DialogInterface.BUTTON_POSITIVE);
        // Once confirmed, the stored card is gone and the claim note is visible again.
        assertNull(claimed());
        assertEquals(View.VISIBLE, timeline.findViewById(R.id.layoutRequireClaimNumbercard).getVisibility());
    }

    @Test
    public void numbercardFormats() throws Exception {
        InputMyNumbercardActivity input = openInput(timelineToMe());
        // An empty card gets the prompt to enter one instead of a confirmation.
        assertEquals("ゼッケン番号を入力してください", submit(input, ""));
        // Both a full 15-digit card and the short form 0051 find a runner. Each confirmation is
        // declined with the negative button, which keeps the screen open and stores nothing.
        assertEquals("山田 太郎 さんの情報でよろしいですか？", submit(input, "000000000000001"));
        TestApp.tapDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("伊藤 さくら さんの情報でよろしいですか？", submit(input, "0051"));
        TestApp.tapDialog(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(input.isFinishing());
        String notFound = "選手が見つかりませんでした\n時間をおいて再度お試しください。";
        // An unknown card and a card holding two numbers separated by a space give the same
        // not-found message.
        assertEquals(notFound, submit(input, "999"));
        assertEquals("two runners are not one", notFound, submit(input, "1 2"));
        // Nothing was stored, since each confirmation was declined.
        assertNull(claimed());
    }
}
