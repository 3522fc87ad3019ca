/*
 * Shows one-time guide overlays built with ShowcaseView that point at buttons on the map,
 * record-detail and message screens, each at most once per thirty days per screen type. Each
 * public build method checks the last-shown time for its type in shared preferences. It then tells
 * the listener SHOWING and builds the overlay, or tells it NOT_NEED_TO_SHOW. Clicks on the overlay
 * go through the shared mShowcaseView and mShowCaseViewCounter fields. The final click hides the
 * overlay, stores the current time under the type's key and reports FINISHED.
 */
package jp.co.telmetia.ouennavi.map;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;

import jp.co.telmetia.ouennavi.R;
import jp.co.telmetia.ouennavi.util.SharedPreferencesUtil;

public class SCVManager {
    // １ヶ月に一度程度表示
    private static final long DISPLAY_INTERVAL = 60 * 60 * 24 * 30;

    /**
     * Optional; every notification is null-checked. SHOWING and NOT_NEED_TO_SHOW are sent
     * synchronously from the build call, so set this before building to receive them.
     */
    private Listener listener;

    private Activity mActivity;

    /**
     * Holds the overlay built most recently; click handlers read this field rather than a local,
     * so they act on whichever overlay was built last.
     */
    private ShowcaseView mShowcaseView;
    /**
     * Step index shared by the map and post-message click handlers; each click runs the case for
     * its current value and then increments it.
     */
    private int mShowCaseViewCounter;

    public SCVManager(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Builds the three-step map tour for the live map when its interval has passed. The return
     * after building keeps NOT_NEED_TO_SHOW from firing as well.
     */
    public void buildLiveMapShowcase(final View friendsButton, final View recordListButton, final View messageButton) {
        if (shouldDisplay(mActivity, TYPE.LIVE_MAP)) {
            if (listener != null) {
                listener.onShowCaseStatusChanged(ShowCaseStatus.SHOWING);
            }
            buildMapShowcase(TYPE.LIVE_MAP, friendsButton, recordListButton, messageButton);
            return;
        }
        if (listener != null) {
            listener.onShowCaseStatusChanged(ShowCaseStatus.NOT_NEED_TO_SHOW);
        }
    }

    /**
     * Same flow as the live-map version but keyed on REPLAY_MAP, so its last-shown time is stored
     * separately and buildMapShowcase uses the replay text for the first step.
     */
    public void buildReplayMapShowcase(final View friendsButton, final View recordListButton, final View messageButton) {
        if (shouldDisplay(mActivity, TYPE.REPLAY_MAP)) {
            if (listener != null) {
                listener.onShowCaseStatusChanged(ShowCaseStatus.SHOWING);
            }
            buildMapShowcase(TYPE.REPLAY_MAP, friendsButton, recordListButton, messageButton);
            return;
        }
        if (listener != null) {
            listener.onShowCaseStatusChanged(ShowCaseStatus.NOT_NEED_TO_SHOW);
        }
    }

    public void buildRecordDetailShowcase(View shareButton) {
        buildRecordDetailShowcase(shareButton, TYPE.RECORD_DETAIL);
    }

    public void buildRunnersUpdateRecordDetailShowcase(View shareButton) {
        buildRecordDetailShowcase(shareButton, TYPE.RUNNERS_UPDATE_RECORD_DETAIL);
    }

    /**
     * Single-step overlay on the share button; the guard restricts type to the two record-detail
     * keys, so each public caller keeps its own stored time.
     */
    private void buildRecordDetailShowcase(View shareButton, final TYPE type) {
        if (type != TYPE.RECORD_DETAIL && type != TYPE.RUNNERS_UPDATE_RECORD_DETAIL) {
            throw new IllegalArgumentException("Type is allowed RECORD_DETAIL or RUNNERS_UPDATE_RECORD_DETAIL");
        }

        if (shouldDisplay(mActivity, type)) {
            if (listener != null) {
                listener.onShowCaseStatusChanged(ShowCaseStatus.SHOWING);
            }
            mShowcaseView = new ShowcaseView.Builder(mActivity)
                    .withMaterialShowcase()
                    .setStyle(R.style.CustomShowcaseThemeOrange)
                    .setTarget(new ViewTarget(shareButton))
                    .setContentTitle(mActivity.getString(R.string.scv_title_share_record))
                    .setContentText(R.string.scv_text_share_record)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mShowcaseView.hide();
                            // The time is saved only on this click, so an overlay that is never
                            // clicked is shown again on the next build.
                            saveDisplayedTime(mActivity, type);
                            if (listener != null) {
                                listener.onShowCaseStatusChanged(ShowCaseStatus.FINISHED);
                            }
                        }
                    })
                    .build();
            return;
        }
        if (listener != null) {
            listener.onShowCaseStatusChanged(ShowCaseStatus.NOT_NEED_TO_SHOW);
        }
    }

    public void buildPostMessageShowcase(TextView overlayToText) {
        if (shouldDisplay(mActivity, TYPE.POST_MESSAGE)) {
            if (listener != null) {
                listener.onShowCaseStatusChanged(ShowCaseStatus.SHOWING);
            }
            LeftViewTarget leftViewTarget = new LeftViewTarget(overlayToText, 100);
            mShowcaseView = new ShowcaseView.Builder(mActivity)
                    .withMaterialShowcase()
                    .setStyle(R.style.CustomShowcaseThemeGreen)
                    .setTarget(leftViewTarget)
                    .setContentTitle(mActivity.getString(R.string.scv_title_to_name))
                    .setContentText(R.string.scv_text_to_name)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Case 0 has no break and falls into default, so any click hides the
                            // overlay, saves the time and reports FINISHED before the counter
                            // increments.
                            switch (mShowCaseViewCounter) {
                                case 0:
                                    // TO名解説 -> 終了
                                default:
                                    mShowcaseView.hide();
                                    saveDisplayedTime(mActivity, TYPE.POST_MESSAGE);
                                    if (listener != null) {
                                        listener.onShowCaseStatusChanged(ShowCaseStatus.FINISHED);
                                    }
                            }
                            mShowCaseViewCounter++;
                        }
                    })
                    .build();
            return;
        }
        if (listener != null) {
            listener.onShowCaseStatusChanged(ShowCaseStatus.NOT_NEED_TO_SHOW);
        }
    }


    /**
     * With the counter at 0, a click moves the highlight to the record button in orange; at 1, to
     * the message button in green; at 2, it hides and records the time. Higher values match no
     * case and only increment the counter.
     */
    private void buildMapShowcase(final TYPE type, final View friendsButton, final View recordListButton, final View messageButton) {
        String athleteButtonText = mActivity.getString(R.string.scv_text_athlete_button);
        // リプレイマップなら別の説明文を使用
        String contentText = type.equals(TYPE.REPLAY_MAP) ? mActivity.getString(R.string.scv_text_replay_athlete_button) : athleteButtonText;
        mShowcaseView = new ShowcaseView.Builder(mActivity)
                .withMaterialShowcase()
                .setStyle(R.style.CustomShowcaseThemeBlue)
                .setTarget(new ViewTarget(friendsButton))
                .setContentTitle(mActivity.getString(R.string.scv_title_athlete_button))
                .setContentText(contentText)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (mShowCaseViewCounter) {
                            case 0:
                                // アスリートのボタン解説 -> 記録ボタン解説
                                mShowcaseView.setShowcase(new ViewTarget(recordListButton), true);
                                mShowcaseView.setStyle(R.style.CustomShowcaseThemeOrange);
                                mShowcaseView.setContentTitle(mActivity.getString(R.string.scv_title_record_button));
                                mShowcaseView.setContentText(mActivity.getString(R.string.scv_text_record_button));
                                break;
                            case 1:
                                // 記録ボタン解説 -> メッセージボタン解説
                                mShowcaseView.setShowcase(new ViewTarget(messageButton), true);
                                mShowcaseView.setStyle(R.style.CustomShowcaseThemeGreen);
                                mShowcaseView.setContentTitle(mActivity.getString(R.string.scv_title_message_button));
                                mShowcaseView.setContentText(mActivity.getString(R.string.scv_text_message_button));
                                break;
                            case 2:
                                // メッセージボタン解説 -> 終了
                                mShowcaseView.hide();
                                saveDisplayedTime(mActivity, type);
                                if (listener != null) {
                                    listener.onShowCaseStatusChanged(ShowCaseStatus.FINISHED);
                                }
                                break;
                        }
                        mShowCaseViewCounter++;
                    }
                })
                .build();
        // Configure button position.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Converts dp to pixels by screen density and truncates: at density 2.0 the side margins
        // are 32 px and the bottom margin 200 px, placing the overlay's button above the
        // bottom-right corner.
        int margin = Float.valueOf(16 * mActivity.getResources().getDisplayMetrics().density).intValue();
        int marginBottom = Float.valueOf(100 * mActivity.getResources().getDisplayMetrics().density).intValue();
        layoutParams.setMargins(margin, margin, margin, marginBottom);
        mShowcaseView.setButtonPosition(layoutParams);
    }

    /**
     * Reads the stored seconds for this type, defaulting to 0 when never saved, so a first run
     * gives diff equal to the current epoch seconds and returns true. Example: saved 1,000,000 and
     * now 3,592,001 give diff 2,592,001 > 2,592,000, so it shows; a diff of exactly the interval
     * does not.
     */
    private static boolean shouldDisplay(Context context, TYPE type) {
        SharedPreferences sp = SharedPreferencesUtil.getDefaultSharedPreferences(context);
        long lastDisplayed = sp.getLong("SCV_LAST_DISPLAYED_TIME:" + type.name(), 0);
        long now = System.currentTimeMillis() / 1000;
        long diff = now - lastDisplayed;
        return diff > DISPLAY_INTERVAL;
    }

    private static void saveDisplayedTime(Context context, TYPE type) {
        SharedPreferences sp = SharedPreferencesUtil.getDefaultSharedPreferences(context);
        long now = System.currentTimeMillis() / 1000;
        // apply() writes asynchronously; the key matches the one read in shouldDisplay, e.g.
        // "SCV_LAST_DISPLAYED_TIME:LIVE_MAP".
        sp.edit().putLong("SCV_LAST_DISPLAYED_TIME:" + type.name(), now).apply();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onShowCaseStatusChanged(ShowCaseStatus showCaseStatus);
    }

    public enum ShowCaseStatus {
        PREPARING,
        NOT_NEED_TO_SHOW,
        SHOWING,
        FINISHED,
    }

    /**
     * Constant names form the preference keys, so renaming one loses its stored time and that
     * overlay shows again.
     */
    private enum TYPE {
        LIVE_MAP,
        REPLAY_MAP,
        POST_MESSAGE,
        RECORD_DETAIL,
        RUNNERS_UPDATE_RECORD_DETAIL,
    }
}
