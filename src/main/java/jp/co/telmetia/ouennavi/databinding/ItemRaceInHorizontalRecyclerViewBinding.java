/*
 * Wraps the item_race_in_horizontal_recycler_view layout: a ConstraintLayout root holding date and
 * name text views, a CardView around the event photo, the photo ImageView and a nested badge
 * binding. Instances come only from bind, reached directly or through inflate, which resolves five
 * children in order and stops at the first one that is absent. The card and the image inside it
 * are exposed as separate fields.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

public final class ItemRaceInHorizontalRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView eventDateTextView;

  @NonNull
  public final TextView eventNameTextView;

  @NonNull
  public final CardView eventPhotoImageContainer;

  @NonNull
  public final ImageView eventPhotoImageView;

  @NonNull
  public final OuennaviBadgeBinding ouennaviBadge;

  private ItemRaceInHorizontalRecyclerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView eventDateTextView, @NonNull TextView eventNameTextView,
      @NonNull CardView eventPhotoImageContainer, @NonNull ImageView eventPhotoImageView,
      @NonNull OuennaviBadgeBinding ouennaviBadge) {
    this.rootView = rootView;
    this.eventDateTextView = eventDateTextView;
    this.eventNameTextView = eventNameTextView;
    this.eventPhotoImageContainer = eventPhotoImageContainer;
    this.eventPhotoImageView = eventPhotoImageView;
    this.ouennaviBadge = ouennaviBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRaceInHorizontalRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRaceInHorizontalRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so its layout params can be generated for the root, while
    // attaching is deferred so the returned view is the layout's root.
    View root = inflater.inflate(R.layout.item_race_in_horizontal_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRaceInHorizontalRecyclerViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is overwritten before every lookup, so the exception names whichever view was searched
    // last; for example, if the date, name and card views are found but the photo is not, the
    // message names eventPhotoImageView.
    missingId: {
      id = R.id.eventDateTextView;
      TextView eventDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (eventDateTextView == null) {
        break missingId;
      }

      id = R.id.eventNameTextView;
      TextView eventNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (eventNameTextView == null) {
        break missingId;
      }

      // Typed as CardView here, so a view with this ID of another type fails at this assignment
      // with a ClassCastException.
      id = R.id.eventPhotoImageContainer;
      CardView eventPhotoImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventPhotoImageContainer == null) {
        break missingId;
      }

      id = R.id.eventPhotoImageView;
      ImageView eventPhotoImageView = ViewBindings.findChildViewById(rootView, id);
      if (eventPhotoImageView == null) {
        break missingId;
      }

      id = R.id.ouennaviBadge;
      // Fetched as a generic View because its children are resolved by OuennaviBadgeBinding.bind
      // on the next line.
      View ouennaviBadge = ViewBindings.findChildViewById(rootView, id);
      if (ouennaviBadge == null) {
        break missingId;
      }
      OuennaviBadgeBinding binding_ouennaviBadge = OuennaviBadgeBinding.bind(ouennaviBadge);

      // The root cast requires a ConstraintLayout; the five resolved children are passed in the
      // same order as the fields.
      return new ItemRaceInHorizontalRecyclerViewBinding((ConstraintLayout) rootView,
          eventDateTextView, eventNameTextView, eventPhotoImageContainer, eventPhotoImageView,
          binding_ouennaviBadge);
    }
    // Reached only after a break, so id always names an absent view here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
