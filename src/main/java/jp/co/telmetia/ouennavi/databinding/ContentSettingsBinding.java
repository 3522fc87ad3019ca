/*
 * Wraps the inflated settings layout: a LinearLayout root that must hold one TextView with id
 * developerSettings. The inflate overloads build the view and pass it to bind, which finds that
 * child once and keeps it in a final field.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

/**
 * Holds the views of R.layout.content_settings.
 */
public final class ContentSettingsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView developerSettings;

  private ContentSettingsBinding(LinearLayout rootView, TextView developerSettings) {
    this.rootView = rootView;
    this.developerSettings = developerSettings;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ContentSettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ContentSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false the parent only supplies layout params, and the view is attached by
    // hand below, so attachToParent true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.content_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContentSettingsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.developerSettings;
      TextView developerSettings = ViewBindings.findChildViewById(rootView, id);
      if (developerSettings == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a LinearLayout.
      return new ContentSettingsBinding((LinearLayout) rootView, developerSettings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
