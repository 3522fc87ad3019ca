/*
 * Shows the About screen inside the shared navigation-drawer layout and sends its three links and
 * the drawer's items to other screens. Views come from a view binding that is inflated on first
 * use, and the click handlers for the links are attached in that same step. As a result, the base
 * class's first view lookup through getContentView is what creates the content. Picking a drawer
 * item starts that screen and then closes this one.
 */
package jp.co.telmetia.ouennavi.about;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import jp.co.telmetia.ouennavi.MenuActivity;
import jp.co.telmetia.ouennavi.R;
import jp.co.telmetia.ouennavi.databinding.ActivityAboutBinding;
import jp.co.telmetia.ouennavi.notification.InformationListActivity;
import jp.co.telmetia.ouennavi.others.HelpActivity;
import jp.co.telmetia.ouennavi.others.InquiryActivity;
import jp.co.telmetia.ouennavi.settings.SettingsActivity;
import jp.co.telmetia.ouennavi.vipermodule.cancel_premium.view.CancelPremiumActivity;
import jp.co.telmetia.ouennavi.vipermodule.plan.view.PlanActivity;
import jp.co.telmetia.ouennavi.vipermodule.restore_premium.view.RestorePremiumActivity;
import jp.co.telmetia.ouennavi.vipermodule.select_race.view.SelectRaceActivity;

public class AboutActivity extends MenuActivity {

    /**
     * Launches the screen with a plain explicit intent that carries no extras, so the screen needs
     * no input.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AboutActivity.class);
        activity.startActivity(intent);
    }


    // ViewBinding
    private ActivityAboutBinding _binding = null;

    /**
     * On the first call this inflates the layout and wires all three links. Later calls return the
     * cached binding unchanged.
     */
    private ActivityAboutBinding binding() {
        if (null == _binding) {
            _binding = ActivityAboutBinding.inflate(getLayoutInflater());
            _binding.content.terms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startTermsActivity();
                }
            });
            _binding.content.licenses.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLicensesActivity();
                }
            });
            _binding.content.privacy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startPrivacyPolicyActivity();
                }
            });
        }
        return _binding;
    }

    /**
     * Maps a layout id requested by the base class to the matching view in the binding. The drawer
     * and header views live in the nested nav bindings. Any id that is not listed falls back to
     * the root view.
     */
    @Override
    protected View getContentView(int id) {
        View view = null;
        ActivityAboutBinding binding = binding();
        if (id == R.id.drawer_layout) {
            view = binding.drawerLayout;
        } else if (id == R.id.toolbar) {
            view = binding.toolbar;
        } else if (id == R.id.nav_view) {
            view = binding.nav.navView;
        } else if (id == R.id.nav_menu_items) {
            view = binding.nav.navMenuItems;
        } else if (id == R.id.nav_footer) {
            view = binding.nav.navFooter;
        } else if (id == R.id.nav_header) {
            view = binding.nav.navHeader.navHeader;
        } else if (id == R.id.header_user_name) {
            view = binding.nav.navHeader.headerUserName;
        } else if (id == R.id.header_user_icon) {
            view = binding.nav.navHeader.headerUserIcon;
        } else {
            view = binding.getRoot();
        }
        return view;
    }


    void startTermsActivity() {
        TermsActivity.start(this);
    }

    void startLicensesActivity() {
        LicensesActivity.start(this);
    }

    void startPrivacyPolicyActivity() {
        PrivacyPolicyActivity.start(this);
    }

    /**
     * Each listed item starts its screen and then finishes this one, so the About screen does not
     * stay on the back stack. Picking About opens a fresh copy and closes the current one. An
     * unlisted type does nothing and the screen stays open.
     */
    @Override
    protected void onNavItemSelected(NavigationItemtype type) {
        if (type == NavigationItemtype.Race) {
            SelectRaceActivity.Companion.start(this);
            finish();
        } else if (type == NavigationItemtype.Settings) {
            SettingsActivity.start(this);
            finish();
        } else if (type == NavigationItemtype.Help) {
            HelpActivity.start(this);
            finish();
        } else if (type == NavigationItemtype.Inquiry) {
            InquiryActivity.start(this);
            finish();
        } else if (type == NavigationItemtype.Notifications) {
            InformationListActivity.Companion.start(this);
            finish();
        } else if (type == NavigationItemtype.About) {
            AboutActivity.start(this);
            finish();
        } else if (type == NavigationItemtype.PremiumRegister) {
            PlanActivity.Companion.start(this);
            finish();
        } else if (type == NavigationItemtype.PremiumRestore) {
            RestorePremiumActivity.Companion.start(this);
            finish();
        } else if (type == NavigationItemtype.PremiumCancel) {
            CancelPremiumActivity.Companion.start(this);
            finish();
        }
    }
}
