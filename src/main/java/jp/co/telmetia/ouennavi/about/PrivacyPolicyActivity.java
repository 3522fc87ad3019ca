/*
 * Shows a web page inside the app, with a progress bar while it loads and an error view with a
 * reload button when the device is offline. The WebViewClient switches which of those three views
 * is visible as loading starts and finishes. loadPage decides whether to start a load or show the
 * error view, and it is called from onCreate and from the reload button.
 */
package jp.co.telmetia.ouennavi.about;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.co.telmetia.ouennavi.OuennaviActivity;
import jp.co.telmetia.ouennavi.databinding.ActivityPrivacyPolicyBinding;
import jp.co.telmetia.ouennavi.util.NetworkUtils;

public class PrivacyPolicyActivity extends OuennaviActivity {

    private static final String TAG = PrivacyPolicyActivity.class.getSimpleName();

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PrivacyPolicyActivity.class);
        activity.startActivity(intent);
    }


    private ActivityPrivacyPolicyBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPrivacyPolicyBinding.inflate(getLayoutInflater());

        // The reload button runs the connectivity check again, so once the device is back online a
        // tap starts the load and the client hides the error view.
        binding.content.reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadPage();
            }
        });
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        WebSettings settings = binding.content.webView.getSettings();
        settings.setJavaScriptEnabled(true);

        // After each callback exactly one view is visible. The page stays hidden behind the
        // progress bar while it loads and appears only when loading finishes.
        binding.content.webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                binding.content.progressBar.setVisibility(View.VISIBLE);
                binding.content.webView.setVisibility(View.GONE);
                binding.content.errorView.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                binding.content.progressBar.setVisibility(View.GONE);
                binding.content.webView.setVisibility(View.VISIBLE);
                binding.content.errorView.setVisibility(View.GONE);
            }

        });
        loadPage();
    }

    /**
     * Checks connectivity once before loading. When offline, no request is made and the error view
     * replaces both the progress bar and the page, so the three views never overlap.
     */
    void loadPage() {
        boolean isOnline = NetworkUtils.INSTANCE.isOnline(getBaseContext());
        if (isOnline) {
            Log.v(TAG, "online");
            binding.content.webView.loadUrl("https://corporate.example/privacy/");
        } else {
            Log.v(TAG, "offline");
            binding.content.progressBar.setVisibility(View.GONE);
            binding.content.webView.setVisibility(View.GONE);
            binding.content.errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as back and the event counts as handled. Other menu items go to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
