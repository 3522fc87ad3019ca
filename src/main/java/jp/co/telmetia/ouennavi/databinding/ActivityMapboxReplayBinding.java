/*
 * Binds the replay map screen layout. inflate produces the view tree, then bind looks up appBar,
 * content, errorView, guideView, progressBar, reload and toolbar in that order and hands them to
 * the private constructor. content becomes a nested ContentMapboxReplayBinding; every other child
 * is stored directly. Any null lookup aborts construction, so a returned instance holds a non-null
 * value for each looked-up child.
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

import com.google.android.material.appbar.AppBarLayout;

import jp.co.telmetia.ouennavi.R;

/**
 * Holds the views of R.layout.activity_mapbox_replay.
 */
public final class ActivityMapboxReplayBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AppBarLayout appBar;

  public final ContentMapboxReplayBinding content;

  public final LinearLayout errorView;

  public final View guideView;

  public final ProgressBar progressBar;

  public final Button reload;

  public final Toolbar toolbar;

  private ActivityMapboxReplayBinding(LinearLayout rootView, AppBarLayout appBar,
      ContentMapboxReplayBinding content, LinearLayout errorView, View guideView,
      ProgressBar progressBar, Button reload, Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.content = content;
    this.errorView = errorView;
    this.guideView = guideView;
    this.progressBar = progressBar;
    this.reload = reload;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityMapboxReplayBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMapboxReplayBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root's layout attributes be resolved against
    // parent. The attach decision is left to the addView call below.
    View root = inflater.inflate(R.layout.activity_mapbox_replay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMapboxReplayBinding bind(View rootView) {
    int id;
    // The labeled block gives one shared failure path: each of the seven null checks breaks out to
    // the single throw below.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      ContentMapboxReplayBinding binding_content = ContentMapboxReplayBinding.bind(content);

      id = R.id.errorView;
      LinearLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.guideView;
      View guideView = ViewBindings.findChildViewById(rootView, id);
      if (guideView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Example: with every view present except reload, id is R.id.reload at the break. toolbar is
      // never searched, and the message names reload.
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

      // rootView is cast rather than looked up, so the layout's outermost element must be a
      // LinearLayout or this line throws ClassCastException.
      return new ActivityMapboxReplayBinding((LinearLayout) rootView, appBar, binding_content,
          errorView, guideView, progressBar, reload, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
