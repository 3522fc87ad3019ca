/*
 * Inflates or wraps the content_race_select layout and exposes its LinearLayout root and seven
 * views found inside it, among them a RecyclerView and a SwipeRefreshLayout, as final fields. Both
 * inflate overloads end in bind. bind checks each ID in a fixed order and calls the private
 * constructor only when all are present, so no field of a returned binding is null. The IDs mix
 * camel-case and underscore spellings (progress_bar and swipe_refresh beside raceList and
 * reloadRace), and the layout must match each spelling exactly.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

public final class ContentRaceSelectBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as the LinearLayout that bind casts it to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView communicationErrorMessage;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final TextView noRaceNote;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView raceList;

  @NonNull
  public final Button reloadRace;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private ContentRaceSelectBinding(@NonNull LinearLayout rootView,
      @NonNull TextView communicationErrorMessage, @NonNull LinearLayout errorView,
      @NonNull TextView noRaceNote, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView raceList, @NonNull Button reloadRace,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.communicationErrorMessage = communicationErrorMessage;
    this.errorView = errorView;
    this.noRaceNote = noRaceNote;
    this.progressBar = progressBar;
    this.raceList = raceList;
    this.reloadRace = reloadRace;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentRaceSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentRaceSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent with attach false gives the root suitable LayoutParams while still
    // returning the root itself, which bind must search.
    View root = inflater.inflate(R.layout.content_race_select, parent, false);
    // A true flag with a null parent throws NullPointerException from addView, and a later failure
    // in bind leaves the view already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentRaceSelectBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn and stops at the first one that is missing.
    int id;
    // id survives past the labeled block so the failing ID can be named. With noRaceNote and
    // reloadRace both missing, noRaceNote is checked first and is the one reported.
    missingId: {
      id = R.id.communicationErrorMessage;
      TextView communicationErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (communicationErrorMessage == null) {
        break missingId;
      }

      id = R.id.errorView;
      LinearLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.noRaceNote;
      TextView noRaceNote = ViewBindings.findChildViewById(rootView, id);
      if (noRaceNote == null) {
        break missingId;
      }

      // Uses progress_bar here, while the privacy-policy and profile-edit bindings look up
      // progressBar for a field with the same name.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.raceList;
      RecyclerView raceList = ViewBindings.findChildViewById(rootView, id);
      if (raceList == null) {
        break missingId;
      }

      id = R.id.reloadRace;
      Button reloadRace = ViewBindings.findChildViewById(rootView, id);
      if (reloadRace == null) {
        break missingId;
      }

      // A view with this ID that is not a SwipeRefreshLayout throws ClassCastException at this
      // assignment instead of taking the missing-view path.
      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the root cast is the last point where bind
      // can fail.
      return new ContentRaceSelectBinding((LinearLayout) rootView, communicationErrorMessage,
          errorView, noRaceNote, progressBar, raceList, reloadRace, swipeRefresh);
    }
    // getResourceName gives the package:type/entry form; a layout lacking swipe_refresh yields a
    // message ending in ":id/swipe_refresh".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
