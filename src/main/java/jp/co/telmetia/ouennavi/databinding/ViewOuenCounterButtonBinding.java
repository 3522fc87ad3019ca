/*
 * Binds the eight views with ids in the view_ouen_counter_button layout to typed fields. Unlike a
 * binding that owns its root, it inflates the layout straight into a parent supplied by the caller
 * and treats that parent as the root. inflate therefore requires a non-null parent, attaches the
 * inflated content to it, and then runs bind on the parent itself. bind looks up each id in a
 * fixed order and throws a NullPointerException naming the first one missing. getRoot returns the
 * view given to bind, typed only as View, because bind performs no cast.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import jp.co.telmetia.ouennavi.R;

public final class ViewOuenCounterButtonBinding implements ViewBinding {
  /**
   * Typed View rather than a layout class, because it is whatever view bind received. After
   * inflate, it is the parent that was passed in, not a view from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ouenCounterButtonBadgeArrowRight;

  @NonNull
  public final ConstraintLayout ouenCounterButtonBadgeFrame;

  @NonNull
  public final TextView ouenCounterButtonBadgeLabel;

  @NonNull
  public final FrameLayout ouenCounterButtonContent;

  @NonNull
  public final TextView ouenCounterButtonCount;

  @NonNull
  public final ConstraintLayout ouenCounterButtonFrame;

  @NonNull
  public final ProgressBar ouenCounterButtonProgressBar;

  @NonNull
  public final TextView ouenCounterButtonTitle;

  /**
   * Private, so bind is its only caller and supplies non-null views. Three parameters are
   * TextViews and two are ConstraintLayouts, so an argument swap would compile and mis-wire the
   * fields.
   */
  private ViewOuenCounterButtonBinding(@NonNull View rootView,
      @NonNull ImageView ouenCounterButtonBadgeArrowRight,
      @NonNull ConstraintLayout ouenCounterButtonBadgeFrame,
      @NonNull TextView ouenCounterButtonBadgeLabel,
      @NonNull FrameLayout ouenCounterButtonContent, @NonNull TextView ouenCounterButtonCount,
      @NonNull ConstraintLayout ouenCounterButtonFrame,
      @NonNull ProgressBar ouenCounterButtonProgressBar, @NonNull TextView ouenCounterButtonTitle) {
    this.rootView = rootView;
    this.ouenCounterButtonBadgeArrowRight = ouenCounterButtonBadgeArrowRight;
    this.ouenCounterButtonBadgeFrame = ouenCounterButtonBadgeFrame;
    this.ouenCounterButtonBadgeLabel = ouenCounterButtonBadgeLabel;
    this.ouenCounterButtonContent = ouenCounterButtonContent;
    this.ouenCounterButtonCount = ouenCounterButtonCount;
    this.ouenCounterButtonFrame = ouenCounterButtonFrame;
    this.ouenCounterButtonProgressBar = ouenCounterButtonProgressBar;
    this.ouenCounterButtonTitle = ouenCounterButtonTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent: the layout's content has to be attached to some
   * container, and the binding uses that container as its root.
   */
  @NonNull
  public static ViewOuenCounterButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException whose message is "parent", before any inflation
    // happens.
    Objects.requireNonNull(parent, "parent");
    // Two-argument inflate with a non-null root attaches the inflated views to parent, so they are
    // already in the hierarchy when this call returns.
    inflater.inflate(R.layout.view_ouen_counter_button, parent);
    // bind receives parent, not an inflated child. Lookups therefore search everything under
    // parent, including any children it held before this call.
    return bind(parent);
  }

  @NonNull
  public static ViewOuenCounterButtonBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break reports the first missing view in this order.
    // For example, if the arrow image and badge frame exist but the badge label does not, the
    // exception names ouenCounterButtonBadgeLabel.
    missingId: {
      id = R.id.ouenCounterButtonBadgeArrowRight;
      ImageView ouenCounterButtonBadgeArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ouenCounterButtonBadgeArrowRight == null) {
        break missingId;
      }

      id = R.id.ouenCounterButtonBadgeFrame;
      ConstraintLayout ouenCounterButtonBadgeFrame = ViewBindings.findChildViewById(rootView, id);
      if (ouenCounterButtonBadgeFrame == null) {
        break missingId;
      }

      id = R.id.ouenCounterButtonBadgeLabel;
      TextView ouenCounterButtonBadgeLabel = ViewBindings.findChildViewById(rootView, id);
      if (ouenCounterButtonBadgeLabel == null) {
        break missingId;
      }

      id = R.id.ouenCounterButtonContent;
      FrameLayout ouenCounterButtonContent = ViewBindings.findChildViewById(rootView, id);
      if (ouenCounterButtonContent == null) {
        break missingId;
      }

      id = R.id.ouenCounterButtonCount;
      TextView ouenCounterButtonCount = ViewBindings.findChildViewById(rootView, id);
      if (ouenCounterButtonCount == null) {
        break missingId;
      }

      id = R.id.ouenCounterButtonFrame;
      ConstraintLayout ouenCounterButtonFrame = ViewBindings.findChildViewById(rootView, id);
      if (ouenCounterButtonFrame == null) {
        break missingId;
      }

      id = R.id.ouenCounterButtonProgressBar;
      ProgressBar ouenCounterButtonProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (ouenCounterButtonProgressBar == null) {
        break missingId;
      }

      id = R.id.ouenCounterButtonTitle;
      TextView ouenCounterButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (ouenCounterButtonTitle == null) {
        break missingId;
      }

      // No cast is applied to rootView, so any View whose subtree holds all eight ids can be
      // bound, including a parent that received this layout through inflate.
      return new ViewOuenCounterButtonBinding(rootView, ouenCounterButtonBadgeArrowRight,
          ouenCounterButtonBadgeFrame, ouenCounterButtonBadgeLabel, ouenCounterButtonContent,
          ouenCounterButtonCount, ouenCounterButtonFrame, ouenCounterButtonProgressBar,
          ouenCounterButtonTitle);
    }
    // getResourceName maps the numeric id back to its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
