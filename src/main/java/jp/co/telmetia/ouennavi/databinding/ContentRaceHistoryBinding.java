/*
 * Inflates or wraps the content_race_history layout and keeps its ConstraintLayout root and three
 * views found inside it as final fields. Both inflate overloads hand the new root to bind. bind
 * resolves the three IDs and builds the binding, or throws NullPointerException naming the first
 * one not found.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

public final class ContentRaceHistoryBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the given root to that class before building the
   * binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyNoteTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView racesRecyclerView;

  private ContentRaceHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyNoteTextView, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView racesRecyclerView) {
    this.rootView = rootView;
    this.emptyNoteTextView = emptyNoteTextView;
    this.progressBar = progressBar;
    this.racesRecyclerView = racesRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentRaceHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentRaceHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for LayoutParams only. Attaching happens below so bind receives the inflated
    // root rather than the parent.
    View root = inflater.inflate(R.layout.content_race_history, parent, false);
    // Requires a non-null parent when true; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentRaceHistoryBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn and stops at the first one that is missing.
    int id;
    // id remains readable after a break. If both progressBar and racesRecyclerView are missing,
    // progressBar is checked first and is reported.
    missingId: {
      id = R.id.emptyNoteTextView;
      TextView emptyNoteTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyNoteTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.racesRecyclerView;
      RecyclerView racesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (racesRecyclerView == null) {
        break missingId;
      }

      // Every lookup succeeded; a root of another class still throws ClassCastException at this
      // cast.
      return new ContentRaceHistoryBinding((ConstraintLayout) rootView, emptyNoteTextView,
          progressBar, racesRecyclerView);
    }
    // The failed ID becomes its package:type/entry name; a layout without racesRecyclerView gives
    // a message ending in ":id/racesRecyclerView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
