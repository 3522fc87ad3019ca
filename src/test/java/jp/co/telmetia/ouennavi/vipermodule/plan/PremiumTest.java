/*
 * Robolectric tests reach the premium pages through the race list's navigation drawer and check
 * that, with no purchase store answering, the app stays on the free plan. raceList() opens the
 * splash with a launcher intent and expects the race list next; drawer() then finds a drawer row
 * by its title text and taps it. Dialogs are looked up in the fragment manager by tag, and
 * analytics checks read the last logged Firebase event. premiumRules also checks
 * PremiumStatusGetter directly with hand-built Purchase objects.
 */
package jp.co.telmetia.ouennavi.vipermodule.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.android.billingclient.api.Purchase;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import jp.co.telmetia.ouennavi.R;
import jp.co.telmetia.ouennavi.SplashActivity;
import jp.co.telmetia.ouennavi.TestApp;
import jp.co.telmetia.ouennavi.about.PrivacyPolicyActivity;
import jp.co.telmetia.ouennavi.about.TermsActivity;
import jp.co.telmetia.ouennavi.purchase.PremiumStatusGetter;
import jp.co.telmetia.ouennavi.util.SharedPreferencesUtil;
import jp.co.telmetia.ouennavi.util.SystemUtils;
import jp.co.telmetia.ouennavi.vipermodule.cancel_premium.view.CancelPremiumActivity;
import jp.co.telmetia.ouennavi.vipermodule.plan.view.PlanActivity;
import jp.co.telmetia.ouennavi.vipermodule.restore_premium.view.RestorePremiumActivity;
import jp.co.telmetia.ouennavi.vipermodule.select_race.view.SelectRaceActivity;

/** Premium plan, restore and cancel pages from the drawer of the race list; no store here, so the app stays free. */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    @BeforeClass
    public static void startBackend() {
        // The return value is not kept; the call only starts the server for the class.
        TestApp.backend();
    }

    static Activity raceList() {
        TestApp.startProviders();
        Application app = RuntimeEnvironment.getApplication();
        // Terms are recorded as accepted for the running version code before the splash is built.
        SharedPreferencesUtil.setAgreeToTerms(app, SystemUtils.getVersionCode(app));
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity.class);
        // setup() takes the splash through create, start and resume; the screen it launches is
        // then taken as the next started activity.
        Robolectric.buildActivity(SplashActivity.class, main).setup();
        Activity list = TestApp.nextStarted(8000);
        assertTrue(list instanceof SelectRaceActivity);
        return list;
    }

    /** Taps the drawer item with this title and returns the screen it opens. */
    static Activity drawer(Activity list, int title) {
        ListView items = list.findViewById(R.id.nav_menu_items);
        String wanted = list.getString(title);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Each row is built fresh with a null convertView only to read its title; the click
            // itself goes through the list with that row and position.
            View row = items.getAdapter().getView(i, null, items);
            TextView t = row.findViewById(R.id.title);
            // contentEquals compares characters, so a styled or spanned title still matches the
            // plain string.
            if (t != null && wanted.contentEquals(t.getText())) {
                items.performItemClick(row, i, i);
                return TestApp.nextStarted(4000);
            }
        }
        // Reached only after every adapter row has been checked without a match.
        throw new AssertionError("no drawer item " + wanted);
    }

    static String lastEvent() {
        List<android.util.Pair<String, android.os.Bundle>> events = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getLoggedEvents();
        // The last element is the latest event; an empty list throws here.
        return events.get(events.size() - 1).first;
    }

    static DialogFragment dialog(Activity a, String tag) {
        DialogFragment[] found = new DialogFragment[1];
        // The one-element array lets the lambda keep the fragment it found; polling stops as soon
        // as findFragmentByTag returns non-null.
        TestApp.idleUntil(() -> (found[0] = (DialogFragment) ((AppCompatActivity) a).getSupportFragmentManager().findFragmentByTag(tag)) != null, 8000);
        // The tag is the message, so a failure names the missing dialog.
        assertNotNull(tag, found[0]);
        return found[0];
    }

    @Test
    public void planFromDrawer() {
        Activity plan = drawer(raceList(), R.string.register_premium_service);
        assertTrue(plan instanceof PlanActivity);
        assertEquals("purchase_trigger_menu", lastEvent());
        TextView buy = plan.findViewById(R.id.purchaseButton);
        // the store gives no price here: the placeholder stays
        TestApp.idleUntil(() -> false, 500);
        // The price argument stays "..." because the store gives no price here.
        assertEquals(plan.getString(R.string.plan_register_premium, "..."), buy.getText().toString());
        buy.performClick();
        // With no store, a purchase tap ends in the failure dialog and the plan stays free.
        DialogFragment failure = dialog(plan, "PurchaseFailureDialogFragment");
        assertTrue(failure.getDialog().isShowing());
        assertFalse(SharedPreferencesUtil.getIsPremiumPlan(plan));
        plan.findViewById(R.id.termsButton).performClick();
        assertEquals(TermsActivity.class.getName(), shadowOf(plan).getNextStartedActivity().getComponent().getClassName());
        plan.findViewById(R.id.privacyPolicyButton).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(plan).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void restoreFromDrawer() {
        Activity restore = drawer(raceList(), R.string.restore_purchase);
        assertTrue(restore instanceof RestorePremiumActivity);
        restore.findViewById(R.id.restoreButton).performClick();
        DialogFragment failure = dialog(restore, "SimpleDialogFragment");
        TextView message = failure.getDialog().findViewById(android.R.id.message);
        assertEquals(restore.getString(R.string.restore_purchase_restore_failure), message.getText().toString());
        assertFalse(SharedPreferencesUtil.getIsPremiumPlan(restore));
    }

    @Test
    public void cancelPageFromDrawer() {
        Activity cancel = drawer(raceList(), R.string.cancel_subscription_title);
        assertTrue(cancel instanceof CancelPremiumActivity);
        TextView note = cancel.findViewById(R.id.cancelMethodTextView);
        URLSpan[] links = ((Spanned) note.getText()).getSpans(0, note.getText().length(), URLSpan.class);
        List<String> urls = Arrays.stream(links).map(URLSpan::getURL).toList();
        assertTrue(urls.toString(), urls.contains("https://play.google.com/store/apps"));
        // The scheme is stripped from the expected URL, so either http or https in the link
        // matches.
        assertTrue(urls.toString(), urls.stream().anyMatch(u -> u.contains(cancel.getString(R.string.google_play_cancel_subscription_url).replaceFirst("^https?://", ""))));
    }

    /** Only a purchased premium_plan subscription makes the plan premium; start-up with no store keeps the app free. */
    @Test
    public void premiumRules() throws Exception {
        PremiumStatusGetter getter = new PremiumStatusGetter();
        // Only state 1 is encoded as JSON purchaseState 0; any other state becomes 4.
        assertTrue(getter.isPremiumByPurchaseHistory(List.of(purchase("premium_plan", 1))));
        assertFalse(getter.isPremiumByPurchaseHistory(List.of(purchase("premium_plan", 2))));
        assertFalse(getter.isPremiumByPurchaseHistory(List.of(purchase("other_plan", 1))));
        assertFalse(getter.isPremiumByPurchaseHistory(List.of()));
        // the race list's gate: a race over 30 days old offers the plan, which counts the race entry point
        Activity list = raceList();
        // the default list is in first, so its answer can't land over the search results
        TestApp.idleUntil(() -> ((SelectRaceActivity) list).getStatus() == jp.co.telmetia.ouennavi.vipermodule.select_race.contract.SelectRaceViewStatus.RACES, 8000);
        assertFalse(SharedPreferencesUtil.getIsPremiumPlan(list));
        android.widget.EditText search = list.findViewById(R.id.search_src_text);
        search.setText("ウィンター");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        View race = null;
        // The row can bind only after the search answers, so the lookup is retried about every 100
        // ms for up to 8 s of wall-clock time.
        for (long end = System.currentTimeMillis() + 8000; race == null && System.currentTimeMillis() < end; ) {
            TestApp.idleUntil(() -> true, 100);
            race = clickableWithText(list.findViewById(R.id.racesRecyclerView), "皇居ウィンター10K");
        }
        assertNotNull(race);
        race.performClick();
        DialogFragment limit = dialog(list, "FreePlanLimitPastRaceDialogFragment");
        ((androidx.appcompat.app.AlertDialog) limit.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Activity plan = TestApp.nextStarted(4000);
        assertTrue(plan instanceof PlanActivity);
        assertEquals("purchase_trigger_race", lastEvent());
    }

    static Purchase purchase(String sku, int state) throws Exception {
        // The JSON is built by concatenation, so sku must not contain quotes; the signature is
        // never checked here.
        return new Purchase("{\"productId\":\"" + sku + "\",\"purchaseState\":" + (state == 1 ? 0 : 4)
                + ",\"purchaseToken\":\"t\",\"purchaseTime\":1,\"orderId\":\"o\"}", "sig");
    }

    static View clickableWithText(View v, String text) {
        // A matching TextView is walked upward to the first view with a click listener, itself
        // included; a match with no clickable ancestor falls through and yields null.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                if (p.hasOnClickListeners()) return p;
            }
        }
        // Depth-first over children in order; the first hit wins.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = clickableWithText(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }
}
