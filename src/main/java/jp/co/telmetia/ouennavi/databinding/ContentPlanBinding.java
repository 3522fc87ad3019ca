/*
 * Binds the content_plan layout and holds typed references to its FrameLayout root and eleven
 * child views: two custom diagonal-line views of one class and one of another, text and image
 * views, a constraint Guideline and three buttons. inflate creates the tree and hands it to bind,
 * which looks up each child by id and is the only caller of the private constructor. An instance
 * therefore exists only when all eleven views are present; the first absent one ends bind with a
 * NullPointerException that names it. Unlike the tutorial bindings, no field is the same object as
 * the root, which getRoot returns as a FrameLayout.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;
import jp.co.telmetia.ouennavi.view.DiagonalLineView;
import jp.co.telmetia.ouennavi.view.DiagonalLinesView;

public final class ContentPlanBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as DiagonalLinesView, while the two free-trial fields below are DiagonalLineView. A view
   * of another class under this id makes bind fail with ClassCastException at the assignment from
   * the generic lookup.
   */
  @NonNull
  public final DiagonalLinesView diagonalLineView;

  @NonNull
  public final DiagonalLineView freeTrialLeftDiagonalView;

  @NonNull
  public final DiagonalLineView freeTrialRightDiagonalView;

  @NonNull
  public final TextView freeTrialTextView;

  /**
   * Found by id like the other views, so the Guideline must sit below the root for bind to
   * succeed.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView premiumMedalImageView;

  @NonNull
  public final Button privacyPolicyButton;

  @NonNull
  public final Button purchaseButton;

  @NonNull
  public final Button termsButton;

  @NonNull
  public final TextView textView2;

  private ContentPlanBinding(@NonNull FrameLayout rootView,
      @NonNull DiagonalLinesView diagonalLineView,
      @NonNull DiagonalLineView freeTrialLeftDiagonalView,
      @NonNull DiagonalLineView freeTrialRightDiagonalView, @NonNull TextView freeTrialTextView,
      @NonNull Guideline guideline, @NonNull ImageView imageView3,
      @NonNull ImageView premiumMedalImageView, @NonNull Button privacyPolicyButton,
      @NonNull Button purchaseButton, @NonNull Button termsButton, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.diagonalLineView = diagonalLineView;
    this.freeTrialLeftDiagonalView = freeTrialLeftDiagonalView;
    this.freeTrialRightDiagonalView = freeTrialRightDiagonalView;
    this.freeTrialTextView = freeTrialTextView;
    this.guideline = guideline;
    this.imageView3 = imageView3;
    this.premiumMedalImageView = premiumMedalImageView;
    this.privacyPolicyButton = privacyPolicyButton;
    this.purchaseButton = purchaseButton;
    this.termsButton = termsButton;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only to build layout params from the XML, and addView attaches separately;
    // attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.content_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPlanBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Eleven lookups run in field order, and id is overwritten before each one, so a break reports
    // the first absent view. For example, with both termsButton and textView2 gone, the message
    // names termsButton.
    missingId: {
      id = R.id.diagonalLineView;
      DiagonalLinesView diagonalLineView = ViewBindings.findChildViewById(rootView, id);
      if (diagonalLineView == null) {
        break missingId;
      }

      id = R.id.freeTrialLeftDiagonalView;
      DiagonalLineView freeTrialLeftDiagonalView = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialLeftDiagonalView == null) {
        break missingId;
      }

      id = R.id.freeTrialRightDiagonalView;
      DiagonalLineView freeTrialRightDiagonalView = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialRightDiagonalView == null) {
        break missingId;
      }

      id = R.id.freeTrialTextView;
      TextView freeTrialTextView = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialTextView == null) {
        break missingId;
      }

      id = R.id.guideline;
      // Guideline is a View subclass, so the same generic lookup returns it already typed, with no
      // explicit cast.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.premiumMedalImageView;
      ImageView premiumMedalImageView = ViewBindings.findChildViewById(rootView, id);
      if (premiumMedalImageView == null) {
        break missingId;
      }

      id = R.id.privacyPolicyButton;
      Button privacyPolicyButton = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyButton == null) {
        break missingId;
      }

      id = R.id.purchaseButton;
      Button purchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButton == null) {
        break missingId;
      }

      id = R.id.termsButton;
      Button termsButton = ViewBindings.findChildViewById(rootView, id);
      if (termsButton == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only after all lookups succeed, so a root of another type
      // shows up here as ClassCastException, never as a missing-view error.
      return new ContentPlanBinding((FrameLayout) rootView, diagonalLineView,
          freeTrialLeftDiagonalView, freeTrialRightDiagonalView, freeTrialTextView, guideline,
          imageView3, premiumMedalImageView, privacyPolicyButton, purchaseButton, termsButton,
          textView2);
    }
    // Reached only by a break; getResourceName gives the package:id/entry name of the absent view
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
