/*
 * Binds the content_ouen_counter_tutorial_not_complete layout and gives typed access to its text
 * view, its start button and its ScrollView root. Its fields and lookups match the disable-screen
 * binding, including the tutorialDisableText id; it differs only in the layout that inflate loads.
 * inflate creates the tree and passes it to bind. bind is the only caller of the private
 * constructor and returns an instance only when both views are found.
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

public final class ContentOuenCounterTutorialNotCompleteBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView tutorialDisableText;

  @NonNull
  public final ScrollView tutorialFrame;

  @NonNull
  public final Button tutorialOuenStartButton;

  private ContentOuenCounterTutorialNotCompleteBinding(@NonNull ScrollView rootView,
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
  public static ContentOuenCounterTutorialNotCompleteBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentOuenCounterTutorialNotCompleteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to compute layout params, and addView attaches the view afterwards;
    // attachToParent true needs a non-null parent or that call throws NullPointerException.
    View root = inflater.inflate(R.layout.content_ouen_counter_tutorial_not_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentOuenCounterTutorialNotCompleteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The text view is looked up first, then the button; id always holds the one being checked, so
    // a break reports exactly that view's name.
    missingId: {
      id = R.id.tutorialDisableText;
      TextView tutorialDisableText = ViewBindings.findChildViewById(rootView, id);
      if (tutorialDisableText == null) {
        break missingId;
      }

      // No lookup is needed because the frame is the root; the cast throws ClassCastException if
      // the layout's top view is not a ScrollView.
      ScrollView tutorialFrame = (ScrollView) rootView;

      id = R.id.tutorialOuenStartButton;
      Button tutorialOuenStartButton = ViewBindings.findChildViewById(rootView, id);
      if (tutorialOuenStartButton == null) {
        break missingId;
      }

      return new ContentOuenCounterTutorialNotCompleteBinding((ScrollView) rootView,
          tutorialDisableText, tutorialFrame, tutorialOuenStartButton);
    }
    // getResourceName turns the id left by the break into its full resource name, which is added
    // to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
