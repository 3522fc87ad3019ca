/*
 * Binds the content_athlete_search layout: a RelativeLayout root with nine required children. They
 * are a result RecyclerView, a progress bar, an error LinearLayout, a reload button, a
 * communication error message, a not-found text, a debug text and a target-races warning layout
 * with its text. inflate builds the tree and hands the root to bind, which resolves the nine
 * children in a fixed order and returns a holder of public final references. Any absent child
 * stops binding with a NullPointerException naming its id.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

public final class ContentAthleteSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView athleteNotFound;

  @NonNull
  public final TextView communicationErrorMessage;

  @NonNull
  public final TextView debugText;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final LinearLayout layoutWarningTargetRaces;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button reload;

  @NonNull
  public final RecyclerView searchRunnerResultList;

  @NonNull
  public final TextView textviewTargetRaces;

  private ContentAthleteSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView athleteNotFound, @NonNull TextView communicationErrorMessage,
      @NonNull TextView debugText, @NonNull LinearLayout errorView,
      @NonNull LinearLayout layoutWarningTargetRaces, @NonNull ProgressBar progressBar,
      @NonNull Button reload, @NonNull RecyclerView searchRunnerResultList,
      @NonNull TextView textviewTargetRaces) {
    this.rootView = rootView;
    this.athleteNotFound = athleteNotFound;
    this.communicationErrorMessage = communicationErrorMessage;
    this.debugText = debugText;
    this.errorView = errorView;
    this.layoutWarningTargetRaces = layoutWarningTargetRaces;
    this.progressBar = progressBar;
    this.reload = reload;
    this.searchRunnerResultList = searchRunnerResultList;
    this.textviewTargetRaces = textviewTargetRaces;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentAthleteSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and no attachment, so the root gets no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentAthleteSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflation from attaching the view while a non-null parent still supplies
    // layout params; attachToParent true then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.content_athlete_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentAthleteSearchBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each lookup assigns id first, so a break always leaves the failing id behind; if reload, the
    // seventh child, were the only one missing, the six before it would be found, the block would
    // break there, and the message would name reload.
    missingId: {
      id = R.id.athleteNotFound;
      TextView athleteNotFound = ViewBindings.findChildViewById(rootView, id);
      if (athleteNotFound == null) {
        break missingId;
      }

      id = R.id.communicationErrorMessage;
      TextView communicationErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (communicationErrorMessage == null) {
        break missingId;
      }

      id = R.id.debugText;
      TextView debugText = ViewBindings.findChildViewById(rootView, id);
      if (debugText == null) {
        break missingId;
      }

      id = R.id.errorView;
      LinearLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.layout_warning_target_races;
      LinearLayout layoutWarningTargetRaces = ViewBindings.findChildViewById(rootView, id);
      if (layoutWarningTargetRaces == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.reload;
      Button reload = ViewBindings.findChildViewById(rootView, id);
      if (reload == null) {
        break missingId;
      }

      id = R.id.searchRunnerResultList;
      RecyclerView searchRunnerResultList = ViewBindings.findChildViewById(rootView, id);
      if (searchRunnerResultList == null) {
        break missingId;
      }

      id = R.id.textview_target_races;
      TextView textviewTargetRaces = ViewBindings.findChildViewById(rootView, id);
      if (textviewTargetRaces == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all nine lookups succeed, so a root of
      // another type throws ClassCastException here rather than the missing-id error.
      return new ContentAthleteSearchBinding((RelativeLayout) rootView, athleteNotFound,
          communicationErrorMessage, debugText, errorView, layoutWarningTargetRaces, progressBar,
          reload, searchRunnerResultList, textviewTargetRaces);
    }
    // Reached only through a break; getResourceName turns the failing id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
