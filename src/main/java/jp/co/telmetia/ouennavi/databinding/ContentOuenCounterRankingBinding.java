/*
 * Binds content_ouen_counter_ranking. inflate builds the tree and calls bind, which finds the
 * close button, title, title frame and the app's OuenCounterRankingView among the root's
 * descendants and then builds the binding through the private constructor. The root
 * ConstraintLayout serves as both rootView and ouenCounterRankingFrame. If any of the four lookups
 * returns null, bind throws NullPointerException naming that id and no binding is made.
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
import jp.co.telmetia.ouennavi.vipermodule.ouen_counter.view.OuenCounterRankingView;

public final class ContentOuenCounterRankingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button ouenCounterRankingCloseButton;

  /**
   * Same object as rootView, because bind fills it by casting the root rather than by a lookup.
   */
  @NonNull
  public final ConstraintLayout ouenCounterRankingFrame;

  @NonNull
  public final TextView ouenCounterRankingTitle;

  @NonNull
  public final ConstraintLayout ouenCounterRankingTitleFrame;

  /**
   * Typed as the custom view class, so a view of another class under this id fails with
   * ClassCastException at the assignment in bind.
   */
  @NonNull
  public final OuenCounterRankingView ouenCounterRankingView;

  private ContentOuenCounterRankingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button ouenCounterRankingCloseButton,
      @NonNull ConstraintLayout ouenCounterRankingFrame,
      @NonNull TextView ouenCounterRankingTitle,
      @NonNull ConstraintLayout ouenCounterRankingTitleFrame,
      @NonNull OuenCounterRankingView ouenCounterRankingView) {
    this.rootView = rootView;
    this.ouenCounterRankingCloseButton = ouenCounterRankingCloseButton;
    this.ouenCounterRankingFrame = ouenCounterRankingFrame;
    this.ouenCounterRankingTitle = ouenCounterRankingTitle;
    this.ouenCounterRankingTitleFrame = ouenCounterRankingTitleFrame;
    this.ouenCounterRankingView = ouenCounterRankingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentOuenCounterRankingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller adds getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentOuenCounterRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root layout params from the parent but
    // returns the root itself. The addView below attaches the root when asked, which requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.content_ouen_counter_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentOuenCounterRankingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ouenCounterRankingCloseButton;
      Button ouenCounterRankingCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (ouenCounterRankingCloseButton == null) {
        break missingId;
      }

      // findChildViewById does not examine the root, and the root plays the frame role, so it is
      // cast directly. A root of another type throws ClassCastException here.
      ConstraintLayout ouenCounterRankingFrame = (ConstraintLayout) rootView;

      id = R.id.ouenCounterRankingTitle;
      TextView ouenCounterRankingTitle = ViewBindings.findChildViewById(rootView, id);
      if (ouenCounterRankingTitle == null) {
        break missingId;
      }

      id = R.id.ouenCounterRankingTitleFrame;
      ConstraintLayout ouenCounterRankingTitleFrame = ViewBindings.findChildViewById(rootView, id);
      if (ouenCounterRankingTitleFrame == null) {
        break missingId;
      }

      id = R.id.ouenCounterRankingView;
      OuenCounterRankingView ouenCounterRankingView = ViewBindings.findChildViewById(rootView, id);
      if (ouenCounterRankingView == null) {
        break missingId;
      }

      // Reached only after all four lookups have returned views; the root fills both rootView and
      // the frame parameter.
      return new ContentOuenCounterRankingBinding((ConstraintLayout) rootView,
          ouenCounterRankingCloseButton, ouenCounterRankingFrame, ouenCounterRankingTitle,
          ouenCounterRankingTitleFrame, ouenCounterRankingView);
    }
    // Resource name of the id that ended the lookup, for example
    // jp.co.telmetia.ouennavi:id/ouenCounterRankingTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
