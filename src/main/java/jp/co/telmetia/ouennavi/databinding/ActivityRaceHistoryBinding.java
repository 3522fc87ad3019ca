/*
 * Wraps the race history screen layout. inflate creates the views, and bind looks up content,
 * wraps it in a ContentRaceHistoryBinding, and then looks up toolbar. Both must exist below the
 * LinearLayout root, or bind throws a NullPointerException naming the first one missing.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

/**
 * Holds the views of R.layout.activity_race_history.
 */
public final class ActivityRaceHistoryBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ContentRaceHistoryBinding content;

  public final Toolbar toolbar;

  private ActivityRaceHistoryBinding(LinearLayout rootView, ContentRaceHistoryBinding content,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityRaceHistoryBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  public static ActivityRaceHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_race_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityRaceHistoryBinding bind(View rootView) {
    int id;
    // Each break jumps past the return to the throw. At that moment id is the ID just searched,
    // which is what the message reports.
    missingId: {
      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      ContentRaceHistoryBinding binding_content = ContentRaceHistoryBinding.bind(content);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another type throws ClassCastException.
      return new ActivityRaceHistoryBinding((LinearLayout) rootView, binding_content, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
