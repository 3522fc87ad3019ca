/*
 * Binds R.layout.nav_header, a LinearLayout holding a letter-avatar icon and a user-name text, to
 * typed fields. inflate builds the layout and calls bind, which looks up the icon and then the
 * name. bind throws a NullPointerException naming the first id it cannot find. NavBinding.bind
 * also calls bind on the header view it finds inside the drawer, so the same checks apply there.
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

public final class NavHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LetterAvatarImageView headerUserIcon;

  @NonNull
  public final TextView headerUserName;

  /**
   * Refers to the same LinearLayout as rootView, because bind casts the root once for each field.
   */
  @NonNull
  public final LinearLayout navHeader;

  private NavHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LetterAvatarImageView headerUserIcon, @NonNull TextView headerUserName,
      @NonNull LinearLayout navHeader) {
    this.rootView = rootView;
    this.headerUserIcon = headerUserIcon;
    this.headerUserName = headerUserName;
    this.navHeader = navHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent's layout params apply; the
    // manual addView then requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.nav_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block used as a forward jump: every failed lookup breaks out to the shared error
    // path after the block.
    missingId: {
      id = R.id.header_user_icon;
      LetterAvatarImageView headerUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerUserIcon == null) {
        break missingId;
      }

      id = R.id.header_user_name;
      TextView headerUserName = ViewBindings.findChildViewById(rootView, id);
      if (headerUserName == null) {
        break missingId;
      }

      LinearLayout navHeader = (LinearLayout) rootView;

      return new NavHeaderBinding((LinearLayout) rootView, headerUserIcon, headerUserName,
          navHeader);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
