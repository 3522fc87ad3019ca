/*
 * Binds content_ouen_counter_share the same way. inflate creates the tree and hands its root to
 * bind. bind finds the close button, title, title frame and the app's OuenCounterShareView by id
 * in that order, then calls the private constructor. The root ConstraintLayout serves as both
 * rootView and ouenCounterShareFrame. The first lookup that returns null stops bind with a
 * NullPointerException naming that id.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;
import jp.co.telmetia.ouennavi.vipermodule.ouen_counter.view.OuenCounterShareView;

public final class ContentOuenCounterShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button ouenCounterShareCloseButton;

  /**
   * Filled from the root by a cast in bind, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout ouenCounterShareFrame;

  @NonNull
  public final TextView ouenCounterShareTitle;

  @NonNull
  public final ConstraintLayout ouenCounterShareTitleFrame;

  /**
   * Must be an OuenCounterShareView in the layout; otherwise the typed assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final OuenCounterShareView ouenCounterShareView;

  private ContentOuenCounterShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button ouenCounterShareCloseButton,
      @NonNull ConstraintLayout ouenCounterShareFrame, @NonNull TextView ouenCounterShareTitle,
      @NonNull ConstraintLayout ouenCounterShareTitleFrame,
      @NonNull OuenCounterShareView ouenCounterShareView) {
    this.rootView = rootView;
    this.ouenCounterShareCloseButton = ouenCounterShareCloseButton;
    this.ouenCounterShareFrame = ouenCounterShareFrame;
    this.ouenCounterShareTitle = ouenCounterShareTitle;
    this.ouenCounterShareTitleFrame = ouenCounterShareTitleFrame;
    this.ouenCounterShareView = ouenCounterShareView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentOuenCounterShareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentOuenCounterShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, not parent. When
    // attachToParent is true, the root is added by addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.content_ouen_counter_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentOuenCounterShareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ouenCounterShareCloseButton;
      Button ouenCounterShareCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (ouenCounterShareCloseButton == null) {
        break missingId;
      }

      // Cast instead of looked up, because findChildViewById searches only below the root and
      // would never return it.
      ConstraintLayout ouenCounterShareFrame = (ConstraintLayout) rootView;

      id = R.id.ouenCounterShareTitle;
      TextView ouenCounterShareTitle = ViewBindings.findChildViewById(rootView, id);
      if (ouenCounterShareTitle == null) {
        break missingId;
      }

      id = R.id.ouenCounterShareTitleFrame;
      ConstraintLayout ouenCounterShareTitleFrame = ViewBindings.findChildViewById(rootView, id);
      if (ouenCounterShareTitleFrame == null) {
        break missingId;
      }

      // Checked last. If both the title and this view are absent, the message names the title.
      id = R.id.ouenCounterShareView;
      OuenCounterShareView ouenCounterShareView = ViewBindings.findChildViewById(rootView, id);
      if (ouenCounterShareView == null) {
        break missingId;
      }

      // Every required view has been found by this point, so all five references are non-null.
      return new ContentOuenCounterShareBinding((ConstraintLayout) rootView,
          ouenCounterShareCloseButton, ouenCounterShareFrame, ouenCounterShareTitle,
          ouenCounterShareTitleFrame, ouenCounterShareView);
    }
    // Names the failed id, for example jp.co.telmetia.ouennavi:id/ouenCounterShareView, so the
    // message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
