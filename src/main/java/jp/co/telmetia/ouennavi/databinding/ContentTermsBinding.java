/*
 * Wraps the terms layout: a FrameLayout root holding an error view, a progress bar, a reload
 * button and a WebView. The inflate overloads inflate it and call bind, which looks the four
 * children up once in a fixed order and fails on the first missing one, so every public field of a
 * returned binding is non-null.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

/**
 * Holds the views of R.layout.content_terms.
 */
public final class ContentTermsBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final LinearLayout errorView;

  public final ProgressBar progressBar;

  public final Button reload;

  public final WebView webView;

  private ContentTermsBinding(FrameLayout rootView, LinearLayout errorView,
      ProgressBar progressBar, Button reload, WebView webView) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.progressBar = progressBar;
    this.reload = reload;
    this.webView = webView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ContentTermsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ContentTermsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so the parent only provides layout params;
    // inflate(inflater) passes a null parent, and attachToParent true with a null parent throws in
    // addView.
    View root = inflater.inflate(R.layout.content_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContentTermsBinding bind(View rootView) {
    int id;
    // id always holds the id being looked up, so after a break it names the missing view; e.g.
    // with no reload button, the message ends in that button's resource name.
    missingId: {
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
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ContentTermsBinding((FrameLayout) rootView, errorView, progressBar, reload,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
