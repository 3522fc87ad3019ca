/*
 * Binds the view_ouen_counter_ranking layout's SwipeRefreshLayout and WebView to typed fields,
 * using the caller's parent as the root. inflate requires a non-null parent, inflates the layout
 * directly into it, and then binds from that parent. bind requires both ids, checked in order, and
 * throws a NullPointerException naming the first one absent.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import jp.co.telmetia.ouennavi.R;

public final class ViewOuenCounterRankingBinding implements ViewBinding {
  /**
   * Holds whatever view bind received. After inflate, that is the parent passed by the caller, so
   * getRoot returns that parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final SwipeRefreshLayout ouenCounterRankingSwipeRefresh;

  @NonNull
  public final WebView ouenCounterRankingWebView;

  private ViewOuenCounterRankingBinding(@NonNull View rootView,
      @NonNull SwipeRefreshLayout ouenCounterRankingSwipeRefresh,
      @NonNull WebView ouenCounterRankingWebView) {
    this.rootView = rootView;
    this.ouenCounterRankingSwipeRefresh = ouenCounterRankingSwipeRefresh;
    this.ouenCounterRankingWebView = ouenCounterRankingWebView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOuenCounterRankingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with a NullPointerException whose message is "parent", before
    // inflating anything.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root and no attach flag, inflate attaches the new views to parent at once.
    inflater.inflate(R.layout.view_ouen_counter_ranking, parent);
    // Lookups run over parent's whole subtree, not only the views just added.
    return bind(parent);
  }

  @NonNull
  public static ViewOuenCounterRankingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ouenCounterRankingSwipeRefresh;
      SwipeRefreshLayout ouenCounterRankingSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ouenCounterRankingSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.ouenCounterRankingWebView;
      WebView ouenCounterRankingWebView = ViewBindings.findChildViewById(rootView, id);
      if (ouenCounterRankingWebView == null) {
        break missingId;
      }

      // No cast is needed, because the root is stored as a plain View.
      return new ViewOuenCounterRankingBinding(rootView, ouenCounterRankingSwipeRefresh,
          ouenCounterRankingWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
