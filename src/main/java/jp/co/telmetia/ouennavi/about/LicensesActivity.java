/*
 * Shows the app version and a button that opens the Play services open-source license list. The
 * toolbar's up arrow returns to the previous screen.
 */
package jp.co.telmetia.ouennavi.about;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import jp.co.telmetia.ouennavi.OuennaviActivity;
import jp.co.telmetia.ouennavi.R;
import jp.co.telmetia.ouennavi.databinding.ActivityLicensesBinding;

public class LicensesActivity extends OuennaviActivity {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, LicensesActivity.class);
        activity.startActivity(intent);
    }


    private ActivityLicensesBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLicensesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Builds the label from a fixed version name and build number: the two literals here give
        // "Ver.5.4.0(173)". It does not read the installed package's version.
        String version = String.format("Ver.%s(%s)", "5.4.0", Integer.valueOf(173));
        binding.content.appVersion.setText(version);
        binding.content.appVersionLayout.setVisibility(View.VISIBLE);

        binding.content.buttonOssLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the list screen's title through a static setter before launching it, so
                // that screen opens under the localized heading.
                OssLicensesMenuActivity.setActivityTitle(getString(R.string.open_source_license));
                LicensesActivity.this.startActivity(new Intent(getApplicationContext(), OssLicensesMenuActivity.class));
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the back button. Returning true marks the event as handled,
        // and any other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
