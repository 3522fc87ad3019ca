/*
 * Binds the leaderboard screen: an included content section, a TabLayout and a toolbar under a
 * LinearLayout root. inflate builds the tree and passes the root to bind. bind resolves the three
 * views in that order and wraps content in ContentLeaderboardBinding. It either returns the
 * binding or throws for the first view missing.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import jp.co.telmetia.ouennavi.R;

/**
 * Holds the views of R.layout.activity_leaderboard.
 */
public final class ActivityLeaderboardBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ContentLeaderboardBinding content;

  public final TabLayout tabLeaderboardLayout;

  public final Toolbar toolbar;

  private ActivityLeaderboardBinding(LinearLayout rootView, ContentLeaderboardBinding content,
      TabLayout tabLeaderboardLayout, Toolbar toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.tabLeaderboardLayout = tabLeaderboardLayout;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityLeaderboardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityLeaderboardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated unattached so bind always sees it; it is added to the parent only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_leaderboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityLeaderboardBinding bind(View rootView) {
    int id;
    // Each null lookup breaks out with id on that view; if the tab layout and toolbar were both
    // missing, the message would name the tab layout.
    missingId: {
      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      ContentLeaderboardBinding binding_content = ContentLeaderboardBinding.bind(content);

      id = R.id.tabLeaderboardLayout;
      TabLayout tabLeaderboardLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLeaderboardLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all lookups succeed, so a wrong root type
      // throws ClassCastException, not the missing-view error.
      return new ActivityLeaderboardBinding((LinearLayout) rootView, binding_content,
          tabLeaderboardLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
