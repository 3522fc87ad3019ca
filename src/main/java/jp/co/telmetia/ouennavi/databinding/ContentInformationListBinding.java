/*
 * Binds the content_information_list layout: a RelativeLayout root with a RecyclerView, a
 * ProgressBar and an error view that has its own reload button. inflate creates the views and
 * passes the root to bind. bind resolves the four children by ID in a fixed order before
 * constructing the instance. An instance therefore never holds a null child.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

public final class ContentInformationListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnReload;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  private ContentInformationListBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnReload, @NonNull LinearLayout errorView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnReload = btnReload;
    this.errorView = errorView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentInformationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentInformationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters. The explicit addView below needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.content_information_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentInformationListBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its ID and report it.
    int id;
    // Breaking out of the labeled block on the first failed lookup leaves id holding that view's
    // ID, and later views are not searched. If btnReload and recyclerView are both absent, only
    // btnReload is reported.
    missingId: {
      Button btnReload = ViewBindings.findChildViewById(rootView, R.id.btnReload);
      if (btnReload == null) {
        id = R.id.btnReload;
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

      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
      if (recyclerView == null) {
        id = R.id.recyclerView;
        break missingId;
      }

      // Runs only when every lookup found its view. The root must be a RelativeLayout, or the cast
      // throws ClassCastException.
      return new ContentInformationListBinding((RelativeLayout) rootView, btnReload, errorView,
          progressBar, recyclerView);
    }
    // The integer ID is turned into its full resource name so the exception states which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
