/*
 * Binds the content_favorite_races layout. Its LinearLayout root holds an error view, a
 * RecyclerView for the race list, a note view, a reload button and a SwipeRefreshLayout. inflate
 * builds the view tree and passes the root to bind. bind looks up each child by ID in a fixed
 * order and then calls the private constructor, so a returned instance always has all five
 * children set. Callers reach each child through its public final field instead of searching the
 * tree again.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

public final class ContentFavoriteRacesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final RecyclerView favoriteRaceList;

  @NonNull
  public final LinearLayout noFavoriteRaceNote;

  @NonNull
  public final Button reload;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private ContentFavoriteRacesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout errorView, @NonNull RecyclerView favoriteRaceList,
      @NonNull LinearLayout noFavoriteRaceNote, @NonNull Button reload,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.favoriteRaceList = favoriteRaceList;
    this.noFavoriteRaceNote = noFavoriteRaceNote;
    this.reload = reload;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentFavoriteRacesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentFavoriteRacesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; the view is added by hand below, so a
    // non-null parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.content_favorite_races, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentFavoriteRacesBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its ID and report it.
    int id;
    // A failed lookup stores its ID and leaves the labeled block, so only the first absent child
    // in this order is reported and later ones are never searched. For example, if both reload and
    // swipe_refresh are absent, the message names only reload.
    missingId: {
      // The typed local forces a cast of the found view, so a view with this ID but of another
      // class fails with ClassCastException rather than the missing-view error.
      LinearLayout errorView = ViewBindings.findChildViewById(rootView, R.id.error_view);
      if (errorView == null) {
        id = R.id.error_view;
        break missingId;
      }

      RecyclerView favoriteRaceList = ViewBindings.findChildViewById(rootView, R.id.favoriteRaceList);
      if (favoriteRaceList == null) {
        id = R.id.favoriteRaceList;
        break missingId;
      }

      LinearLayout noFavoriteRaceNote = ViewBindings.findChildViewById(rootView, R.id.noFavoriteRaceNote);
      if (noFavoriteRaceNote == null) {
        id = R.id.noFavoriteRaceNote;
        break missingId;
      }

      Button reload = ViewBindings.findChildViewById(rootView, R.id.reload);
      if (reload == null) {
        id = R.id.reload;
        break missingId;
      }

      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, R.id.swipe_refresh);
      if (swipeRefresh == null) {
        id = R.id.swipe_refresh;
        break missingId;
      }

      // Reached only when all five lookups succeed. The root is cast to LinearLayout, which throws
      // ClassCastException for any other root type.
      return new ContentFavoriteRacesBinding((LinearLayout) rootView, errorView, favoriteRaceList,
          noFavoriteRaceNote, reload, swipeRefresh);
    }
    // getResourceName gives the full resource name for the stored ID, which makes the failure
    // readable in a stack trace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
