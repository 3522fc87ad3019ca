/*
 * Gives typed access to the empty-map screen layout. inflate produces the view tree, and bind
 * fills the final fields by looking up content, errorView, progressBar, reload and toolbar in that
 * order. The content child becomes its own ContentMapboxEmptyMapBinding, while the other views are
 * stored as found. The first absent ID ends the lookups and is reported by resource name in a
 * NullPointerException.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

/**
 * Holds the views of R.layout.activity_mapbox_empty_map.
 */
public final class ActivityMapboxEmptyMapBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ContentMapboxEmptyMapBinding content;

  public final LinearLayout errorView;

  public final ProgressBar progressBar;

  public final Button reload;

  public final Toolbar toolbar;

  private ActivityMapboxEmptyMapBinding(LinearLayout rootView,
      ContentMapboxEmptyMapBinding content, LinearLayout errorView, ProgressBar progressBar,
      Button reload, Toolbar toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.errorView = errorView;
    this.progressBar = progressBar;
    this.reload = reload;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityMapboxEmptyMapBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMapboxEmptyMapBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The root is added below instead, so bind
    // always receives the inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.activity_mapbox_empty_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMapboxEmptyMapBinding bind(View rootView) {
    int id;
    // Example: if content and errorView exist but progressBar does not, id holds R.id.progressBar
    // at the break. The message then names progressBar, and reload and toolbar are never looked
    // up.
    missingId: {
      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      ContentMapboxEmptyMapBinding binding_content = ContentMapboxEmptyMapBinding.bind(content);

      id = R.id.errorView;
      LinearLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; otherwise this throws
      // ClassCastException even though all lookups succeeded.
      return new ActivityMapboxEmptyMapBinding((LinearLayout) rootView, binding_content, errorView,
          progressBar, reload, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
