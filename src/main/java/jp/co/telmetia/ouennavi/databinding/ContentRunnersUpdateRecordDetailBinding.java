/*
 * Binds the content_runners_update_record_detail layout: its LinearLayout root and 17 views
 * beneath it, covering race and athlete details, a tab bar, a scroll view inside a
 * swipe-to-refresh container, a progress bar and an error panel with a reload button. Its views
 * match the record-detail binding except that it adds runner_rank and has none of the
 * retired-status views or the runner type and subtype texts. The inflate overloads build the tree
 * and pass it to bind, which resolves every child before the private constructor runs. A binding
 * therefore exists only with all references non-null.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import jp.co.telmetia.ouennavi.LetterAvatarImageView;
import jp.co.telmetia.ouennavi.R;

public final class ContentRunnersUpdateRecordDetailBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the incoming view to LinearLayout after all lookups
   * pass, so a different root type ends in ClassCastException.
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

  /**
   * The lookup result is assigned to this type, so the runner_icon element must be a
   * LetterAvatarImageView or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final LetterAvatarImageView runnerIcon;

  @NonNull
  public final TextView runnerName;

  @NonNull
  public final TextView runnerNumbercard;

  @NonNull
  public final TextView runnerRank;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Private, so only bind constructs instances, and only after every argument has been found. The
   * fields are final, so they stay non-null afterwards.
   */
  private ContentRunnersUpdateRecordDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout athleteInfo, @NonNull TextView communicationErrorMessage,
      @NonNull LinearLayout errorView, @NonNull ProgressBar progressBar,
      @NonNull TextView raceDate, @NonNull LinearLayout raceInfo, @NonNull TextView raceName,
      @NonNull LinearLayout recordDetail, @NonNull LinearLayout recordItems, @NonNull Button reload,
      @NonNull LetterAvatarImageView runnerIcon, @NonNull TextView runnerName,
      @NonNull TextView runnerNumbercard, @NonNull TextView runnerRank,
      @NonNull ScrollView scrollView, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TabLayout tabLayout) {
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
    this.runnerIcon = runnerIcon;
    this.runnerName = runnerName;
    this.runnerNumbercard = runnerNumbercard;
    this.runnerRank = runnerRank;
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
   * Passing no parent means the root's layout_* attributes are dropped and the root is left
   * detached for the caller to add.
   */
  @NonNull
  public static ContentRunnersUpdateRecordDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentRunnersUpdateRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching. A non-null parent only provides layout params, and any
    // attachment is the explicit addView below.
    View root = inflater.inflate(R.layout.content_runners_update_record_detail, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it. The root is
    // attached before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentRunnersUpdateRecordDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // A null lookup breaks out of this labeled block with id still holding the sought view,
    // skipping the constructor and reaching the throw.
    missingId: {
      // Lookups run in field order and stop at the first failure. If progress_bar and runner_rank
      // are both missing, only progress_bar is reported. findChildViewById searches beneath
      // rootView, not rootView itself, so a rootView that is not a ViewGroup fails immediately on
      // athlete_info.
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

      // Uses error_view, the same id as the record-detail layout and different from the errorView
      // id the list layouts use.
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

      // runner_rank is the one id here that the record-detail binding does not look up. If this
      // layout lacks it, the exception names runner_rank even when the 13 earlier views are
      // present.
      id = R.id.runner_rank;
      TextView runnerRank = ViewBindings.findChildViewById(rootView, id);
      if (runnerRank == null) {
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

      // Reached only when all 17 lookups returned a view.
      return new ContentRunnersUpdateRecordDetailBinding((LinearLayout) rootView, athleteInfo,
          communicationErrorMessage, errorView, progressBar, raceDate, raceInfo, raceName,
          recordDetail, recordItems, reload, runnerIcon, runnerName, runnerNumbercard, runnerRank,
          scrollView, swipeRefresh, tabLayout);
    }
    // getResourceName gives the id's package:type/entry name for the message. An id with no
    // resource name throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // This is an unchecked NullPointerException, so a missing view crashes the caller unless it
    // catches the exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
