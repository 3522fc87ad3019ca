/*
 * Binds R.layout.premium_feature_view to typed fields: two Guidelines, several plain Views used as
 * backgrounds and separators, title and content TextViews in normal and premium variants, and a
 * premium icon. Both inflate overloads end in bind. bind looks up twelve children in a fixed
 * order, stops at the first one that is absent and throws a NullPointerException naming it. Only
 * when all twelve are found is the root cast to ConstraintLayout and the binding built. Every
 * field is final, so a binding always holds a complete set of views.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

public final class PremiumFeatureViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Guideline, which other children can be positioned against; it is not drawn
   * itself.
   */
  @NonNull
  public final Guideline centerGuide;

  /**
   * Typed as plain View, so only generic View calls such as setVisibility or setBackgroundColor
   * are available without a cast.
   */
  @NonNull
  public final View contentBackground;

  @NonNull
  public final View horizontalSeparator;

  @NonNull
  public final TextView normalContentTextView;

  @NonNull
  public final TextView normalTitleTextView;

  @NonNull
  public final TextView premiumContentTextView;

  @NonNull
  public final ImageView premiumIconImageView;

  @NonNull
  public final TextView premiumTitleTextView;

  /**
   * Field name and resource id both use the spelling titleBackgourndView; bind looks the view up
   * by that id.
   */
  @NonNull
  public final View titleBackgourndView;

  @NonNull
  public final Guideline titleBottomGuide;

  @NonNull
  public final View verticalSeparator;

  @NonNull
  public final View yellowBackground;

  /**
   * Argument order must match the call in bind; many parameters share the View or TextView type,
   * so a swap would still compile but wire the wrong views.
   */
  private PremiumFeatureViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline centerGuide, @NonNull View contentBackground,
      @NonNull View horizontalSeparator, @NonNull TextView normalContentTextView,
      @NonNull TextView normalTitleTextView, @NonNull TextView premiumContentTextView,
      @NonNull ImageView premiumIconImageView, @NonNull TextView premiumTitleTextView,
      @NonNull View titleBackgourndView, @NonNull Guideline titleBottomGuide,
      @NonNull View verticalSeparator, @NonNull View yellowBackground) {
    this.rootView = rootView;
    this.centerGuide = centerGuide;
    this.contentBackground = contentBackground;
    this.horizontalSeparator = horizontalSeparator;
    this.normalContentTextView = normalContentTextView;
    this.normalTitleTextView = normalTitleTextView;
    this.premiumContentTextView = premiumContentTextView;
    this.premiumIconImageView = premiumIconImageView;
    this.premiumTitleTextView = premiumTitleTextView;
    this.titleBackgourndView = titleBackgourndView;
    this.titleBottomGuide = titleBottomGuide;
    this.verticalSeparator = verticalSeparator;
    this.yellowBackground = yellowBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumFeatureViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumFeatureViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; the addView below requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.premium_feature_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumFeatureViewBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: any failed lookup breaks out to the shared throw, keeping one error path for
    // all twelve views.
    missingId: {
      // Lookups run from centerGuide to yellowBackground. If, for example, both contentBackground
      // and verticalSeparator are missing, only contentBackground is reported.
      id = R.id.centerGuide;
      // The Guideline type is inferred from this assignment, so a view with this id of another
      // type throws ClassCastException here rather than returning null.
      Guideline centerGuide = ViewBindings.findChildViewById(rootView, id);
      if (centerGuide == null) {
        break missingId;
      }

      id = R.id.contentBackground;
      View contentBackground = ViewBindings.findChildViewById(rootView, id);
      if (contentBackground == null) {
        break missingId;
      }

      id = R.id.horizontalSeparator;
      View horizontalSeparator = ViewBindings.findChildViewById(rootView, id);
      if (horizontalSeparator == null) {
        break missingId;
      }

      id = R.id.normalContentTextView;
      TextView normalContentTextView = ViewBindings.findChildViewById(rootView, id);
      if (normalContentTextView == null) {
        break missingId;
      }

      id = R.id.normalTitleTextView;
      TextView normalTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (normalTitleTextView == null) {
        break missingId;
      }

      id = R.id.premiumContentTextView;
      TextView premiumContentTextView = ViewBindings.findChildViewById(rootView, id);
      if (premiumContentTextView == null) {
        break missingId;
      }

      id = R.id.premiumIconImageView;
      ImageView premiumIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (premiumIconImageView == null) {
        break missingId;
      }

      id = R.id.premiumTitleTextView;
      TextView premiumTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (premiumTitleTextView == null) {
        break missingId;
      }

      id = R.id.titleBackgourndView;
      View titleBackgourndView = ViewBindings.findChildViewById(rootView, id);
      if (titleBackgourndView == null) {
        break missingId;
      }

      id = R.id.titleBottomGuide;
      Guideline titleBottomGuide = ViewBindings.findChildViewById(rootView, id);
      if (titleBottomGuide == null) {
        break missingId;
      }

      id = R.id.verticalSeparator;
      View verticalSeparator = ViewBindings.findChildViewById(rootView, id);
      if (verticalSeparator == null) {
        break missingId;
      }

      id = R.id.yellowBackground;
      View yellowBackground = ViewBindings.findChildViewById(rootView, id);
      if (yellowBackground == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after all lookups, so a wrong root type throws
      // ClassCastException only once every child has been found.
      return new PremiumFeatureViewBinding((ConstraintLayout) rootView, centerGuide,
          contentBackground, horizontalSeparator, normalContentTextView, normalTitleTextView,
          premiumContentTextView, premiumIconImageView, premiumTitleTextView, titleBackgourndView,
          titleBottomGuide, verticalSeparator, yellowBackground);
    }
    // Reached only through a break, with id holding the id of the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
