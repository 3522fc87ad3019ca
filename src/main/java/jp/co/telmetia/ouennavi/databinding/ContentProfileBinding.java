/*
 * Inflates or wraps the content_profile layout and keeps its LinearLayout root plus four views
 * found inside it as final fields. Both inflate overloads delegate to bind. bind looks up each
 * view by ID and builds the binding only when all four are present; otherwise it throws
 * NullPointerException naming the first absent ID.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.LetterAvatarImageView;
import jp.co.telmetia.ouennavi.R;

public final class ContentProfileBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a LinearLayout because bind casts the given view to that
   * class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LetterAvatarImageView profileUserImage;

  @NonNull
  public final TextView profileUserName;

  @NonNull
  public final LinearLayout userInfoContainer;

  @NonNull
  public final LinearLayout userInfoContents;

  private ContentProfileBinding(@NonNull LinearLayout rootView,
      @NonNull LetterAvatarImageView profileUserImage, @NonNull TextView profileUserName,
      @NonNull LinearLayout userInfoContainer, @NonNull LinearLayout userInfoContents) {
    this.rootView = rootView;
    this.profileUserImage = profileUserImage;
    this.profileUserName = profileUserName;
    this.userInfoContainer = userInfoContainer;
    this.userInfoContents = userInfoContents;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams. Attaching is left to the code below, because an
    // attaching inflate would return the parent and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.content_profile, parent, false);
    // parent must be non-null here, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentProfileBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn and stops at the first one that is missing.
    int id;
    // id keeps the last attempted ID after a break. With profile_user_name and user_info_contents
    // both missing, profile_user_name is checked first and is the one reported.
    missingId: {
      id = R.id.profile_user_image;
      LetterAvatarImageView profileUserImage = ViewBindings.findChildViewById(rootView, id);
      if (profileUserImage == null) {
        break missingId;
      }

      id = R.id.profile_user_name;
      TextView profileUserName = ViewBindings.findChildViewById(rootView, id);
      if (profileUserName == null) {
        break missingId;
      }

      id = R.id.user_info_container;
      LinearLayout userInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (userInfoContainer == null) {
        break missingId;
      }

      id = R.id.user_info_contents;
      LinearLayout userInfoContents = ViewBindings.findChildViewById(rootView, id);
      if (userInfoContents == null) {
        break missingId;
      }

      // All four lookups succeeded; a root that is not a LinearLayout still fails here with
      // ClassCastException.
      return new ContentProfileBinding((LinearLayout) rootView, profileUserImage, profileUserName,
          userInfoContainer, userInfoContents);
    }
    // getResourceName yields the package:type/entry form of the failed ID, which becomes the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
