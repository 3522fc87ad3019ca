/*
 * Wraps the timeline layout: a FrameLayout root with eight required children, among them the
 * messages RecyclerView, a SwipeRefreshLayout, empty-state and error views, a progress bar and a
 * number-card entry block. The inflate overloads inflate it and hand it to bind, which resolves
 * each child once into a final field, so callers show or hide these views through the fields
 * instead of searching the tree again.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

/**
 * Holds the views of R.layout.content_timeline.
 */
public final class ContentTimelineBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final Button buttonInputNumbercard;

  public final TextView emptyStates;

  public final LinearLayout errorView;

  public final LinearLayout layoutRequireClaimNumbercard;

  public final RecyclerView messages;

  public final ProgressBar progressBar;

  public final Button reload;

  /**
   * Its layout id is swipe_refresh, not swipeRefresh, and bind looks it up under that name, so
   * renaming the id in the layout means changing R.id.swipe_refresh in bind as well.
   */
  public final SwipeRefreshLayout swipeRefresh;

  private ContentTimelineBinding(FrameLayout rootView, Button buttonInputNumbercard,
      TextView emptyStates, LinearLayout errorView, LinearLayout layoutRequireClaimNumbercard,
      RecyclerView messages, ProgressBar progressBar, Button reload,
      SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.buttonInputNumbercard = buttonInputNumbercard;
    this.emptyStates = emptyStates;
    this.errorView = errorView;
    this.layoutRequireClaimNumbercard = layoutRequireClaimNumbercard;
    this.messages = messages;
    this.progressBar = progressBar;
    this.reload = reload;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ContentTimelineBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ContentTimelineBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false, so the parent only lends layout params; attachToParent true
    // with a null parent throws in addView.
    View root = inflater.inflate(R.layout.content_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContentTimelineBinding bind(View rootView) {
    int id;
    // Children are checked in field order, and the first null breaks out with id still set to it;
    // e.g. if messages and progressBar are both absent, the error names messages.
    missingId: {
      id = R.id.buttonInputNumbercard;
      Button buttonInputNumbercard = ViewBindings.findChildViewById(rootView, id);
      if (buttonInputNumbercard == null) {
        break missingId;
      }

      id = R.id.emptyStates;
      TextView emptyStates = ViewBindings.findChildViewById(rootView, id);
      if (emptyStates == null) {
        break missingId;
      }

      id = R.id.errorView;
      LinearLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.layoutRequireClaimNumbercard;
      LinearLayout layoutRequireClaimNumbercard = ViewBindings.findChildViewById(rootView, id);
      if (layoutRequireClaimNumbercard == null) {
        break missingId;
      }

      id = R.id.messages;
      RecyclerView messages = ViewBindings.findChildViewById(rootView, id);
      if (messages == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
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

      // Only after all eight lookups succeed is a binding built, and casting the root to
      // FrameLayout throws ClassCastException if the layout's root is another type.
      return new ContentTimelineBinding((FrameLayout) rootView, buttonInputNumbercard, emptyStates,
          errorView, layoutRequireClaimNumbercard, messages, progressBar, reload, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name from getResourceName, in package:type/name form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
