/*
 * Binds the item_featured_race layout, a ConstraintLayout holding one event photo ImageView.
 * Callers inflate it through an inflate overload or wrap an existing root with bind. bind finds
 * the photo view or throws a NullPointerException naming its id, so a returned binding always has
 * the image set.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

public final class ItemFeaturedRaceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView eventPhotoImageView;

  /**
   * Called only from bind, after the photo view has been found, so both fields are set to non-null
   * views.
   */
  private ItemFeaturedRaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView eventPhotoImageView) {
    this.rootView = rootView;
    this.eventPhotoImageView = eventPhotoImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeaturedRaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached item with no parent layout params; the three-argument overload is needed
    // to size it against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeaturedRaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below with addView rather than by the inflater; asking to attach without a
    // parent throws there.
    View root = inflater.inflate(R.layout.item_featured_race, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeaturedRaceBinding bind(@NonNull View rootView) {
    // On a missing view, break out and report the id that was looked up last.
    int id;
    missingId: {
      // Only one id is looked up, so a failure always reports eventPhotoImageView.
      id = R.id.eventPhotoImageView;
      ImageView eventPhotoImageView = ViewBindings.findChildViewById(rootView, id);
      if (eventPhotoImageView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast fails with ClassCastException.
      return new ItemFeaturedRaceBinding((ConstraintLayout) rootView, eventPhotoImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
