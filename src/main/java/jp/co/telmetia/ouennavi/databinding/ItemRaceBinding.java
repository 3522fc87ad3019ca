/*
 * Holds typed references to the views of the item_race layout: a ConstraintLayout root with two
 * text views, an image view and a nested badge binding. Either inflate overload builds the layout
 * and hands its root to bind, which looks up each child by ID in a fixed order and either returns
 * a binding or throws. The constructor is private and called only from bind, so every instance has
 * all four children resolved before callers read the public fields.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

public final class ItemRaceBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot so the interface method can report the concrete
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView eventDateTextView;

  @NonNull
  public final TextView eventNameTextView;

  @NonNull
  public final OuennaviBadgeBinding ouennaviBadge;

  @NonNull
  public final ImageView photoImageView;

  private ItemRaceBinding(@NonNull ConstraintLayout rootView, @NonNull TextView eventDateTextView,
      @NonNull TextView eventNameTextView, @NonNull OuennaviBadgeBinding ouennaviBadge,
      @NonNull ImageView photoImageView) {
    this.rootView = rootView;
    this.eventDateTextView = eventDateTextView;
    this.eventNameTextView = eventNameTextView;
    this.ouennaviBadge = ouennaviBadge;
    this.photoImageView = photoImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRaceBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a parent and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses false and any attachment is done by hand below, because inflating with
    // true would return the parent instead of the layout's own root, and bind needs that root.
    View root = inflater.inflate(R.layout.item_race, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRaceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores the ID before searching, so when a break leaves this block, id still holds
    // the ID of the first view that was not found.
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

      id = R.id.ouennaviBadge;
      // The badge is fetched as a plain View and then wrapped by OuennaviBadgeBinding.bind, which
      // resolves that layout's own children.
      View ouennaviBadge = ViewBindings.findChildViewById(rootView, id);
      if (ouennaviBadge == null) {
        break missingId;
      }
      OuennaviBadgeBinding binding_ouennaviBadge = OuennaviBadgeBinding.bind(ouennaviBadge);

      id = R.id.photoImageView;
      ImageView photoImageView = ViewBindings.findChildViewById(rootView, id);
      if (photoImageView == null) {
        break missingId;
      }

      // The cast requires the root of item_race to be a ConstraintLayout; any other root type
      // fails here with a ClassCastException.
      return new ItemRaceBinding((ConstraintLayout) rootView, eventDateTextView, eventNameTextView,
          binding_ouennaviBadge, photoImageView);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
