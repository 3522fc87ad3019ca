/*
 * Binds the help screen's drawer layout. bind resolves the included content section, then the nav
 * section, then the toolbar, and passes each included root to its own binding class. The drawer
 * field is the same object as the root. A binding is returned only when every view is found;
 * otherwise the first missing one is named in an exception.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

/**
 * Holds the views of R.layout.activity_help.
 * The DrawerLayout root is both getRoot() and drawerLayout.
 */
public final class ActivityHelpBinding implements ViewBinding {
  private final DrawerLayout rootView;

  public final ContentHelpBinding content;

  public final DrawerLayout drawerLayout;

  public final NavBinding nav;

  public final Toolbar toolbar;

  private ActivityHelpBinding(DrawerLayout rootView, ContentHelpBinding content,
      DrawerLayout drawerLayout, NavBinding nav, Toolbar toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.drawerLayout = drawerLayout;
    this.nav = nav;
    this.toolbar = toolbar;
  }

  @Override
  public DrawerLayout getRoot() {
    return rootView;
  }

  public static ActivityHelpBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityHelpBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached and adding afterwards gives bind the layout root in both modes;
    // requesting attachment with a null parent throws on addView.
    View root = inflater.inflate(R.layout.activity_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityHelpBinding bind(View rootView) {
    int id;
    // Each lookup that returns null exits the block at once, leaving id on the view that was not
    // found.
    missingId: {
      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      ContentHelpBinding binding_content = ContentHelpBinding.bind(content);

      // The root is cast rather than looked up; if it is not a DrawerLayout the cast throws
      // ClassCastException, not the missing-view error.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.nav;
      View nav = ViewBindings.findChildViewById(rootView, id);
      if (nav == null) {
        break missingId;
      }
      NavBinding binding_nav = NavBinding.bind(nav);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityHelpBinding((DrawerLayout) rootView, binding_content, drawerLayout,
          binding_nav, toolbar);
    }
    // getResourceName renders the ID as package:type/name so the exception points at the layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
