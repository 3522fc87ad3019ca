/*
 * Binds the athlete list screen, whose root holds an empty-list note, an included content section
 * and a toolbar. bind looks these up in that order, hands the content view to
 * ContentAthleteListBinding.bind, and builds the binding once all three are found. Any gap raises
 * an error naming the view.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

/**
 * Holds the views of R.layout.activity_athlete_list.
 */
public final class ActivityAthleteListBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView athleteListEmptyNote;

  public final ContentAthleteListBinding content;

  public final Toolbar toolbar;

  private ActivityAthleteListBinding(LinearLayout rootView, TextView athleteListEmptyNote,
      ContentAthleteListBinding content, Toolbar toolbar) {
    this.rootView = rootView;
    this.athleteListEmptyNote = athleteListEmptyNote;
    this.content = content;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityAthleteListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityAthleteListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false, then adding the view manually, keeps the parent's layout params
    // while leaving attachment up to the caller.
    View root = inflater.inflate(R.layout.activity_athlete_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAthleteListBinding bind(View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first null; if both content and toolbar
    // were missing, id would still hold content and the message would name content.
    missingId: {
      id = R.id.athleteListEmptyNote;
      TextView athleteListEmptyNote = ViewBindings.findChildViewById(rootView, id);
      if (athleteListEmptyNote == null) {
        break missingId;
      }

      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      ContentAthleteListBinding binding_content = ContentAthleteListBinding.bind(content);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast to LinearLayout happens last, so a wrong root type surfaces as ClassCastException
      // only after all child views are found.
      return new ActivityAthleteListBinding((LinearLayout) rootView, athleteListEmptyNote,
          binding_content, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
