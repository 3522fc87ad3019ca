/*
 * Shows the terms page in an in-app web view, using the same loading pattern as the privacy
 * screen. A progress bar shows while loading, the page appears once loading finishes, and an error
 * view with a reload button appears when offline. The client callbacks and loadPage are the only
 * code that changes which of the three views is visible.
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
import jp.co.telmetia.ouennavi.databinding.ActivityTermsBinding;
import jp.co.telmetia.ouennavi.util.NetworkUtils;

public class TermsActivity extends OuennaviActivity {

    private static final String TAG = TermsActivity.class.getSimpleName();

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, TermsActivity.class);
        activity.startActivity(intent);
    }


    private ActivityTermsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTermsBinding.inflate(getLayoutInflater());
        // The listener is set before setContentView, but it is only triggered by a user tap. A tap
        // checks connectivity again and retries the load.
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

        // onPageStarted hides the page and the error view behind the progress bar. onPageFinished
        // reveals the page, so a half-rendered page is never shown.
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
     * When online this only starts the load and leaves the view switching to the client callbacks.
     * When offline it sets all three visibilities itself, because no callback will fire.
     */
    void loadPage() {
        boolean isOnline = NetworkUtils.INSTANCE.isOnline(getBaseContext());
        if (isOnline) {
            Log.v(TAG, "online");
            binding.content.webView.loadUrl("https://portal.example/smp/help/rule/detail_app.html");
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
        // The toolbar's up arrow goes back like the system back button. Returning true stops
        // further handling of the event.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
