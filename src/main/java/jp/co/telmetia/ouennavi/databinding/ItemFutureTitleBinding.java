/*
 * Binds the item_future_title layout, a ConstraintLayout holding a title label and a note label.
 * An inflate overload creates the view tree and passes its root to bind, and bind can also wrap a
 * root inflated elsewhere. bind finds both labels before building the object and throws a
 * NullPointerException naming the first missing id if either is absent.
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

public final class ItemFutureTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView noteTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so instances come only from bind, after both labels have been found; the two TextView
   * parameters share a type, so their order here must match the field they go to.
   */
  private ItemFutureTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView noteTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.noteTextView = noteTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFutureTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached header view with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFutureTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, addView attaches the view and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_future_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFutureTitleBinding bind(@NonNull View rootView) {
    // On a missing view, break out and report the id that was looked up last.
    int id;
    missingId: {
      // noteTextView is looked up first, so if both labels are missing the message names
      // noteTextView, not titleTextView.
      id = R.id.noteTextView;
      TextView noteTextView = ViewBindings.findChildViewById(rootView, id);
      if (noteTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // A root of any class other than ConstraintLayout throws ClassCastException here, after both
      // lookups have passed.
      return new ItemFutureTitleBinding((ConstraintLayout) rootView, noteTextView, titleTextView);
    }
    // Maps the id that failed to its "package:id/entry" name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
