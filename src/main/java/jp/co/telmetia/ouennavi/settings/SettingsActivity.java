/*
 * Shows the user settings screen inside the navigation drawer frame that MenuActivity provides.
 * binding() creates the view binding lazily, and getContentView maps the drawer, toolbar and
 * navigation resource ids to views in that single binding so the base class can find them.
 * onCreate places a SettingsFragment in R.id.settings and makes the developer settings entry
 * visible only when the application reports a developer. Tapping that entry opens
 * DeveloperSettingsActivity, and onNavItemSelected starts the screen for the chosen drawer item
 * and then finishes this one.
 */
package jp.co.telmetia.ouennavi.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import jp.co.telmetia.ouennavi.MenuActivity;
import jp.co.telmetia.ouennavi.OuennaviApplication;
import jp.co.telmetia.ouennavi.R;
import jp.co.telmetia.ouennavi.about.AboutActivity;
import jp.co.telmetia.ouennavi.databinding.ActivitySettingsBinding;
import jp.co.telmetia.ouennavi.notification.InformationListActivity;
import jp.co.telmetia.ouennavi.others.HelpActivity;
import jp.co.telmetia.ouennavi.others.InquiryActivity;
import jp.co.telmetia.ouennavi.vipermodule.cancel_premium.view.CancelPremiumActivity;
import jp.co.telmetia.ouennavi.vipermodule.plan.view.PlanActivity;
import jp.co.telmetia.ouennavi.vipermodule.restore_premium.view.RestorePremiumActivity;
import jp.co.telmetia.ouennavi.vipermodule.select_race.view.SelectRaceActivity;

/**
 * ユーザーに関する諸設定を行う画面
 */
public class SettingsActivity extends MenuActivity {

    private static final String TAG = "SettingsActivity";

    /**
     * Stays null until binding() first runs; every caller goes through binding() so the layout is
     * inflated only once, whether getContentView or onCreate reaches it first.
     */
    private ActivitySettingsBinding _binding = null;
    private ActivitySettingsBinding binding() {
        if(_binding == null) {
            _binding = ActivitySettingsBinding.inflate(getLayoutInflater());

            // The listener is attached when the layout is inflated, so it is already in place
            // before onCreate decides whether the entry becomes visible.
            _binding.content.developerSettings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startDeveloperSeggingsActivity();
                }
            });
        }
        return _binding;
    }

    /**
     * Any id that is not listed falls back to the binding root, so an unknown id returns the whole
     * layout rather than null.
     */
    @Override
    protected View getContentView(int resourceId) {
        ActivitySettingsBinding activitySettingsBinding = binding();
        if(resourceId == R.id.drawer_layout) return activitySettingsBinding.drawerLayout;
        if(resourceId == R.id.toolbar) return activitySettingsBinding.toolbar;
        if(resourceId == R.id.nav_view) return activitySettingsBinding.nav.navView;
        if(resourceId == R.id.nav_menu_items) return activitySettingsBinding.nav.navMenuItems;
        if(resourceId == R.id.nav_footer) return activitySettingsBinding.nav.navFooter;
        if(resourceId == R.id.nav_header) return activitySettingsBinding.nav.navHeader.navHeader;
        if(resourceId == R.id.header_user_name) return activitySettingsBinding.nav.navHeader.headerUserName;
        if(resourceId == R.id.header_user_icon) return activitySettingsBinding.nav.navHeader.headerUserIcon;
        return activitySettingsBinding.getRoot();
    }

    /**
     * Package-private hook that the click listener calls to open the developer settings screen on
     * top of this one.
     */
    void startDeveloperSeggingsActivity() {
        DeveloperSettingsActivity.start(this);
    }


    public static void start(Activity callingActivity) {
        Intent intent = new Intent(callingActivity, SettingsActivity.class);
        callingActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on every creation, including recreation from saved state, and replaces whatever
        // R.id.settings held with a new SettingsFragment.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.settings, new SettingsFragment())
                .commit();
        OuennaviApplication application = (OuennaviApplication)getApplication();
        // The entry is only ever made visible here; when isDeveloper is false, its visibility is
        // left as the layout defines it.
        if(application.isDeveloper() == true) {
            binding().content.developerSettings.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onNavItemSelected(NavigationItemtype navItem) {
        if (navItem == NavigationItemtype.Race) {
            SelectRaceActivity.Companion.start(this);
            this.finish();
        } else if (navItem == NavigationItemtype.Notifications) {
            InformationListActivity.Companion.start(this);
            this.finish();
        } else if (navItem == NavigationItemtype.Settings) {
            SettingsActivity.start(this);
            this.finish();
        } else if (navItem == NavigationItemtype.Help) {
            HelpActivity.start(this);
            this.finish();
        } else if (navItem == NavigationItemtype.Inquiry) {
            InquiryActivity.start(this);
            this.finish();
        } else if (navItem == NavigationItemtype.About) {
            AboutActivity.start(this);
            this.finish();
        } else if (navItem == NavigationItemtype.PremiumRegister) {
            PlanActivity.Companion.start(this);
            this.finish();
        } else if (navItem == NavigationItemtype.PremiumRestore) {
            RestorePremiumActivity.Companion.start(this);
            this.finish();
        } else if (navItem == NavigationItemtype.PremiumCancel) {
            CancelPremiumActivity.Companion.start(this);
            this.finish();
        }
    }
}
