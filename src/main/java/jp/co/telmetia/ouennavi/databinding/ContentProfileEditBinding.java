/*
 * Inflates or wraps the content_profile_edit layout and exposes its LinearLayout root and seven
 * views found inside it as final fields. Both inflate overloads end in bind, which checks every ID
 * in a fixed order before the private constructor runs. A binding is therefore either fully
 * populated or not created. Two of the fields use the app's own view classes, ProfileImagePreview
 * and LetterAvatarImageView, so the layout must use those classes for the IDs concerned.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.LetterAvatarImageView;
import jp.co.telmetia.ouennavi.R;
import jp.co.telmetia.ouennavi.profile.ProfileImagePreview;

public final class ContentProfileEditBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, typed as the LinearLayout that bind casts the
   * root to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton mediaPick;

  @NonNull
  public final ProfileImagePreview mediaPreview;

  @NonNull
  public final LetterAvatarImageView profileUserImage;

  @NonNull
  public final EditText profileUserName;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout userImageContainer;

  @NonNull
  public final LinearLayout userInfoContainer;

  /**
   * Reached only from bind, once every argument has passed its null check.
   */
  private ContentProfileEditBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton mediaPick, @NonNull ProfileImagePreview mediaPreview,
      @NonNull LetterAvatarImageView profileUserImage, @NonNull EditText profileUserName,
      @NonNull ProgressBar progressBar, @NonNull FrameLayout userImageContainer,
      @NonNull LinearLayout userInfoContainer) {
    this.rootView = rootView;
    this.mediaPick = mediaPick;
    this.mediaPreview = mediaPreview;
    this.profileUserImage = profileUserImage;
    this.profileUserName = profileUserName;
    this.progressBar = progressBar;
    this.userImageContainer = userImageContainer;
    this.userInfoContainer = userInfoContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and no attach: the root stays detached and has no
    // LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the root proper LayoutParams while keeping the
    // return value the new root, which is what bind must receive.
    View root = inflater.inflate(R.layout.content_profile_edit, parent, false);
    // Requires a non-null parent when true; the view is added before bind runs, so it stays
    // attached even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentProfileEditBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn and stops at the first one that is missing.
    int id;
    // id outlives the labeled block so the ID that failed can be reported. The check order
    // media_pick, media_preview, profile_user_image, profile_user_name, progressBar,
    // user_image_container, user_info_container decides which missing view is named first.
    missingId: {
      id = R.id.media_pick;
      ImageButton mediaPick = ViewBindings.findChildViewById(rootView, id);
      if (mediaPick == null) {
        break missingId;
      }

      id = R.id.media_preview;
      // A view with this ID that is not a ProfileImagePreview throws ClassCastException at this
      // assignment instead of reaching the missing-view message.
      ProfileImagePreview mediaPreview = ViewBindings.findChildViewById(rootView, id);
      if (mediaPreview == null) {
        break missingId;
      }

      id = R.id.profile_user_image;
      LetterAvatarImageView profileUserImage = ViewBindings.findChildViewById(rootView, id);
      if (profileUserImage == null) {
        break missingId;
      }

      id = R.id.profile_user_name;
      EditText profileUserName = ViewBindings.findChildViewById(rootView, id);
      if (profileUserName == null) {
        break missingId;
      }

      // This layout is looked up by the camel-case ID progressBar, not progress_bar as in the
      // post-message binding, so each layout's ID must match its own binding.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.user_image_container;
      FrameLayout userImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (userImageContainer == null) {
        break missingId;
      }

      id = R.id.user_info_container;
      LinearLayout userInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (userInfoContainer == null) {
        break missingId;
      }

      // Only reached after all seven lookups succeed; the root cast to LinearLayout is the final
      // check.
      return new ContentProfileEditBinding((LinearLayout) rootView, mediaPick, mediaPreview,
          profileUserImage, profileUserName, progressBar, userImageContainer, userInfoContainer);
    }
    // Turns the numeric ID into its resource name; a layout lacking user_image_container gives a
    // message ending in ":id/user_image_container".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
