/*
 * Drives the cheer-post form against the shared test backend. The timeline's post card launches
 * the form for a result. The first test fills recipient, sender and text, attaches a gallery photo
 * and sends from the toolbar menu. It then checks the stored message, the uploaded object, and the
 * timeline once the form's result is handed back to it. The second test checks only the
 * send-enable rule and the character counter, and that no post reaches the backend. Both tests
 * reach the form through openForm, which needs a timeline already showing its list.
 */
package jp.co.telmetia.ouennavi.timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;


import backend.BackendServer;
import jp.co.telmetia.ouennavi.R;
import jp.co.telmetia.ouennavi.TestApp;

/** Posting a cheer with a photo from the timeline, then seeing it there; and what the form asks of its text. */
@RunWith(RobolectricTestRunner.class)
public class PostMessageTest {
    /**
     * Set once per class in startBackend. Both tests read it to inspect stored messages and
     * uploaded objects.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        backend = TestApp.backend();
    }

    /** Taps the timeline's post card and brings up the form the app asked for. */
    static PostMessageActivity openForm(TimelineActivity timeline, ShadowActivity.IntentForResult[] asked) {
        TestApp.click(timeline.findViewById(R.id.messages), "応援メッセージを送る");
        // The launch request is kept in asked[0] so a caller can later deliver the form's result
        // back to the timeline under the same request.
        asked[0] = shadowOf(timeline).getNextStartedActivityForResult();
        // setup() takes the form through create, start and resume, so its views and listeners
        // exist before the test touches them.
        return Robolectric.buildActivity(PostMessageActivity.class, asked[0].intent).setup().get();
    }

    @Test
    public void postWithPhotoToAFollowedRunnerThenShownInTimeline() throws Exception {
        TestApp.startProviders();
        // Follows runners 1 and 2 of race 1001, so the recipient dialog lists them after its
        // no-recipient entry.
        TestApp.follow(1001, false, "1", "2");
        Uri photo = TestApp.galleryPhoto();
        TimelineActivity timeline = TimelineTest.openTimeline();
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        PostMessageActivity form = openForm(timeline, asked);

        EditText to = form.findViewById(R.id.to_name);
        assertEquals("宛先なし", to.getText().toString());
        to.performClick();
        // The condition is never true, so this simply runs the looper for 50 ms and lets the
        // recipient dialog appear.
        TestApp.idleUntil(() -> false, 50);
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 2 comes after the no-recipient entry and runner 1. Picking it fills in runner 2's
        // name here and, in the sent message, its 15-digit number card.
        shadowOf(choose.getListView()).performItemClick(2);
        assertEquals("佐藤 花子", to.getText().toString());
        ((EditText) form.findViewById(R.id.from_name)).setText("丸の内の友");
        ((EditText) form.findViewById(R.id.message_text)).setText("花子さんファイト！");
        // The counter shows characters, not bytes: the nine-character Japanese text reads "9".
        assertEquals("9", ((TextView) form.findViewById(R.id.message_length)).getText().toString());

        form.findViewById(R.id.media_pick).performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Returning the photo URI as the picker's OK result makes the form show its preview and
        // hide the use-photo button.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(View.VISIBLE, form.findViewById(R.id.layout_preview).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.layout_use_photo).getVisibility());

        // Menu.FIRST is the id of the send item, the same id the second test looks up in the
        // toolbar menu.
        shadowOf(form).clickMenuItem(Menu.FIRST);
        // Sending uploads the photo and posts the message before the form finishes, which may take
        // seconds, hence the 15 s limit.
        assertTrue(TestApp.idleUntil(form::isFinishing, 15000));
        JsonObject sent = backend.messages().stream().filter(m -> m.get("message").getAsString().equals("花子さんファイト！")).findFirst().orElseThrow();
        assertEquals("000000000000002", sent.get("toNumbercard").getAsString());
        assertEquals("丸の内の友", sent.get("fromName").getAsString());
        // The message's bucket and key, joined by a slash, must name an object the backend
        // received, which ties the upload to this post.
        assertTrue(backend.objects().containsKey(sent.get("s3Bucket").getAsString() + "/" + sent.get("s3Key").getAsString()));

        // The timeline reacts only once it receives the form's result, so the result is delivered
        // by hand with the original request intent.
        shadowOf(timeline).receiveResult(asked[0].intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertTrue(TestApp.idleUntil(() -> TestApp.texts(timeline.findViewById(R.id.messages)).contains("花子さんファイト！"), 10000));
    }

    @Test
    public void sendNeedsAMessageAndANameAndCountsTheText() {
        TestApp.startProviders();
        TestApp.follow(1001, false, "1");
        // Counted before the form opens, so the last assertion shows that none of the edits below
        // posted anything.
        int posted = backend.messages().size();
        PostMessageActivity form = openForm(TimelineTest.openTimeline(), new ShadowActivity.IntentForResult[1]);
        EditText text = form.findViewById(R.id.message_text);
        EditText from = form.findViewById(R.id.from_name);
        TextView length = form.findViewById(R.id.message_length);
        // Lets the toolbar menu inflate before the send item is looked up in it.
        TestApp.idleUntil(() -> false, 50);
        android.view.MenuItem send = ((androidx.appcompat.widget.Toolbar) form.findViewById(R.id.toolbar)).getMenu().findItem(Menu.FIRST);
        from.setText("友");
        assertEquals("0", length.getText().toString());
        assertFalse(send.isEnabled());
        text.setText("   ");
        // The counter includes spaces: three blanks read "3".
        assertEquals("3", length.getText().toString());
        assertFalse(send.isEnabled()); // blanks only
        text.setText("がんばれ");
        assertEquals("4", length.getText().toString());
        assertTrue(send.isEnabled());
        from.setText(" ");
        assertFalse(send.isEnabled()); // no sender name
        from.setText("友");
        // Emptying the text disables sending again even though the sender name is valid.
        text.setText("");
        assertFalse(send.isEnabled());
        // Gives any stray send time to reach the backend before the message count is compared.
        TestApp.idleUntil(() -> false, 200);
        assertEquals(posted, backend.messages().size());
    }
}
