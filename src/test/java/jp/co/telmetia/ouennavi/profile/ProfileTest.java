/*
 * Edits the profile from the race list's drawer header and follows the change to the backend and
 * back to the screens. Robolectric does not launch started activities, so ProfileActivity and
 * ProfileEditActivity are built by hand from the intents the previous screen started. The edit
 * screen gets a gallery photo through a faked activity result and saves. The test then finds the
 * user record by the new name and checks that its avatar key names an object the backend stored.
 * Finally the new name must show on the profile and in the drawer header.
 */
package jp.co.telmetia.ouennavi.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import jp.co.telmetia.ouennavi.R;
import jp.co.telmetia.ouennavi.TestApp;
import jp.co.telmetia.ouennavi.util.SharedPreferencesUtil;

/** The profile from the drawer, edited with a new name and avatar, uploaded and registered, then shown in the drawer header. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ProfileTest {
    /**
     * Kept from setup so the test can read the users and stored objects the backend recorded.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        backend = TestApp.backend();
    }

    @Test
    public void editNameAndAvatarFromTheDrawer() throws Exception {
        TestApp.startProviders();
        Uri photo = TestApp.galleryPhoto();
        SharedPreferencesUtil.setAgreeToTerms(RuntimeEnvironment.getApplication(), 173);
        Activity races = TestApp.openLink("ouennavi://race/list");
        races.findViewById(R.id.nav_header).performClick();
        // Built from the intent that the header click started; setup takes the screen through
        // create, start and resume.
        ActivityController<ProfileActivity> screen = Robolectric.buildActivity(ProfileActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        ProfileActivity profile = screen.get();
        // Before any edit, the default name is shown.
        assertEquals(profile.getString(R.string.profile_name_default), text(profile, R.id.profile_user_name));

        shadowOf(profile).clickMenuItem(R.id.edit);
        // The edit screen was started for a result, so its intent comes from the
        // started-for-result record, not from the application's queue.
        ProfileEditActivity edit = Robolectric.buildActivity(ProfileEditActivity.class,
                shadowOf(profile).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) edit.findViewById(R.id.profile_user_name)).setText("走る応援団");
        edit.findViewById(R.id.media_pick).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        // Stands in for the photo picker by returning the gallery photo URI as an OK result.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        shadowOf(edit).clickMenuItem(R.id.save);
        // Finishing is taken as the end of the save, which includes the upload, hence the long
        // wait.
        assertTrue(TestApp.idleUntil(edit::isFinishing, 15000));

        // The user is found by the new name because the test does not know its id; orElseThrow
        // fails the test when none matches.
        JsonObject user = backend.users().values().stream().filter(u -> u.has("name") && u.get("name").getAsString().equals("走る応援団")).findFirst().orElseThrow();
        String key = user.get("avatarS3Key").getAsString();
        // The avatar key is user_images/ plus the user's cognitoId, and the bucket/key pair must
        // be among the backend's stored objects.
        assertEquals("user_images/" + user.get("cognitoId").getAsString(), key);
        assertTrue(backend.objects().containsKey(user.get("avatarS3Bucket").getAsString() + "/" + key));

        // Pausing and resuming makes the profile screen show the saved name.
        screen.pause().resume();
        assertEquals("走る応援団", text(profile, R.id.profile_user_name));
        ((DrawerLayout) profile.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // An always-false condition just idles for 100 ms, so the opened drawer's header is bound
        // before it is read.
        TestApp.idleUntil(() -> false, 100);
        assertEquals("走る応援団", text(profile, R.id.header_user_name));
    }

    /**
     * Reads a TextView's text by id; a view of another type would throw a ClassCastException.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
