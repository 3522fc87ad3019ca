/*
 * Holds references to the nine child views of the item_message layout under its LinearLayout root,
 * including a LetterAvatarImageView, a Volley NetworkImageView and a nested to_layout
 * LinearLayout. Both inflate overloads create the tree from the layout resource and funnel into
 * bind, which can also be called on a view tree inflated elsewhere. bind finds each child by ID in
 * a fixed sequence and stops at the first missing one. It then either returns a binding whose
 * final fields never change or throws with that view's resource name.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.volley.toolbox.NetworkImageView;

import jp.co.telmetia.ouennavi.LetterAvatarImageView;
import jp.co.telmetia.ouennavi.R;

public final class ItemMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's LetterAvatarImageView, so the from_icon view in this layout must be that
   * class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LetterAvatarImageView fromIcon;

  @NonNull
  public final TextView fromName;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView numbercard;

  @NonNull
  public final NetworkImageView thumbnail;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final LinearLayout toLayout;

  @NonNull
  public final TextView toName;

  private ItemMessageBinding(@NonNull LinearLayout rootView,
      @NonNull LetterAvatarImageView fromIcon, @NonNull TextView fromName,
      @NonNull ImageButton menuButton, @NonNull TextView messageText,
      @NonNull TextView numbercard, @NonNull NetworkImageView thumbnail,
      @NonNull TextView timestamp, @NonNull LinearLayout toLayout, @NonNull TextView toName) {
    this.rootView = rootView;
    this.fromIcon = fromIcon;
    this.fromName = fromName;
    this.menuButton = menuButton;
    this.messageText = messageText;
    this.numbercard = numbercard;
    this.thumbnail = thumbnail;
    this.timestamp = timestamp;
    this.toLayout = toLayout;
    this.toName = toName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the item's own root rather than parent, which
    // bind needs to cast to LinearLayout. A true attachToParent then adds the view by hand, so
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.item_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its ID in id first. If, for instance, from_icon through thumbnail
    // resolve but timestamp does not, the break leaves id at R.id.timestamp, and to_layout and
    // to_name are never searched.
    missingId: {
      id = R.id.from_icon;
      LetterAvatarImageView fromIcon = ViewBindings.findChildViewById(rootView, id);
      if (fromIcon == null) {
        break missingId;
      }

      id = R.id.from_name;
      TextView fromName = ViewBindings.findChildViewById(rootView, id);
      if (fromName == null) {
        break missingId;
      }

      id = R.id.menu_button;
      ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.numbercard;
      TextView numbercard = ViewBindings.findChildViewById(rootView, id);
      if (numbercard == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      NetworkImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.timestamp;
      TextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      id = R.id.to_layout;
      LinearLayout toLayout = ViewBindings.findChildViewById(rootView, id);
      if (toLayout == null) {
        break missingId;
      }

      id = R.id.to_name;
      TextView toName = ViewBindings.findChildViewById(rootView, id);
      if (toName == null) {
        break missingId;
      }

      // Only reached when all nine lookups returned non-null views. The root cast throws
      // ClassCastException if the layout's top view is not a LinearLayout.
      return new ItemMessageBinding((LinearLayout) rootView, fromIcon, fromName, menuButton,
          messageText, numbercard, thumbnail, timestamp, toLayout, toName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
