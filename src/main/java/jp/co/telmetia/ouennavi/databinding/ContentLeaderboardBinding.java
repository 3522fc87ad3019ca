/*
 * Binds the content_leaderboard layout. Its ConstraintLayout root holds a SwipeRefreshLayout with
 * a RecyclerView, a location row with a dot view and a TextView, and an error layout with a
 * message and a reload button. inflate builds the views and passes the root to bind. bind resolves
 * eight children by ID, and the root itself serves as the ninth reference. Lookups stop at the
 * first absent child, so every field of a returned instance is non-null. The root is reachable
 * both through getRoot and as leaderboardRootLayout.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

public final class ContentLeaderboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so any view class with the ID dot satisfies the lookup. The other
   * fields also require their declared class.
   */
  @NonNull
  public final View dot;

  @NonNull
  public final LinearLayout errorContentLayout;

  @NonNull
  public final TextView errorMessageTextView;

  @NonNull
  public final SwipeRefreshLayout leaderboardContentSwipeRefreshLayout;

  @NonNull
  public final RecyclerView leaderboardRecyclerView;

  /**
   * Holds the same object as rootView, because bind assigns the cast root to it rather than
   * searching for a child.
   */
  @NonNull
  public final ConstraintLayout leaderboardRootLayout;

  @NonNull
  public final ConstraintLayout locationLayout;

  @NonNull
  public final TextView locationTextView;

  @NonNull
  public final Button reloadButton;

  private ContentLeaderboardBinding(@NonNull ConstraintLayout rootView, @NonNull View dot,
      @NonNull LinearLayout errorContentLayout, @NonNull TextView errorMessageTextView,
      @NonNull SwipeRefreshLayout leaderboardContentSwipeRefreshLayout,
      @NonNull RecyclerView leaderboardRecyclerView,
      @NonNull ConstraintLayout leaderboardRootLayout,
      @NonNull ConstraintLayout locationLayout, @NonNull TextView locationTextView,
      @NonNull Button reloadButton) {
    this.rootView = rootView;
    this.dot = dot;
    this.errorContentLayout = errorContentLayout;
    this.errorMessageTextView = errorMessageTextView;
    this.leaderboardContentSwipeRefreshLayout = leaderboardContentSwipeRefreshLayout;
    this.leaderboardRecyclerView = leaderboardRecyclerView;
    this.leaderboardRootLayout = leaderboardRootLayout;
    this.locationLayout = locationLayout;
    this.locationTextView = locationTextView;
    this.reloadButton = reloadButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. Attaching is done explicitly below, and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.content_leaderboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentLeaderboardBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its ID and report it.
    int id;
    // Each failed lookup stores its ID and breaks out, so only the first missing child in this
    // order is reported. For example, if locationTextView and reloadButton are both absent, the
    // message names locationTextView.
    missingId: {
      View dot = ViewBindings.findChildViewById(rootView, R.id.dot);
      if (dot == null) {
        id = R.id.dot;
        break missingId;
      }

      // Typed locals cast the found view on assignment, so a view with the right ID but the wrong
      // class throws ClassCastException rather than the missing-view error.
      LinearLayout errorContentLayout = ViewBindings.findChildViewById(rootView, R.id.errorContentLayout);
      if (errorContentLayout == null) {
        id = R.id.errorContentLayout;
        break missingId;
      }

      TextView errorMessageTextView = ViewBindings.findChildViewById(rootView, R.id.errorMessageTextView);
      if (errorMessageTextView == null) {
        id = R.id.errorMessageTextView;
        break missingId;
      }

      SwipeRefreshLayout leaderboardContentSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, R.id.leaderboardContentSwipeRefreshLayout);
      if (leaderboardContentSwipeRefreshLayout == null) {
        id = R.id.leaderboardContentSwipeRefreshLayout;
        break missingId;
      }

      RecyclerView leaderboardRecyclerView = ViewBindings.findChildViewById(rootView, R.id.leaderboardRecyclerView);
      if (leaderboardRecyclerView == null) {
        id = R.id.leaderboardRecyclerView;
        break missingId;
      }

      // The root itself is used as leaderboardRootLayout rather than being looked up. This cast
      // runs after the first five lookups, so a missing earlier child is reported before a wrong
      // root type would throw ClassCastException.
      ConstraintLayout leaderboardRootLayout = (ConstraintLayout) rootView;

      ConstraintLayout locationLayout = ViewBindings.findChildViewById(rootView, R.id.locationLayout);
      if (locationLayout == null) {
        id = R.id.locationLayout;
        break missingId;
      }

      TextView locationTextView = ViewBindings.findChildViewById(rootView, R.id.locationTextView);
      if (locationTextView == null) {
        id = R.id.locationTextView;
        break missingId;
      }

      Button reloadButton = ViewBindings.findChildViewById(rootView, R.id.reloadButton);
      if (reloadButton == null) {
        id = R.id.reloadButton;
        break missingId;
      }

      // Reached only when all eight lookups succeed. rootView and leaderboardRootLayout are passed
      // as the same object.
      return new ContentLeaderboardBinding((ConstraintLayout) rootView, dot, errorContentLayout,
          errorMessageTextView, leaderboardContentSwipeRefreshLayout, leaderboardRecyclerView,
          leaderboardRootLayout, locationLayout, locationTextView, reloadButton);
    }
    // getResourceName gives the full resource name of the stored ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
