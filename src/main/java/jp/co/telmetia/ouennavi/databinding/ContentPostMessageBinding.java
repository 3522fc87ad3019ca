/*
 * Inflates or wraps the content_post_message layout and keeps a typed, final reference to the root
 * FrameLayout and to each of fourteen views found inside it. Both inflate overloads end in bind,
 * and bind is the only place views are looked up and the binding object is built. The private
 * constructor is reached only from bind. A binding is either complete or not created at all: bind
 * finds every listed view or throws, so callers can read each public field without null checks. No
 * static state is kept, so each inflate call yields a new view tree and a new binding.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.LetterAvatarImageView;
import jp.co.telmetia.ouennavi.R;
import jp.co.telmetia.ouennavi.media.MediaPreview;

public final class ContentPostMessageBinding implements ViewBinding {
  /**
   * Private and typed as FrameLayout so getRoot can return the concrete layout class; bind gets it
   * by casting the view it was given.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnDeletePhoto;

  @NonNull
  public final Button btnRotatePhoto;

  @NonNull
  public final EditText fromName;

  @NonNull
  public final RelativeLayout layoutPreview;

  @NonNull
  public final LinearLayout layoutUsePhoto;

  @NonNull
  public final AppCompatButton mediaCamera;

  @NonNull
  public final AppCompatButton mediaPick;

  @NonNull
  public final MediaPreview mediaPreview;

  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final TextView messageLength;

  @NonNull
  public final EditText messageText;

  @NonNull
  public final LetterAvatarImageView profileUserImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EditText toName;

  private ContentPostMessageBinding(@NonNull FrameLayout rootView, @NonNull Button btnDeletePhoto,
      @NonNull Button btnRotatePhoto, @NonNull EditText fromName,
      @NonNull RelativeLayout layoutPreview, @NonNull LinearLayout layoutUsePhoto,
      @NonNull AppCompatButton mediaCamera, @NonNull AppCompatButton mediaPick,
      @NonNull MediaPreview mediaPreview, @NonNull LinearLayout messageLayout,
      @NonNull TextView messageLength, @NonNull EditText messageText,
      @NonNull LetterAvatarImageView profileUserImage, @NonNull ProgressBar progressBar,
      @NonNull EditText toName) {
    this.rootView = rootView;
    this.btnDeletePhoto = btnDeletePhoto;
    this.btnRotatePhoto = btnRotatePhoto;
    this.fromName = fromName;
    this.layoutPreview = layoutPreview;
    this.layoutUsePhoto = layoutUsePhoto;
    this.mediaCamera = mediaCamera;
    this.mediaPick = mediaPick;
    this.mediaPreview = mediaPreview;
    this.messageLayout = messageLayout;
    this.messageLength = messageLength;
    this.messageText = messageText;
    this.profileUserImage = profileUserImage;
    this.progressBar = progressBar;
    this.toName = toName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPostMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPostMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams. Attaching stays
    // false because an attaching inflate returns the parent instead of the new root, and bind
    // needs the new root.
    View root = inflater.inflate(R.layout.content_post_message, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing the exception is thrown with the new tree
    // already attached to parent.
    return bind(root);
  }

  @NonNull
  public static ContentPostMessageBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn and stops at the first one that is missing.
    int id;
    // id is declared outside the labeled block so that after a break it still holds the ID that
    // just failed. The order of checks decides which view is reported: if both from_name and
    // to_name are absent, from_name is checked first and is the one named.
    missingId: {
      id = R.id.btn_delete_photo;
      Button btnDeletePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnDeletePhoto == null) {
        break missingId;
      }

      id = R.id.btn_rotate_photo;
      Button btnRotatePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnRotatePhoto == null) {
        break missingId;
      }

      id = R.id.from_name;
      EditText fromName = ViewBindings.findChildViewById(rootView, id);
      if (fromName == null) {
        break missingId;
      }

      id = R.id.layout_preview;
      RelativeLayout layoutPreview = ViewBindings.findChildViewById(rootView, id);
      if (layoutPreview == null) {
        break missingId;
      }

      id = R.id.layout_use_photo;
      LinearLayout layoutUsePhoto = ViewBindings.findChildViewById(rootView, id);
      if (layoutUsePhoto == null) {
        break missingId;
      }

      id = R.id.media_camera;
      AppCompatButton mediaCamera = ViewBindings.findChildViewById(rootView, id);
      if (mediaCamera == null) {
        break missingId;
      }

      id = R.id.media_pick;
      AppCompatButton mediaPick = ViewBindings.findChildViewById(rootView, id);
      if (mediaPick == null) {
        break missingId;
      }

      id = R.id.media_preview;
      // The assignment casts the generic result, so a view with this ID but not of class
      // MediaPreview throws ClassCastException here instead of taking the missing-view path.
      MediaPreview mediaPreview = ViewBindings.findChildViewById(rootView, id);
      if (mediaPreview == null) {
        break missingId;
      }

      id = R.id.message_layout;
      LinearLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.message_length;
      TextView messageLength = ViewBindings.findChildViewById(rootView, id);
      if (messageLength == null) {
        break missingId;
      }

      id = R.id.message_text;
      EditText messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.profile_user_image;
      LetterAvatarImageView profileUserImage = ViewBindings.findChildViewById(rootView, id);
      if (profileUserImage == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // This lookup uses the ID progress_bar, while some sibling bindings fill a field of the same
      // name from progressBar; the field name does not show which ID spelling a layout uses.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.to_name;
      EditText toName = ViewBindings.findChildViewById(rootView, id);
      if (toName == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded, so no partly filled binding is ever
      // returned.
      return new ContentPostMessageBinding((FrameLayout) rootView, btnDeletePhoto, btnRotatePhoto,
          fromName, layoutPreview, layoutUsePhoto, mediaCamera, mediaPick, mediaPreview,
          messageLayout, messageLength, messageText, profileUserImage, progressBar, toName);
    }
    // getResourceName turns the numeric ID into its package:type/entry form; a layout missing
    // to_name gives a message ending in ":id/to_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
