/*
 * Gives typed access to the views of a share panel: a share button, three image page buttons, a
 * page-control container and a ViewPager2. inflate attaches the view_ouen_counter_share layout
 * directly into the given parent and then binds against that same parent, so the parent becomes
 * the root. bind looks each child up by ID in a fixed order and builds the instance only when all
 * six are found; the first one missing ends the search and is reported by resource name in a
 * NullPointerException.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import java.util.Objects;

import jp.co.telmetia.ouennavi.R;

public final class ViewOuenCounterShareBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button openShareButton;

  @NonNull
  public final ImageButton pageButton1;

  @NonNull
  public final ImageButton pageButton2;

  @NonNull
  public final ImageButton pageButton3;

  @NonNull
  public final LinearLayout pageControlFrame;

  @NonNull
  public final ViewPager2 sharePager;

  private ViewOuenCounterShareBinding(@NonNull View rootView, @NonNull Button openShareButton,
      @NonNull ImageButton pageButton1, @NonNull ImageButton pageButton2,
      @NonNull ImageButton pageButton3, @NonNull LinearLayout pageControlFrame,
      @NonNull ViewPager2 sharePager) {
    this.rootView = rootView;
    this.openShareButton = openShareButton;
    this.pageButton1 = pageButton1;
    this.pageButton2 = pageButton2;
    this.pageButton3 = pageButton3;
    this.pageControlFrame = pageControlFrame;
    this.sharePager = sharePager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOuenCounterShareBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout is attached straight into it and then searched; a
    // null fails here with the message "parent" instead of somewhere inside the inflater.
    Objects.requireNonNull(parent, "parent");
    // The return value is not needed: with a non-null root the inflater attaches the views and
    // hands back that root, which is the parent already held.
    inflater.inflate(R.layout.view_ouen_counter_share, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewOuenCounterShareBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so after a break it still names the view that was not found.
    int id;
    // Any break skips the constructor call and falls through to the error below; reaching the
    // return means every lookup succeeded.
    missingId: {
      id = R.id.openShareButton;
      Button openShareButton = ViewBindings.findChildViewById(rootView, id);
      if (openShareButton == null) {
        break missingId;
      }

      id = R.id.pageButton1;
      ImageButton pageButton1 = ViewBindings.findChildViewById(rootView, id);
      if (pageButton1 == null) {
        break missingId;
      }

      id = R.id.pageButton2;
      ImageButton pageButton2 = ViewBindings.findChildViewById(rootView, id);
      if (pageButton2 == null) {
        break missingId;
      }

      id = R.id.pageButton3;
      ImageButton pageButton3 = ViewBindings.findChildViewById(rootView, id);
      if (pageButton3 == null) {
        break missingId;
      }

      id = R.id.pageControlFrame;
      LinearLayout pageControlFrame = ViewBindings.findChildViewById(rootView, id);
      if (pageControlFrame == null) {
        break missingId;
      }

      id = R.id.sharePager;
      ViewPager2 sharePager = ViewBindings.findChildViewById(rootView, id);
      if (sharePager == null) {
        break missingId;
      }

      return new ViewOuenCounterShareBinding(rootView, openShareButton, pageButton1, pageButton2,
          pageButton3, pageControlFrame, sharePager);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message, so a
    // missing pager is reported by its sharePager entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
