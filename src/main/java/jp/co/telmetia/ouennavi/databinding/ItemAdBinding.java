/*
 * Binds the item_ad layout, which presents an icon, a PR label and a title with subtitle grouped
 * in a text container inside an inner ConstraintLayout. inflate creates the item and forwards the
 * root to bind. A caller that already holds a root view can call bind directly. bind resolves all
 * six children before building the object, so the fields are either all set or bind throws a
 * NullPointerException that names the first missing id.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

public final class ItemAdBinding implements ViewBinding {
  /**
   * The root from getRoot; it is a different view from the public container field, which bind
   * finds separately as a child.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView adSubTitleTextView;

  @NonNull
  public final TextView adTitleTextView;

  /**
   * Found by its own id below the root, so it is never the root view itself, even though both have
   * the ConstraintLayout type.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imageViewIcon;

  @NonNull
  public final TextView prTitleTextView;

  @NonNull
  public final LinearLayout textContainer;

  private ItemAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView adSubTitleTextView, @NonNull TextView adTitleTextView,
      @NonNull ConstraintLayout container, @NonNull ImageView imageViewIcon,
      @NonNull TextView prTitleTextView, @NonNull LinearLayout textContainer) {
    this.rootView = rootView;
    this.adSubTitleTextView = adSubTitleTextView;
    this.adTitleTextView = adTitleTextView;
    this.container = container;
    this.imageViewIcon = imageViewIcon;
    this.prTitleTextView = prTitleTextView;
    this.textContainer = textContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false yields a detached item, so the caller must add it to
    // a layout itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches here; the parent only sizes the layout params, and addView
    // attaches when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdBinding bind(@NonNull View rootView) {
    // On a missing view, break out and report the id that was looked up last.
    int id;
    missingId: {
      // If adTitleTextView is missing but all other ids are present, the lookups pass
      // adSubTitleTextView and leave the block at the second check with id equal to
      // R.id.adTitleTextView.
      id = R.id.adSubTitleTextView;
      TextView adSubTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (adSubTitleTextView == null) {
        break missingId;
      }

      id = R.id.adTitleTextView;
      TextView adTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (adTitleTextView == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.imageViewIcon;
      ImageView imageViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIcon == null) {
        break missingId;
      }

      id = R.id.prTitleTextView;
      TextView prTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (prTitleTextView == null) {
        break missingId;
      }

      id = R.id.textContainer;
      LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      // Needs a ConstraintLayout root; any other root class throws ClassCastException here after
      // every lookup has passed.
      return new ItemAdBinding((ConstraintLayout) rootView, adSubTitleTextView, adTitleTextView,
          container, imageViewIcon, prTitleTextView, textContainer);
    }
    // Converts the last attempted id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
