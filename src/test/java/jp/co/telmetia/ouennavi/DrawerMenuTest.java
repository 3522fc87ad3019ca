/*
 * Robolectric checks of the race list's navigation drawer. The first test waits for the dynamic
 * config and opens the drawer without animation. It then checks the default profile name, the
 * single footer ad with its link and analytics event, the header link to the profile, and each
 * labelled item against the activity it starts. The second test presses back twice and checks that
 * the negative dialog button keeps the list while the positive one finishes it.
 */
package jp.co.telmetia.ouennavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.ViewGroup;

import androidx.core.view.GravityCompat;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import jp.co.telmetia.ouennavi.util.DynamicConfigUtil;
import jp.co.telmetia.ouennavi.vipermodule.select_race.view.SelectRaceActivity;

/** The drawer of the race list: profile header, the items, the menu ads, the quit dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class DrawerMenuTest {

    @BeforeClass
    public static void startBackend() {
        TestApp.backend();
    }

    @Test
    public void drawerOpensEachScreen() {
        TestApp.startProviders();
        // The footer ad comes from the dynamic config, so the test waits up to 8000 ms for that
        // config before building the list.
        TestApp.idleUntil(() -> DynamicConfigUtil.Companion.getDynamicConfig() != null, 8000);
        SelectRaceActivity list = Ui.raceList();
        // The race list is used through its MenuActivity type to reach the drawer fields.
        MenuActivity menu = list;
        // Passing false turns off the opening animation, so the drawer is open at once.
        menu.drawerLayout.openDrawer(GravityCompat.START, false);
        TestApp.idleUntil(() -> false, 100);
        assertEquals(list.getString(R.string.profile_name_default), menu.mHeaderUserName.getText().toString());
        // the menu ad from the dynamic config: tapping it opens its page and is counted
        assertEquals(1, ((ViewGroup) list.findViewById(R.id.nav_footer)).getChildCount());
        list.findViewById(R.id.imageView).performClick();
        assertEquals("https://example.com/ads/menu1", String.valueOf(Ui.nextIntent(2000).getData()));
        assertTrue(FirebaseAnalytics.getInstance(list).getLoggedEvents().stream().anyMatch(e -> "banner_selected".equals(e.first)));

        menu.navHeader.performClick();
        assertEquals("jp.co.telmetia.ouennavi.profile.ProfileActivity", Ui.target(Ui.nextIntent(2000)));
        // Each row pairs a drawer label with the fully qualified class name of the activity that
        // tapping it must start. The last row expects the race list itself, matching the
        // self-restart in startRaceSelectActivity.
        String[][] items = {
            {list.getString(R.string.notifications), "jp.co.telmetia.ouennavi.notification.InformationListActivity"},
            {list.getString(R.string.settings), "jp.co.telmetia.ouennavi.settings.SettingsActivity"},
            {list.getString(R.string.help), "jp.co.telmetia.ouennavi.others.HelpActivity"},
            {list.getString(R.string.inquiry), "jp.co.telmetia.ouennavi.others.InquiryActivity"},
            {list.getString(R.string.about), "jp.co.telmetia.ouennavi.about.AboutActivity"},
            {list.getString(R.string.register_premium_service), "jp.co.telmetia.ouennavi.vipermodule.plan.view.PlanActivity"},
            {list.getString(R.string.restore_purchase), "jp.co.telmetia.ouennavi.vipermodule.restore_premium.view.RestorePremiumActivity"},
            {list.getString(R.string.cancel_subscription_title), "jp.co.telmetia.ouennavi.vipermodule.cancel_premium.view.CancelPremiumActivity"},
            {list.getString(R.string.race_select), SelectRaceActivity.class.getName()},
        };
        for (String[] item : items) {
            // The drawer is reopened before each tap, since choosing an item can close it.
            menu.drawerLayout.openDrawer(GravityCompat.START, false);
            TestApp.idleUntil(() -> false, 50);
            TestApp.click(menu.navigationView, item[0]);
            // The label is the failure message, so a wrong target names the item that broke.
            assertEquals(item[0], item[1], Ui.target(Ui.nextIntent(2000)));
        }
    }

    @Test
    public void backOnTheRaceListAsksToQuit() {
        TestApp.startProviders();
        SelectRaceActivity list = Ui.raceList();
        // Back on the race list is expected to show a dialog tagged TerminateDialogFragment
        // instead of finishing.
        list.onBackPressed();
        Ui.press(list, "TerminateDialogFragment", DialogInterface.BUTTON_NEGATIVE);
        assertFalse(list.isFinishing());
        list.onBackPressed();
        Ui.press(list, "TerminateDialogFragment", DialogInterface.BUTTON_POSITIVE);
        // Finishing may happen after the click returns, so the condition is polled for up to 1000
        // ms and its result is asserted.
        assertTrue(TestApp.idleUntil(list::isFinishing, 1000));
    }
}
