/*
 * Binds the athlete search screen. bind finds the included content section, wraps it in
 * ContentAthleteSearchBinding, then finds the toolbar, and returns the binding only if both are
 * present. inflate is the usual entry point and simply feeds the inflated root into bind.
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
 * Holds the views of R.layout.activity_athlete_search.
 */
public final class ActivityAthleteSearchBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ContentAthleteSearchBinding content;

  public final Toolbar toolbar;

  private ActivityAthleteSearchBinding(LinearLayout rootView, ContentAthleteSearchBinding content,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityAthleteSearchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityAthleteSearchBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done afterwards with addView so that bind gets the layout root itself, not the
    // parent returned when inflating attached.
    View root = inflater.inflate(R.layout.activity_athlete_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAthleteSearchBinding bind(View rootView) {
    int id;
    // On the first missing view control breaks out with id holding that view's ID; the throw below
    // turns it into a readable name.
    missingId: {
      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      ContentAthleteSearchBinding binding_content = ContentAthleteSearchBinding.bind(content);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, distinct from
      // the missing-view NullPointerException.
      return new ActivityAthleteSearchBinding((LinearLayout) rootView, binding_content, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
