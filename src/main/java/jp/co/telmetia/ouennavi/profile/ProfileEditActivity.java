/*
 * Lets the user edit their display name and avatar image and saves both to the backend. Tapping
 * save runs registerProfile, which disables the save item and calls saveProfileStart. With a newly
 * picked image, that method first uploads it through MediaUpload, and the onUploadFinished
 * callback continues into postProfileStart with the uploaded bucket and key. Without a new image,
 * it posts the bucket and key already kept in SharedPreferencesUtil. postProfileStart resolves the
 * Cognito identity id and posts through UserAPI, then either stores the saved values and finishes
 * or re-enables save and shows an error; the upload callback is registered in onCreate and
 * unregistered in onDestroy.
 */
package jp.co.telmetia.ouennavi.profile;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.res.ResourcesCompat;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.google.android.material.snackbar.Snackbar;

import jp.co.telmetia.ouennavi.OuennaviActivity;
import jp.co.telmetia.ouennavi.R;
import jp.co.telmetia.ouennavi.api.apigateway.UserAPI;
import jp.co.telmetia.ouennavi.common.AWSConst;
import jp.co.telmetia.ouennavi.databinding.ActivityProfileEditBinding;
import jp.co.telmetia.ouennavi.media.MediaPick;
import jp.co.telmetia.ouennavi.media.MediaUpload;
import jp.co.telmetia.ouennavi.util.CognitoUtil;
import jp.co.telmetia.ouennavi.util.ImageViewUtil;
import jp.co.telmetia.ouennavi.util.SharedPreferencesUtil;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;

public class ProfileEditActivity extends OuennaviActivity implements MediaUpload.OnListener {
    private static final String TAG = "ProfileEditActivity";

    private static final int REQUEST_PICK = 1;
    private static final Point IMAGE_SIZE = new Point(300, 300);

    private ActivityProfileEditBinding binding;

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as the
     * Activity Result API requires. Only a RESULT_OK result touches mUserImageUri, so a cancelled
     * pick keeps an earlier choice; if finishPick yields null the field is cleared and the preview
     * is left as it was.
     */
    private final ActivityResultLauncher<Intent> activityResultLauncherForMediaPick = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == RESULT_OK) {
                    mUserImageUri = MediaPick.finishPick(result.getResultCode(), result.getData());
                    if (this.mUserImageUri != null) {
                        // Preview
                        binding.content.mediaPreview.setUri(this.mUserImageUri);
                    }
                }
            });

    /**
     * Stays null until onCreateOptionsMenu runs, which is why validateUserName checks it before
     * use.
     */
    MenuItem mSaveMenuItem;
    /**
     * Image chosen in this session; when non-null, saving uploads it before posting the profile.
     */
    Uri mUserImageUri;
    /**
     * Profile as loaded in onCreate; the name watcher reads it to decide whether the avatar
     * placeholder is drawn from the typed name.
     */
    Profile profile = null;

    void onMediaPick() {
        // Only JPEG images are requested, the same type onCreate checks with canPick to decide
        // whether the pick button is shown.
        Intent pickIntent = MediaPick.createIntent("image/jpeg");
        activityResultLauncherForMediaPick.launch(pickIntent);
    }

    void registerProfile() {
        // Disabled for the whole save so a second tap can't start a parallel save; only
        // saveProfileFail turns it back on, since success finishes the activity.
        mSaveMenuItem.setEnabled(false);

        // Hides the soft keyboard for whichever view has focus before the progress bar appears.
        if (getCurrentFocus() != null) {
            // Hide.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        saveProfileStart();
    }

    private void saveProfileStart() {
        showProgressBar();

        if (mUserImageUri != null) {
            uploadImageStart();
        } else {
            // No new image, so the avatar location already stored locally is posted again
            // unchanged.
            postProfileStart(SharedPreferencesUtil.getUserAvatarBucket(getApplicationContext()),
                    SharedPreferencesUtil.getUserAvatarKey(getApplicationContext()));
        }
    }

    private void uploadImageStart() {
        // Used here only to read the Cognito identity id for the object key path.
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                getApplicationContext(),
                AWSConst.COGNITO_IDENTITY_POOL_ID,
                AWSConst.REGION);

        String bucket = AWSConst.S3_BUCKET_APP;
        // The key path is built from the identity id, so it is the same for every upload by that
        // user.
        String keyPath = "user_images/" + credentialsProvider.getIdentityId();
        // Returns without a result; the outcome arrives later through onUploadFinished or
        // onUploadFailed.
        MediaUpload.upload(this, mUserImageUri, bucket, keyPath, IMAGE_SIZE, true);
    }

    private void postProfileStart(String S3Bucket, String S3Key) {

        // The name is read once and captured, so text typed while the request is in flight is
        // neither posted nor stored.
        String name = binding.content.profileUserName.getText().toString();

        // UserAPI の引数に identityId が必要なので先に取得する。
        CognitoUtil.getIdentityIdAsync(getApplicationContext(), new CognitoUtil.GetIdentityIdListener() {
            @Override
            public void onSuccess(final String identityId) {
                UserAPI userAPI = new UserAPI(getApplicationContext());
                userAPI
                    .postUser(identityId, name, S3Bucket, S3Key)
                    .then(new DoneCallback<Void>() {
                        @Override
                        public void onDone(Void nothing) {
                            // Passes on the exact values sent to the server so the local copies
                            // match them.
                            saveProfileEnd(name, S3Bucket, S3Key);
                        }
                    })
                    .fail(new FailCallback<Exception>() {
                        @Override
                        public void onFail(Exception e) {
                            saveProfileFail();
                        }
                    });
            }
        });
    }

    private void saveProfileFail() {
        hideProgressBar();

        // Re-enabled so the user can retry after seeing the error.
        mSaveMenuItem.setEnabled(true);

        Snackbar
            .make(binding.coordinatorLayout, getString(R.string.save_error), Snackbar.LENGTH_LONG)
            .show();
    }

    private void saveProfileEnd(String name, String bucket, String key) {
        // Stores the saved name and avatar location locally; saveProfileStart reuses this bucket
        // and key on the next save made without a new image.
        SharedPreferencesUtil.setUserName(this, name);
        SharedPreferencesUtil.setUserAvatarBucket(this, bucket);
        SharedPreferencesUtil.setUserAvatarKey(this, key);
        SharedPreferencesUtil.setUserNameSync(this, true);

        hideProgressBar();
        // The screen closes only after the post has succeeded.
        finish();
    }

    private void showProgressBar() {
        binding.content.progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        binding.content.progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityProfileEditBinding.inflate(getLayoutInflater());
        binding.content.mediaPick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMediaPick();
            }
        });

        setContentView(binding.getRoot());

        // Kept in a field for the name watcher; setUpProfile loads its own copy.
        profile = ProfileKt.getCurrentProfile(this);

        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // プロファイルの設定
        setUpProfile();

        // Pick
        binding.content.mediaPick.setVisibility(
                MediaPick.canPick(this, "image/jpeg") ?
                        View.VISIBLE : View.GONE);

        // アップロード
        MediaUpload.registerCallback(this);

        // Starts hidden; saveProfileStart shows it and either save outcome hides it again.
        hideProgressBar();

        // ユーザー名の変更を監視する。
        binding.content.profileUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // A visible progress bar means a save is running, so validation is skipped to keep
                // the save item disabled until the request ends.
                if (binding.content.progressBar.getVisibility() != View.VISIBLE) {
                    validateUserName();
                }

                // プロファイルの画像が未設定なら名前からイメージ生成して設定しなおす。
                if (profile == null || TextUtils.isEmpty(profile.getAvatarUrl())) {
                    // Without an avatar URL the placeholder follows the typed name and is
                    // regenerated after each edit.
                    binding.content.profileUserImage.setName(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ; // No-op
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ; // No-op
            }
        });
    }

    private void setUpProfile() {
        Profile profile = ProfileKt.getCurrentProfile(this);

        // Three cases: with no name the field is emptied and the default icon shown; with a name
        // but no avatar URL the image is drawn from the name; otherwise the URL is loaded, passing
        // the default icon to the loader.
        if (TextUtils.isEmpty(profile.getName())) {
            binding.content.profileUserName.setText("");
            binding.content.profileUserImage.setImageDrawable(
                    ResourcesCompat.getDrawable(getResources(), R.drawable.ic_account_default, null));
        } else {
            binding.content.profileUserName.setText(profile.getName());

            if (TextUtils.isEmpty(profile.getAvatarUrl())) {
                binding.content.profileUserImage.setName(profile.getName());
            } else {
                // プロフ画像の読み込み
                ImageViewUtil.loadImageFromUrl(this,
                        profile.getAvatarUrl(), binding.content.profileUserImage, R.drawable.ic_account_default);
            }
        }
    }

    private void validateUserName() {
        if (mSaveMenuItem == null) {
            return;
        }

        String name = binding.content.profileUserName.getText().toString();
        // Trimmed, so a name made only of spaces counts as empty: "  " gives length 0 and disables
        // save.
        int length = name.trim().length();

        if (length > 0) {
            mSaveMenuItem.setEnabled(true);
        } else {
            mSaveMenuItem.setEnabled(false);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        MediaUpload.unregisterCallback(this);
    }


    /**
     * アップロード開始したときに呼び出されます。
     * @param s3Bucket 保存先の S3 バケット名
     * @param s3Key 保存先のキー
     * @param uri アップロードするメディアの URI
     */
    @Override
    public void onUploadStarted(String s3Bucket, String s3Key, Uri uri) {
        Log.d(TAG, "onUploadStarted()");
        // no-op
    }

    /**
     * アップロードが完了したときに呼び出されます。
     * @param s3Bucket 保存先の S3 バケット名
     * @param s3Key 保存先のキー
     * @param objectMetadata 保存したメディアのメタデータ
     */
    @Override
    public void onUploadFinished(String s3Bucket, String s3Key, ObjectMetadata objectMetadata) {
        Log.d(TAG, "onUploadFinished()");

        // Continues the save with the location the image was uploaded to, which saveProfileEnd
        // then stores as the avatar bucket and key.
        postProfileStart(s3Bucket, s3Key);
    }

    /**
     * アップロードが失敗したときに呼び出されます。
     */
    @Override
    public void onUploadFailed() {
        Log.d(TAG, "onUploadFailed()");

        // An upload failure takes the same path as a failed post, so the profile is not posted at
        // all.
        saveProfileFail();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_edit_profile, menu);
        // Kept so the watcher and the save flow can enable and disable save later.
        mSaveMenuItem = menu.findItem(R.id.save);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.save:
                registerProfile();
                return true;
            case android.R.id.home:
                // The toolbar up arrow behaves like the back button.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
