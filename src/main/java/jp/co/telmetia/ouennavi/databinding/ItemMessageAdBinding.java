/*
 * Exposes the item_message_ad layout: a LinearLayout root with a network-loaded banner, three
 * TextViews, a nested LinearLayout, an ImageView and an ImageButton. inflate turns the layout
 * resource into views and hands the root to bind. bind resolves seven children by ID and either
 * builds the binding or throws, naming the first absent one. Callers then work with the fields
 * directly, because the binding only holds the references.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.volley.toolbox.NetworkImageView;

import jp.co.telmetia.ouennavi.R;

public final class ItemMessageAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a Volley NetworkImageView; this class only stores the reference and loads nothing into
   * it.
   */
  @NonNull
  public final NetworkImageView adBanner;

  @NonNull
  public final TextView adBody1;

  @NonNull
  public final TextView adBody2;

  /**
   * Unlike rootView, this LinearLayout is found by searching beneath the root with ad_layout, so
   * it is a separate view nested inside the root.
   */
  @NonNull
  public final LinearLayout adLayout;

  @NonNull
  public final TextView adTitle;

  @NonNull
  public final ImageView fromIcon;

  @NonNull
  public final ImageButton menuButton;

  private ItemMessageAdBinding(@NonNull LinearLayout rootView,
      @NonNull NetworkImageView adBanner, @NonNull TextView adBody1, @NonNull TextView adBody2,
      @NonNull LinearLayout adLayout, @NonNull TextView adTitle, @NonNull ImageView fromIcon,
      @NonNull ImageButton menuButton) {
    this.rootView = rootView;
    this.adBanner = adBanner;
    this.adBody1 = adBody1;
    this.adBody2 = adBody2;
    this.adLayout = adLayout;
    this.adTitle = adTitle;
    this.fromIcon = fromIcon;
    this.menuButton = menuButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the layout's own top view, which bind expects
    // to cast to LinearLayout rather than parent. Attaching is then done by addView only when
    // requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_message_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageAdBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order: ad_banner, ad_body1, ad_body2, ad_layout, ad_title, from_icon,
    // menu_button. If, say, ad_title is missing, id still holds it when the break happens, and
    // from_icon and menu_button are never looked up.
    missingId: {
      id = R.id.ad_banner;
      NetworkImageView adBanner = ViewBindings.findChildViewById(rootView, id);
      if (adBanner == null) {
        break missingId;
      }

      id = R.id.ad_body1;
      TextView adBody1 = ViewBindings.findChildViewById(rootView, id);
      if (adBody1 == null) {
        break missingId;
      }

      id = R.id.ad_body2;
      TextView adBody2 = ViewBindings.findChildViewById(rootView, id);
      if (adBody2 == null) {
        break missingId;
      }

      id = R.id.ad_layout;
      LinearLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.ad_title;
      TextView adTitle = ViewBindings.findChildViewById(rootView, id);
      if (adTitle == null) {
        break missingId;
      }

      id = R.id.from_icon;
      ImageView fromIcon = ViewBindings.findChildViewById(rootView, id);
      if (fromIcon == null) {
        break missingId;
      }

      id = R.id.menu_button;
      ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      return new ItemMessageAdBinding((LinearLayout) rootView, adBanner, adBody1, adBody2, adLayout,
          adTitle, fromIcon, menuButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
