/*
 * Shows a screen with a toolbar whose up button is enabled and that hosts the developer settings
 * fragment in R.id.developer_options. Callers open it through start. onCreate inflates the view
 * binding, installs its toolbar as the action bar, and adds the fragment only when there is no
 * saved state.
 */
package jp.co.telmetia.ouennavi.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import jp.co.telmetia.ouennavi.OuennaviActivity;
import jp.co.telmetia.ouennavi.R;
import jp.co.telmetia.ouennavi.databinding.ActivityDeveloperSettingsBinding;

/**
 * 開発者向けの設定を行う画面
 */
public class DeveloperSettingsActivity extends OuennaviActivity {

    private static final String TAG = "DeveloperSettingsActivity";

    private ActivityDeveloperSettingsBinding binding;

    /**
     * Opens this screen from the given activity using an explicit intent that carries no extras.
     */
    public static void start(Activity callingActivity) {
        Intent intent = new Intent(callingActivity, DeveloperSettingsActivity.class);
        callingActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityDeveloperSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);

        // Must come after setSupportActionBar so that the action bar being configured is the
        // toolbar from the binding.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // This runs only on first creation; on recreation the restored fragment in
        // R.id.developer_options is kept.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.developer_options, DeveloperSettingsFragment.Companion.newInstance())
                    .commit();
        }
        
    }

}
