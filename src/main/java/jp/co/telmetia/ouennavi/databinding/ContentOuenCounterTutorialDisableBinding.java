/*
 * Binds the content_ouen_counter_tutorial_disable layout and exposes its text view, its start
 * button and its ScrollView root as typed fields. inflate builds the view tree and hands it to
 * bind. bind alone calls the private constructor, and only after both looked-up views are present.
 * tutorialFrame and the value from getRoot are the same ScrollView.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

public final class ContentOuenCounterTutorialDisableBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView tutorialDisableText;

  @NonNull
  public final ScrollView tutorialFrame;

  @NonNull
  public final Button tutorialOuenStartButton;

  private ContentOuenCounterTutorialDisableBinding(@NonNull ScrollView rootView,
      @NonNull TextView tutorialDisableText, @NonNull ScrollView tutorialFrame,
      @NonNull Button tutorialOuenStartButton) {
    this.rootView = rootView;
    this.tutorialDisableText = tutorialDisableText;
    this.tutorialFrame = tutorialFrame;
    this.tutorialOuenStartButton = tutorialOuenStartButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentOuenCounterTutorialDisableBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentOuenCounterTutorialDisableBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only so the XML layout params resolve for it, and addView does the attaching;
    // attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.content_ouen_counter_tutorial_disable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentOuenCounterTutorialDisableBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so a break leaves it on the first view not found; if the text
    // view is absent, the button is never looked up.
    missingId: {
      id = R.id.tutorialDisableText;
      TextView tutorialDisableText = ViewBindings.findChildViewById(rootView, id);
      if (tutorialDisableText == null) {
        break missingId;
      }

      // Taken directly from the root, so it needs no null check and leaves id unchanged; a root
      // that is not a ScrollView throws ClassCastException here.
      ScrollView tutorialFrame = (ScrollView) rootView;

      id = R.id.tutorialOuenStartButton;
      Button tutorialOuenStartButton = ViewBindings.findChildViewById(rootView, id);
      if (tutorialOuenStartButton == null) {
        break missingId;
      }

      return new ContentOuenCounterTutorialDisableBinding((ScrollView) rootView,
          tutorialDisableText, tutorialFrame, tutorialOuenStartButton);
    }
    // Reached only by a break; the resource name of id, in package:id/entry form, is added to the
    // fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
