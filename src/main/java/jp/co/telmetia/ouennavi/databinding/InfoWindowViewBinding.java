/*
 * Binds the info_window_view layout, whose FrameLayout root holds an app bar with a toolbar, title
 * and close button, a tab layout, an overview area with a photo, title, description and URL
 * container, and an arrival-time area with a list and an empty-state label. An inflate overload
 * creates the view tree and delegates to bind. bind can also be used on a tree inflated elsewhere.
 * bind resolves all seventeen child ids one after another before the private constructor runs, so
 * every public field of a returned object is non-null. If any lookup fails, a NullPointerException
 * is thrown that names the first missing id.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import jp.co.telmetia.ouennavi.R;

public final class InfoWindowViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView arrivalTimeEmptyTextView;

  @NonNull
  public final RecyclerView arrivalTimeRecyclerView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final AppBarLayout infoWindowAppBar;

  @NonNull
  public final AppCompatButton infoWindowCloseButton;

  @NonNull
  public final CoordinatorLayout infoWindowContent;

  @NonNull
  public final ConstraintLayout infoWindowOverviewBar;

  @NonNull
  public final TabLayout infoWindowTabLayout;

  @NonNull
  public final Toolbar infoWindowToolbar;

  @NonNull
  public final TextView infoWindowToolbarTitleTextView;

  @NonNull
  public final TextView overviewTitleTextView;

  @NonNull
  public final ImageView photoImageView;

  /**
   * Typed as plain View, so only generic View methods are available on it without a cast; its
   * lookup accepts a view of any class with this id.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final FrameLayout tabContentArrivalTime;

  @NonNull
  public final ScrollView tabContentOverview;

  @NonNull
  public final FrameLayout urlContainer;

  @NonNull
  public final AppCompatTextView urlTextView;

  /**
   * Private, so bind is the only way to get an instance; the parameter order matches both the
   * field order and the order in which bind looks the views up.
   */
  private InfoWindowViewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView arrivalTimeEmptyTextView, @NonNull RecyclerView arrivalTimeRecyclerView,
      @NonNull TextView descriptionTextView, @NonNull AppBarLayout infoWindowAppBar,
      @NonNull AppCompatButton infoWindowCloseButton, @NonNull CoordinatorLayout infoWindowContent,
      @NonNull ConstraintLayout infoWindowOverviewBar, @NonNull TabLayout infoWindowTabLayout,
      @NonNull Toolbar infoWindowToolbar, @NonNull TextView infoWindowToolbarTitleTextView,
      @NonNull TextView overviewTitleTextView, @NonNull ImageView photoImageView,
      @NonNull View separator, @NonNull FrameLayout tabContentArrivalTime,
      @NonNull ScrollView tabContentOverview, @NonNull FrameLayout urlContainer,
      @NonNull AppCompatTextView urlTextView) {
    this.rootView = rootView;
    this.arrivalTimeEmptyTextView = arrivalTimeEmptyTextView;
    this.arrivalTimeRecyclerView = arrivalTimeRecyclerView;
    this.descriptionTextView = descriptionTextView;
    this.infoWindowAppBar = infoWindowAppBar;
    this.infoWindowCloseButton = infoWindowCloseButton;
    this.infoWindowContent = infoWindowContent;
    this.infoWindowOverviewBar = infoWindowOverviewBar;
    this.infoWindowTabLayout = infoWindowTabLayout;
    this.infoWindowToolbar = infoWindowToolbar;
    this.infoWindowToolbarTitleTextView = infoWindowToolbarTitleTextView;
    this.overviewTitleTextView = overviewTitleTextView;
    this.photoImageView = photoImageView;
    this.separator = separator;
    this.tabContentArrivalTime = tabContentArrivalTime;
    this.tabContentOverview = tabContentOverview;
    this.urlContainer = urlContainer;
    this.urlTextView = urlTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoWindowViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, giving a detached root whose layout params are
    // not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoWindowViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is false here whatever the caller asked for: the
    // parent, if given, only provides layout params, and attaching is done explicitly below.
    // attachToParent true therefore requires a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.info_window_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the fresh root, so a layout without one of the ids fails at inflate time rather
    // than later when a field is used.
    return bind(root);
  }

  @NonNull
  public static InfoWindowViewBinding bind(@NonNull View rootView) {
    // On a missing view, break out and report the id that was looked up last.
    int id;
    missingId: {
      // Each view is checked right after it is looked up, and the block is left at the first null.
      // If both photoImageView and urlTextView are missing, only photoImageView, the earlier
      // lookup, appears in the message.
      id = R.id.arrivalTimeEmptyTextView;
      TextView arrivalTimeEmptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (arrivalTimeEmptyTextView == null) {
        break missingId;
      }

      id = R.id.arrivalTimeRecyclerView;
      RecyclerView arrivalTimeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (arrivalTimeRecyclerView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.infoWindowAppBar;
      AppBarLayout infoWindowAppBar = ViewBindings.findChildViewById(rootView, id);
      if (infoWindowAppBar == null) {
        break missingId;
      }

      id = R.id.infoWindowCloseButton;
      // findChildViewById returns a generic type, so a view with this id that is not an
      // AppCompatButton raises ClassCastException on this assignment instead of leaving a null.
      AppCompatButton infoWindowCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (infoWindowCloseButton == null) {
        break missingId;
      }

      id = R.id.infoWindowContent;
      CoordinatorLayout infoWindowContent = ViewBindings.findChildViewById(rootView, id);
      if (infoWindowContent == null) {
        break missingId;
      }

      id = R.id.infoWindowOverviewBar;
      ConstraintLayout infoWindowOverviewBar = ViewBindings.findChildViewById(rootView, id);
      if (infoWindowOverviewBar == null) {
        break missingId;
      }

      id = R.id.infoWindowTabLayout;
      // A TabLayout here is a Material component, so the layout must use that exact class or a
      // subclass for the assignment's implicit cast to succeed.
      TabLayout infoWindowTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoWindowTabLayout == null) {
        break missingId;
      }

      id = R.id.infoWindowToolbar;
      Toolbar infoWindowToolbar = ViewBindings.findChildViewById(rootView, id);
      if (infoWindowToolbar == null) {
        break missingId;
      }

      id = R.id.infoWindowToolbarTitleTextView;
      TextView infoWindowToolbarTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoWindowToolbarTitleTextView == null) {
        break missingId;
      }

      id = R.id.overviewTitleTextView;
      TextView overviewTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (overviewTitleTextView == null) {
        break missingId;
      }

      id = R.id.photoImageView;
      ImageView photoImageView = ViewBindings.findChildViewById(rootView, id);
      if (photoImageView == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tabContentArrivalTime;
      FrameLayout tabContentArrivalTime = ViewBindings.findChildViewById(rootView, id);
      if (tabContentArrivalTime == null) {
        break missingId;
      }

      id = R.id.tabContentOverview;
      ScrollView tabContentOverview = ViewBindings.findChildViewById(rootView, id);
      if (tabContentOverview == null) {
        break missingId;
      }

      id = R.id.urlContainer;
      FrameLayout urlContainer = ViewBindings.findChildViewById(rootView, id);
      if (urlContainer == null) {
        break missingId;
      }

      id = R.id.urlTextView;
      // The last required lookup; the implicit cast on assignment means a plain TextView under
      // this id would throw ClassCastException rather than break out.
      AppCompatTextView urlTextView = ViewBindings.findChildViewById(rootView, id);
      if (urlTextView == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The root itself must be a FrameLayout,
      // or this cast throws ClassCastException.
      return new InfoWindowViewBinding((FrameLayout) rootView, arrivalTimeEmptyTextView,
          arrivalTimeRecyclerView, descriptionTextView, infoWindowAppBar, infoWindowCloseButton,
          infoWindowContent, infoWindowOverviewBar, infoWindowTabLayout, infoWindowToolbar,
          infoWindowToolbarTitleTextView, overviewTitleTextView, photoImageView, separator,
          tabContentArrivalTime, tabContentOverview, urlContainer, urlTextView);
    }
    // id still holds the value from the failed lookup, and getResourceName maps it to its
    // "package:id/entry" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
