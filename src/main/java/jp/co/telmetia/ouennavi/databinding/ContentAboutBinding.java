/*
 * Binds the content_about layout: a LinearLayout root with three required text views for licenses,
 * privacy and terms. inflate creates the tree and delegates to bind, which finds each child by id
 * and returns a holder of direct references. If a child cannot be found, bind throws a
 * NullPointerException naming the first one missing.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

public final class ContentAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView licenses;

  @NonNull
  public final TextView privacy;

  @NonNull
  public final TextView terms;

  private ContentAboutBinding(@NonNull LinearLayout rootView, @NonNull TextView licenses,
      @NonNull TextView privacy, @NonNull TextView terms) {
    this.rootView = rootView;
    this.licenses = licenses;
    this.privacy = privacy;
    this.terms = terms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params during inflation; the view is added below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.content_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentAboutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Order matters for error reporting: licenses is checked first, then privacy, then terms, so
    // with privacy and terms both absent the message names privacy.
    missingId: {
      id = R.id.licenses;
      TextView licenses = ViewBindings.findChildViewById(rootView, id);
      if (licenses == null) {
        break missingId;
      }

      id = R.id.privacy;
      TextView privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.terms;
      TextView terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only at the end, after all three children are found; a
      // different root type throws ClassCastException here.
      return new ContentAboutBinding((LinearLayout) rootView, licenses, privacy, terms);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
