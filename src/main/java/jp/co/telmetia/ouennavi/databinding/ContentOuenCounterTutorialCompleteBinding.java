/*
 * Holds typed references to the views of the content_ouen_counter_tutorial_complete layout: a
 * ScrollView root, one image, three text views and a start button. Callers get an instance either
 * from inflate, which builds the layout and passes it on, or from bind, which wraps a view tree
 * that already exists. bind is the only path to the private constructor, so an instance exists
 * only after every required view has been found. The root and tutorialFrame are the same
 * ScrollView, and getRoot returns it so it can be shown or added to a container.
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

public final class ContentOuenCounterTutorialCompleteBinding implements ViewBinding {
  /**
   * Same object as tutorialFrame; it is kept private so getRoot can return it typed as a
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView tutorialCompleteImage;

  @NonNull
  public final TextView tutorialCompleteText1;

  @NonNull
  public final TextView tutorialCompleteText2;

  @NonNull
  public final TextView tutorialCompleteText3;

  @NonNull
  public final ScrollView tutorialFrame;

  @NonNull
  public final Button tutorialOuenStartButton;

  private ContentOuenCounterTutorialCompleteBinding(@NonNull ScrollView rootView,
      @NonNull ImageView tutorialCompleteImage, @NonNull TextView tutorialCompleteText1,
      @NonNull TextView tutorialCompleteText2, @NonNull TextView tutorialCompleteText3,
      @NonNull ScrollView tutorialFrame, @NonNull Button tutorialOuenStartButton) {
    this.rootView = rootView;
    this.tutorialCompleteImage = tutorialCompleteImage;
    this.tutorialCompleteText1 = tutorialCompleteText1;
    this.tutorialCompleteText2 = tutorialCompleteText2;
    this.tutorialCompleteText3 = tutorialCompleteText3;
    this.tutorialFrame = tutorialFrame;
    this.tutorialOuenStartButton = tutorialOuenStartButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentOuenCounterTutorialCompleteBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentOuenCounterTutorialCompleteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the XML layout params be built for that parent's type, while addView
    // below does the attaching; with attachToParent true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.content_ouen_counter_tutorial_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentOuenCounterTutorialCompleteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so a break leaves it naming the first absent view in lookup
    // order; if the image is found but tutorialCompleteText1 is not, the message names
    // tutorialCompleteText1 and the later views are never checked.
    missingId: {
      id = R.id.tutorialCompleteImage;
      ImageView tutorialCompleteImage = ViewBindings.findChildViewById(rootView, id);
      if (tutorialCompleteImage == null) {
        break missingId;
      }

      id = R.id.tutorialCompleteText1;
      TextView tutorialCompleteText1 = ViewBindings.findChildViewById(rootView, id);
      if (tutorialCompleteText1 == null) {
        break missingId;
      }

      id = R.id.tutorialCompleteText2;
      TextView tutorialCompleteText2 = ViewBindings.findChildViewById(rootView, id);
      if (tutorialCompleteText2 == null) {
        break missingId;
      }

      id = R.id.tutorialCompleteText3;
      TextView tutorialCompleteText3 = ViewBindings.findChildViewById(rootView, id);
      if (tutorialCompleteText3 == null) {
        break missingId;
      }

      // The frame is the root itself, so there is no lookup or null check; a root that is not a
      // ScrollView throws ClassCastException here instead of the missing-view error.
      ScrollView tutorialFrame = (ScrollView) rootView;

      id = R.id.tutorialOuenStartButton;
      Button tutorialOuenStartButton = ViewBindings.findChildViewById(rootView, id);
      if (tutorialOuenStartButton == null) {
        break missingId;
      }

      return new ContentOuenCounterTutorialCompleteBinding((ScrollView) rootView,
          tutorialCompleteImage, tutorialCompleteText1, tutorialCompleteText2, tutorialCompleteText3,
          tutorialFrame, tutorialOuenStartButton);
    }
    // Reached only by a break; getResourceName turns the numeric id into its package:id/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
