/*
 * Binds the content_inquiry layout: a RelativeLayout root holding a WebView, a ProgressBar, and an
 * error view with a message TextView and a reload button. inflate creates the views and delegates
 * to bind. bind looks up the five children by ID in a fixed order and reports the first one that
 * is absent. An instance is therefore built only when all of them exist, and callers reach them
 * through the public final fields.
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

public final class ContentInquiryBinding implements ViewBinding {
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

  private ContentInquiryBinding(@NonNull RelativeLayout rootView,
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
  public static ContentInquiryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentInquiryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can produce layout parameters. The view is attached
    // by hand below, so a non-null parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.content_inquiry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentInquiryBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its ID and report it.
    int id;
    // A failed lookup stores its ID and breaks out of the block, so later children are not
    // searched. For example, a layout missing errorView and reload reports only errorView.
    missingId: {
      TextView communicationErrorMessage = ViewBindings.findChildViewById(rootView, R.id.communicationErrorMessage);
      if (communicationErrorMessage == null) {
        id = R.id.communicationErrorMessage;
        break missingId;
      }

      LinearLayout errorView = ViewBindings.findChildViewById(rootView, R.id.errorView);
      if (errorView == null) {
        id = R.id.errorView;
        break missingId;
      }

      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
      if (progressBar == null) {
        id = R.id.progressBar;
        break missingId;
      }

      Button reload = ViewBindings.findChildViewById(rootView, R.id.reload);
      if (reload == null) {
        id = R.id.reload;
        break missingId;
      }

      // The assignment casts the result to WebView, so a non-WebView carrying this ID throws
      // ClassCastException.
      WebView webView = ViewBindings.findChildViewById(rootView, R.id.webView);
      if (webView == null) {
        id = R.id.webView;
        break missingId;
      }

      // Reached only when all lookups succeed. The root cast throws ClassCastException if the root
      // is not a RelativeLayout.
      return new ContentInquiryBinding((RelativeLayout) rootView, communicationErrorMessage,
          errorView, progressBar, reload, webView);
    }
    // getResourceName turns the stored ID into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
