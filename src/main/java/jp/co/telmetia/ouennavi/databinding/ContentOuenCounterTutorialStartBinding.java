/*
 * Binds the content_ouen_counter_tutorial_start layout and exposes its ScrollView root, one image,
 * one text view and two buttons as typed fields. inflate produces the view tree and passes it to
 * bind, the only caller of the private constructor. bind returns an instance only when all four
 * looked-up views exist; otherwise it throws with the name of the first one that is absent.
 * getRoot and tutorialFrame return the same ScrollView.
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

public final class ContentOuenCounterTutorialStartBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ScrollView tutorialFrame;

  @NonNull
  public final ImageView tutorialImage1;

  @NonNull
  public final Button tutorialSkipButton;

  @NonNull
  public final Button tutorialStartButton;

  @NonNull
  public final TextView tutorialText1;

  private ContentOuenCounterTutorialStartBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView tutorialFrame, @NonNull ImageView tutorialImage1,
      @NonNull Button tutorialSkipButton, @NonNull Button tutorialStartButton,
      @NonNull TextView tutorialText1) {
    this.rootView = rootView;
    this.tutorialFrame = tutorialFrame;
    this.tutorialImage1 = tutorialImage1;
    this.tutorialSkipButton = tutorialSkipButton;
    this.tutorialStartButton = tutorialStartButton;
    this.tutorialText1 = tutorialText1;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentOuenCounterTutorialStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentOuenCounterTutorialStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only guides the layout params built from the XML, and attachment happens through
    // addView below; attachToParent true with a null parent throws NullPointerException at that
    // call.
    View root = inflater.inflate(R.layout.content_ouen_counter_tutorial_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentOuenCounterTutorialStartBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Here the root cast comes first, so a root that is not a ScrollView throws ClassCastException
    // before any lookup. id is assigned before every break, which keeps the later getResourceName
    // call valid.
    missingId: {
      ScrollView tutorialFrame = (ScrollView) rootView;

      id = R.id.tutorialImage1;
      ImageView tutorialImage1 = ViewBindings.findChildViewById(rootView, id);
      if (tutorialImage1 == null) {
        break missingId;
      }

      // Lookup order decides which name is reported: with both buttons absent, the skip button's
      // id is the one in the message.
      id = R.id.tutorialSkipButton;
      Button tutorialSkipButton = ViewBindings.findChildViewById(rootView, id);
      if (tutorialSkipButton == null) {
        break missingId;
      }

      id = R.id.tutorialStartButton;
      Button tutorialStartButton = ViewBindings.findChildViewById(rootView, id);
      if (tutorialStartButton == null) {
        break missingId;
      }

      id = R.id.tutorialText1;
      TextView tutorialText1 = ViewBindings.findChildViewById(rootView, id);
      if (tutorialText1 == null) {
        break missingId;
      }

      // The root is cast again for the constructor; it is the same object already held as
      // tutorialFrame.
      return new ContentOuenCounterTutorialStartBinding((ScrollView) rootView, tutorialFrame,
          tutorialImage1, tutorialSkipButton, tutorialStartButton, tutorialText1);
    }
    // Reached only through a break; the id left there is turned into its package:id/entry name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
