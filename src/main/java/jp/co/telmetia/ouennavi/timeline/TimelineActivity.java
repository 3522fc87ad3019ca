/*
 * Shows the message timeline for the race held by the application's current race context, in four
 * tabs: all posts, posts to the user's registered athletes, the user's own posts, and posts to the
 * user's claimed number card. Tab changes, swipe refresh, the reload button, dialog callbacks and
 * activity results all go through fetchLatestMessages(), which picks filters from the selected tab
 * and replaces the adapter with a fresh one. Scrolling to the bottom of the All tab appends older
 * pages through fetchContinuedMessages(). The two loading flags and the mAdapter reference are
 * shared by these paths, and every result is filtered against locally stored blocked users before
 * display.
 */
package jp.co.telmetia.ouennavi.timeline;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

import java.util.ArrayList;
import java.util.Set;
import java.util.Vector;

import jp.co.telmetia.ouennavi.OuennaviActivity;
import jp.co.telmetia.ouennavi.OuennaviApplication;
import jp.co.telmetia.ouennavi.R;
import jp.co.telmetia.ouennavi.api.apigateway.MessagesAPI;
import jp.co.telmetia.ouennavi.databinding.ActivityTimelineBinding;
import jp.co.telmetia.ouennavi.entity.lambda.v1.Athlete;
import jp.co.telmetia.ouennavi.entity.lambda.v1.Message;
import jp.co.telmetia.ouennavi.ext.AthleteExt;
import jp.co.telmetia.ouennavi.map.ConfirmResetNumbercardDialogFragment;
import jp.co.telmetia.ouennavi.map.InputMyNumbercardActivity;
import jp.co.telmetia.ouennavi.race.RaceContext;
import jp.co.telmetia.ouennavi.race.RaceContextUtil;
import jp.co.telmetia.ouennavi.util.CognitoUtil;
import jp.co.telmetia.ouennavi.util.SharedPreferencesUtil;
import jp.co.telmetia.ouennavi.vipermodule.select_race.view.SelectRaceActivity;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;

public class TimelineActivity extends OuennaviActivity implements DeleteMessageDialogFragment.OnDeleteMessageListener, ReportViolationMessageDialogFragment.OnReportViolationMessageListener, TimelineRecyclerViewAdapter.TimelineRecyclerViewAdapterClickListener, BlocUserMessageDialogFragment.OnBlockUserListener, ConfirmResetNumbercardDialogFragment.Handler {

    private static final String TAG = TimelineActivity.class.getSimpleName();

    // タブの位置
    private static final int TAB_POS_ALL_POSTS = 0;
    /**
     * These values must match the order in which setUpTabLayout() adds the tabs, because every
     * branch here compares getSelectedTabPosition() against them.
     */
    private static final int TAB_POS_RELATED_POSTS = 1;
    private static final int TAB_POS_MY_POSTS = 2;
    private static final int TAB_POS_TO_ME = 3;

    /**
     * Read again in onResume, so a race cleared while the screen was in the background sends the
     * user back to race selection.
     */
    private RaceContext mRaceContext;
    private RecyclerView.LayoutManager mLayoutManager;
    private TimelineRecyclerViewAdapter mAdapter;

    /**
     * True while a continuation page request is in flight; the scroll listener checks it so that
     * repeated scroll events fire only one page request.
     */
    private boolean mMessageLoading;
    /**
     * Set when a continuation page comes back empty after blocked-user filtering, which ends
     * paging; each full reload clears it.
     */
    private boolean mAllMessagesLoaded;

    private ActivityTimelineBinding binding;

    /**
     * Package-visible entry point used by the reload button; it refetches whatever tab is
     * selected.
     */
    void reload() {
        fetchLatestMessages();
    }

    @Override
    protected void onCreate(Bundle savedInstanceput) {
        super.onCreate(savedInstanceput);
        binding = ActivityTimelineBinding.inflate(getLayoutInflater());

        binding.content.reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });

        binding.content.buttonInputNumbercard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onInputNumbercard();
            }
        });

        // The content view is set before the race check, so the binding exists even on the path
        // that finishes at once.
        setContentView(binding.getRoot());

        OuennaviApplication application = (OuennaviApplication)getApplication();
        mRaceContext = application.getCurrentRaceContext();
        // With no current race there is nothing to show, so the user is sent to race selection and
        // the return skips toolbar, tab and list setup.
        if (mRaceContext == null) {
            SelectRaceActivity.Companion.start(this);
            finish();
            return;
        }

        setSupportActionBar(findViewById(R.id.toolbar));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(mRaceContext.getRace().getRaceName());

        // Tabs must be set up before the first fetch, since fetchLatestMessages() branches on the
        // selected tab position; TabLayout selects the first tab added, so the first load is the
        // All tab.
        setUpTabLayout();
        setUpRecyclerView();

        fetchLatestMessages();
    }

    private void setUpTabLayout() {
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(R.string.tab_all_posts)));
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(R.string.tab_related_posts)));
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(R.string.tab_my_posts)));
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(R.string.tab_to_me)));

        binding.tabLayout.clearOnTabSelectedListeners(); // listenerが重複して登録されないようにする
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.d(TAG, "onTabSelected() position=" + tab.getPosition());
                // Without a claimed numbercard for this race, fetchLatestMessages shows the To-me
                // tab's claim prompt and makes no request.
                fetchLatestMessages();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Log.d(TAG, "onTabUnselected() position=" + tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Log.d(TAG, "onTabReselected() position=" + tab.getPosition());
            }
        });
    }

    private void setUpRecyclerView() {
        mLayoutManager = new LinearLayoutManager(this);
        binding.content.messages.setLayoutManager(mLayoutManager);
        binding.content.messages.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Stops paging while a page is loading or after an empty page showed the end was
                // reached.
                if (mMessageLoading || (mAllMessagesLoaded == true)) {
                    return;
                }

                // 「全て」タブを開いていて、かつ、リストの最下部に到達した場合は、続きを取得する
                if (binding.tabLayout.getSelectedTabPosition() == TAB_POS_ALL_POSTS) {
                    LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Fires when the last item is visible: with 20 items, position 19 satisfies 19
                    // >= 20 - 1.
                    if (lm.findLastVisibleItemPosition() >= lm.getItemCount() - 1) {
                        fetchContinuedMessages();
                    }
                }
            }
        });
        binding.content.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reloads the selected tab from the start; the spinner is
                // stopped in the done or fail callback.
                fetchLatestMessages();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 選択中のレースが無くなっている場合はレース選択画面へ戻る
        OuennaviApplication application = (OuennaviApplication) getApplication();
        mRaceContext = application.getCurrentRaceContext();
        if (mRaceContext == null) {
            SelectRaceActivity.Companion.start(this);
            finish();
            return;
        }

        // The flag is set by the post-message result callback, which Android delivers before
        // onResume, so the review request shows once, after returning from a refreshing post.
        if (showReviewRequestAfterOnResume) {
            showReviewRequestAfterOnResume = false;
            startRequestReviewFlowIfNeed();
        }
    }

    /**
     * Volleyで最新メッセージを取得する
     */
    private void fetchLatestMessages() {
        // Position -1, when no tab is selected, also falls into the default branch and loads all
        // messages.
        switch (binding.tabLayout.getSelectedTabPosition()) {
            case TAB_POS_ALL_POSTS: // 全て
            default:
                // 全てのメッセージを取得する
                fetchLatestMessages(null, null);
                break;
            case TAB_POS_RELATED_POSTS: // 関連
                // 登録済みランナーのナンバーカード（複数の場合あり）宛てのメッセージを取得する
                Vector<Athlete> athleteVector = mRaceContext.getAthleteHolder().getAthleteList();

                ArrayList<String> mine = new ArrayList<String>();
                for (Athlete athlete : athleteVector) {
                    mine.add(athlete.getNumbercard());
                }

                fetchLatestMessages(mine.toArray(new String[0]), null);
                break;
            case TAB_POS_MY_POSTS: // 自分の投稿
                // 自分のUUIDが投稿したメッセージを取得する
                CognitoUtil.getIdentityIdAsync(this, new CognitoUtil.GetIdentityIdListener() {
                    @Override
                    public void onSuccess(String identityId) {
                        fetchLatestMessages(null, identityId);
                    }
                });
                break;
            case TAB_POS_TO_ME: // 自分宛て
                // The claimed card is stored per race under the formatted race ID; when none is
                // stored, the claim prompt replaces the list and the spinner is stopped because no
                // request will finish it.
                String claimedNumbercard = SharedPreferencesUtil.getClaimedNumbercard(getApplicationContext(), RaceContextUtil.formatRaceId(mRaceContext.getRace().getRaceId()));
                if (claimedNumbercard == null) {
                    binding.content.swipeRefresh.setRefreshing(false);
                    binding.content.messages.setVisibility(View.GONE);
                    binding.content.errorView.setVisibility(View.GONE);
                    binding.content.layoutRequireClaimNumbercard.setVisibility(View.VISIBLE);
                    break;
                }
                ArrayList<String> mineToMe = new ArrayList<String>();
                mineToMe.add(claimedNumbercard);
                fetchLatestMessages(mineToMe.toArray(new String[0]), null);
                break;
        }
    }

    /**
     * Builds a new list holding only messages whose sender UUID is not in the locally stored
     * blocked set; the source list is left as is. The set is read on each call, so a newly blocked
     * user is hidden on the next load.
     */
    private ArrayList<Message> filterBlockedUser(Context context, ArrayList<Message> srcList) {
        Set<String> blockedUsers = SharedPreferencesUtil.getBlockedUsers(context);

        ArrayList<Message> dstList = new ArrayList<Message>();
        for (Message message : srcList) {
            if (!blockedUsers.contains(message.getFromUuid())) {
                dstList.add(message);
            }
        }

        return dstList;
    }

    /**
     * Writes the athlete name into each message whose target number card matches an athlete in the
     * current race's list; messages with no target card or no match keep their existing name.
     */
    private void convertNameOrTattaNickname(ArrayList<Message> messages) {
        Vector<Athlete> athleteVector = mRaceContext.getAthleteHolder().getAthleteList();
        for (Message message : messages) {
            String numbercard = message.getToNumbercard();
            if (numbercard != null) {
                Athlete athlete = AthleteExt.Companion.findAthlete(athleteVector, numbercard);
                if (athlete != null) {
                    message.setToName(athlete.getName());
                }
            }
        }
    }

    /**
     * Volleyで最新メッセージを取得する
     * @param toNumbercards　null以外の場合、#{toNumbercards}の中で宛先のナンバーカードで絞り込みする。配列を指定する。 例：["11111", "22222"]
     * @param fromUUID null以外の場合、このUUIDの投稿のみを取得する
     */
    private void fetchLatestMessages(String[] toNumbercards, String fromUUID) {
        Log.d(TAG, "fetching messages...");
        Log.d(TAG, "raceId: " + mRaceContext.getRace().getRaceId());
        Log.d(TAG, "toNumbercards: " + toNumbercards);
        Log.d(TAG, "fromUuid: " + fromUUID);

        // Clears the error, claim prompt and paging spinner before a new request, and re-enables
        // paging for the new list.
        binding.content.errorView.setVisibility(View.GONE);
        binding.content.layoutRequireClaimNumbercard.setVisibility(View.GONE);
        binding.content.progressBar.setVisibility(View.GONE);
        mAllMessagesLoaded = false;

        // Zero-pads the race ID to 15 digits, e.g. 123 becomes "000000000000123".
        String raceId = String.format("%015d", mRaceContext.getRace().getRaceId());

        MessagesAPI api = new MessagesAPI(this.getApplicationContext());
        // The null second argument is the timestamp offset, so the first page is fetched from the
        // newest messages.
        api.getMessages(raceId, null, toNumbercards, fromUUID).then(new DoneCallback<ArrayList<Message>>() {
            @Override
            public void onDone(ArrayList<Message> messages) {
                ArrayList<Message> filteredMessages = filterBlockedUser(getApplicationContext(), messages);
                convertNameOrTattaNickname(filteredMessages);

                TimelineRecyclerViewAdapter.FIRST_ITEM firstItem = TimelineRecyclerViewAdapter.FIRST_ITEM.POST;
                boolean showSponsor = false;
                // Only the To-me tab passes RESET_NUMBERCARD as the adapter's first-item kind and
                // turns on the sponsor flag, and each successful load there also starts the in-app
                // review request.
                if (binding.tabLayout.getSelectedTabPosition() == TAB_POS_TO_ME) {
                     firstItem = TimelineRecyclerViewAdapter.FIRST_ITEM.RESET_NUMBERCARD;
                     startRequestReviewFlowIfNeed();
                     showSponsor = true;
                }


                // Race names are passed to the adapter as shown on every tab except All.
                boolean showRaceName = binding.tabLayout.getSelectedTabPosition() != TAB_POS_ALL_POSTS;
                // A new adapter is built on each full load rather than updated, which also changes
                // the identity that a pending continuation request compares against.
                mAdapter = new TimelineRecyclerViewAdapter(TimelineActivity.this, filteredMessages, showRaceName, showSponsor, firstItem);

                binding.content.messages.setAdapter(mAdapter);

                if (filteredMessages.isEmpty()) {
                    binding.content.emptyStates.setVisibility(View.VISIBLE);
                } else {
                    binding.content.emptyStates.setVisibility(View.GONE);
                }

                binding.content.messages.setVisibility(View.VISIBLE);
                binding.content.errorView.setVisibility(View.GONE);
                binding.content.layoutRequireClaimNumbercard.setVisibility(View.GONE);
                // Only stops the spinner when a swipe started this load; tab switches and reloads
                // never turned it on.
                if (binding.content.swipeRefresh.isRefreshing()) {
                    binding.content.swipeRefresh.setRefreshing(false);
                }
            }
        })
        .fail(new FailCallback<Exception>() {
            @Override
            public void onFail(Exception e) {
                e.printStackTrace();
                // On failure the list is hidden and the error view shown; only Volley errors are
                // passed to the inherited handler.
                binding.content.messages.setVisibility(View.GONE);
                binding.content.errorView.setVisibility(View.VISIBLE);
                binding.content.swipeRefresh.setRefreshing(false);
                binding.content.layoutRequireClaimNumbercard.setVisibility(View.GONE);
                if (e instanceof VolleyError) {
                    handleVolleyError("MessagesAPI.getMessages", (VolleyError)e);
                }
            }
        });
    }

    /**
     * Volleyで続きのメッセージを取得する
     */
    private void fetchContinuedMessages() {
        Log.d(TAG, "fetching continued messages...");

        ArrayList<Message> messages = mAdapter.getMessageList();
        // With no loaded messages there is no last timestamp to page from, so no request is made.
        if (messages.isEmpty()) {
            return;
        }

        mMessageLoading = true;
        binding.content.progressBar.setVisibility(View.VISIBLE);

        // Continuation requests pass no number card or UUID filters, matching the scroll listener,
        // which pages only on the All tab.
        String raceId = String.format("%015d", mRaceContext.getRace().getRaceId());
        Message lastMessage = messages.get(messages.size()-1);
        // 取得済みの最後のメッセージのタイムスタンプを起点に取得する
        String timestampOffset = lastMessage.getTimestamp();
        Log.d(TAG, "offset timestamp: " + timestampOffset);

        final TimelineRecyclerViewAdapter requestAdapter = mAdapter;
        MessagesAPI api = new MessagesAPI(this.getApplicationContext());
        api.getMessages(raceId, timestampOffset, null, null).then(new DoneCallback<ArrayList<Message>>() {
            @Override
            public void onDone(ArrayList<Message> messages) {
                // A page that arrives after a full load replaced the adapter belongs to the old
                // list and is dropped.
                if (mAdapter != requestAdapter) {
                    mMessageLoading = false;
                    return;
                }
                ArrayList<Message> filteredMessages = filterBlockedUser(getApplicationContext(), messages);
                convertNameOrTattaNickname(filteredMessages);

                // An empty filtered page ends paging, so a page made only of blocked users'
                // messages also stops further loads.
                if (filteredMessages.isEmpty()) {
                    mAllMessagesLoaded = true;
                }

                // New messages are appended to the adapter's own list, and its view-type setup is
                // redone before notifying so both stay in step with the grown list.
                mAdapter.getMessageList().addAll(filteredMessages);
                mAdapter.setUpViewTypeList();
                mAdapter.notifyDataSetChanged();
                mMessageLoading = false;
                binding.content.progressBar.setVisibility(View.GONE);
            }
        })
        .fail(new FailCallback<Exception>() {
            @Override
            public void onFail(Exception e) {
                e.printStackTrace();
                // The flag is cleared on failure so the next scroll to the bottom can retry the
                // same page.
                mMessageLoading = false;
                binding.content.progressBar.setVisibility(View.GONE);
                Snackbar.make(binding.coordinatorLayout, getString(R.string.loadError), Snackbar.LENGTH_SHORT).show();
                if (e instanceof VolleyError) {
                    handleVolleyError("MessagesAPI.getMessages", (VolleyError)e);
                }
            }
        });
    }

    @Override
    public void onDeleteMessageSucceeded() {
        Snackbar.make(binding.coordinatorLayout, getString(R.string.delete_message_succeeded), Snackbar.LENGTH_LONG).show();

        // The list is reloaded so the deleted message drops out of the current tab.
        fetchLatestMessages();
    }

    @Override
    public void onDeleteMessageFailed(VolleyError volleyError) {
        Snackbar.make(binding.coordinatorLayout, getString(R.string.delete_message_failed), Snackbar.LENGTH_LONG).show();

        // Volley failures also go to the inherited handler; the Exception overload below only
        // shows the snackbar.
        handleVolleyError("MessagesAPI.deleteMessage", volleyError);
    }

    @Override
    public void onDeleteMessageFailed(Exception e) {
        Snackbar.make(binding.coordinatorLayout, getString(R.string.delete_message_failed), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onReportViolationMessageSucceeded() {
        // A successful report shows a message but leaves the list unchanged.
        Snackbar.make(binding.coordinatorLayout, getString(R.string.report_spam_message_succeeded), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onReportViolationMessageFailed(VolleyError volleyError) {
        Snackbar.make(binding.coordinatorLayout, getString(R.string.report_spam_message_failed), Snackbar.LENGTH_LONG).show();

        handleVolleyError("MessagesAPI.reportViolation", volleyError);
    }

    @Override
    public void onReportViolationMessageFailed(Exception e) {
        Snackbar.make(binding.coordinatorLayout, getString(R.string.report_spam_message_failed), Snackbar.LENGTH_LONG).show();
    }


    @Override
    public void onClickPost() {
        Intent intent = new Intent(this, PostMessageActivity.class);
        // The result arrives in activityResultLauncherForMessage, which reloads only when the
        // posting screen returns IS_REFRESH as true.
        activityResultLauncherForMessage.launch(intent);
    }

    @Override
    public void onClickResetNumbercard() {
        // The dialog calls back into onResetNumbercardYes or onResetNumbercardNo.
        new ConfirmResetNumbercardDialogFragment()
                .show(getSupportFragmentManager(), "ConfirmResetNumbercardDialogFragment");
    }

    @Override
    public void onResetNumbercardYes() {
        // ナンバーカードを再設定する
        SharedPreferences sharedPref = SharedPreferencesUtil.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor edit = sharedPref.edit();
        // Removes this race's stored runner number card key; no fetch follows, the prompt below is
        // shown directly.
        edit.remove(SharedPreferencesUtil.getKeyRunnerNumbercard(RaceContextUtil.formatRaceId(mRaceContext.getRace().getRaceId())));
        edit.apply();

        // ナンバーカードの入力を促す表示に切り替える
        binding.content.messages.setVisibility(View.GONE);
        binding.content.errorView.setVisibility(View.GONE);
        binding.content.layoutRequireClaimNumbercard.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResetNumbercardNo() {
    }

    /**
     * Set by the post-message result and consumed once in onResume.
     */
    boolean showReviewRequestAfterOnResume = false;

    /**
     * Asks the Play in-app review API for a review flow and launches it only when the request
     * succeeds; a failed request is ignored with no message to the user.
     */
    public void startRequestReviewFlowIfNeed() {
        ReviewManager reviewManager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = reviewManager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(task2 -> {
                    // The API does not indicate whether the user reviewed or not,
                    // so nothing is done here.
                });
            }
        });
    }

    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the activity is started.
     */
    private final ActivityResultLauncher<Intent> activityResultLauncherForMessage = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    // A result with no Intent carries no refresh flag, so nothing is reloaded.
                    if (null == data) {
                        return;
                    }
                    boolean isRefresh = data.getBooleanExtra("IS_REFRESH" , false);
                    if (isRefresh) {
                        fetchLatestMessages();
                        showReviewRequestAfterOnResume = true;
                    }
                }
            }
    );

    /**
     * Called back when the number-card input screen closes; the list is reloaded only when it
     * reports is_registered as true, so the To-me tab can then find the claimed card.
     */
    private final ActivityResultLauncher<Intent> activityResultLauncherForInputNumbercard = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (null == data) {
                        return;
                    }
                    boolean isRegistered = data.getBooleanExtra("is_registered", false);
                    if (isRegistered) {
                        fetchLatestMessages();
                    }
                }
            }
    );

    /**
     * Opens the number-card input screen from the claim prompt's button.
     */
    public void onInputNumbercard() {
        Intent intent = new Intent(this, InputMyNumbercardActivity.class);
        activityResultLauncherForInputNumbercard.launch(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in onCreate, behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBlockUser(String blockUuid) {
        // The UUID is stored first, so the reload that follows filters that user's messages out of
        // the current tab.
        SharedPreferencesUtil.addBlockUser(this, blockUuid);
        fetchLatestMessages();
    }
}
