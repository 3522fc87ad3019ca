/*
 * Inflates or wraps the content_input_my_numbercard layout, a LinearLayout root containing one
 * EditText with ID editTextNumbercard. inflate builds the views and hands the root to bind. bind
 * fails fast with the resource name if the EditText is absent.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

public final class ContentInputMyNumbercardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTextNumbercard;

  private ContentInputMyNumbercardBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editTextNumbercard) {
    this.rootView = rootView;
    this.editTextNumbercard = editTextNumbercard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentInputMyNumbercardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentInputMyNumbercardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. Attaching happens below and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.content_input_my_numbercard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentInputMyNumbercardBinding bind(@NonNull View rootView) {
    // Assigning to EditText casts the found view, so a view with this ID of another class throws
    // ClassCastException rather than the missing-view error.
    EditText editTextNumbercard = ViewBindings.findChildViewById(rootView, R.id.editTextNumbercard);
    if (editTextNumbercard == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.editTextNumbercard)));
    }

    // The root must be a LinearLayout, or the cast throws ClassCastException.
    return new ContentInputMyNumbercardBinding((LinearLayout) rootView, editTextNumbercard);
  }
}
