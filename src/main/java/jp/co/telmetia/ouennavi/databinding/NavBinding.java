/*
 * Binds the navigation drawer layout R.layout.nav to typed references for its content area,
 * footer, menu list and nested header. Either inflate overload builds the layout and hands its
 * root to bind. bind finds each required child, wraps the header subtree in a NavHeaderBinding and
 * builds the immutable binding. A missing child stops construction with a NullPointerException
 * naming that id, and the root itself must be a NavigationView.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;

import jp.co.telmetia.ouennavi.R;

public final class NavBinding implements ViewBinding {
  @NonNull
  private final NavigationView rootView;

  @NonNull
  public final LinearLayout navContent;

  @NonNull
  public final FrameLayout navFooter;

  /**
   * Holds a NavHeaderBinding rather than a raw view, so header children are reached as
   * navHeader.headerUserIcon and navHeader.headerUserName.
   */
  @NonNull
  public final NavHeaderBinding navHeader;

  @NonNull
  public final ListView navMenuItems;

  /**
   * Same object as the one getRoot returns, since bind passes the cast root for both constructor
   * arguments.
   */
  @NonNull
  public final NavigationView navView;

  private NavBinding(@NonNull NavigationView rootView, @NonNull LinearLayout navContent,
      @NonNull FrameLayout navFooter, @NonNull NavHeaderBinding navHeader,
      @NonNull ListView navMenuItems, @NonNull NavigationView navView) {
    this.rootView = rootView;
    this.navContent = navContent;
    this.navFooter = navFooter;
    this.navHeader = navHeader;
    this.navMenuItems = navMenuItems;
    this.navView = navView;
  }

  @Override
  @NonNull
  public NavigationView getRoot() {
    return rootView;
  }

  @NonNull
  public static NavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets the parent so that its layout params apply, but never attaches; the
    // addView below does that and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id at the first view that was
    // not found and the error below names exactly that one.
    missingId: {
      id = R.id.nav_content;
      LinearLayout navContent = ViewBindings.findChildViewById(rootView, id);
      if (navContent == null) {
        break missingId;
      }

      id = R.id.nav_footer;
      FrameLayout navFooter = ViewBindings.findChildViewById(rootView, id);
      if (navFooter == null) {
        break missingId;
      }

      id = R.id.nav_header;
      View navHeader = ViewBindings.findChildViewById(rootView, id);
      if (navHeader == null) {
        break missingId;
      }
      // Throws its own missing-id exception if the header lacks its icon or name view, before the
      // menu list is even looked up.
      NavHeaderBinding binding_navHeader = NavHeaderBinding.bind(navHeader);

      id = R.id.nav_menu_items;
      ListView navMenuItems = ViewBindings.findChildViewById(rootView, id);
      if (navMenuItems == null) {
        break missingId;
      }

      NavigationView nav_view = (NavigationView) rootView;

      return new NavBinding((NavigationView) rootView, navContent, navFooter, binding_navHeader,
          navMenuItems, nav_view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
