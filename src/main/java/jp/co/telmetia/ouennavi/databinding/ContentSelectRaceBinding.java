/*
 * Wraps the race selection content layout. inflate builds the view tree, and bind looks up the
 * error layout, error message text, progress bar, swipe refresh layout, race list and reload
 * button in that order. All are stored as plain views with no nested bindings, alongside the root.
 * The first ID that cannot be found stops bind, which throws a NullPointerException naming that
 * resource.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

/**
 * Holds the views of R.layout.content_select_race.
 * The FrameLayout root is both getRoot() and selectRaceRootLayout.
 */
public final class ContentSelectRaceBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final LinearLayout errorContentLayout;

  public final TextView errorMessageTextView;

  public final ProgressBar progressBar;

  public final SwipeRefreshLayout racesContentSwipeRefreshLayout;

  public final RecyclerView racesRecyclerView;

  public final Button reloadButton;

  /**
   * Assigned in bind by casting rootView, not by a child lookup.
   */
  public final FrameLayout selectRaceRootLayout;

  private ContentSelectRaceBinding(FrameLayout rootView, LinearLayout errorContentLayout,
      TextView errorMessageTextView, ProgressBar progressBar,
      SwipeRefreshLayout racesContentSwipeRefreshLayout, RecyclerView racesRecyclerView,
      Button reloadButton, FrameLayout selectRaceRootLayout) {
    this.rootView = rootView;
    this.errorContentLayout = errorContentLayout;
    this.errorMessageTextView = errorMessageTextView;
    this.progressBar = progressBar;
    this.racesContentSwipeRefreshLayout = racesContentSwipeRefreshLayout;
    this.racesRecyclerView = racesRecyclerView;
    this.reloadButton = reloadButton;
    this.selectRaceRootLayout = selectRaceRootLayout;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ContentSelectRaceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ContentSelectRaceBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout parameters only. Attaching is left to addView below, so bind
    // always receives the inflated root.
    View root = inflater.inflate(R.layout.content_select_race, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContentSelectRaceBinding bind(View rootView) {
    int id;
    // Six IDs are checked in a fixed order. The labeled block lets every failed check share the
    // single throw after it.
    missingId: {
      id = R.id.errorContentLayout;
      LinearLayout errorContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorContentLayout == null) {
        break missingId;
      }

      id = R.id.errorMessageTextView;
      TextView errorMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.racesContentSwipeRefreshLayout;
      SwipeRefreshLayout racesContentSwipeRefreshLayout = ViewBindings.findChildViewById(rootView,
          id);
      if (racesContentSwipeRefreshLayout == null) {
        break missingId;
      }

      // Example: if everything up to racesContentSwipeRefreshLayout is found but racesRecyclerView
      // is not, id is R.id.racesRecyclerView at the break and reloadButton is never searched.
      id = R.id.racesRecyclerView;
      RecyclerView racesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (racesRecyclerView == null) {
        break missingId;
      }

      id = R.id.reloadButton;
      Button reloadButton = ViewBindings.findChildViewById(rootView, id);
      if (reloadButton == null) {
        break missingId;
      }

      // Not looked up, so it cannot trigger the missing-ID path. A root that is not a FrameLayout
      // throws ClassCastException here instead.
      FrameLayout selectRaceRootLayout = (FrameLayout) rootView;

      return new ContentSelectRaceBinding((FrameLayout) rootView, errorContentLayout,
          errorMessageTextView, progressBar, racesContentSwipeRefreshLayout, racesRecyclerView,
          reloadButton, selectRaceRootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
