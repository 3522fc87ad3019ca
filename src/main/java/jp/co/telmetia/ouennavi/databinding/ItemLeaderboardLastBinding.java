/*
 * Binds the item_leaderboard_last layout, whose ConstraintLayout root holds a single Button that
 * is looked up by ID. inflate creates the tree and delegates to bind, which returns the binding or
 * throws if that Button is missing.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

public final class ItemLeaderboardLastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button leaderboardLinkBtn;

  private ItemLeaderboardLastBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button leaderboardLinkBtn) {
    this.rootView = rootView;
    this.leaderboardLinkBtn = leaderboardLinkBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLeaderboardLastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLeaderboardLastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation. Attaching happens through addView
    // when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_leaderboard_last, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLeaderboardLastBinding bind(@NonNull View rootView) {
    int id;
    // With only one required view, id can only hold leaderboardLinkBtn's ID when the break is
    // taken, so that is the name reported.
    missingId: {
      id = R.id.leaderboardLinkBtn;
      Button leaderboardLinkBtn = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardLinkBtn == null) {
        break missingId;
      }

      return new ItemLeaderboardLastBinding((ConstraintLayout) rootView, leaderboardLinkBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
