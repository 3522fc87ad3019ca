/*
 * Wraps the counter screen layout, whose FrameLayout root holds four sections: counter, ranking,
 * share and tutorial. bind finds each section by ID in that order and immediately wraps it in its
 * own nested binding, so the result exposes only bindings, not raw views. A missing section stops
 * the process and throws a NullPointerException naming that ID.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

/**
 * Holds the views of R.layout.activity_ouen_counter.
 */
public final class ActivityOuenCounterBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, so getRoot narrows the ViewBinding return type and bind must receive a
   * FrameLayout root.
   */
  private final FrameLayout rootView;

  public final ContentOuenCounterBinding counter;

  public final ContentOuenCounterRankingBinding ranking;

  public final ContentOuenCounterShareBinding share;

  public final ContentOuenCounterTutorialBinding tutorial;

  private ActivityOuenCounterBinding(FrameLayout rootView, ContentOuenCounterBinding counter,
      ContentOuenCounterRankingBinding ranking, ContentOuenCounterShareBinding share,
      ContentOuenCounterTutorialBinding tutorial) {
    this.rootView = rootView;
    this.counter = counter;
    this.ranking = ranking;
    this.share = share;
    this.tutorial = tutorial;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityOuenCounterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityOuenCounterBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is used for layout parameters only. The root is added afterwards, so bind always
    // gets the inflated root.
    View root = inflater.inflate(R.layout.activity_ouen_counter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityOuenCounterBinding bind(View rootView) {
    int id;
    // Each section is bound as soon as it is found. By the time tutorial is checked, the counter,
    // ranking and share bindings have already been built, and they are discarded if the throw
    // below is reached.
    missingId: {
      id = R.id.counter;
      View counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }
      ContentOuenCounterBinding binding_counter = ContentOuenCounterBinding.bind(counter);

      id = R.id.ranking;
      View ranking = ViewBindings.findChildViewById(rootView, id);
      if (ranking == null) {
        break missingId;
      }
      ContentOuenCounterRankingBinding binding_ranking = ContentOuenCounterRankingBinding.bind(ranking);

      id = R.id.share;
      View share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }
      ContentOuenCounterShareBinding binding_share = ContentOuenCounterShareBinding.bind(share);

      id = R.id.tutorial;
      View tutorial = ViewBindings.findChildViewById(rootView, id);
      if (tutorial == null) {
        break missingId;
      }
      ContentOuenCounterTutorialBinding binding_tutorial = ContentOuenCounterTutorialBinding.bind(tutorial);

      return new ActivityOuenCounterBinding((FrameLayout) rootView, binding_counter,
          binding_ranking, binding_share, binding_tutorial);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
