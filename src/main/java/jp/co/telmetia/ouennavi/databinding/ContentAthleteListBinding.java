/*
 * Binds the content_athlete_list layout: a ConstraintLayout root holding a search
 * FloatingActionButton, a RecyclerView of selected athletes, and a banner ConstraintLayout with
 * its own text view. inflate builds the tree and passes its root to bind, which looks up four
 * children by id, reuses the root as rootConstraintLayout, and returns a holder of final
 * references. Any absent child aborts with a NullPointerException naming its id.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import jp.co.telmetia.ouennavi.R;

public final class ContentAthleteListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton athleteSearchBtn;

  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  @NonNull
  public final RecyclerView selectedAthleteList;

  @NonNull
  public final ConstraintLayout shareUserAthleteListBanner;

  @NonNull
  public final TextView shareUserAthleteListBannerTextView;

  private ContentAthleteListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton athleteSearchBtn,
      @NonNull ConstraintLayout rootConstraintLayout, @NonNull RecyclerView selectedAthleteList,
      @NonNull ConstraintLayout shareUserAthleteListBanner,
      @NonNull TextView shareUserAthleteListBannerTextView) {
    this.rootView = rootView;
    this.athleteSearchBtn = athleteSearchBtn;
    this.rootConstraintLayout = rootConstraintLayout;
    this.selectedAthleteList = selectedAthleteList;
    this.shareUserAthleteListBanner = shareUserAthleteListBanner;
    this.shareUserAthleteListBannerTextView = shareUserAthleteListBannerTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentAthleteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentAthleteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the parent only supplies layout params; when true, the addView
    // below requires parent to be non-null.
    View root = inflater.inflate(R.layout.content_athlete_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentAthleteListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A failed lookup breaks out of this block to the throw; id keeps the value last assigned, so
    // the reported name is the first missing child in the order athleteSearchBtn,
    // selectedAthleteList, shareUserAthleteListBanner, shareUserAthleteListBannerTextView.
    missingId: {
      id = R.id.athleteSearchBtn;
      FloatingActionButton athleteSearchBtn = ViewBindings.findChildViewById(rootView, id);
      if (athleteSearchBtn == null) {
        break missingId;
      }

      // rootConstraintLayout is the root cast directly, not a looked-up child, so it and getRoot
      // always return the same ConstraintLayout; a root of another type throws ClassCastException
      // here.
      ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.selectedAthleteList;
      RecyclerView selectedAthleteList = ViewBindings.findChildViewById(rootView, id);
      if (selectedAthleteList == null) {
        break missingId;
      }

      id = R.id.shareUserAthleteListBanner;
      ConstraintLayout shareUserAthleteListBanner = ViewBindings.findChildViewById(rootView, id);
      if (shareUserAthleteListBanner == null) {
        break missingId;
      }

      id = R.id.shareUserAthleteListBannerTextView;
      TextView shareUserAthleteListBannerTextView = ViewBindings.findChildViewById(rootView, id);
      if (shareUserAthleteListBannerTextView == null) {
        break missingId;
      }

      return new ContentAthleteListBinding((ConstraintLayout) rootView, athleteSearchBtn,
          rootConstraintLayout, selectedAthleteList, shareUserAthleteListBanner,
          shareUserAthleteListBannerTextView);
    }
    // getResourceName gives the package:type/entry name of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
