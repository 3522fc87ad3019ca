/*
 * Inflates or wraps the content_privacy_policy layout and exposes its RelativeLayout root and five
 * views found inside it as final fields. The inflate overloads pass the new root to bind. bind
 * resolves each view by ID before calling the private constructor. A returned binding therefore
 * has no null fields, and a missing view raises NullPointerException instead.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

public final class ContentPrivacyPolicyBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the supplied root to that class; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView communicationErrorMessage;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button reload;

  @NonNull
  public final WebView webView;

  private ContentPrivacyPolicyBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView communicationErrorMessage, @NonNull LinearLayout errorView,
      @NonNull ProgressBar progressBar, @NonNull Button reload, @NonNull WebView webView) {
    this.rootView = rootView;
    this.communicationErrorMessage = communicationErrorMessage;
    this.errorView = errorView;
    this.progressBar = progressBar;
    this.reload = reload;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent from which to build the root's LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams. Attaching is done by hand below so that the value
    // passed to bind is the inflated root and not the parent.
    View root = inflater.inflate(R.layout.content_privacy_policy, parent, false);
    // A true flag with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPrivacyPolicyBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn and stops at the first one that is missing.
    int id;
    // id stays in scope past the labeled block so the failing ID can be named. Views are checked
    // in the order communicationErrorMessage, errorView, progressBar, reload, webView, and the
    // first one absent is the one reported.
    missingId: {
      id = R.id.communicationErrorMessage;
      TextView communicationErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (communicationErrorMessage == null) {
        break missingId;
      }

      id = R.id.errorView;
      LinearLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.reload;
      Button reload = ViewBindings.findChildViewById(rootView, id);
      if (reload == null) {
        break missingId;
      }

      id = R.id.webView;
      // A view with this ID that is not a WebView throws ClassCastException at this assignment
      // rather than taking the missing-view path.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ContentPrivacyPolicyBinding((RelativeLayout) rootView, communicationErrorMessage,
          errorView, progressBar, reload, webView);
    }
    // Converts the failed ID to its resource name; a layout without reload gives a message ending
    // in ":id/reload".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
