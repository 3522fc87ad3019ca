/*
 * Robolectric checks of the terms agreement and the information pages. The first-run test launches
 * with no link and expects the race list to request AgreeToTermsActivity. It builds that activity
 * from the captured intent, agrees, feeds the result back to the list, and then sends a cancelled
 * result. The About test checks loaded URLs, the bar title and the version text; the help test
 * hides the network to get the error view, then restores it and reloads.
 */
package jp.co.telmetia.ouennavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import jp.co.telmetia.ouennavi.about.AgreeToTermsActivity;
import jp.co.telmetia.ouennavi.util.SharedPreferencesUtil;
import jp.co.telmetia.ouennavi.util.UrlUtil;
import jp.co.telmetia.ouennavi.vipermodule.select_race.view.SelectRaceActivity;

/** The terms agreement on the first run; About with Terms, Privacy policy and Licences; help and inquiry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class InfoPagesTest {

    @BeforeClass
    public static void startBackend() {
        TestApp.backend();
    }

    @Test
    public void firstRunAsksToAgreeToTheTerms() {
        TestApp.startProviders();
        // A null link gives a plain launch, so the race list is expected to be the first started
        // activity.
        TestApp.launch(null);
        SelectRaceActivity list = (SelectRaceActivity) TestApp.nextStarted(8000);
        Intent asked = Ui.nextIntent(4000);
        assertEquals(AgreeToTermsActivity.class.getName(), Ui.target(asked));
        // The agreement screen is built from the captured intent, since under Robolectric
        // startActivity only records the request and does not create the activity.
        Activity terms = org.robolectric.Robolectric.buildActivity(AgreeToTermsActivity.class, asked).setup().get();
        Ui.tap(terms, "プライバシーポリシー");
        assertEquals(terms.getString(R.string.agree_to_terms_privacy_policy_url), String.valueOf(Ui.nextIntent(1000).getData()));
        Ui.tap(terms, "同意する");
        assertEquals(173L, SharedPreferencesUtil.getAagreeToTerms(terms));
        // The agreement screen reports its request code as the result code, and that value, rather
        // than RESULT_OK, is what keeps the race list open below.
        assertEquals(AgreeToTermsActivity.requestCode, shadowOf(terms).getResultCode());
        // receiveResult delivers the result to the list's onActivityResult as if the agreement
        // screen had returned.
        shadowOf(list).receiveResult(asked, shadowOf(terms).getResultCode(), shadowOf(terms).getResultIntent());
        assertFalse(list.isFinishing());
        // backing out of the terms screen (no agreement) closes the race list
        shadowOf(list).receiveResult(asked, Activity.RESULT_CANCELED, null);
        assertTrue(list.isFinishing());
    }

    @Test
    public void aboutOpensTermsPrivacyPolicyAndLicences() {
        TestApp.startProviders();
        SelectRaceActivity list = Ui.raceList();
        Activity about = Ui.fromDrawer(list, R.string.about);
        Ui.tap(about, "利用規約");
        Activity terms = TestApp.nextStarted(2000);
        // The WebView shadow records the last URL passed to loadUrl, so this checks what the page
        // asked to load without any network.
        assertEquals("https://portal.example/smp/help/rule/detail_app.html", shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("利用規約", ((AppCompatActivity) terms).getSupportActionBar().getTitle().toString()); // the screen's name in its bar
        Ui.tap(about, "プライバシーポリシー");
        Activity privacy = TestApp.nextStarted(2000);
        assertEquals("https://corporate.example/privacy/", shadowOf((WebView) privacy.findViewById(R.id.webView)).getLastLoadedUrl());
        Ui.tap(about, "ライセンス");
        Activity licences = TestApp.nextStarted(2000);
        assertTrue(TestApp.texts(licences.getWindow().getDecorView()).contains("Ver.5.4.0(173)"));
        Ui.tap(licences, RuntimeEnvironment.getApplication().getString(R.string.open_source_license));
        assertEquals("com.google.android.gms.oss.licenses.OssLicensesMenuActivity", Ui.target(Ui.nextIntent(1000)));
    }

    /** Help and inquiry pages from the drawer; offline the help page shows the error view, and reload loads it. */
    @Test
    public void helpAndInquiryPages() {
        TestApp.startProviders();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The current network is saved so that it can be put back before the reload.
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network info, the help page is expected to load nothing, which the
        // assertNull on the last loaded URL checks.
        shadowOf(cm).setActiveNetworkInfo(null);
        MenuActivity help = (MenuActivity) Ui.fromDrawer(Ui.raceList(), R.string.help);
        WebView web = help.findViewById(R.id.webView);
        assertNull(shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, help.findViewById(R.id.errorView).getVisibility());
        // The network is restored before the reload tap, so the reload finds the device online and
        // loads the help URL.
        shadowOf(cm).setActiveNetworkInfo(network);
        help.findViewById(R.id.reload).performClick();
        assertEquals(UrlUtil.getHelpUrl(), shadowOf(web).getLastLoadedUrl());
        web = Ui.fromDrawer(help, R.string.inquiry).findViewById(R.id.webView);
        assertEquals(UrlUtil.getInquiryUrl(), shadowOf(web).getLastLoadedUrl());
        // The leading space in the expected text requires the app marker and version to follow
        // other user-agent text rather than start the string.
        assertTrue(web.getSettings().getUserAgentString().contains(" OuenNavi Android (App ver.5.4.0"));
    }
}
