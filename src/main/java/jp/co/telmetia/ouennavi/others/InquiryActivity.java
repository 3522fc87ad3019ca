/*
 * Shows an inquiry web page inside a screen that also carries the app's navigation drawer.
 * onCreate appends app data to the web view's user-agent string, turns on JavaScript and installs
 * a WebViewClient that toggles a progress bar and the web view around each load, then calls
 * loadPage. loadPage loads the inquiry URL when online; otherwise it shows an error view whose
 * reload button retries. All methods share one lazily created layout binding. Drawer selections
 * open another screen and finish this one.
 */
package jp.co.telmetia.ouennavi.others;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.co.telmetia.ouennavi.MenuActivity;
import jp.co.telmetia.ouennavi.R;
import jp.co.telmetia.ouennavi.about.AboutActivity;
import jp.co.telmetia.ouennavi.databinding.ActivityInquiryBinding;
import jp.co.telmetia.ouennavi.notification.InformationListActivity;
import jp.co.telmetia.ouennavi.settings.SettingsActivity;
import jp.co.telmetia.ouennavi.util.NetworkUtils;
import jp.co.telmetia.ouennavi.util.UrlUtil;
import jp.co.telmetia.ouennavi.util.UserAgentUtil;
import jp.co.telmetia.ouennavi.vipermodule.cancel_premium.view.CancelPremiumActivity;
import jp.co.telmetia.ouennavi.vipermodule.plan.view.PlanActivity;
import jp.co.telmetia.ouennavi.vipermodule.restore_premium.view.RestorePremiumActivity;
import jp.co.telmetia.ouennavi.vipermodule.select_race.view.SelectRaceActivity;

public class InquiryActivity extends MenuActivity {

    private static final String TAG = InquiryActivity.class.getSimpleName();

    /**
     * Stays null until the first call to binding(), so read the layout only through that method.
     */
    private ActivityInquiryBinding _binding = null;

    private ActivityInquiryBinding binding() {
        if (_binding == null) {
            _binding = ActivityInquiryBinding.inflate(getLayoutInflater());
            // The listener is set inside the null check, so it is attached only once, when the
            // layout is first inflated. A tap on reload reruns loadPage, which checks connectivity
            // again.
            _binding.content.reload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadPage();
                }
            });
        }
        return _binding;
    }

    @Override
    protected View getContentView(int id) {
        ActivityInquiryBinding binding = binding();

        if (id == R.id.drawer_layout) {
            return binding.drawerLayout;
        } else if (id == R.id.toolbar) {
            return binding.toolbar;
        } else if (id == R.id.nav_view) {
            return binding.nav.navView;
        } else if (id == R.id.nav_menu_items) {
            return binding.nav.navMenuItems;
        } else if (id == R.id.nav_footer) {
            return binding.nav.navFooter;
        } else if (id == R.id.nav_header) {
            return binding.nav.navHeader.navHeader;
        } else if (id == R.id.header_user_name) {
            return binding.nav.navHeader.headerUserName;
        } else if (id == R.id.header_user_icon) {
            return binding.nav.navHeader.headerUserIcon;
        } else {
            return binding.getRoot();
        }
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, InquiryActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebSettings webSettings = binding().content.webView.getSettings();

        // The default user-agent string is read first and passed to UserAgentUtil.addMetaData, so
        // the result builds on the web view's own string rather than replacing it.
        String userAgentString = webSettings.getUserAgentString();
        userAgentString = UserAgentUtil.addMetaData(this, userAgentString);

        webSettings.setJavaScriptEnabled(true);
        // The user agent is set before loadPage runs below, so even the first request to the
        // inquiry page carries the changed string.
        webSettings.setUserAgentString(userAgentString);

        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                binding().content.progressBar.setVisibility(View.VISIBLE);
                binding().content.webView.setVisibility(View.GONE);
                binding().content.errorView.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The web view is shown once loading ends. This client never shows the error view;
                // only loadPage does, when the device is offline.
                binding().content.progressBar.setVisibility(View.GONE);
                binding().content.webView.setVisibility(View.VISIBLE);
                binding().content.errorView.setVisibility(View.GONE);
            }
        };

        binding().content.webView.setWebViewClient(webViewClient);

        loadPage();
    }

    void loadPage() {
        // Connectivity is checked on every load. When offline, nothing is requested, and the error
        // view replaces both the progress bar and the web view until reload is tapped.
        if (NetworkUtils.INSTANCE.isOnline(getBaseContext())) {
            Log.v(TAG, "online");
            binding().content.webView.loadUrl(UrlUtil.getInquiryUrl());
        } else {
            Log.v(TAG, "offline");
            binding().content.progressBar.setVisibility(View.GONE);
            binding().content.webView.setVisibility(View.GONE);
            binding().content.errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onNavItemSelected(NavigationItemtype navigationItemtype) {
        if (navigationItemtype == null) {
            return;
        }

        if (navigationItemtype == NavigationItemtype.Race) {
            SelectRaceActivity.Companion.start(this);
            finish();
        } else if (navigationItemtype == NavigationItemtype.Settings) {
            SettingsActivity.start(this);
            finish();
        } else if (navigationItemtype == NavigationItemtype.Help) {
            HelpActivity.start(this);
            finish();
        } else if (navigationItemtype == NavigationItemtype.Inquiry) {
            InquiryActivity.start(this);
            finish();
        } else if (navigationItemtype == NavigationItemtype.Notifications) {
            InformationListActivity.Companion.start(this);
            finish();
        } else if (navigationItemtype == NavigationItemtype.About) {
            AboutActivity.start(this);
            finish();
        } else if (navigationItemtype == NavigationItemtype.PremiumRegister) {
            PlanActivity.Companion.start(this);
            finish();
        } else if (navigationItemtype == NavigationItemtype.PremiumRestore) {
            RestorePremiumActivity.Companion.start(this);
            finish();
        } else if (navigationItemtype == NavigationItemtype.PremiumCancel) {
            CancelPremiumActivity.Companion.start(this);
            finish();
        }
    }
}
