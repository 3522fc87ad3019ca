/*
 * Binds the item_estimated_arrival_time_section layout, a ConstraintLayout holding a single title
 * label. inflate creates the view and passes it to bind; bind finds the label, wraps it with the
 * root, or throws a NullPointerException naming the label's id when it is absent.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

public final class ItemEstimatedArrivalTimeSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleTextView;

  private ItemEstimatedArrivalTimeSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleTextView) {
    // Both references are set once here and never reassigned, since the fields are final and the
    // constructor is private.
    this.rootView = rootView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEstimatedArrivalTimeSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached, and because no parent is given, its layout params are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEstimatedArrivalTimeSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params here; attachment happens through addView,
    // which requires that parent to be non-null.
    View root = inflater.inflate(R.layout.item_estimated_arrival_time_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEstimatedArrivalTimeSectionBinding bind(@NonNull View rootView) {
    // On a missing view, break out and report the id that was looked up last.
    int id;
    missingId: {
      // The single lookup, so when the block is left, id is always R.id.titleTextView.
      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // ClassCastException results if the layout root is not a ConstraintLayout.
      return new ItemEstimatedArrivalTimeSectionBinding((ConstraintLayout) rootView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
