/*
 * Inflates or wraps the content_developer_settings layout and holds typed references to its
 * LinearLayout root and to the child with ID developer_options. Callers either call inflate, which
 * builds the views and hands the root to bind, or call bind on a view tree they already have. Both
 * paths end in the private constructor, and the constructor is reached only after the lookup has
 * found the child.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

public final class ContentDeveloperSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentSettings;

  @NonNull
  public final LinearLayout developerOptions;

  private ContentDeveloperSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentSettings, @NonNull LinearLayout developerOptions) {
    this.rootView = rootView;
    this.contentSettings = contentSettings;
    this.developerOptions = developerOptions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentDeveloperSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root has no layout parameters
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentDeveloperSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters; attaching is
    // done by hand below so that both overloads reach bind the same way.
    View root = inflater.inflate(R.layout.content_developer_settings, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentDeveloperSettingsBinding bind(@NonNull View rootView) {
    // The root view itself is the content_settings layout.
    LinearLayout contentSettings = (LinearLayout) rootView;

    LinearLayout developerOptions = ViewBindings.findChildViewById(rootView, R.id.developer_options);
    if (developerOptions == null) {
      // getResourceName turns the integer ID into its full resource name, so the message says
      // which view the layout lacks.
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.developer_options)));
    }

    return new ContentDeveloperSettingsBinding((LinearLayout) rootView, contentSettings,
        developerOptions);
  }
}
