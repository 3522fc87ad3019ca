/*
 * Binds the content_licenses layout: a LinearLayout root with an app version TextView inside its
 * own LinearLayout, and a Button for open-source licenses. inflate builds the views and passes the
 * root to bind. bind looks up the three children by ID in a fixed order and constructs the
 * instance only when all three are found.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

public final class ContentLicensesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final LinearLayout appVersionLayout;

  @NonNull
  public final Button buttonOssLicense;

  private ContentLicensesBinding(@NonNull LinearLayout rootView, @NonNull TextView appVersion,
      @NonNull LinearLayout appVersionLayout, @NonNull Button buttonOssLicense) {
    this.rootView = rootView;
    this.appVersion = appVersion;
    this.appVersionLayout = appVersionLayout;
    this.buttonOssLicense = buttonOssLicense;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentLicensesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentLicensesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. The explicit addView below requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.content_licenses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentLicensesBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its ID and report it.
    int id;
    // The first failed lookup sets id and leaves the block, and the remaining views are not
    // searched. If appVersionLayout and buttonOssLicense are both absent, only appVersionLayout is
    // reported.
    missingId: {
      // The assignment casts the found view to TextView, so a view of another class with this ID
      // throws ClassCastException.
      TextView appVersion = ViewBindings.findChildViewById(rootView, R.id.appVersion);
      if (appVersion == null) {
        id = R.id.appVersion;
        break missingId;
      }

      LinearLayout appVersionLayout = ViewBindings.findChildViewById(rootView, R.id.appVersionLayout);
      if (appVersionLayout == null) {
        id = R.id.appVersionLayout;
        break missingId;
      }

      Button buttonOssLicense = ViewBindings.findChildViewById(rootView, R.id.buttonOssLicense);
      if (buttonOssLicense == null) {
        id = R.id.buttonOssLicense;
        break missingId;
      }

      // Runs only after all three lookups succeed. The root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new ContentLicensesBinding((LinearLayout) rootView, appVersion, appVersionLayout,
          buttonOssLicense);
    }
    // The stored integer ID is turned into its full resource name so the exception names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
