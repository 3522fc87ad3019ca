/*
 * Binds the content_help layout: a RelativeLayout root holding a WebView, a ProgressBar, and an
 * error view with its message text and reload button. inflate builds the views and then delegates
 * to bind. bind finds the five children by ID, stops at the first one that is absent and reports
 * it. The private constructor is therefore reached only with every child present, and callers use
 * the public final fields directly.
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

public final class ContentHelpBinding implements ViewBinding {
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

  private ContentHelpBinding(@NonNull RelativeLayout rootView,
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
  public static ContentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters; attaching is done in the next step, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.content_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentHelpBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its ID and report it.
    int id;
    // Each missing child sets id and breaks out of the block, so the error names only the first
    // absent view in this order. For example, a layout lacking both progressBar and webView
    // reports progressBar.
    missingId: {
      // The lookup result is cast to the declared type on assignment, so a view with this ID of
      // the wrong class throws ClassCastException instead.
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

      WebView webView = ViewBindings.findChildViewById(rootView, R.id.webView);
      if (webView == null) {
        id = R.id.webView;
        break missingId;
      }

      // Reached only after all five lookups succeed. The root is cast to RelativeLayout, so any
      // other root type throws ClassCastException.
      return new ContentHelpBinding((RelativeLayout) rootView, communicationErrorMessage,
          errorView, progressBar, reload, webView);
    }
    // getResourceName gives the full resource name of the stored ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
