/*
 * Gathers the item_ouen_counter_share layout's views: a CardView root, three FrameLayouts and
 * three pairs of TextViews numbered 1 to 3. inflate creates the tree and passes the root to bind.
 * bind treats the root itself as container and looks up the nine other views by ID in order. A
 * missing view ends the lookup with an exception naming it; otherwise the binding holds final
 * references to all of them.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

public final class ItemOuenCounterShareBinding implements ViewBinding {
  /**
   * Holds the same object as container, since bind passes rootView for both.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Not a separate child: it is the root card, so getRoot and container return the same view.
   */
  @NonNull
  public final CardView container;

  @NonNull
  public final FrameLayout frame1;

  @NonNull
  public final FrameLayout frame2;

  @NonNull
  public final FrameLayout frame3;

  @NonNull
  public final TextView shareOuenCount1;

  @NonNull
  public final TextView shareOuenCount2;

  @NonNull
  public final TextView shareOuenCount3;

  @NonNull
  public final TextView shareRaceName1;

  @NonNull
  public final TextView shareRaceName2;

  @NonNull
  public final TextView shareRaceName3;

  private ItemOuenCounterShareBinding(@NonNull CardView rootView, @NonNull CardView container,
      @NonNull FrameLayout frame1, @NonNull FrameLayout frame2, @NonNull FrameLayout frame3,
      @NonNull TextView shareOuenCount1, @NonNull TextView shareOuenCount2,
      @NonNull TextView shareOuenCount3, @NonNull TextView shareRaceName1,
      @NonNull TextView shareRaceName2, @NonNull TextView shareRaceName3) {
    this.rootView = rootView;
    this.container = container;
    this.frame1 = frame1;
    this.frame2 = frame2;
    this.frame3 = frame3;
    this.shareOuenCount1 = shareOuenCount1;
    this.shareOuenCount2 = shareOuenCount2;
    this.shareOuenCount3 = shareOuenCount3;
    this.shareRaceName1 = shareRaceName1;
    this.shareRaceName2 = shareRaceName2;
    this.shareRaceName3 = shareRaceName3;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOuenCounterShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOuenCounterShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the return value stays the card root rather than parent, which bind
    // requires. addView attaches it when asked, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ouen_counter_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOuenCounterShareBinding bind(@NonNull View rootView) {
    int id;
    // The root is taken directly rather than searched for, because findChildViewById looks only
    // beneath rootView and would not return the root itself. The cast throws ClassCastException
    // before any lookup if the root is not a CardView.
    missingId: {
      // The root card itself is exposed as the container.
      CardView container = (CardView) rootView;

      // The frames are found first, then counts 1 to 3, then race names 1 to 3. For example, if
      // all frames and counts exist but shareRaceName2 does not, id is left at R.id.shareRaceName2
      // and shareRaceName3 is never searched.
      id = R.id.frame1;
      FrameLayout frame1 = ViewBindings.findChildViewById(rootView, id);
      if (frame1 == null) {
        break missingId;
      }

      id = R.id.frame2;
      FrameLayout frame2 = ViewBindings.findChildViewById(rootView, id);
      if (frame2 == null) {
        break missingId;
      }

      id = R.id.frame3;
      FrameLayout frame3 = ViewBindings.findChildViewById(rootView, id);
      if (frame3 == null) {
        break missingId;
      }

      id = R.id.shareOuenCount1;
      TextView shareOuenCount1 = ViewBindings.findChildViewById(rootView, id);
      if (shareOuenCount1 == null) {
        break missingId;
      }

      id = R.id.shareOuenCount2;
      TextView shareOuenCount2 = ViewBindings.findChildViewById(rootView, id);
      if (shareOuenCount2 == null) {
        break missingId;
      }

      id = R.id.shareOuenCount3;
      TextView shareOuenCount3 = ViewBindings.findChildViewById(rootView, id);
      if (shareOuenCount3 == null) {
        break missingId;
      }

      id = R.id.shareRaceName1;
      TextView shareRaceName1 = ViewBindings.findChildViewById(rootView, id);
      if (shareRaceName1 == null) {
        break missingId;
      }

      id = R.id.shareRaceName2;
      TextView shareRaceName2 = ViewBindings.findChildViewById(rootView, id);
      if (shareRaceName2 == null) {
        break missingId;
      }

      id = R.id.shareRaceName3;
      TextView shareRaceName3 = ViewBindings.findChildViewById(rootView, id);
      if (shareRaceName3 == null) {
        break missingId;
      }

      // rootView is cast a second time here; the same object already passed the CardView cast
      // above, so this cast cannot fail.
      return new ItemOuenCounterShareBinding((CardView) rootView, container, frame1, frame2, frame3,
          shareOuenCount1, shareOuenCount2, shareOuenCount3, shareRaceName1, shareRaceName2,
          shareRaceName3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
