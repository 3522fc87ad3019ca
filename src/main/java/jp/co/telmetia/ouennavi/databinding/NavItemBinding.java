/*
 * Binds R.layout.nav_item, one drawer row with a divider, an icon and a title under a
 * RelativeLayout root. bind looks up the divider, icon and title in that order. The first lookup
 * that returns null decides which id the thrown NullPointerException names. The root must be a
 * RelativeLayout, or the cast at construction throws a ClassCastException once all three lookups
 * succeed.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

public final class NavItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  /**
   * Alias of the root view, kept as its own public field beside getRoot.
   */
  @NonNull
  public final RelativeLayout topLayout;

  private NavItemBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout divider,
      @NonNull ImageView icon, @NonNull TextView title, @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.divider = divider;
    this.icon = icon;
    this.title = title;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching; attachment happens only through addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.nav_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavItemBinding bind(@NonNull View rootView) {
    int id;
    // When a lookup fails it breaks here to the single throw below, so the error is not repeated
    // for each view.
    missingId: {
      id = R.id.divider;
      FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Cast after every child lookup has passed, so a wrong root type never masks a missing-id
      // error.
      RelativeLayout topLayout = (RelativeLayout) rootView;

      return new NavItemBinding((RelativeLayout) rootView, divider, icon, title, topLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
