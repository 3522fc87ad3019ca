/*
 * Builds a message from the recipient, the sender name, the text and an optional photo held by the
 * MediaPreview, and keeps the send item enabled only while both texts are non-blank and no post is
 * running. Sending runs as a chain. First postStart fetches the Cognito identity id. It then
 * either posts at once or goes through uploadImageStart and upload, whose result returns through
 * the MediaUpload callbacks into postMessage. The chain ends in postEnd, which saves the sender
 * name and finishes with RESULT_OK, or in postFail, which clears mPosting and shows an error. The
 * recipient, the photo uri and a pending camera uri survive recreation through the saved state.
 */
package jp.co.telmetia.ouennavi.timeline;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import com.amazonaws.services.s3.model.ObjectMetadata;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import jp.co.telmetia.ouennavi.OuennaviActivity;
import jp.co.telmetia.ouennavi.OuennaviApplication;
import jp.co.telmetia.ouennavi.R;
import jp.co.telmetia.ouennavi.api.apigateway.MessagesAPI;
import jp.co.telmetia.ouennavi.common.AWSConst;
import jp.co.telmetia.ouennavi.databinding.ActivityPostMessageBinding;
import jp.co.telmetia.ouennavi.entity.lambda.v1.Athlete;
import jp.co.telmetia.ouennavi.entity.lambda.v1.request.CreateMessageRequest;
import jp.co.telmetia.ouennavi.ext.BundleExtKt;
import jp.co.telmetia.ouennavi.map.SCVManager;
import jp.co.telmetia.ouennavi.media.MediaAWS;
import jp.co.telmetia.ouennavi.media.MediaPick;
import jp.co.telmetia.ouennavi.media.MediaType;
import jp.co.telmetia.ouennavi.media.MediaUpload;
import jp.co.telmetia.ouennavi.profile.Profile;
import jp.co.telmetia.ouennavi.profile.ProfileKt;
import jp.co.telmetia.ouennavi.race.RaceContext;
import jp.co.telmetia.ouennavi.util.AnalyticsTag;
import jp.co.telmetia.ouennavi.util.AnalyticsUtil;
import jp.co.telmetia.ouennavi.util.CognitoUtil;
import jp.co.telmetia.ouennavi.util.ImageViewUtil;
import jp.co.telmetia.ouennavi.util.SharedPreferencesUtil;
import jp.co.telmetia.ouennavi.util.SystemUtils;
import jp.co.telmetia.ouennavi.vipermodule.select_race.view.SelectRaceActivity;

/**
 * おうメッセージの投稿画面。
 * The recipient is one of the followed athletes (or nobody), chosen with SelectDialogFragment; a
 * runner passed under the "Athlete" extra is preselected. An attached photo is uploaded to S3
 * first, then the message is posted, and the result tells the timeline to reload (IS_REFRESH).
 */
public class PostMessageActivity extends OuennaviActivity
        implements SelectDialogFragment.OnSelectedListener, MediaUpload.OnListener {
    private static final String TAG = "PostMessageActivity";

    /**
     * Read only on a fresh start; after recreation the saved recipient is used instead.
     */
    private static final String EXTRA_ATHLETE = "Athlete";
    /**
     * The chosen photo's uri is not kept in a field: it is saved from and restored into the
     * MediaPreview, which holds it.
     */
    private static final String STATE_TO_ATHLETE = "to_athlete";
    private static final String STATE_IMAGE_URI = "image_uri";
    private static final String STATE_CAMERA_URI = "camera_uri";
    /**
     * The only item this activity adds to the menu; the up arrow is handled separately through
     * android.R.id.home.
     */
    private static final int MENU_SEND = Menu.FIRST;

    private ActivityPostMessageBinding binding;
    private RaceContext mRaceContext;
    private Profile mProfile;
    /** The recipient; null means the message is addressed to nobody in particular. */
    private Athlete mToAthlete;
    /** Where the camera app writes the photo being taken. */
    private Uri mCameraUri;
    /**
     * Null until onCreateOptionsMenu runs, so validate returns early until then, and
     * onCreateOptionsMenu calls validate itself to catch up.
     */
    private MenuItem mSendMenuItem;
    /**
     * Set in postStart and cleared only in postFail, keeping the send item disabled so a second
     * tap cannot start another post. postEnd leaves it set because the activity finishes.
     */
    private boolean mPosting;
    /**
     * Filled by the Cognito callback before postMessage sends it as the sender's uuid.
     */
    private String mIdentityId;

    private final ActivityResultLauncher<Intent> activityResultLauncherForMediaPick = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                // A cancelled pick, or a result without data, gives null and leaves the current
                // preview as it is.
                Uri uri = MediaPick.finishPick(result.getResultCode(), result.getData());
                if (uri != null) {
                    showPreview(uri);
                }
            });

    private final ActivityResultLauncher<Uri> activityResultLauncherForCamera = registerForActivityResult(
            new ActivityResultContracts.TakePicture(), isTaken -> {
                // The result is matched to the entry made in startCamera through mCameraUri, which
                // survives recreation in the saved state. Without it there is nothing to show or
                // delete.
                if (mCameraUri == null) {
                    return;
                }
                if (Boolean.TRUE.equals(isTaken)) {
                    showPreview(mCameraUri);
                } else {
                    // Nothing was taken, so the empty entry made for the photo is removed.
                    getContentResolver().delete(mCameraUri, null, null);
                }
                // Cleared once handled, so a later save does not carry an entry that has already
                // been shown or deleted.
                mCameraUri = null;
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPostMessageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mRaceContext = ((OuennaviApplication) getApplication()).getCurrentRaceContext();
        // Without a current race there is nowhere to post, so the race picker opens instead.
        if (mRaceContext == null) {
            SelectRaceActivity.Companion.start(this);
            finish();
            // finish() does not end onCreate, and everything below needs mRaceContext, so the
            // method has to return here.
            return;
        }

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(mRaceContext.getRace().getRaceName());

        // Saved state takes priority over the extra. For example, a recipient changed in the
        // dialog before a rotation stays changed instead of going back to the athlete passed in,
        // and a recipient saved as null stays null.
        if (savedInstanceState != null) {
            mToAthlete = BundleExtKt.serializable(savedInstanceState, STATE_TO_ATHLETE, Athlete.class);
            mCameraUri = savedInstanceState.getParcelable(STATE_CAMERA_URI);
        } else if (getIntent().getExtras() != null) {
            mToAthlete = BundleExtKt.serializable(getIntent().getExtras(), EXTRA_ATHLETE, Athlete.class);
        }
        setUpToName();
        // This also loads mProfile, which the sender-name watcher and postMessage read later.
        setUpFromName();
        setUpMessage();
        setUpPhoto();
        // setUri resets the rotation, and the rotation is not saved, so a restored photo comes
        // back at 0 degrees.
        if (savedInstanceState != null && savedInstanceState.getParcelable(STATE_IMAGE_URI) != null) {
            showPreview(savedInstanceState.getParcelable(STATE_IMAGE_URI));
        }

        // Paired with the unregister call in onDestroy; the upload callbacks drive the rest of the
        // posting chain.
        MediaUpload.registerCallback(this);
        // The bar is shown only while a post runs, from postStart until postEnd or postFail hides
        // it.
        hideProgressBar();

        // The tour explains choosing the recipient once the field has been laid out.
        binding.content.toName.post(() -> new SCVManager(this).buildPostMessageShowcase(binding.content.toName));
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(STATE_TO_ATHLETE, mToAthlete);
        // Null when no photo is attached; only the uri is saved, not the rotation.
        outState.putParcelable(STATE_IMAGE_URI, binding.content.mediaPreview.getUri());
        // Saved so that a camera result arriving after recreation still finds the entry the photo
        // was written to.
        outState.putParcelable(STATE_CAMERA_URI, mCameraUri);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaUpload.unregisterCallback(this);
    }

    // ---------------------------------------------------------------------------------------------
    // 入力
    // ---------------------------------------------------------------------------------------------

    private void setUpToName() {
        // The recipient is only chosen from the list, so the field opens the dialog instead of
        // the keyboard.
        binding.content.toName.setFocusable(false);
        // The list is copied into a new ArrayList for the dialog, together with the current
        // recipient's name, or null when there is none.
        binding.content.toName.setOnClickListener(v -> {
            ArrayList<Athlete> athletes = new ArrayList<>(mRaceContext.getAthleteHolder().getAthleteList());
            String currentToName = mToAthlete != null ? mToAthlete.getName() : null;
            SelectDialogFragment.newInstance(athletes, currentToName)
                    .show(getSupportFragmentManager(), "SelectDialogFragment");
        });
        showToName();
    }

    @Override
    public void onSelected(Athlete athlete) {
        // SelectDialogFragment's callback; showToName shows the default text whenever the
        // recipient is null.
        mToAthlete = athlete;
        showToName();
    }

    private void showToName() {
        binding.content.toName.setText(mToAthlete != null
                ? mToAthlete.getName() : getString(R.string.default_value_post_to_name));
    }

    /**
     * The last name used for posting comes first, then the profile name. The avatar is the
     * profile image, or the letter of the name while there is none.
     */
    private void setUpFromName() {
        mProfile = ProfileKt.getCurrentProfile(this);
        // In this activity, KEY_FROM_NAME is written only by postEnd, so the profile name is used
        // until a post has succeeded once.
        String fromName = SharedPreferencesUtil.getDefaultSharedPreferences(this)
                .getString(SharedPreferencesUtil.KEY_FROM_NAME, mProfile.getName());
        binding.content.fromName.setText(fromName);

        if (TextUtils.isEmpty(mProfile.getAvatarUrl())) {
            binding.content.profileUserImage.setName(fromName);
        } else {
            ImageViewUtil.loadImageFromUrl(this, mProfile.getAvatarUrl(),
                    binding.content.profileUserImage, R.drawable.ic_account_default);
        }

        binding.content.fromName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The letter avatar follows the name as it is typed only while the profile has no
                // image; a loaded image is left untouched.
                if (TextUtils.isEmpty(mProfile.getAvatarUrl())) {
                    binding.content.profileUserImage.setName(s.toString());
                }
                validate();
            }
        });
    }

    private void setUpMessage() {
        showMessageLength();
        binding.content.messageText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                showMessageLength();
                validate();
            }
        });
    }

    /**
     * Shows the number of characters, with the limit when the field has one (e.g. "12/140").
     */
    private void showMessageLength() {
        // Each LengthFilter appends its own maximum. With 12 characters and one filter of 140 this
        // gives "12/140"; with no filter it gives "12"; with filters of 140 and 200 it gives
        // "12/140/200".
        String length = String.valueOf(binding.content.messageText.length());
        for (InputFilter filter : binding.content.messageText.getFilters()) {
            if (filter instanceof InputFilter.LengthFilter) {
                length += "/" + ((InputFilter.LengthFilter) filter).getMax();
            }
        }
        binding.content.messageLength.setText(length);
    }

    /**
     * A message and a sender name are required.
     */
    private void validate() {
        if (mSendMenuItem == null) {
            return;
        }
        // Both texts are trimmed before the check, so a message of only spaces keeps sending
        // disabled, for example "  " trims to length 0.
        mSendMenuItem.setEnabled(!mPosting
                && binding.content.messageText.getText().toString().trim().length() > 0
                && binding.content.fromName.getText().toString().trim().length() > 0);
    }

    // ---------------------------------------------------------------------------------------------
    // 写真
    // ---------------------------------------------------------------------------------------------

    private void setUpPhoto() {
        // Each source button is shown only if some installed app can handle its intent.
        binding.content.mediaPick.setVisibility(
                MediaPick.canPick(this, MediaType.JPEG) ? View.VISIBLE : View.GONE);
        binding.content.mediaCamera.setVisibility(
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE).resolveActivity(getPackageManager()) != null
                        ? View.VISIBLE : View.GONE);

        binding.content.mediaPick.setOnClickListener(v ->
                activityResultLauncherForMediaPick.launch(MediaPick.createIntent(MediaType.JPEG)));
        binding.content.mediaCamera.setOnClickListener(v -> startCamera());
        binding.content.btnRotatePhoto.setOnClickListener(v -> binding.content.mediaPreview.rotate());
        // showPreview(null) clears both the uri and the rotation and brings the pick and camera
        // buttons back.
        binding.content.btnDeletePhoto.setOnClickListener(v -> showPreview(null));
    }

    /**
     * The photo is written straight into the gallery by the camera app. Missing permissions are
     * requested first, and the camera starts again from onRequestPermissionsResult.
     */
    private void startCamera() {
        // Camera permission is asked for first and storage second. Each grant re-enters
        // startCamera through onRequestPermissionsResult, so the two requests come one after the
        // other.
        if (!SystemUtils.hasCameraPermission(this)) {
            SystemUtils.requestCameraPermission(this);
            return;
        }
        if (!SystemUtils.hasStoragePermissions(this)) {
            SystemUtils.requestStoragePermission(this);
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, MediaType.JPEG);
        // An empty gallery entry is created so the camera app has a uri to write to. If the insert
        // gives null, nothing is launched and mCameraUri stays null.
        mCameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (mCameraUri != null) {
            activityResultLauncherForCamera.launch(mCameraUri);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. A denial ends here with no message, and the
        // camera button has to be pressed again.
        if ((requestCode == SystemUtils.PERMISSIONS_REQ_CAMERA || requestCode == SystemUtils.PERMISSIONS_REQ_STORAGE)
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        }
    }

    /**
     * Shows the photo with its rotate and delete buttons; null removes it and shows the pick and
     * camera buttons again.
     */
    private void showPreview(Uri uri) {
        binding.content.mediaPreview.setUri(uri);
        // The preview area and the pick and camera buttons are always shown in opposite states.
        binding.content.layoutPreview.setVisibility(uri != null ? View.VISIBLE : View.GONE);
        binding.content.layoutUsePhoto.setVisibility(uri != null ? View.GONE : View.VISIBLE);
    }

    // ---------------------------------------------------------------------------------------------
    // 投稿
    // ---------------------------------------------------------------------------------------------

    private void postStart() {
        // mPosting is set before validate so the send item is disabled at once.
        mPosting = true;
        validate();
        // The keyboard is closed through the focused view's window token; with no focused view the
        // step is skipped.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        showProgressBar();

        // The photo's uri and rotation are read inside the callback, so any change made before the
        // identity id arrives is what gets sent.
        CognitoUtil.getIdentityIdAsync(getApplicationContext(), identityId -> {
            mIdentityId = identityId;
            Uri imageUri = binding.content.mediaPreview.getUri();
            // Without a photo the message is posted at once with a null bucket and key.
            if (imageUri == null) {
                postMessage(null, null);
            } else {
                uploadImageStart(imageUri, binding.content.mediaPreview.getDegrees());
            }
        });
    }

    /**
     * A rotated photo is first written rotated to a file in the cache, off the main thread, and
     * that file is uploaded.
     */
    private void uploadImageStart(Uri imageUri, int degrees) {
        // The key is built once from the race id and used by either path below.
        String key = MediaAWS.createS3KeyForImage(this, mRaceContext.getRace().getRaceId());
        if (degrees == 0) {
            upload(imageUri, key);
            return;
        }
        // The file name is fixed, so each rotated upload overwrites the previous file in the
        // cache.
        File file = new File(getCacheDir(), "post_message.jpg");
        // Picasso's get() blocks, so it runs on a new thread; the outcome goes back through
        // runOnUiThread because postFail changes views.
        new Thread(() -> {
            Uri uploadUri = null;
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap bitmap = Picasso.get().load(imageUri)
                        .resize(MediaAWS.IMAGE_MAX_SIZE.x, MediaAWS.IMAGE_MAX_SIZE.y)
                        .centerInside().onlyScaleDown().rotate(degrees).get();
                // The bitmap is already scaled down to IMAGE_MAX_SIZE and turned by the preview's
                // degrees, so the upload matches what the preview shows.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                uploadUri = Uri.fromFile(file);
            } catch (Exception e) {
                Log.e(TAG, "rotate failed", e);
            }
            // Null here means reading, rotating or writing failed, which leads to postFail.
            final Uri uri = uploadUri;
            runOnUiThread(() -> {
                if (uri == null) {
                    postFail();
                } else {
                    upload(uri, key);
                }
            });
        }).start();
    }

    /**
     * The result arrives in onUploadFinished or onUploadFailed; an upload that cannot start
     * (another one is running) fails at once.
     */
    private void upload(Uri uri, String key) {
        // postFail here is what clears mPosting and re-enables the send item when the upload
        // cannot start.
        if (!MediaUpload.upload(this, uri, AWSConst.S3_BUCKET_APP, key, MediaAWS.IMAGE_MAX_SIZE, false)) {
            postFail();
        }
    }

    @Override
    public void onUploadStarted(String bucket, String key, Uri uri) {
        Log.d(TAG, "onUploadStarted()");
    }

    @Override
    public void onUploadFinished(String bucket, String key, ObjectMetadata metadata) {
        Log.d(TAG, "onUploadFinished()");
        // The uploaded photo's bucket and key are attached to the message.
        postMessage(bucket, key);
    }

    @Override
    public void onUploadFailed() {
        Log.d(TAG, "onUploadFailed()");
        postFail();
    }

    private void postMessage(String s3Bucket, String s3Key) {
        final String fromName = binding.content.fromName.getText().toString().trim();

        CreateMessageRequest request = new CreateMessageRequest();
        // The race id is padded with zeros to 15 digits, for example 12345 becomes
        // "000000000012345".
        request.setRaceId(String.format("%015d", mRaceContext.getRace().getRaceId()));
        // The message is sent untrimmed; only the sender name is trimmed, and validate uses the
        // trimmed texts just to decide whether sending is allowed.
        request.setMessage(binding.content.messageText.getText().toString());
        // With no recipient, both recipient fields stay unset in the request.
        if (mToAthlete != null) {
            request.setToNumbercard(mToAthlete.getNumbercard());
            request.setToName(mToAthlete.getName());
        }
        request.setFromUuid(mIdentityId);
        request.setFromName(fromName);
        request.setS3Bucket(s3Bucket);
        request.setS3Key(s3Key);
        // The avatar is taken from the profile whatever sender name is typed.
        request.setAvatarS3Bucket(mProfile.getAvatarBucket());
        request.setAvatarS3Key(mProfile.getAvatarKey());

        new MessagesAPI(getApplicationContext()).postMessage(request)
                .done(result -> postEnd(fromName))
                .fail(e -> {
                    // Only a VolleyError goes to handleVolleyError; every failure ends in postFail
                    // and its Snackbar.
                    if (e instanceof VolleyError) {
                        handleVolleyError("MessagesAPI.postMessage", (VolleyError) e);
                    }
                    postFail();
                });
    }

    private void postEnd(String fromName) {
        // The trimmed name is saved so setUpFromName shows it next time.
        SharedPreferencesUtil.getDefaultSharedPreferences(this).edit()
                .putString(SharedPreferencesUtil.KEY_FROM_NAME, fromName).apply();
        AnalyticsUtil.INSTANCE.event(this, AnalyticsTag.MESSAGE_POSTED);

        hideProgressBar();
        Intent data = new Intent();
        // The caller checks IS_REFRESH to reload the timeline.
        data.putExtra("IS_REFRESH", true);
        setResult(RESULT_OK, data);
        finish();
    }

    private void postFail() {
        // mPosting is cleared before validate, so the send item comes back whenever both texts are
        // still non-blank.
        mPosting = false;
        validate();
        hideProgressBar();
        Snackbar.make(binding.coordinatorLayout, getString(R.string.error), Snackbar.LENGTH_LONG).show();
    }

    private void showProgressBar() {
        binding.content.progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        binding.content.progressBar.setVisibility(View.GONE);
    }

    // ---------------------------------------------------------------------------------------------
    // メニュー
    // ---------------------------------------------------------------------------------------------

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The send item is created here; validate then sets its state from the text already
        // entered, because the text watchers may have run before the menu existed.
        mSendMenuItem = menu.add(Menu.NONE, MENU_SEND, Menu.NONE, R.string.send);
        mSendMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        validate();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SEND) {
            postStart();
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            // The up arrow behaves like the back button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only afterTextChanged is left abstract, so each watcher in this class overrides just that
     * method.
     */
    private abstract static class SimpleTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int count, int after) {
        }
    }
}
