/*
 * Gives typed access to the single BannerView that the view_rotate_ad layout places inside a
 * parent. inflate attaches the layout into the parent and binds against that parent; bind throws a
 * NullPointerException naming the ID when the banner cannot be found.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import jp.co.telmetia.ouennavi.R;
import jp.co.telmetia.ouennavi.view.BannerView;

public final class ViewRotateAdBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final BannerView bannerView;

  private ViewRotateAdBinding(@NonNull View rootView, @NonNull BannerView bannerView) {
    this.rootView = rootView;
    this.bannerView = bannerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRotateAdBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent cannot be null because the layout is attached into it and the parent then serves
    // as the binding's root.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_rotate_ad, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewRotateAdBinding bind(@NonNull View rootView) {
    int id;
    // A break skips construction and leads to the exception, which reports the ID still held in
    // id.
    missingId: {
      id = R.id.bannerView;
      BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      return new ViewRotateAdBinding(rootView, bannerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
