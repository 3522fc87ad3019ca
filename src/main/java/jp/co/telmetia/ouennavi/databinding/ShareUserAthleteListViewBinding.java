/*
 * Holds typed references to the 23 views with ids that the share_user_athlete_list_view layout
 * must provide, so callers reach them as fields instead of repeating id lookups. Both inflate
 * overloads turn the layout into a view tree and pass its root to bind. bind looks up each
 * required id in a fixed order and calls the private constructor only when every lookup succeeds.
 * A missing view ends binding with a NullPointerException that names its id, so a live instance
 * never has a null field. The layout root must be a ConstraintLayout, because bind casts it to
 * that type.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

/**
 * Final, and created only through bind, so no subclass or partly filled instance can exist.
 */
public final class ShareUserAthleteListViewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is typed ConstraintLayout because bind casts
   * the root it receives to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button generateUrlRetryButton;

  @NonNull
  public final TextView generatingUrlFailedTextView;

  @NonNull
  public final TextView generatingUrlNoteTextView;

  @NonNull
  public final ProgressBar generatingUrlProgressBar;

  @NonNull
  public final ImageView imageView2;

  /**
   * This ConstraintLayout and the next three are only stored here. Nothing in this class changes
   * their visibility, so switching which of them is shown is up to the code that holds the
   * binding.
   */
  @NonNull
  public final ConstraintLayout layoutRequirePremium;

  @NonNull
  public final ConstraintLayout layoutShowContents;

  @NonNull
  public final ConstraintLayout layoutUrlGenerating;

  @NonNull
  public final ConstraintLayout layoutUrlGeneratingFailed;

  @NonNull
  public final CardView premiumCardView;

  @NonNull
  public final ConstraintLayout premiumCardViewContent;

  @NonNull
  public final ImageView premiumMedalImageView;

  @NonNull
  public final TextView premiumServiceNameTextView;

  /**
   * A ConstraintLayout Barrier is a layout helper rather than a drawn widget. It still carries an
   * id, and bind looks it up and requires it like every other view.
   */
  @NonNull
  public final Barrier qrBottomBarrier;

  @NonNull
  public final ImageView qrImageView;

  @NonNull
  public final TextView requirePremiumTextView;

  @NonNull
  public final ConstraintLayout sendUserAthleteListButtonLayout;

  @NonNull
  public final ConstraintLayout shareUserAthleteListBanner;

  @NonNull
  public final TextView shareUserAthleteListBannerTextView;

  @NonNull
  public final TextView showMorePremiumTextView;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView userAthleteListQrDescriptionTextView;

  /**
   * Private, so bind is the only caller, and it passes a non-null view for all 23 parameters. Many
   * parameters share a type, such as ConstraintLayout or TextView, so swapping two arguments here
   * or in bind would still compile while wiring fields to the wrong views.
   */
  private ShareUserAthleteListViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button generateUrlRetryButton, @NonNull TextView generatingUrlFailedTextView,
      @NonNull TextView generatingUrlNoteTextView, @NonNull ProgressBar generatingUrlProgressBar,
      @NonNull ImageView imageView2, @NonNull ConstraintLayout layoutRequirePremium,
      @NonNull ConstraintLayout layoutShowContents, @NonNull ConstraintLayout layoutUrlGenerating,
      @NonNull ConstraintLayout layoutUrlGeneratingFailed, @NonNull CardView premiumCardView,
      @NonNull ConstraintLayout premiumCardViewContent, @NonNull ImageView premiumMedalImageView,
      @NonNull TextView premiumServiceNameTextView, @NonNull Barrier qrBottomBarrier,
      @NonNull ImageView qrImageView, @NonNull TextView requirePremiumTextView,
      @NonNull ConstraintLayout sendUserAthleteListButtonLayout,
      @NonNull ConstraintLayout shareUserAthleteListBanner,
      @NonNull TextView shareUserAthleteListBannerTextView,
      @NonNull TextView showMorePremiumTextView, @NonNull TextView textView6,
      @NonNull TextView textView7, @NonNull TextView userAthleteListQrDescriptionTextView) {
    this.rootView = rootView;
    this.generateUrlRetryButton = generateUrlRetryButton;
    this.generatingUrlFailedTextView = generatingUrlFailedTextView;
    this.generatingUrlNoteTextView = generatingUrlNoteTextView;
    this.generatingUrlProgressBar = generatingUrlProgressBar;
    this.imageView2 = imageView2;
    this.layoutRequirePremium = layoutRequirePremium;
    this.layoutShowContents = layoutShowContents;
    this.layoutUrlGenerating = layoutUrlGenerating;
    this.layoutUrlGeneratingFailed = layoutUrlGeneratingFailed;
    this.premiumCardView = premiumCardView;
    this.premiumCardViewContent = premiumCardViewContent;
    this.premiumMedalImageView = premiumMedalImageView;
    this.premiumServiceNameTextView = premiumServiceNameTextView;
    this.qrBottomBarrier = qrBottomBarrier;
    this.qrImageView = qrImageView;
    this.requirePremiumTextView = requirePremiumTextView;
    this.sendUserAthleteListButtonLayout = sendUserAthleteListButtonLayout;
    this.shareUserAthleteListBanner = shareUserAthleteListBanner;
    this.shareUserAthleteListBannerTextView = shareUserAthleteListBannerTextView;
    this.showMorePremiumTextView = showMorePremiumTextView;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.userAthleteListQrDescriptionTextView = userAthleteListQrDescriptionTextView;
  }

  /**
   * Returns the exact view given to bind. After either inflate overload, that is the newly
   * inflated layout root, whether or not it was attached to a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareUserAthleteListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root view gets no layout parameters from a container and is left
    // unattached, ready to be added elsewhere by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareUserAthleteListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachment even when attachToParent is true. This way parent, if given,
    // only supplies layout parameters, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.share_user_athlete_list_view, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException after the layout has already been inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind gets the inflated root itself, not parent, so lookups never reach the parent's other
    // children.
    return bind(root);
  }

  @NonNull
  public static ShareUserAthleteListViewBinding bind(@NonNull View rootView) {
    // Set just before each lookup so that, when a lookup fails and control leaves the block, it
    // still holds the id of the view that was not found.
    int id;
    // Labeled block used as a forward jump: every break skips the return and lands on the error
    // path below. The later local variable with the same name does not clash, because Java keeps
    // label names and variable names apart.
    missingId: {
      id = R.id.generateUrlRetryButton;
      // findChildViewById searches the views under rootView and returns null when none of them has
      // this id.
      Button generateUrlRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (generateUrlRetryButton == null) {
        break missingId;
      }

      // Lookups run in field order and stop at the first gap. For example, if the retry button is
      // found but this text view is not, id still holds R.id.generatingUrlFailedTextView at the
      // break, and the exception names that view.
      id = R.id.generatingUrlFailedTextView;
      TextView generatingUrlFailedTextView = ViewBindings.findChildViewById(rootView, id);
      if (generatingUrlFailedTextView == null) {
        break missingId;
      }

      id = R.id.generatingUrlNoteTextView;
      TextView generatingUrlNoteTextView = ViewBindings.findChildViewById(rootView, id);
      if (generatingUrlNoteTextView == null) {
        break missingId;
      }

      id = R.id.generatingUrlProgressBar;
      ProgressBar generatingUrlProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (generatingUrlProgressBar == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.layoutRequirePremium;
      ConstraintLayout layoutRequirePremium = ViewBindings.findChildViewById(rootView, id);
      if (layoutRequirePremium == null) {
        break missingId;
      }

      id = R.id.layoutShowContents;
      ConstraintLayout layoutShowContents = ViewBindings.findChildViewById(rootView, id);
      if (layoutShowContents == null) {
        break missingId;
      }

      id = R.id.layoutUrlGenerating;
      ConstraintLayout layoutUrlGenerating = ViewBindings.findChildViewById(rootView, id);
      if (layoutUrlGenerating == null) {
        break missingId;
      }

      id = R.id.layoutUrlGeneratingFailed;
      ConstraintLayout layoutUrlGeneratingFailed = ViewBindings.findChildViewById(rootView, id);
      if (layoutUrlGeneratingFailed == null) {
        break missingId;
      }

      id = R.id.premiumCardView;
      CardView premiumCardView = ViewBindings.findChildViewById(rootView, id);
      if (premiumCardView == null) {
        break missingId;
      }

      id = R.id.premiumCardViewContent;
      ConstraintLayout premiumCardViewContent = ViewBindings.findChildViewById(rootView, id);
      if (premiumCardViewContent == null) {
        break missingId;
      }

      id = R.id.premiumMedalImageView;
      ImageView premiumMedalImageView = ViewBindings.findChildViewById(rootView, id);
      if (premiumMedalImageView == null) {
        break missingId;
      }

      id = R.id.premiumServiceNameTextView;
      TextView premiumServiceNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (premiumServiceNameTextView == null) {
        break missingId;
      }

      id = R.id.qrBottomBarrier;
      // The barrier is fetched with the same generic lookup as the widgets. Its declared type only
      // decides the return type that is inferred.
      Barrier qrBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (qrBottomBarrier == null) {
        break missingId;
      }

      id = R.id.qrImageView;
      ImageView qrImageView = ViewBindings.findChildViewById(rootView, id);
      if (qrImageView == null) {
        break missingId;
      }

      id = R.id.requirePremiumTextView;
      TextView requirePremiumTextView = ViewBindings.findChildViewById(rootView, id);
      if (requirePremiumTextView == null) {
        break missingId;
      }

      id = R.id.sendUserAthleteListButtonLayout;
      ConstraintLayout sendUserAthleteListButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendUserAthleteListButtonLayout == null) {
        break missingId;
      }

      id = R.id.shareUserAthleteListBanner;
      ConstraintLayout shareUserAthleteListBanner = ViewBindings.findChildViewById(rootView, id);
      if (shareUserAthleteListBanner == null) {
        break missingId;
      }

      id = R.id.shareUserAthleteListBannerTextView;
      TextView shareUserAthleteListBannerTextView = ViewBindings.findChildViewById(rootView, id);
      if (shareUserAthleteListBannerTextView == null) {
        break missingId;
      }

      id = R.id.showMorePremiumTextView;
      TextView showMorePremiumTextView = ViewBindings.findChildViewById(rootView, id);
      if (showMorePremiumTextView == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.userAthleteListQrDescriptionTextView;
      TextView userAthleteListQrDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (userAthleteListQrDescriptionTextView == null) {
        break missingId;
      }

      // Reached only when all 23 lookups returned non-null. The cast of rootView is the only check
      // on the root's type and throws ClassCastException for any other root class.
      return new ShareUserAthleteListViewBinding((ConstraintLayout) rootView, generateUrlRetryButton,
          generatingUrlFailedTextView, generatingUrlNoteTextView, generatingUrlProgressBar,
          imageView2, layoutRequirePremium, layoutShowContents, layoutUrlGenerating,
          layoutUrlGeneratingFailed, premiumCardView, premiumCardViewContent, premiumMedalImageView,
          premiumServiceNameTextView, qrBottomBarrier, qrImageView, requirePremiumTextView,
          sendUserAthleteListButtonLayout, shareUserAthleteListBanner,
          shareUserAthleteListBannerTextView, showMorePremiumTextView, textView6, textView7,
          userAthleteListQrDescriptionTextView);
    }
    // getResourceName turns the numeric id back into its package:type/entry form, so the message
    // ends in something like id/qrImageView rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a partly filled binding.
    // Nothing in this class catches the exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
