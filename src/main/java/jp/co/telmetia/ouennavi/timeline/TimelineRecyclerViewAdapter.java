/*
 * Turns a list of timeline messages into RecyclerView rows, mixing in an optional header card and
 * ad rows. setUpViewTypeList flattens everything into mViewTypeList, which holds one view type per
 * adapter position. It also records in mMessageListIdxMap which message each message row shows.
 * getItemCount, getItemViewType and onBindViewHolder all read these two structures, so they must
 * be rebuilt whenever the message list changes. Header taps go to the activity when it implements
 * the click listener, and message rows bind text, recipient, relative time, thumbnail, a
 * Volley-loaded avatar and an ownership-dependent popup menu.
 */
package jp.co.telmetia.ouennavi.timeline;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.telmetia.ouennavi.OuennaviActivity;
import jp.co.telmetia.ouennavi.R;
import jp.co.telmetia.ouennavi.common.AWSConst;
import jp.co.telmetia.ouennavi.data.network.RequestManager;
import jp.co.telmetia.ouennavi.databinding.CardPostMessageBinding;
import jp.co.telmetia.ouennavi.databinding.CardResetNumbercardBinding;
import jp.co.telmetia.ouennavi.databinding.ItemMessageAdBinding;
import jp.co.telmetia.ouennavi.databinding.ItemMessageBinding;
import jp.co.telmetia.ouennavi.entity.lambda.v1.Message;
import jp.co.telmetia.ouennavi.util.CognitoUtil;
import jp.co.telmetia.ouennavi.util.SystemUtils;

/**
 * TimelineRecyclerViewAdapterClass
 */
public class TimelineRecyclerViewAdapter extends RecyclerView.Adapter<TimelineRecyclerViewAdapter.ViewHolder> {

    /**
     * Also used for logging by the static nested holders, which cannot reach the adapter's
     * instance fields.
     */
    private final static String TAG = TimelineRecyclerViewAdapter.class.getSimpleName();
    OuennaviActivity mActivity;
    ArrayList<Message> mMessageList;
    LayoutInflater mLayoutInflater;
    /**
     * Whether message rows show the recipient nickname line; it and mToNumberVisible are passed
     * unchanged to every MessageViewHolder.setItem call.
     */
    private boolean mToNameVisible = false;
    private boolean mToNumberVisible = false;
    public static final int VIEW_TYPE_POST = 0;
    public static final int VIEW_TYPE_MESSAGE = 1;
    public static final int VIEW_TYPE_AD = 2;
    public static final int VIEW_TYPE_RESET_NUMBERCARD = 3;

    /**
     * With a header at position 0 and a server config present, ads land at position 2 and then
     * every DISPLAY_AD_INTERVAL positions after it: 2, 22, 42 and so on.
     */
    private static final int AD_START_IDX = 2;
    private static final int DISPLAY_AD_INTERVAL = 20;

    //FIRST_ITEMに応じて最初にユーザーに見えるViewを変える.
    public enum FIRST_ITEM {
        POST,
        RESET_NUMBERCARD
    }
    /**
     * Chooses the header row at position 0; if it is null, no header is added and messages start
     * at position 0.
     */
    FIRST_ITEM mFirstItem;

    TimelineRecyclerViewAdapterClickListener mTimelineRecyclerViewAdapterClickListener = null;

    /**
     * Holds one view type per adapter position, so its size is the item count.
     */
    List<Integer> mViewTypeList = new ArrayList<>();
    /**
     * Maps adapter positions of message rows only to indexes in mMessageList; header and ad
     * positions have no entry.
     */
    HashMap<Integer, Integer> mMessageListIdxMap = new HashMap<>();

    /**
     * Implemented by the host activity to handle taps on the header cards.
     */
    interface TimelineRecyclerViewAdapterClickListener {
        void onClickPost();
        void onClickResetNumbercard();
    }

    /**
     * Shortcut that hides recipient numbercards and shows the post header first.
     */
    public TimelineRecyclerViewAdapter(OuennaviActivity activity, ArrayList<Message> messageList, boolean toNameVisible) {
        this(activity, messageList, toNameVisible, false, TimelineRecyclerViewAdapter.FIRST_ITEM.POST);
    }

    public TimelineRecyclerViewAdapter(OuennaviActivity activity, ArrayList<Message> messageList, boolean toNameVisible, boolean toNumberVisible, TimelineRecyclerViewAdapter.FIRST_ITEM first_item) {
        mActivity = activity;
        mMessageList = messageList;
        mToNameVisible = toNameVisible;
        mToNumberVisible = toNumberVisible;
        mLayoutInflater = LayoutInflater.from(activity);
        mFirstItem = first_item;

        // If the activity does not implement the listener, taps on the header cards do nothing.
        if (mActivity instanceof TimelineRecyclerViewAdapterClickListener) {
            mTimelineRecyclerViewAdapterClickListener = (TimelineRecyclerViewAdapterClickListener) mActivity;
        }

        // The view type list must exist before RecyclerView asks for the item count.
        setUpViewTypeList();
    }

    /**
     * Rebuilds the position layout from mMessageList; call it after changing that list and before
     * notifying the adapter, or positions point at stale indexes. Example with a POST header,
     * three messages and a server config: position 0 POST, 1 message 0, 2 AD, 3 message 1, 4
     * message 2, giving [0, 1, 2, 1, 1]. An empty list yields only the header. A single message
     * never reaches position 2 inside the loop, so one ad is appended after it instead.
     */
    public void setUpViewTypeList() {
        mViewTypeList.clear();
        mMessageListIdxMap.clear();
        int viewTypeIdx = 0;
        int messageListTmpIdx = 0;
        if (mFirstItem == FIRST_ITEM.POST) {
            // "伝言を残す"を表示する
            mViewTypeList.add(VIEW_TYPE_POST);
            viewTypeIdx++;
        } else if (mFirstItem == FIRST_ITEM.RESET_NUMBERCARD) {
            // "ナンバーカードを再受信する"を表示する
            mViewTypeList.add(VIEW_TYPE_RESET_NUMBERCARD);
            viewTypeIdx++;
        }

        while (messageListTmpIdx < mMessageList.size()) {
            // An ad takes the slot without consuming a message, so the same message is placed at
            // the next position. Ads are inserted only while messages remain, so the loop never
            // adds one after the last message, and without a server config no ads appear.
            if ((viewTypeIdx == AD_START_IDX || (viewTypeIdx - AD_START_IDX) % DISPLAY_AD_INTERVAL == 0) && mActivity.getServerConfig() != null) {
                //AD表示を行う
                mViewTypeList.add(VIEW_TYPE_AD);
                viewTypeIdx++;
                continue;
            }

            mMessageListIdxMap.put(viewTypeIdx, messageListTmpIdx);
            mViewTypeList.add(VIEW_TYPE_MESSAGE);

            viewTypeIdx++;
            messageListTmpIdx++;
        }

        //メッセージ一覧の要素が1つだけAD表示を行う
        if (mMessageList.size() == 1 && mActivity.getServerConfig() != null) {
            //AD表示を行う
            mViewTypeList.add(VIEW_TYPE_AD);
        }
    }

    /**
     * Returns the same list object the adapter reads; changes made through it show up correctly
     * only after setUpViewTypeList is run again.
     */
    public ArrayList<Message> getMessageList() {
        return mMessageList;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Non-static so its click handler can reach the adapter's listener field; it has no
     * per-position data to bind.
     */
    public class PostViewHolder extends ViewHolder {

        public PostViewHolder(CardPostMessageBinding binding, ViewGroup parent) {
            super(binding.getRoot());

            binding.startPostMessageActivity.setOnClickListener(v -> {
                startPostMessageActivity();
            });
        }

        void startPostMessageActivity() {
            if (mTimelineRecyclerViewAdapterClickListener != null) {
                mTimelineRecyclerViewAdapterClickListener.onClickPost();
            }
        }
    }

    /**
     * Like PostViewHolder, forwards taps to the listener, here to its numbercard reset callback.
     */
    public class ResetNumbercardViewHolder extends ViewHolder {

        public ResetNumbercardViewHolder(CardResetNumbercardBinding binding, ViewGroup parent) {
            super(binding.getRoot());

            binding.cardResetNumbercard.setOnClickListener(v -> {
                resetNumbercard();
            });
        }

        void resetNumbercard() {
            if (mTimelineRecyclerViewAdapterClickListener != null) {
                mTimelineRecyclerViewAdapterClickListener.onClickResetNumbercard();
            }
        }
    }

    /**
     * Casting the parent's context requires the RecyclerView to live in an OuennaviActivity.
     * Binding only hides the ad layout, so ad rows take up no visible space.
     */
    public static class AdViewHolder extends ViewHolder  {
        OuennaviActivity mActivity;
        private ItemMessageAdBinding binding;
        public AdViewHolder(ItemMessageAdBinding binding, ViewGroup parent) {
            super(binding.getRoot());
            mActivity = (OuennaviActivity) parent.getContext();
            this.binding = binding;
        }

        public void setItem() {
            binding.adLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reused across messages, so mMessage names the message currently bound; the avatar callbacks
     * and the popup menu read it to act on the right message.
     */
    public static class MessageViewHolder extends ViewHolder {
        OuennaviActivity mActivity;
        private ItemMessageBinding binding;
        private Message mMessage;
        public MessageViewHolder(ItemMessageBinding binding, ViewGroup parent) {
            super(binding.getRoot());
            mActivity = (OuennaviActivity) parent.getContext();
            this.binding = binding;

            binding.menuButton.setOnClickListener(v -> {
                displayPopUpMenu();
            });
        }

        /**
         * Every view whose visibility depends on the message is set in both branches, so a
         * recycled row never keeps a previous message's state.
         */
        public void setItem(Message message, boolean toNameVisible, boolean toNumberVisible) {
            mMessage = message;
            binding.messageText.setText(message.getMessage());
            if (toNameVisible && !TextUtils.isEmpty(message.getToName())) {
                // To:(ニックネーム)
                binding.toName.setText(message.getToName());
                binding.toLayout.setVisibility(View.VISIBLE);
            } else {
                binding.toLayout.setVisibility(View.GONE);
            }
            if (toNumberVisible && !TextUtils.isEmpty(mMessage.getToNumbercard())) {
                // To:(ナンバーカード)
                try {
                    // Parsing through Long drops leading zeros, so "0042" shows as "(42)". A value
                    // that is not a number hides the view instead of failing the bind.
                    binding.numbercard.setText("(" + Long.valueOf(mMessage.getToNumbercard()) + ")");
                    binding.numbercard.setVisibility(View.VISIBLE);
                } catch (NumberFormatException e) {
                    binding.numbercard.setVisibility(View.GONE);
                }
            } else {
                binding.numbercard.setVisibility(View.GONE);
            }

            binding.fromName.setText(message.getFromName());
            setUpIcon(mMessage);

            // Takes the text before the first '.' as whole seconds. For example, "123.45" becomes
            // 123, and 123 × 1000 gives 123000 ms for the relative span, whose smallest unit shown
            // is a minute.
            String timestampOnly = mMessage.getTimestamp().substring(0, mMessage.getTimestamp().indexOf("."));
            binding.timestamp.setText(DateUtils.getRelativeTimeSpanString(Long.valueOf(timestampOnly) * 1000L, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS));

            // The network image view shows a loading drawable while fetching and a no-image
            // drawable on failure, using the shared image loader.
            if (!TextUtils.isEmpty(message.getThumbnailUrl())) {
                binding.thumbnail.setDefaultImageResId(R.drawable.ic_thumbnail_loading);
                binding.thumbnail.setErrorImageResId(R.drawable.ic_thumbnail_no_image);
                binding.thumbnail.setImageUrl(message.getThumbnailUrl(), RequestManager.getInstance(mActivity).getImageLoader());

                binding.thumbnail.setVisibility(View.VISIBLE);
            } else {
                binding.thumbnail.setVisibility(View.GONE);
            }
        }

        /**
         * fromアイコンを設定する
         */
        private void setUpIcon(Message message) {
            // Cleared first so a recycled row does not show the previous message's avatar while
            // the new one loads; the response handler also checks for this empty drawable.
            binding.fromIcon.setImageDrawable(null);
            binding.fromIcon.refreshDrawableState();
            // Without both a bucket and a key there is nothing to fetch, so the icon view shows
            // the sender's name.
            if (TextUtils.isEmpty(message.getAvatarS3Bucket()) || TextUtils.isEmpty(message.getAvatarS3Key())) {
                binding.fromIcon.setName(message.getFromName());
                return;
            }

            // サムネイル画像のキーを使う
            String key = message.getAvatarS3Key().replaceFirst("user_images/", "user_images_thumb/");
            // Only the first "user_images/" in the key is swapped for the thumbnail folder before
            // it is formatted with the bucket into the S3 URL.
            String url = String.format(AWSConst.S3_URL_FORMAT, message.getAvatarS3Bucket(), key);
            Log.d(TAG, "URL(using format)=" + url);

            // A maximum width and height of 0 leave the bitmap at its decoded size rather than
            // scaling it down.
            ImageRequest imageRequest = new ImageRequest(url,
                    new Response.Listener<Bitmap>() {
                        @Override
                        public void onResponse(Bitmap bitmap) {
                            // A response for a message this row no longer shows is ignored.
                            // The bitmap is applied only if nothing has been drawn into the icon
                            // since it was cleared. If a drawable is already set when the response
                            // arrives, the name is shown instead.
                            if (mMessage != message) {
                                return;
                            }
                            if (binding.fromIcon.getDrawable() == null) {
                                Log.d(TAG, "setting user image...");
                                binding.fromIcon.setImageBitmap(bitmap);
                            } else {
                                Log.d(TAG, "uuid does not match. setting default image...");
                                binding.fromIcon.setName(message.getFromName());
                            }
                        }
                    }, 0, 0, null, null,
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e(TAG, "Failed to load image.");
                            // Same staleness check as the success path: an error for a message no
                            // longer bound must not overwrite the current row.
                            if (mMessage != message) {
                                return;
                            }
                            binding.fromIcon.setName(message.getFromName());
                        }
                    });

            // The request runs asynchronously, so its callbacks may arrive after this row has been
            // rebound to another message.
            RequestManager.getInstance(mActivity)
                    .addImageRequestToRequestQueue(imageRequest);
        }

        /**
         * Builds and shows the popup at once with every action disabled, then enables actions when
         * the identity lookup returns, so no action can be used before ownership is known.
         */
        void displayPopUpMenu() {
            PopupMenu popup = new PopupMenu(mActivity, binding.menuButton);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.timeline_message_popup, popup.getMenu());

            popup.show();

            MenuItem removeMessageItem = popup.getMenu().findItem(R.id.delete_message);
            MenuItem reportViolationMessageItem = popup.getMenu().findItem(R.id.report_as_spam);
            MenuItem blockUserItem = popup.getMenu().findItem(R.id.block_user);

            // disabled by default
            removeMessageItem.setEnabled(false);
            reportViolationMessageItem.setEnabled(false);
            blockUserItem.setEnabled(false);

            // The message counts as the user's own when its sender id matches either the Cognito
            // identity id or the locally stored uuid. Own messages allow only deletion; others
            // allow only reporting and blocking.
            CognitoUtil.getIdentityIdAsync(mActivity, new CognitoUtil.GetIdentityIdListener() {
                @Override
                public void onSuccess(String uuid) {
                    if (TextUtils.equals(mMessage.getFromUuid(), uuid)
                            || TextUtils.equals(mMessage.getFromUuid(), SystemUtils.getUuid(mActivity))) {
                        // 自分でないと削除できない
                        removeMessageItem.setEnabled(true);
                        reportViolationMessageItem.setEnabled(false);
                        blockUserItem.setEnabled(false);
                    }
                    else{
                        removeMessageItem.setEnabled(false);
                        reportViolationMessageItem.setEnabled(true);
                        blockUserItem.setEnabled(true);
                    }

                }
            });

            // Each action opens a confirmation dialog for the bound message on the activity's
            // fragment manager; returning true marks every click as handled.
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.delete_message:
                            DeleteMessageDialogFragment.newInstance(mMessage)
                                    .show(mActivity.getSupportFragmentManager(), DeleteMessageDialogFragment.TAG);
                            break;
                        case R.id.report_as_spam:
                            ReportViolationMessageDialogFragment.newInstance(mMessage)
                                    .show(mActivity.getSupportFragmentManager(), ReportViolationMessageDialogFragment.TAG);
                            break;

                        case R.id.block_user:
                            BlocUserMessageDialogFragment.Companion
                                .newInstance(mMessage)
                                .show(mActivity.getSupportFragmentManager(), BlocUserMessageDialogFragment.Companion.getTAG());
                        default:
                            break;

                    }
                    return true;
                }
            });
        }
    }

    /**
     * RecyclerViewに渡されたObjectから、
     * 表示するViewのデザインを作る
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the three named ones is built as an ad row. Each binding is
        // inflated against the parent without attaching, because RecyclerView adds the view
        // itself.
        ViewHolder holder = null;
        if (viewType == VIEW_TYPE_POST) {
            CardPostMessageBinding binding = CardPostMessageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder = new PostViewHolder(binding, parent);
        } else if (viewType == VIEW_TYPE_RESET_NUMBERCARD) {
            CardResetNumbercardBinding binding = CardResetNumbercardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder = new ResetNumbercardViewHolder(binding, parent);
        } else if (viewType == VIEW_TYPE_MESSAGE) {
            ItemMessageBinding binding = ItemMessageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder = new MessageViewHolder(binding, parent);
        } else {
            ItemMessageAdBinding binding = ItemMessageAdBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder = new AdViewHolder(binding, parent);
        }
        return holder;
    }

    /**
     * ViewHolderはonBindViewHolder()が呼び出されるに合わせて再重複されるので、
     * DataObjectが変更されたときの処理はこのメソッドに記述しないとだめ
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Header rows have nothing to bind. For message rows the position is translated through
        // mMessageListIdxMap, so the map must match the view type list currently reported to
        // RecyclerView.
        if (holder.getItemViewType() == VIEW_TYPE_POST) {
            //Do Nothing
        } else if (holder.getItemViewType() == VIEW_TYPE_RESET_NUMBERCARD) {
            //Do Nothing
        } else if (holder.getItemViewType() == VIEW_TYPE_AD) {
            ((AdViewHolder) holder).setItem();
        } else {
            ((MessageViewHolder) holder).setItem(mMessageList.get(mMessageListIdxMap.get(position)), mToNameVisible, mToNumberVisible);
        }
    }

    @Override
    public int getItemCount() {
        Log.d(TAG, "getItemCount");
        Log.d(TAG, "count=" + mViewTypeList.size());
        // The count comes from the flattened view type list, so it includes the header and ad rows
        // as well as messages.
        return mViewTypeList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the type recorded for the position; onCreateViewHolder and onBindViewHolder
        // branch on these same constants.
        return mViewTypeList.get(position);
    }
}
