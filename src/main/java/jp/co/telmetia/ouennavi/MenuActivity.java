/*
 * Abstract base for screens with a left navigation drawer: subclasses hand over views by id
 * through getContentView and react to menu choices through onNavItemSelected. onCreate first runs
 * the private setContentView, which looks up the drawer, toolbar, header, list and footer, fills
 * the list with a fixed set of items and finally installs getContentView(0) as the screen. Only
 * after that does onCreate install the toolbar and the drawer toggle. Opening the drawer refreshes
 * the header from the current profile and starts ad rotation, closing it stops rotation, and
 * onResume fills the footer with rotating ads from the dynamic config at most once.
 */
package jp.co.telmetia.ouennavi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.telmetia.ouennavi.entity.DynamicConfig;
import jp.co.telmetia.ouennavi.entity.RotateAd;
import jp.co.telmetia.ouennavi.entity.lambda.v1.ServerConfig;
import jp.co.telmetia.ouennavi.profile.Profile;
import jp.co.telmetia.ouennavi.profile.ProfileActivity;
import jp.co.telmetia.ouennavi.profile.ProfileKt;
import jp.co.telmetia.ouennavi.util.DynamicConfigUtil;
import jp.co.telmetia.ouennavi.util.ImageViewUtil;
import jp.co.telmetia.ouennavi.view.RotateAdView;
import jp.co.telmetia.ouennavi.vipermodule.select_race.view.SelectRaceActivity;

public abstract class MenuActivity extends OuennaviActivity {
  private static final String TAG = MenuActivity.class.getSimpleName();

  /**
   * Kinds of menu rows. Divider marks a separator row that is drawn at half height and ignored on
   * click, and every other type is passed to onNavItemSelected.
   */
  public enum NavigationItemtype {
    Divider,
    Race,
    Notifications,
    Settings,
    Help,
    Inquiry,
    About,

    PremiumRegister,
    PremiumRestore,
    PremiumCancel,
  }

  /**
   * Immutable row data; the Divider rows built in setContentView have a null icon and a null
   * title.
   */
  public class NavigationItem {
    private final NavigationItemtype type;
    private final Drawable icon;
    private final String title;

    public NavigationItem(final NavigationItemtype type, final Drawable icon,
                          final String title) {
      this.type = type;
      this.icon = icon;
      this.title = title;
    }

    public NavigationItemtype getType() {
      return type;
    }

    public Drawable getIcon() {
      return icon;
    }

    public String getTitle() {
      return title;
    }
  }

  /**
   * Renders NavigationItem rows into the nav_item layout, showing the divider view only for
   * Divider rows and sizing rows from itemHeight.
   */
  public class NavigationListAdapter extends ArrayAdapter<NavigationItem> {
    private final Context context;
    private final List<NavigationItem> items;
    private final int resource;
    private final LayoutInflater inflater;
    /**
     * Largest minimum row height seen so far. It starts at zero and only grows, and it gives the
     * full height used for normal rows.
     */
    private int itemHeight;

    public NavigationListAdapter(final Context context,
                                 final List<NavigationItem> items) {
      super(context, R.layout.nav_item, items);
      this.context = context;
      this.items = items;
      resource = R.layout.nav_item;
      inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int pos, View view,
                        final ViewGroup parent) {
      // Recycled rows are reused as they come, so both branches below reset the divider visibility
      // and the height instead of relying on the layout defaults.
      if (view == null) view = inflater.inflate(resource, null);
      final RelativeLayout topLayout = view.findViewById(R.id.top_layout);
      final ImageView icon = view.findViewById(R.id.icon);
      final TextView titleView = view.findViewById(R.id.title);
      final View divider = view.findViewById(R.id.divider);

      // Taking the maximum keeps the full height even when a recycled view was a divider. If the
      // layout gives 100 px, a divider row is set to 50; when that view is reused its 50 does not
      // lower itemHeight from 100.
      itemHeight = Math.max(itemHeight, topLayout.getMinimumHeight());

      final NavigationItem item = items.get(pos);

      if (item.type == NavigationItemtype.Divider) {
        divider.setVisibility(View.VISIBLE);
        topLayout.setMinimumHeight(itemHeight / 2);
      } else {
        divider.setVisibility(View.GONE);
        topLayout.setMinimumHeight(itemHeight);
      }

      icon.setImageDrawable(item.getIcon());
      // SRC_IN keeps each icon's shape but paints it one gray, so icons of any color look alike;
      // for Divider rows the drawable is null.
      icon.setColorFilter(Color.rgb(100, 100, 100), PorterDuff.Mode.SRC_IN);
      titleView.setText(item.getTitle());
      titleView.setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary));
      return view;
    }
  }

  DrawerLayout drawerLayout;
  Toolbar toolbar;
  LinearLayout navHeader;
  TextView mHeaderUserName;
  LetterAvatarImageView mHeaderUserImage;
  NavigationView navigationView;
  ListView navListView;
  View navFooter;
  RotateAdView rotateAdView;

  /**
   * Called after the drawer has been closed, with any type except Divider.
   */
  protected abstract void onNavItemSelected(final NavigationItemtype type);

  /**
   * Must return the view for each id looked up in setContentView, and for id 0 the root view that
   * is installed as the screen.
   */
  protected abstract View getContentView(final int id);

  /**
   * Closes the drawer first if it is open, then starts the profile screen.
   */
  void startProfileActivity() {
    if (drawerLayout.isDrawerOpen(Gravity.START)) drawerLayout.closeDrawer(Gravity.START);
    final Intent intent = new Intent(this, ProfileActivity.class);
    startActivity(intent);
  }

  /**
   * Must run before setSupportActionBar in onCreate, because it assigns the toolbar and drawer
   * fields that the rest of onCreate uses.
   */
  private void setContentView() {
    drawerLayout = (DrawerLayout) getContentView(R.id.drawer_layout);
    toolbar = (Toolbar) getContentView(R.id.toolbar);
    navigationView = (NavigationView) getContentView(R.id.nav_view);
    navHeader = (LinearLayout) getContentView(R.id.nav_header);
    navListView = (ListView) getContentView(R.id.nav_menu_items);
    navFooter = getContentView(R.id.nav_footer);
    mHeaderUserName = (TextView) getContentView(R.id.header_user_name);
    mHeaderUserImage = (LetterAvatarImageView) getContentView(R.id.header_user_icon);

    navHeader.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startProfileActivity();
      }
    });

    // Click positions index this list directly, so its order is the order shown in the drawer; the
    // two Divider entries split the rows into three groups.
    final List<NavigationItem> navItems = new ArrayList<>(Arrays.asList(
      new NavigationItem(NavigationItemtype.Race,
        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_menu_race, null),
        getString(R.string.race_select)),
      new NavigationItem(NavigationItemtype.Notifications,
        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_menu_notifications, null),
        getString(R.string.notifications)),
      new NavigationItem(NavigationItemtype.Divider, null, null),
      new NavigationItem(NavigationItemtype.Settings,
        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_menu_settings, null),
        getString(R.string.settings)),
      new NavigationItem(NavigationItemtype.Help,
        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_menu_help, null),
        getString(R.string.help)),
      new NavigationItem(NavigationItemtype.Inquiry,
        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_menu_inquiry, null),
        getString(R.string.inquiry)),
      new NavigationItem(NavigationItemtype.About,
        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_menu_about, null),
        getString(R.string.about)),
      new NavigationItem(NavigationItemtype.Divider, null, null),
      new NavigationItem(NavigationItemtype.PremiumRegister,
        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_menu_premium, null),
        getString(R.string.register_premium_service)),
      new NavigationItem(NavigationItemtype.PremiumRestore,
        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_menu_restore_purchase, null),
        getString(R.string.restore_purchase)),
      new NavigationItem(NavigationItemtype.PremiumCancel,
        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_unsubscribe, null),
        getString(R.string.cancel_subscription_title))
    ));

    final NavigationListAdapter navAdapter = new NavigationListAdapter(this, navItems);
    navListView.setAdapter(navAdapter);
    // The list's own divider is turned off because separators come only from Divider rows.
    navListView.setDivider(null);
    navListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(final AdapterView<?> parent, final View view, final int pos, final long id) {
        final NavigationItemtype type = navItems.get(pos).getType();
        // A click on a separator leaves the drawer open and is not reported.
        if (type != NavigationItemtype.Divider) {
          drawerLayout.closeDrawer(Gravity.START);
          onNavItemSelected(type);
        }
      }
    });

    // The content view is installed last, after every field has been looked up through
    // getContentView.
    setContentView(getContentView(0));
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setContentView();
    // toolbar is non-null here only because setContentView above has assigned it.
    setSupportActionBar(toolbar);

    // The toggle ties the toolbar's drawer icon to the drawer, and its overridden callbacks keep
    // the header and the ad rotation in step with the drawer state.
    final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
      this,
      drawerLayout,
      toolbar,
      R.string.navigation_drawer_open,
      R.string.navigation_drawer_close) {

      @Override
      public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        Log.d(TAG, "onDrawerOpend");
        // The header is rebuilt on every opening, so a profile changed elsewhere shows up the next
        // time the drawer opens.
        setUpNavHeaderUser();
        // rotateAdView stays null until onResume has added ads, so this check covers both a
        // missing config and an empty ad list.
        if (rotateAdView != null) {
          rotateAdView.startRotate();
        }
      }

      @Override
      public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        if (rotateAdView != null) {
          rotateAdView.stopRotate();
        }
      }
    };
    toggle.setDrawerIndicatorEnabled(true);
    drawerLayout.addDrawerListener(toggle);
    // syncState matches the toolbar icon to the drawer's current open or closed state.
    toggle.syncState();
  }

  @Override
  protected void onResume() {

    super.onResume();
    final FrameLayout nav_footer = findViewById(R.id.nav_footer);
    // A footer that already has a child was filled on an earlier resume, so ads are added at most
    // once per activity instance.
    if (nav_footer.getChildCount() <= 0) {

      final DynamicConfig dynamicConfig = DynamicConfigUtil.Companion.getDynamicConfig();
      // With no dynamic config loaded nothing changes here, and because the footer is still empty
      // the next resume tries again.
      if (dynamicConfig != null) {

        final List<RotateAd> ads = dynamicConfig.getMenu_ads();
        if (ads != null && !ads.isEmpty()) {
          rotateAdView = RotateAdView.Companion.instnce(
            this, DynamicConfigUtil.Companion.getDynamicConfig().getMenu_ads());
          nav_footer.addView(rotateAdView);
        } else {
          // An empty or missing ad list hides the footer but leaves it empty, so a later resume
          // checks the config again.
          nav_footer.setVisibility(View.GONE);
        }
      }
    }
  }

  /**
   * Fills the header from the current profile in three cases. No name gives the default text and
   * the default account icon. A name without an avatar URL gives a letter avatar built from that
   * name. A name with a URL loads the image from it, passing the default account icon along.
   */
  private void setUpNavHeaderUser() {
    final Profile profile = ProfileKt.getCurrentProfile(this);
    if (TextUtils.isEmpty(profile.getName())) {
      // no profile name set
      mHeaderUserName.setText(getString(R.string.profile_name_default));
      mHeaderUserImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(),
        R.drawable.ic_account_default, null));
    } else {
      // profile name set
      mHeaderUserName.setText(profile.getName());

      if (TextUtils.isEmpty(profile.getAvatarUrl())) {
        mHeaderUserImage.setName(profile.getName());
      } else {
        ImageViewUtil.loadImageFromUrl(this, profile.getAvatarUrl(), mHeaderUserImage,
          R.drawable.ic_account_default);
      }
    }
  }

  @Override
  protected void onServerConfigLoaded(final ServerConfig serverConfig) {
    super.onServerConfigLoaded(serverConfig);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }


  @Override
  public void onBackPressed() {

    // An open drawer is closed first. Otherwise, on SelectRaceActivity the back press never
    // finishes the activity; it shows the termination dialog, but only while ismIsDisplayed is
    // true, and it does nothing at other times.
    if (drawerLayout.isDrawerOpen(Gravity.START)) {
      drawerLayout.closeDrawer(Gravity.START);
    } else if (this instanceof SelectRaceActivity) {
      if (ismIsDisplayed()) {
        // Create the instance of our DialogFragment
        TerminateDialogFragment dialog = TerminateDialogFragment.newInstance();
        // Show the fragment
        dialog.show(getSupportFragmentManager(), "TerminateDialogFragment");
      }
    } else {
      super.onBackPressed();
    }
  }
}
