/*
 * Turns the content_ouen_counter layout into an object that holds typed references to its views.
 * inflate builds the view tree and passes its root to bind. bind looks up twenty-one child views
 * by id in a fixed order and calls the private constructor only when every one is found. All
 * references are final and set once, so a binding reflects only the tree it was bound to and must
 * be rebuilt for a new tree. The root is stored twice, as rootView and as the public
 * ouenCounterFrame. A tree that lacks any required view yields no binding, because bind throws
 * NullPointerException naming the first absent id.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

/**
 * ViewBinding requires only getRoot; every other view is reached through the public final fields
 * below.
 */
public final class ContentOuenCounterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout label;

  @NonNull
  public final FrameLayout ouenCounterActionDetected;

  @NonNull
  public final TextView ouenCounterAutoModeText;

  @NonNull
  public final Button ouenCounterCloseButon;

  @NonNull
  public final LinearLayout ouenCounterContent;

  @NonNull
  public final TextView ouenCounterCountValueText;

  @NonNull
  public final TextView ouenCounterDebugText;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this is the same object as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout ouenCounterFrame;

  @NonNull
  public final ImageButton ouenCounterHelpButton;

  @NonNull
  public final Button ouenCounterLongPressCloseButon;

  @NonNull
  public final TextView ouenCounterOutdateText;

  @NonNull
  public final ImageView ouenCounterOutsideImage;

  @NonNull
  public final TextView ouenCounterOutsideText;

  @NonNull
  public final Button ouenCounterRankingButton;

  @NonNull
  public final LinearLayout ouenCounterRankingFrame;

  @NonNull
  public final TextView ouenCounterRankingValueText;

  @NonNull
  public final TextView ouenCounterSensorModeText;

  @NonNull
  public final Button ouenCounterShareButton;

  @NonNull
  public final Button ouenCounterSoundButton;

  @NonNull
  public final ConstraintLayout ouenCounterTitleFrame;

  @NonNull
  public final TextView ouenCounterWaitingDataText;

  @NonNull
  public final TextView ouenCounterWaitingLocationText;

  /**
   * Private, so instances come only from bind, directly or through inflate, and every argument has
   * been found before construction. The constructor stores references and checks nothing itself.
   */
  private ContentOuenCounterBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout label, @NonNull FrameLayout ouenCounterActionDetected,
      @NonNull TextView ouenCounterAutoModeText, @NonNull Button ouenCounterCloseButon,
      @NonNull LinearLayout ouenCounterContent, @NonNull TextView ouenCounterCountValueText,
      @NonNull TextView ouenCounterDebugText, @NonNull ConstraintLayout ouenCounterFrame,
      @NonNull ImageButton ouenCounterHelpButton, @NonNull Button ouenCounterLongPressCloseButon,
      @NonNull TextView ouenCounterOutdateText, @NonNull ImageView ouenCounterOutsideImage,
      @NonNull TextView ouenCounterOutsideText, @NonNull Button ouenCounterRankingButton,
      @NonNull LinearLayout ouenCounterRankingFrame,
      @NonNull TextView ouenCounterRankingValueText, @NonNull TextView ouenCounterSensorModeText,
      @NonNull Button ouenCounterShareButton, @NonNull Button ouenCounterSoundButton,
      @NonNull ConstraintLayout ouenCounterTitleFrame,
      @NonNull TextView ouenCounterWaitingDataText,
      @NonNull TextView ouenCounterWaitingLocationText) {
    this.rootView = rootView;
    this.label = label;
    this.ouenCounterActionDetected = ouenCounterActionDetected;
    this.ouenCounterAutoModeText = ouenCounterAutoModeText;
    this.ouenCounterCloseButon = ouenCounterCloseButon;
    this.ouenCounterContent = ouenCounterContent;
    this.ouenCounterCountValueText = ouenCounterCountValueText;
    this.ouenCounterDebugText = ouenCounterDebugText;
    this.ouenCounterFrame = ouenCounterFrame;
    this.ouenCounterHelpButton = ouenCounterHelpButton;
    this.ouenCounterLongPressCloseButon = ouenCounterLongPressCloseButon;
    this.ouenCounterOutdateText = ouenCounterOutdateText;
    this.ouenCounterOutsideImage = ouenCounterOutsideImage;
    this.ouenCounterOutsideText = ouenCounterOutsideText;
    this.ouenCounterRankingButton = ouenCounterRankingButton;
    this.ouenCounterRankingFrame = ouenCounterRankingFrame;
    this.ouenCounterRankingValueText = ouenCounterRankingValueText;
    this.ouenCounterSensorModeText = ouenCounterSensorModeText;
    this.ouenCounterShareButton = ouenCounterShareButton;
    this.ouenCounterSoundButton = ouenCounterSoundButton;
    this.ouenCounterTitleFrame = ouenCounterTitleFrame;
    this.ouenCounterWaitingDataText = ouenCounterWaitingDataText;
    this.ouenCounterWaitingLocationText = ouenCounterWaitingLocationText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentOuenCounterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentOuenCounterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params for the
    // root from the parent while still returning the inflated root rather than the parent.
    // Attachment, when requested, happens in the explicit addView below, so bind always receives
    // the layout's root.
    View root = inflater.inflate(R.layout.content_ouen_counter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentOuenCounterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // findChildViewById searches the root's descendants but not the root itself, so each id
      // looked up here must belong to a child. A lookup that returns null leaves its id in id and
      // jumps past the return to the throw.
      id = R.id.label;
      FrameLayout label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.ouenCounterActionDetected;
      FrameLayout ouenCounterActionDetected = ViewBindings.findChildViewById(rootView, id);
      if (ouenCounterActionDetected == null) {
        break missingId;
      }

      id = R.id.ouenCounterAutoModeText;
      TextView ouenCounterAutoModeText = ViewBindings.findChildViewById(rootView, id);
      if (ouenCounterAutoModeText == null) {
        break missingId;
      }

      id = R.id.ouenCounterCloseButon;
      Button ouenCounterCloseButon = ViewBindings.findChildViewById(rootView, id);
      if (ouenCounterCloseButon == null) {
        break missingId;
      }

      id = R.id.ouenCounterContent;
      LinearLayout ouenCounterContent = ViewBindings.findChildViewById(rootView, id);
      if (ouenCounterContent == null) {
        break missingId;
      }

      id = R.id.ouenCounterCountValueText;
      TextView ouenCounterCountValueText = ViewBindings.findChildViewById(rootView, id);
      if (ouenCounterCountValueText == null) {
        break missingId;
      }

      id = R.id.ouenCounterDebugText;
      TextView ouenCounterDebugText = ViewBindings.findChildViewById(rootView, id);
      if (ouenCounterDebugText == null) {
        break missingId;
      }

      // The frame is the root, which findChildViewById would skip, so it is taken by a cast
      // instead of a lookup. It needs no null check, and a root of another type fails here with
      // ClassCastException.
      ConstraintLayout ouenCounterFrame = (ConstraintLayout) rootView;

      // Lookups run in this order. If both ouenCounterHelpButton and ouenCounterSoundButton are
      // absent, id still holds the help button's id when the block breaks, and the message names
      // only that view.
      id = R.id.ouenCounterHelpButton;
      ImageButton ouenCounterHelpButton = ViewBindings.findChildViewById(rootView, id);
      if (ouenCounterHelpButton == null) {
        break missingId;
      }

      id = R.id.ouenCounterLongPressCloseButon;
      Button ouenCounterLongPressCloseButon = ViewBindings.findChildViewById(rootView, id);
      if (ouenCounterLongPressCloseButon == null) {
        break missingId;
      }

      id = R.id.ouenCounterOutdateText;
      TextView ouenCounterOutdateText = ViewBindings.findChildViewById(rootView, id);
      if (ouenCounterOutdateText == null) {
        break missingId;
      }

      id = R.id.ouenCounterOutsideImage;
      ImageView ouenCounterOutsideImage = ViewBindings.findChildViewById(rootView, id);
      if (ouenCounterOutsideImage == null) {
        break missingId;
      }

      id = R.id.ouenCounterOutsideText;
      TextView ouenCounterOutsideText = ViewBindings.findChildViewById(rootView, id);
      if (ouenCounterOutsideText == null) {
        break missingId;
      }

      id = R.id.ouenCounterRankingButton;
      Button ouenCounterRankingButton = ViewBindings.findChildViewById(rootView, id);
      if (ouenCounterRankingButton == null) {
        break missingId;
      }

      id = R.id.ouenCounterRankingFrame;
      LinearLayout ouenCounterRankingFrame = ViewBindings.findChildViewById(rootView, id);
      if (ouenCounterRankingFrame == null) {
        break missingId;
      }

      id = R.id.ouenCounterRankingValueText;
      TextView ouenCounterRankingValueText = ViewBindings.findChildViewById(rootView, id);
      if (ouenCounterRankingValueText == null) {
        break missingId;
      }

      id = R.id.ouenCounterSensorModeText;
      TextView ouenCounterSensorModeText = ViewBindings.findChildViewById(rootView, id);
      if (ouenCounterSensorModeText == null) {
        break missingId;
      }

      id = R.id.ouenCounterShareButton;
      Button ouenCounterShareButton = ViewBindings.findChildViewById(rootView, id);
      if (ouenCounterShareButton == null) {
        break missingId;
      }

      id = R.id.ouenCounterSoundButton;
      Button ouenCounterSoundButton = ViewBindings.findChildViewById(rootView, id);
      if (ouenCounterSoundButton == null) {
        break missingId;
      }

      id = R.id.ouenCounterTitleFrame;
      ConstraintLayout ouenCounterTitleFrame = ViewBindings.findChildViewById(rootView, id);
      if (ouenCounterTitleFrame == null) {
        break missingId;
      }

      id = R.id.ouenCounterWaitingDataText;
      TextView ouenCounterWaitingDataText = ViewBindings.findChildViewById(rootView, id);
      if (ouenCounterWaitingDataText == null) {
        break missingId;
      }

      id = R.id.ouenCounterWaitingLocationText;
      TextView ouenCounterWaitingLocationText = ViewBindings.findChildViewById(rootView, id);
      if (ouenCounterWaitingLocationText == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups succeed. The root is passed both as rootView
      // and, through ouenCounterFrame, as the frame field.
      return new ContentOuenCounterBinding((ConstraintLayout) rootView, label,
          ouenCounterActionDetected, ouenCounterAutoModeText, ouenCounterCloseButon,
          ouenCounterContent, ouenCounterCountValueText, ouenCounterDebugText, ouenCounterFrame,
          ouenCounterHelpButton, ouenCounterLongPressCloseButon, ouenCounterOutdateText,
          ouenCounterOutsideImage, ouenCounterOutsideText, ouenCounterRankingButton,
          ouenCounterRankingFrame, ouenCounterRankingValueText, ouenCounterSensorModeText,
          ouenCounterShareButton, ouenCounterSoundButton, ouenCounterTitleFrame,
          ouenCounterWaitingDataText, ouenCounterWaitingLocationText);
    }
    // Converts the numeric id of the failed lookup into its resource name so the message names the
    // view, for example jp.co.telmetia.ouennavi:id/label.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception leaves bind, so inflate throws as well and no partly filled binding is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
