/*
 * Binds the card_record_list_content layout: a CardView root holding an arrow image, a
 * LetterAvatarImageView icon and two text views. inflate builds the view tree and passes its root
 * to bind, which looks up each child by id in a fixed order. bind either returns a binding with
 * all five references or throws, naming the first id it could not find. The recordListContent
 * field is the root itself, so it and getRoot refer to the same CardView.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.LetterAvatarImageView;
import jp.co.telmetia.ouennavi.R;

public final class CardRecordListContentBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final CardView recordListContent;

  @NonNull
  public final LetterAvatarImageView runnerIcon;

  @NonNull
  public final TextView runnerName;

  @NonNull
  public final TextView time;

  private CardRecordListContentBinding(@NonNull CardView rootView, @NonNull ImageView imageArrow,
      @NonNull CardView recordListContent, @NonNull LetterAvatarImageView runnerIcon,
      @NonNull TextView runnerName, @NonNull TextView time) {
    this.rootView = rootView;
    this.imageArrow = imageArrow;
    this.recordListContent = recordListContent;
    this.runnerIcon = runnerIcon;
    this.runnerName = runnerName;
    this.time = time;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardRecordListContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardRecordListContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_record_list_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardRecordListContentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Every failed lookup breaks out of this labeled block, skipping the return and falling
    // through to the throw; e.g. if image_arrow is found but runnerIcon is absent, id still holds
    // R.id.runnerIcon and that name is reported.
    missingId: {
      id = R.id.image_arrow;
      ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a layout whose root is not a CardView fails here
      // with a ClassCastException rather than the missing-id error.
      CardView recordListContent = (CardView) rootView;

      id = R.id.runnerIcon;
      LetterAvatarImageView runnerIcon = ViewBindings.findChildViewById(rootView, id);
      if (runnerIcon == null) {
        break missingId;
      }

      id = R.id.runnerName;
      TextView runnerName = ViewBindings.findChildViewById(rootView, id);
      if (runnerName == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new CardRecordListContentBinding((CardView) rootView, imageArrow, recordListContent,
          runnerIcon, runnerName, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
