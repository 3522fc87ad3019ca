package jp.co.telmetia.ouennavi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import jp.co.telmetia.ouennavi.util.SharedPreferencesUtil;
import jp.co.telmetia.ouennavi.vipermodule.select_race.contract.SelectRaceViewStatus;
import jp.co.telmetia.ouennavi.vipermodule.select_race.view.SelectRaceActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** What the tests of the start, routing, race list and drawer screens share: launching, reading and tapping screens. */
final class Ui {
    private Ui() {}

    /** Starts the launcher activity as the system does: the MAIN intent, or the app's own link. */
    static SplashActivity launch(String link) {
        Intent intent = link == null ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /** The next intent the app starts (without bringing its screen up); null if none comes. */
    static Intent nextIntent(long timeoutMs) {
        Intent[] next = new Intent[1];
        TestApp.idleUntil(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, timeoutMs);
        return next[0];
    }

    static String target(Intent intent) {
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** The visible texts of a view tree. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out, null);
        return out;
    }

    /** The first shown TextView whose text is the given one. */
    static TextView find(View root, String text) {
        List<TextView> hit = new ArrayList<>();
        collect(root, new ArrayList<>(), v -> { if (hit.isEmpty() && v.getText().toString().equals(text)) hit.add(v); });
        return hit.isEmpty() ? null : hit.get(0);
    }

    /** Taps the text as a user would: the nearest clickable view holding it. */
    static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in " + texts(root));
        while (!v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int pos = list.getPositionForView(v);
                list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
                return;
            }
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Starts the launcher, agreed to the terms and allowed notifications as after the first run, and brings up the race list it opens. */
    static SelectRaceActivity raceList() {
        SharedPreferencesUtil.setAgreeToTerms(RuntimeEnvironment.getApplication(), 173);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens an earlier step asked for
        }
        launch(null);
        SelectRaceActivity list = (SelectRaceActivity) TestApp.nextStarted(8000);
        TestApp.idleUntil(() -> list.getStatus() == SelectRaceViewStatus.RACES, 8000);
        return list;
    }

    /** Presses a button (DialogInterface.BUTTON_*) of the dialog fragment shown under the tag, once it is shown. */
    static void press(androidx.fragment.app.FragmentActivity activity, String tag, int which) {
        TestApp.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null, 2000);
        android.app.Dialog d = ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        if (d instanceof androidx.appcompat.app.AlertDialog) ((androidx.appcompat.app.AlertDialog) d).getButton(which).performClick();
        else ((android.app.AlertDialog) d).getButton(which).performClick();
        TestApp.idleUntil(() -> false, 50);
    }

    /** Opens the drawer of the screen, taps the item and brings up the screen it opens. */
    static Activity fromDrawer(MenuActivity screen, int item) {
        screen.drawerLayout.openDrawer(androidx.core.view.GravityCompat.START, false);
        TestApp.idleUntil(() -> false, 50);
        tap(screen.navigationView, screen.getString(item));
        return TestApp.nextStarted(2000);
    }

    static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    private static void collect(View view, List<String> out, java.util.function.Consumer<TextView> each) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
            if (each != null) each.accept((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out, each);
        }
    }
}
