/*
 * Binds content_ouen_counter_tutorial, a layout that holds five included sections besides its own
 * close button, content area, title and title frame. bind first looks up the plain views. For each
 * included section, it then finds the section's root by id and passes it to that section's own
 * binding class's bind, keeping the result as a field. The private constructor runs only when
 * everything is found. The root ConstraintLayout is stored as both rootView and
 * ouenCounterTutorialFrame. A missing view at this level throws NullPointerException naming its
 * id.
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

public final class ContentOuenCounterTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button ouenCounterTutorialCloseButton;

  @NonNull
  public final ConstraintLayout ouenCounterTutorialContent;

  /**
   * Same object as rootView, assigned from the root by a cast in bind.
   */
  @NonNull
  public final ConstraintLayout ouenCounterTutorialFrame;

  @NonNull
  public final TextView ouenCounterTutorialTitle;

  @NonNull
  public final ConstraintLayout ouenCounterTutorialTitleFrame;

  /**
   * Nested binding for the included tutorialComplete section, whose views are reached through this
   * object rather than through fields of this class. The same holds for the four nested-binding
   * fields below.
   */
  @NonNull
  public final ContentOuenCounterTutorialCompleteBinding tutorialComplete;

  @NonNull
  public final ContentOuenCounterTutorialDisableBinding tutorialDisable;

  @NonNull
  public final ContentOuenCounterTutorialNotCompleteBinding tutorialNotComplete;

  @NonNull
  public final ContentOuenCounterTutorialStartBinding tutorialStart;

  @NonNull
  public final ContentOuenCounterTutorialTryingBinding tutorialTrying;

  /**
   * Private, so a binding exists only after bind has found every view and built every nested
   * binding.
   */
  private ContentOuenCounterTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button ouenCounterTutorialCloseButton,
      @NonNull ConstraintLayout ouenCounterTutorialContent,
      @NonNull ConstraintLayout ouenCounterTutorialFrame,
      @NonNull TextView ouenCounterTutorialTitle,
      @NonNull ConstraintLayout ouenCounterTutorialTitleFrame,
      @NonNull ContentOuenCounterTutorialCompleteBinding tutorialComplete,
      @NonNull ContentOuenCounterTutorialDisableBinding tutorialDisable,
      @NonNull ContentOuenCounterTutorialNotCompleteBinding tutorialNotComplete,
      @NonNull ContentOuenCounterTutorialStartBinding tutorialStart,
      @NonNull ContentOuenCounterTutorialTryingBinding tutorialTrying) {
    this.rootView = rootView;
    this.ouenCounterTutorialCloseButton = ouenCounterTutorialCloseButton;
    this.ouenCounterTutorialContent = ouenCounterTutorialContent;
    this.ouenCounterTutorialFrame = ouenCounterTutorialFrame;
    this.ouenCounterTutorialTitle = ouenCounterTutorialTitle;
    this.ouenCounterTutorialTitleFrame = ouenCounterTutorialTitleFrame;
    this.tutorialComplete = tutorialComplete;
    this.tutorialDisable = tutorialDisable;
    this.tutorialNotComplete = tutorialNotComplete;
    this.tutorialStart = tutorialStart;
    this.tutorialTrying = tutorialTrying;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentOuenCounterTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentOuenCounterTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, which bind needs. The
    // optional addView below does the attaching and requires a non-null parent.
    View root = inflater.inflate(R.layout.content_ouen_counter_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentOuenCounterTutorialBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ouenCounterTutorialCloseButton;
      Button ouenCounterTutorialCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (ouenCounterTutorialCloseButton == null) {
        break missingId;
      }

      id = R.id.ouenCounterTutorialContent;
      ConstraintLayout ouenCounterTutorialContent = ViewBindings.findChildViewById(rootView, id);
      if (ouenCounterTutorialContent == null) {
        break missingId;
      }

      // Cast rather than looked up, because the root is this frame and findChildViewById never
      // returns the root. A root that is not a ConstraintLayout throws ClassCastException.
      ConstraintLayout ouenCounterTutorialFrame = (ConstraintLayout) rootView;

      id = R.id.ouenCounterTutorialTitle;
      TextView ouenCounterTutorialTitle = ViewBindings.findChildViewById(rootView, id);
      if (ouenCounterTutorialTitle == null) {
        break missingId;
      }

      id = R.id.ouenCounterTutorialTitleFrame;
      ConstraintLayout ouenCounterTutorialTitleFrame = ViewBindings.findChildViewById(rootView, id);
      if (ouenCounterTutorialTitleFrame == null) {
        break missingId;
      }

      id = R.id.tutorialComplete;
      // Looked up as a plain View because only the nested binding needs its concrete type. The
      // null check catches an absent section before its bind is called.
      View tutorialComplete = ViewBindings.findChildViewById(rootView, id);
      if (tutorialComplete == null) {
        break missingId;
      }
      // Nothing here catches an exception from the nested bind, so it leaves this method directly
      // instead of reaching the throw at the end. Because this runs before tutorialDisable is
      // looked up, a failure inside this section surfaces even when tutorialDisable is also
      // absent.
      ContentOuenCounterTutorialCompleteBinding binding_tutorialComplete = ContentOuenCounterTutorialCompleteBinding.bind(tutorialComplete);

      id = R.id.tutorialDisable;
      View tutorialDisable = ViewBindings.findChildViewById(rootView, id);
      if (tutorialDisable == null) {
        break missingId;
      }
      ContentOuenCounterTutorialDisableBinding binding_tutorialDisable = ContentOuenCounterTutorialDisableBinding.bind(tutorialDisable);

      id = R.id.tutorialNotComplete;
      View tutorialNotComplete = ViewBindings.findChildViewById(rootView, id);
      if (tutorialNotComplete == null) {
        break missingId;
      }
      ContentOuenCounterTutorialNotCompleteBinding binding_tutorialNotComplete = ContentOuenCounterTutorialNotCompleteBinding.bind(tutorialNotComplete);

      id = R.id.tutorialStart;
      View tutorialStart = ViewBindings.findChildViewById(rootView, id);
      if (tutorialStart == null) {
        break missingId;
      }
      ContentOuenCounterTutorialStartBinding binding_tutorialStart = ContentOuenCounterTutorialStartBinding.bind(tutorialStart);

      id = R.id.tutorialTrying;
      View tutorialTrying = ViewBindings.findChildViewById(rootView, id);
      if (tutorialTrying == null) {
        break missingId;
      }
      // Last of the five sections; construction goes ahead only after all five nested binds have
      // returned.
      ContentOuenCounterTutorialTryingBinding binding_tutorialTrying = ContentOuenCounterTutorialTryingBinding.bind(tutorialTrying);

      return new ContentOuenCounterTutorialBinding((ConstraintLayout) rootView,
          ouenCounterTutorialCloseButton, ouenCounterTutorialContent, ouenCounterTutorialFrame,
          ouenCounterTutorialTitle, ouenCounterTutorialTitleFrame, binding_tutorialComplete,
          binding_tutorialDisable, binding_tutorialNotComplete, binding_tutorialStart,
          binding_tutorialTrying);
    }
    // id still holds the value set before the failed lookup, for example R.id.tutorialStart when
    // that section is absent. getResourceName turns it into a name such as
    // jp.co.telmetia.ouennavi:id/tutorialStart for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
