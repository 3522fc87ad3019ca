/*
 * Lets the user type a number card for the current race, looks up that runner on the server and,
 * once the user confirms, saves the card and returns to the caller. onCreate stops early and opens
 * race selection when there is no current race; otherwise it fills the field from preferences and
 * wires Enter and the toolbar submit item to submit. submit validates the text, calls AthletesAPI,
 * and then shows either a confirm dialog or an error dialog. A Yes in the confirm dialog calls
 * back onYourRunnerInfoYes, which saves the card under a key made from the race id and finishes
 * with RESULT_OK. The submit menu item is created after the field is set up, so its enabled state
 * is set in two places.
 */
package jp.co.telmetia.ouennavi.map;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import jp.co.telmetia.ouennavi.OuennaviActivity;
import jp.co.telmetia.ouennavi.OuennaviApplication;
import jp.co.telmetia.ouennavi.R;
import jp.co.telmetia.ouennavi.api.apigateway.AthletesAPI;
import jp.co.telmetia.ouennavi.common.SimpleDialogFragment;
import jp.co.telmetia.ouennavi.databinding.ActivityInputMyNumbercardBinding;
import jp.co.telmetia.ouennavi.entity.lambda.v1.Athlete;
import jp.co.telmetia.ouennavi.race.RaceContext;
import jp.co.telmetia.ouennavi.race.RaceContextUtil;
import jp.co.telmetia.ouennavi.util.SharedPreferencesUtil;
import jp.co.telmetia.ouennavi.vipermodule.select_race.view.SelectRaceActivity;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;

/**
 * 番号カードを入力し、参加ランナーを選択する
 */
public class InputMyNumbercardActivity extends OuennaviActivity implements ConfirmYourRunnerInfoDialogFragment.Handler{
    public static final String TAG = "InputMyNumbercardActivity";

    /**
     * Extra key in the result Intent; only onYourRunnerInfoYes sets a result, and there it is
     * always true.
     */
    public static final String RES_KEY_IS_REGISTERD = "is_registered";

    private ActivityInputMyNumbercardBinding binding;

    /**
     * Current race from the application; every preference key and the API call use its formatted
     * race id.
     */
    RaceContext mRaceContext;
    /**
     * Stays null until onCreateOptionsMenu runs, which is why setUpEditTextNumbercard checks it
     * before enabling it.
     */
    MenuItem mSubmitMenuItem;
    /**
     * Written only by validate from the field's text, so the card sent to the server is the same
     * one onYourRunnerInfoYes saves.
     */
    String numbercard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityInputMyNumbercardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mRaceContext = OuennaviApplication.getInstance().getCurrentRaceContext();
        // Without a current race there is no race id to build a key or query with, so the user is
        // sent to race selection and this screen closes.
        if (mRaceContext == null) {
            SelectRaceActivity.Companion.start(this);
            finish();
        } else {
            setUpEditTextNumbercard();
        }
    }

    /**
     * 番号カードの入力テキストの設定を行う
     */
    void setUpEditTextNumbercard() {

        String formatRaceId = RaceContextUtil.formatRaceId(mRaceContext.getRace().getRaceId());
        // The key is built from the formatted race id, so each race keeps its own saved card and a
        // card saved for one race is not prefilled for another.
        String key = SharedPreferencesUtil.getKeyRunnerNumbercard(formatRaceId);
        SharedPreferences sharedPreferences = SharedPreferencesUtil.getDefaultSharedPreferences(getApplicationContext());
        String numbercardInLocalStorage = sharedPreferences.getString(key, null);
        if (numbercardInLocalStorage != null) {
            binding.content.editTextNumbercard.setText(numbercardInLocalStorage);
            // On a first run the menu usually does not exist yet; onCreateOptionsMenu then enables
            // the item itself when the prefilled text is non-empty.
            if (mSubmitMenuItem != null) {
                mSubmitMenuItem.setEnabled(true);
            }
        }

        binding.content.editTextNumbercard.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events count, so one Enter press submits once instead of once for
                // down and again for up.
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }

                if ((keyCode == KeyEvent.KEYCODE_ENTER)) {
                    submit();
                    return true;
                }
                return false;
            }
        });

        binding.content.editTextNumbercard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the submit item enabled only while the field holds at least one character.
                if (s.toString().length() > 0) {
                    mSubmitMenuItem.setEnabled(true);
                }
                else {
                    mSubmitMenuItem.setEnabled(false);
                }
            }
        });

        // The soft keyboard is asked to show only when the field really took focus.
        if (binding.content.editTextNumbercard.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    void showProgressBar() {
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.progressBar.animate();
    }

    void hideProgressBar() {
        binding.progressBar.setVisibility(View.GONE);
        binding.progressBar.animate();
    }

    /**
     * 入力内容をサーバーに送信
     */
    void submit() {
        // validate must run first because it also copies the text into numbercard, which the API
        // call below reads.
        if (!validate()) {
            showSimpleDialog(null, getString(R.string.search_runner_validate_error));
            return;
        }
        showProgressBar();

        AthletesAPI api = new AthletesAPI(getApplicationContext());

        // The third argument passes the race context's isRunnersUpdate flag through to the lookup.
        api.getAthlete(RaceContextUtil.formatRaceId(mRaceContext.getRace().getRaceId()),
                numbercard,
                mRaceContext.isRunnersUpdate())
            .done(new DoneCallback<Athlete>() {
                @Override
                public void onDone(Athlete result) {
                    // Both the success and failure callbacks hide the progress bar before opening
                    // their dialog.
                    hideProgressBar();
                    showConfirmDialog(result);
                }
            })
            .fail(new FailCallback<Exception>() {
                @Override
                public void onFail(Exception result) {
                    hideProgressBar();
                    showSimpleDialog(null,
                        getString(R.string.athleteNotFound) + "\n" +
                        getString(R.string.text_try_later));
                }
            });
    }

    void showSimpleDialog(String title, String message) {
        SimpleDialogFragment dialog = SimpleDialogFragment.newInstance(title, message);
        dialog.show(getSupportFragmentManager(), "SimpleDialogFragment");
    }

    void showConfirmDialog(Athlete athlete) {
        DialogFragment dialog = ConfirmYourRunnerInfoDialogFragment.newInstance(athlete);
        dialog.show(getSupportFragmentManager(), "ConfirmYourRunnerInfoDialogFragment");
    }

    /**
     * Check will it submit or not.
     */
    boolean validate() {
        numbercard = binding.content.editTextNumbercard.getText().toString();
        return !TextUtils.isEmpty(numbercard);
    }

    @Override
    public void onYourRunnerInfoYes() {
        String formatRaceId = RaceContextUtil.formatRaceId(mRaceContext.getRace().getRaceId());
        String key = SharedPreferencesUtil.getKeyRunnerNumbercard(formatRaceId);

        // Set numbercard to preferences
        SharedPreferences prefs = SharedPreferencesUtil.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, numbercard);
        // commit writes the card before the activity finishes, so the caller reading preferences
        // after RESULT_OK sees it.
        editor.commit();

        Intent intent = new Intent();
        intent.putExtra(RES_KEY_IS_REGISTERD, true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onYourRunnerInfoNo() {
        // Nothing to do
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_input_my_numbercard, menu);

        // Enables submit when the field already has text, such as a card prefilled from
        // preferences in onCreate.
        mSubmitMenuItem =  menu.findItem(R.id.submit);
        if (binding.content.editTextNumbercard.getText().length() > 0) {
            mSubmitMenuItem.setEnabled(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The toolbar up arrow acts the same as the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.submit:
                submit();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
