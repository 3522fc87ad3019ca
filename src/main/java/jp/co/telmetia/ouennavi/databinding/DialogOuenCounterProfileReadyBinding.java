/*
 * Gives typed access to the views of the dialog_ouen_counter_profile_ready layout: two buttons, a
 * frame holding an avatar image, a name label and two text views. Callers either call an inflate
 * overload, which builds the layout and passes its root to bind, or hand an existing root straight
 * to bind. bind looks up every required child and only then calls the private constructor, so any
 * returned instance has all seven views set. If a view is absent, bind throws a
 * NullPointerException and returns no partial binding.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.LetterAvatarImageView;
import jp.co.telmetia.ouennavi.R;

public final class DialogOuenCounterProfileReadyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final FrameLayout profileFrame;

  @NonNull
  public final LetterAvatarImageView profileUserImage;

  @NonNull
  public final TextView profileUserName;

  @NonNull
  public final Button settingBtn;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private DialogOuenCounterProfileReadyBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button confirmBtn, @NonNull FrameLayout profileFrame,
      @NonNull LetterAvatarImageView profileUserImage, @NonNull TextView profileUserName,
      @NonNull Button settingBtn, @NonNull TextView text, @NonNull TextView title) {
    this.rootView = rootView;
    this.confirmBtn = confirmBtn;
    this.profileFrame = profileFrame;
    this.profileUserImage = profileUserImage;
    this.profileUserName = profileUserName;
    this.settingBtn = settingBtn;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOuenCounterProfileReadyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with no attach leaves the new view without a parent and without layout
    // params taken from any container, so the caller must add it to the dialog itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOuenCounterProfileReadyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true, so the parent
    // still supplies layout params while addView below does the attaching. A true flag with a null
    // parent fails at parent.addView.
    View root = inflater.inflate(R.layout.dialog_ouen_counter_profile_ready, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOuenCounterProfileReadyBinding bind(@NonNull View rootView) {
    // On a missing view, break out and report the id that was looked up last.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss. For example, if confirmBtn and
      // profileFrame are found but profileUserImage is not, id still holds R.id.profileUserImage
      // when control leaves the block.
      id = R.id.confirmBtn;
      Button confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.profileFrame;
      FrameLayout profileFrame = ViewBindings.findChildViewById(rootView, id);
      if (profileFrame == null) {
        break missingId;
      }

      id = R.id.profileUserImage;
      LetterAvatarImageView profileUserImage = ViewBindings.findChildViewById(rootView, id);
      if (profileUserImage == null) {
        break missingId;
      }

      id = R.id.profileUserName;
      TextView profileUserName = ViewBindings.findChildViewById(rootView, id);
      if (profileUserName == null) {
        break missingId;
      }

      id = R.id.settingBtn;
      Button settingBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingBtn == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout; any other root type makes this cast throw
      // ClassCastException, and that happens only after all seven children were found.
      return new DialogOuenCounterProfileReadyBinding((ConstraintLayout) rootView, confirmBtn,
          profileFrame, profileUserImage, profileUserName, settingBtn, text, title);
    }
    // getResourceName turns the numeric id into a readable "package:id/entry" string, such as one
    // ending in id/profileUserImage, so the exception names the view and not a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
