/*
 * Shows the current user's profile name and avatar in a screen that also carries the app's
 * navigation drawer. setUpProfile reads the current profile and fills the name and image views. It
 * runs from onCreate and again from every onResume, so the screen shows fresh data after returning
 * from the edit screen. The options menu's edit item starts the edit screen through a result
 * launcher registered when the activity is constructed. Drawer selections open another screen and
 * finish this one.
 */
package jp.co.telmetia.ouennavi.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.res.ResourcesCompat;

import jp.co.telmetia.ouennavi.MenuActivity;
import jp.co.telmetia.ouennavi.R;
import jp.co.telmetia.ouennavi.about.AboutActivity;
import jp.co.telmetia.ouennavi.databinding.ActivityProfileBinding;
import jp.co.telmetia.ouennavi.notification.InformationListActivity;
import jp.co.telmetia.ouennavi.others.HelpActivity;
import jp.co.telmetia.ouennavi.others.InquiryActivity;
import jp.co.telmetia.ouennavi.settings.SettingsActivity;
import jp.co.telmetia.ouennavi.util.ImageViewUtil;
import jp.co.telmetia.ouennavi.vipermodule.cancel_premium.view.CancelPremiumActivity;
import jp.co.telmetia.ouennavi.vipermodule.plan.view.PlanActivity;
import jp.co.telmetia.ouennavi.vipermodule.restore_premium.view.RestorePremiumActivity;
import jp.co.telmetia.ouennavi.vipermodule.select_race.view.SelectRaceActivity;

public class ProfileActivity extends MenuActivity {
    private static final String TAG = ProfileActivity.class.getSimpleName();
    private static final int REQUEST_PROFILE_EDIT = 1;

    /**
     * Created lazily by binding() and shared by every method that touches the layout.
     */
    private ActivityProfileBinding _binding = null;

    private ActivityProfileBinding binding() {
        if (_binding == null) {
            _binding = ActivityProfileBinding.inflate(getLayoutInflater());
        }
        return _binding;
    }

    @Override
    protected View getContentView(int id) {
        ActivityProfileBinding binding = binding();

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

    /**
     * The screen is refreshed after editing through onResume's call to setUpProfile, not through
     * the launcher's result callback.
     */
    void startProfileEditActivity() {

        activityResultLauncherForProfileEdit.launch(new Intent(this, ProfileEditActivity.class));

    }

    public static void start(Activity activity) {
        final Intent intent = new Intent(activity, ProfileActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate(Bundle savedInstanceState)");

        // setUpProfile is called here and again from onResume. On first display, the profile is
        // therefore read and drawn twice.
        super.onCreate(savedInstanceState);

        setUpProfile();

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

    private void setUpProfile() {
        // This skips all view updates once the activity is finishing, for example right after a
        // drawer selection has called finish().
        if (isFinishing()) {
            return;
        }

        Profile profile = ProfileKt.getCurrentProfile(this);

        // Three cases. If the name is empty, the screen shows the default name string and the
        // default account drawable. If there is a name but no avatar URL, it shows the name and
        // passes it to the image view's setName. If both are present, it loads the image from the
        // URL, also passing the default drawable resource.
        if (TextUtils.isEmpty(profile.getName())) {
            // Set username
            binding().content.profileUserName.setText(getString(R.string.profile_name_default));
            // Set avatar
            Drawable defaultDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_account_default, null);
            binding().content.profileUserImage.setImageDrawable(defaultDrawable);
        } else {

            // Set username
            binding().content.profileUserName.setText(profile.getName());

            // Set avatar
            if (TextUtils.isEmpty(profile.getAvatarUrl())) {
                // Avatar has not been set yet, create a default avatar with user name
                binding().content.profileUserImage.setName(profile.getName());
            } else {
                // Load image from the avatar URL
                ImageViewUtil.loadImageFromUrl(this, profile.getAvatarUrl(), binding().content.profileUserImage, R.drawable.ic_account_default);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setUpProfile();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater menuInflater = getMenuInflater();
        // Inflating menu_profile and returning true adds its items, including the edit item
        // handled in onOptionsItemSelected, to the toolbar.
        menuInflater.inflate(R.menu.menu_profile, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        final int itemId = item.getItemId();

        // The edit item opens the edit screen, and the toolbar's home button behaves like the back
        // button. Any other item goes to the superclass.
        if (itemId == R.id.edit) {
            startProfileEditActivity();
            return true;
        } else if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * This is a field initializer because AndroidX requires result launchers to be registered
     * before the activity is started. Registering later, for example inside the edit-menu handler,
     * would throw.
     */
    private final ActivityResultLauncher<Intent> activityResultLauncherForProfileEdit = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        result.getResultCode();
    });
}
