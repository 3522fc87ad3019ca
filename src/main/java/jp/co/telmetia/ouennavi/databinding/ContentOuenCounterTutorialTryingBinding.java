/*
 * Binds the content_ouen_counter_tutorial_trying layout and gives typed access to its ScrollView
 * root, an image, three text views and two buttons. inflate builds the tree and hands it to bind.
 * bind resolves the views one by one and is the only path to the private constructor. A missing
 * view stops the lookups and ends in a NullPointerException carrying that view's resource name, so
 * a returned binding never holds a null field. tutorialFrame and the result of getRoot are one
 * ScrollView.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

public final class ContentOuenCounterTutorialTryingBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView tutorialDisableText;

  @NonNull
  public final ScrollView tutorialFrame;

  @NonNull
  public final ImageView tutorialImage2;

  @NonNull
  public final Button tutorialSoundPlayButton;

  @NonNull
  public final Button tutorialSoundSelect;

  @NonNull
  public final TextView tutorialText3;

  @NonNull
  public final TextView tutorialText4;

  private ContentOuenCounterTutorialTryingBinding(@NonNull ScrollView rootView,
      @NonNull TextView tutorialDisableText, @NonNull ScrollView tutorialFrame,
      @NonNull ImageView tutorialImage2, @NonNull Button tutorialSoundPlayButton,
      @NonNull Button tutorialSoundSelect, @NonNull TextView tutorialText3,
      @NonNull TextView tutorialText4) {
    this.rootView = rootView;
    this.tutorialDisableText = tutorialDisableText;
    this.tutorialFrame = tutorialFrame;
    this.tutorialImage2 = tutorialImage2;
    this.tutorialSoundPlayButton = tutorialSoundPlayButton;
    this.tutorialSoundSelect = tutorialSoundSelect;
    this.tutorialText3 = tutorialText3;
    this.tutorialText4 = tutorialText4;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentOuenCounterTutorialTryingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentOuenCounterTutorialTryingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets layout params match the parent, and addView
    // attaches afterwards; attachToParent true requires a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.content_ouen_counter_tutorial_trying, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentOuenCounterTutorialTryingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Six lookups plus the root cast. id tracks the current lookup, so the first absent view in
    // this order is the one reported: with tutorialImage2 found but both sound buttons absent,
    // only tutorialSoundPlayButton is named.
    missingId: {
      id = R.id.tutorialDisableText;
      TextView tutorialDisableText = ViewBindings.findChildViewById(rootView, id);
      if (tutorialDisableText == null) {
        break missingId;
      }

      // The root is used as the frame without a lookup and throws ClassCastException if it is not
      // a ScrollView. Because this follows the first lookup, a missing tutorialDisableText is
      // reported before a wrong root type would be.
      ScrollView tutorialFrame = (ScrollView) rootView;

      id = R.id.tutorialImage2;
      ImageView tutorialImage2 = ViewBindings.findChildViewById(rootView, id);
      if (tutorialImage2 == null) {
        break missingId;
      }

      id = R.id.tutorialSoundPlayButton;
      Button tutorialSoundPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (tutorialSoundPlayButton == null) {
        break missingId;
      }

      id = R.id.tutorialSoundSelect;
      Button tutorialSoundSelect = ViewBindings.findChildViewById(rootView, id);
      if (tutorialSoundSelect == null) {
        break missingId;
      }

      id = R.id.tutorialText3;
      TextView tutorialText3 = ViewBindings.findChildViewById(rootView, id);
      if (tutorialText3 == null) {
        break missingId;
      }

      // This is the last check; once it passes, every value the constructor receives is non-null.
      id = R.id.tutorialText4;
      TextView tutorialText4 = ViewBindings.findChildViewById(rootView, id);
      if (tutorialText4 == null) {
        break missingId;
      }

      return new ContentOuenCounterTutorialTryingBinding((ScrollView) rootView, tutorialDisableText,
          tutorialFrame, tutorialImage2, tutorialSoundPlayButton, tutorialSoundSelect,
          tutorialText3, tutorialText4);
    }
    // The id left by the break becomes its package:id/entry name, which is added to the fixed
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
