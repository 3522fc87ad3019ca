package jp.co.telmetia.ouennavi;

import android.app.Activity;
import android.content.Intent;

import jp.co.telmetia.ouennavi.util.SharedPreferencesUtil;
import jp.co.telmetia.ouennavi.vipermodule.select_race.contract.SelectRaceViewStatus;
import jp.co.telmetia.ouennavi.vipermodule.select_race.view.SelectRaceActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** What the tests of the start, routing, race list and drawer screens share: the intents the app starts, the race list, dialogs and the drawer. */
final class Ui {
    private Ui() {}

    /** The next intent the app starts (without bringing its screen up); null if none comes. */
    static Intent nextIntent(long timeoutMs) {
        Intent[] next = new Intent[1];
        TestApp.idleUntil(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, timeoutMs);
        return next[0];
    }

    static String target(Intent intent) {
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** Starts the launcher, agreed to the terms and allowed notifications as after the first run, and brings up the race list it opens. */
    static SelectRaceActivity raceList() {
        SharedPreferencesUtil.setAgreeToTerms(RuntimeEnvironment.getApplication(), 173);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens an earlier step asked for
        }
        TestApp.launch(null);
        SelectRaceActivity list = (SelectRaceActivity) TestApp.nextStarted(8000);
        TestApp.idleUntil(() -> list.getStatus() == SelectRaceViewStatus.RACES, 8000);
        return list;
    }

    /** Presses a button (DialogInterface.BUTTON_*) of the dialog fragment shown under the tag, once it is shown. */
    static void press(androidx.fragment.app.FragmentActivity activity, String tag, int which) {
        TestApp.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null, 2000);
        TestApp.tapDialog(((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog(), which);
        TestApp.idleUntil(() -> false, 50);
    }

    /** Opens the drawer of the screen, taps the item and brings up the screen it opens. */
    static Activity fromDrawer(MenuActivity screen, int item) {
        screen.drawerLayout.openDrawer(androidx.core.view.GravityCompat.START, false);
        TestApp.idleUntil(() -> false, 50);
        TestApp.click(screen.navigationView, screen.getString(item));
        return TestApp.nextStarted(2000);
    }

    static void tap(Activity activity, String text) {
        TestApp.click(activity.getWindow().getDecorView(), text);
    }
}
