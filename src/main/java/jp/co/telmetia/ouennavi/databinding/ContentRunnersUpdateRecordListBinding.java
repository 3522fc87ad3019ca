/*
 * Binds the content_runners_update_record_list layout: its LinearLayout root plus five views
 * beneath it. These are a RecyclerView for the list, a swipe-to-refresh container, and an error
 * panel with message text and a reload button. It matches the record-list binding minus the
 * linear_layout_records_parent view. The inflate overloads create the tree and pass it to bind,
 * which resolves all five children before the private constructor stores them.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

public final class ContentRunnersUpdateRecordListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView communicationErrorMessage;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final RecyclerView recordListContents;

  @NonNull
  public final Button reload;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Private; only bind calls it, and only after all five views are found, so no public field is
   * ever null.
   */
  private ContentRunnersUpdateRecordListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView communicationErrorMessage, @NonNull LinearLayout errorView,
      @NonNull RecyclerView recordListContents, @NonNull Button reload,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.communicationErrorMessage = communicationErrorMessage;
    this.errorView = errorView;
    this.recordListContents = recordListContents;
    this.reload = reload;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_* attributes are ignored and the result is left unattached.
   */
  @NonNull
  public static ContentRunnersUpdateRecordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentRunnersUpdateRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A given parent only supplies layout params for
    // the root.
    View root = inflater.inflate(R.layout.content_runners_update_record_list, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentRunnersUpdateRecordListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks here with id still set to the missing view. For example, a layout
    // lacking record_list_contents stops after two successful lookups and names
    // record_list_contents in the exception.
    missingId: {
      id = R.id.communicationErrorMessage;
      TextView communicationErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (communicationErrorMessage == null) {
        break missingId;
      }

      // Looks up errorView, the same id as the record-list layout, not the error_view id the
      // detail layouts use.
      id = R.id.errorView;
      LinearLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.record_list_contents;
      RecyclerView recordListContents = ViewBindings.findChildViewById(rootView, id);
      if (recordListContents == null) {
        break missingId;
      }

      id = R.id.reload;
      Button reload = ViewBindings.findChildViewById(rootView, id);
      if (reload == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // rootView is cast only after all five lookups succeed, so a root that is not a LinearLayout
      // throws ClassCastException here.
      return new ContentRunnersUpdateRecordListBinding((LinearLayout) rootView,
          communicationErrorMessage, errorView, recordListContents, reload, swipeRefresh);
    }
    // The failing numeric id is turned into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
