/*
 * Binds the content_record_detail layout to typed references: its LinearLayout root and 21 views
 * found beneath it. These include race and athlete sections, a tab bar, a scroll view inside a
 * swipe-to-refresh container, a progress bar, an error panel with a reload button, and a group of
 * retired-status views. Callers either use an inflate overload, which builds the view tree and
 * passes it to bind, or call bind on a tree inflated elsewhere. bind resolves every child before
 * the private constructor runs, so a binding exists only when all its references are non-null, and
 * getRoot returns the same view that was bound.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import jp.co.telmetia.ouennavi.LetterAvatarImageView;
import jp.co.telmetia.ouennavi.R;

public final class ContentRecordDetailBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot. bind casts the given view to LinearLayout after
   * all lookups succeed, so a layout whose top element is another type fails there with a
   * ClassCastException rather than the missing-view exception.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout athleteInfo;

  @NonNull
  public final TextView communicationErrorMessage;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView raceDate;

  @NonNull
  public final LinearLayout raceInfo;

  @NonNull
  public final TextView raceName;

  @NonNull
  public final LinearLayout recordDetail;

  @NonNull
  public final LinearLayout recordItems;

  @NonNull
  public final Button reload;

  @NonNull
  public final TextView retireStatusTextView;

  @NonNull
  public final ImageView retiredIconImageView;

  @NonNull
  public final ConstraintLayout retiredLayout;

  /**
   * bind assigns the lookup result straight to this type, so the element with id runner_icon must
   * be a LetterAvatarImageView or a subclass; any other view type makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final LetterAvatarImageView runnerIcon;

  @NonNull
  public final TextView runnerName;

  @NonNull
  public final TextView runnerNumbercard;

  @NonNull
  public final TextView runnerSubtype;

  @NonNull
  public final TextView runnerType;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TabLayout tabLayout;

  private ContentRecordDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout athleteInfo, @NonNull TextView communicationErrorMessage,
      @NonNull LinearLayout errorView, @NonNull ProgressBar progressBar,
      @NonNull TextView raceDate, @NonNull LinearLayout raceInfo, @NonNull TextView raceName,
      @NonNull LinearLayout recordDetail, @NonNull LinearLayout recordItems, @NonNull Button reload,
      @NonNull TextView retireStatusTextView, @NonNull ImageView retiredIconImageView,
      @NonNull ConstraintLayout retiredLayout, @NonNull LetterAvatarImageView runnerIcon,
      @NonNull TextView runnerName, @NonNull TextView runnerNumbercard,
      @NonNull TextView runnerSubtype, @NonNull TextView runnerType, @NonNull ScrollView scrollView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.athleteInfo = athleteInfo;
    this.communicationErrorMessage = communicationErrorMessage;
    this.errorView = errorView;
    this.progressBar = progressBar;
    this.raceDate = raceDate;
    this.raceInfo = raceInfo;
    this.raceName = raceName;
    this.recordDetail = recordDetail;
    this.recordItems = recordItems;
    this.reload = reload;
    this.retireStatusTextView = retireStatusTextView;
    this.retiredIconImageView = retiredIconImageView;
    this.retiredLayout = retiredLayout;
    this.runnerIcon = runnerIcon;
    this.runnerName = runnerName;
    this.runnerNumbercard = runnerNumbercard;
    this.runnerSubtype = runnerSubtype;
    this.runnerType = runnerType;
    this.scrollView = scrollView;
    this.swipeRefresh = swipeRefresh;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so layout_* attributes on the root element are not resolved against any
   * container and the root stays detached; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static ContentRecordDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent therefore only supplies layout
    // params for the root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.content_record_detail, parent, false);
    // When this is true, parent must be non-null because addView is called on it. The root becomes
    // the parent's last child before bind looks anything up.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentRecordDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the view being
    // sought. That skips the constructor and falls through to the throw below.
    missingId: {
      // Lookups run in field order, so if both race_date and tab_layout are absent, only race_date
      // is reported. findChildViewById searches the children of rootView and their subtrees, not
      // rootView itself. If rootView is not a ViewGroup, every lookup returns null and
      // athlete_info is the id named in the exception.
      id = R.id.athlete_info;
      LinearLayout athleteInfo = ViewBindings.findChildViewById(rootView, id);
      if (athleteInfo == null) {
        break missingId;
      }

      id = R.id.communicationErrorMessage;
      TextView communicationErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (communicationErrorMessage == null) {
        break missingId;
      }

      // This layout's error panel uses the id error_view, while the two list bindings look up
      // errorView. The spellings are separate ids and are not interchangeable between layouts.
      id = R.id.error_view;
      LinearLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.race_date;
      TextView raceDate = ViewBindings.findChildViewById(rootView, id);
      if (raceDate == null) {
        break missingId;
      }

      id = R.id.race_info;
      LinearLayout raceInfo = ViewBindings.findChildViewById(rootView, id);
      if (raceInfo == null) {
        break missingId;
      }

      id = R.id.race_name;
      TextView raceName = ViewBindings.findChildViewById(rootView, id);
      if (raceName == null) {
        break missingId;
      }

      id = R.id.record_detail;
      LinearLayout recordDetail = ViewBindings.findChildViewById(rootView, id);
      if (recordDetail == null) {
        break missingId;
      }

      id = R.id.record_items;
      LinearLayout recordItems = ViewBindings.findChildViewById(rootView, id);
      if (recordItems == null) {
        break missingId;
      }

      id = R.id.reload;
      Button reload = ViewBindings.findChildViewById(rootView, id);
      if (reload == null) {
        break missingId;
      }

      id = R.id.retireStatusTextView;
      TextView retireStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (retireStatusTextView == null) {
        break missingId;
      }

      id = R.id.retiredIconImageView;
      ImageView retiredIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (retiredIconImageView == null) {
        break missingId;
      }

      // The retired-status views (this layout, its icon and its status text) are all required. A
      // layout variant that omits the group fails at retiredIconImageView or retiredLayout,
      // whichever comes first in this order.
      id = R.id.retiredLayout;
      ConstraintLayout retiredLayout = ViewBindings.findChildViewById(rootView, id);
      if (retiredLayout == null) {
        break missingId;
      }

      id = R.id.runner_icon;
      LetterAvatarImageView runnerIcon = ViewBindings.findChildViewById(rootView, id);
      if (runnerIcon == null) {
        break missingId;
      }

      id = R.id.runner_name;
      TextView runnerName = ViewBindings.findChildViewById(rootView, id);
      if (runnerName == null) {
        break missingId;
      }

      id = R.id.runner_numbercard;
      TextView runnerNumbercard = ViewBindings.findChildViewById(rootView, id);
      if (runnerNumbercard == null) {
        break missingId;
      }

      id = R.id.runner_subtype;
      TextView runnerSubtype = ViewBindings.findChildViewById(rootView, id);
      if (runnerSubtype == null) {
        break missingId;
      }

      id = R.id.runner_type;
      TextView runnerType = ViewBindings.findChildViewById(rootView, id);
      if (runnerType == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Reached only when all 21 lookups returned a view.
      return new ContentRecordDetailBinding((LinearLayout) rootView, athleteInfo,
          communicationErrorMessage, errorView, progressBar, raceDate, raceInfo, raceName,
          recordDetail, recordItems, reload, retireStatusTextView, retiredIconImageView,
          retiredLayout, runnerIcon, runnerName, runnerNumbercard, runnerSubtype, runnerType,
          scrollView, swipeRefresh, tabLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name, ending for example in
    // id/race_date, so the message is readable. It throws Resources.NotFoundException if the id
    // has no entry in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // This is an unchecked NullPointerException, so a layout that lacks a required view crashes
    // the inflating screen unless the caller catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
