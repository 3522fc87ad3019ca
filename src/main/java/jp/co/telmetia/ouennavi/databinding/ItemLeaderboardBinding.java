/*
 * Holds the item_leaderboard view tree: a ToggleButton, six TextViews and a Space under a
 * ConstraintLayout root. inflate builds the tree from the layout resource and passes its root to
 * bind. bind finds every child by ID in a fixed order and fails with an exception naming the first
 * one that is absent. The fields are final, so one instance stays tied to the same views for its
 * whole life.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

public final class ItemLeaderboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToggleButton addAthleteBtn;

  @NonNull
  public final TextView leaderName;

  @NonNull
  public final TextView leaderNameEng;

  @NonNull
  public final TextView leaderNumbercard;

  @NonNull
  public final TextView leaderRank;

  @NonNull
  public final TextView leaderTime;

  @NonNull
  public final TextView leaderTimeDifference;

  @NonNull
  public final Space space;

  private ItemLeaderboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToggleButton addAthleteBtn, @NonNull TextView leaderName,
      @NonNull TextView leaderNameEng, @NonNull TextView leaderNumbercard,
      @NonNull TextView leaderRank, @NonNull TextView leaderTime,
      @NonNull TextView leaderTimeDifference, @NonNull Space space) {
    this.rootView = rootView;
    this.addAthleteBtn = addAthleteBtn;
    this.leaderName = leaderName;
    this.leaderNameEng = leaderNameEng;
    this.leaderNumbercard = leaderNumbercard;
    this.leaderRank = leaderRank;
    this.leaderTime = leaderTime;
    this.leaderTimeDifference = leaderTimeDifference;
    this.space = space;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself: parent only supplies layout params here, and
    // the returned value is the item root rather than parent. addView attaches it when asked, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_leaderboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLeaderboardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, and a null result breaks out of the block with id
    // still set. For example, if the first four views are found and leaderRank is missing, bind
    // stops there and the message names leaderRank; leaderTime, leaderTimeDifference and space are
    // never searched.
    missingId: {
      id = R.id.addAthleteBtn;
      ToggleButton addAthleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (addAthleteBtn == null) {
        break missingId;
      }

      id = R.id.leaderName;
      TextView leaderName = ViewBindings.findChildViewById(rootView, id);
      if (leaderName == null) {
        break missingId;
      }

      id = R.id.leaderNameEng;
      TextView leaderNameEng = ViewBindings.findChildViewById(rootView, id);
      if (leaderNameEng == null) {
        break missingId;
      }

      id = R.id.leaderNumbercard;
      TextView leaderNumbercard = ViewBindings.findChildViewById(rootView, id);
      if (leaderNumbercard == null) {
        break missingId;
      }

      id = R.id.leaderRank;
      TextView leaderRank = ViewBindings.findChildViewById(rootView, id);
      if (leaderRank == null) {
        break missingId;
      }

      id = R.id.leaderTime;
      TextView leaderTime = ViewBindings.findChildViewById(rootView, id);
      if (leaderTime == null) {
        break missingId;
      }

      id = R.id.leaderTimeDifference;
      TextView leaderTimeDifference = ViewBindings.findChildViewById(rootView, id);
      if (leaderTimeDifference == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, even after every child was found.
      return new ItemLeaderboardBinding((ConstraintLayout) rootView, addAthleteBtn, leaderName,
          leaderNameEng, leaderNumbercard, leaderRank, leaderTime, leaderTimeDifference, space);
    }
    // Reached only through a break; getResourceName turns the int id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
