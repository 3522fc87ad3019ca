/*
 * Binds the item_race_featured layout, whose ConstraintLayout root carries one required image
 * view. The inflate overloads build the view tree and pass its root to bind, which finds the image
 * by ID and returns the binding, or throws a NullPointerException naming the image's resource if
 * it is absent.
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

public final class ItemRaceFeaturedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView eventPhotoImageView;

  private ItemRaceFeaturedBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemRaceFeaturedBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new root unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRaceFeaturedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens by hand afterwards so that bind receives the inflated root rather than
    // the parent.
    View root = inflater.inflate(R.layout.item_race_featured, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRaceFeaturedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Only one lookup guards this block; a null result jumps to the exception below with id still
    // set to the image's ID.
    missingId: {
      id = R.id.eventPhotoImageView;
      ImageView eventPhotoImageView = ViewBindings.findChildViewById(rootView, id);
      if (eventPhotoImageView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemRaceFeaturedBinding((ConstraintLayout) rootView, eventPhotoImageView);
    }
    // The resource name, not the raw integer, goes into the message so the absent view can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
