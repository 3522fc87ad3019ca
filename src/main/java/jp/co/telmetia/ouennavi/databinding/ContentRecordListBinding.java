/*
 * Binds the content_record_list layout: its LinearLayout root plus six views beneath it. These are
 * a RecyclerView for the list contents, a swipe-to-refresh container, a parent LinearLayout for
 * the records, and an error panel with message text and a reload button. The inflate overloads
 * build the tree and delegate to bind. bind resolves all six before the private constructor stores
 * them, so a returned binding holds no null references.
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

public final class ContentRecordListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView communicationErrorMessage;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final LinearLayout linearLayoutRecordsParent;

  @NonNull
  public final RecyclerView recordListContents;

  @NonNull
  public final Button reload;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Private, so bind, which has already null-checked every argument, is the only way to create an
   * instance.
   */
  private ContentRecordListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView communicationErrorMessage, @NonNull LinearLayout errorView,
      @NonNull LinearLayout linearLayoutRecordsParent, @NonNull RecyclerView recordListContents,
      @NonNull Button reload, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.communicationErrorMessage = communicationErrorMessage;
    this.errorView = errorView;
    this.linearLayoutRecordsParent = linearLayoutRecordsParent;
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
   * Without a parent, the root's layout_* attributes are ignored and the view is not attached.
   */
  @NonNull
  public static ContentRecordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater here. A given parent only shapes the root's layout
    // params, and attachment happens in the step below.
    View root = inflater.inflate(R.layout.content_record_list, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentRecordListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // A failed lookup leaves id at the view it was seeking and breaks to the throw below. For
    // example, if reload is missing, the four earlier views are found, id stays at reload, and
    // swipe_refresh is never searched.
    missingId: {
      id = R.id.communicationErrorMessage;
      TextView communicationErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (communicationErrorMessage == null) {
        break missingId;
      }

      // Looks up errorView, not the error_view id used by the detail layouts, so this layout must
      // declare its panel with exactly this id.
      id = R.id.errorView;
      LinearLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.linear_layout_records_parent;
      LinearLayout linearLayoutRecordsParent = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutRecordsParent == null) {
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

      // rootView is cast only after all six children are found. A root that is not a LinearLayout
      // surfaces as a ClassCastException here, not as a missing-view message.
      return new ContentRecordListBinding((LinearLayout) rootView, communicationErrorMessage,
          errorView, linearLayoutRecordsParent, recordListContents, reload, swipeRefresh);
    }
    // getResourceName yields the package:type/entry form of the failing id. An id with no resource
    // name would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
