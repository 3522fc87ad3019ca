/*
 * Creates banner, icon and interstitial ad objects for one spot ID and a test-mode flag, both
 * fixed at construction. The constructor hands the context to AdInitializer.initialize on the UI
 * thread, so that work may finish after the constructor returns. Each create method pairs the spot
 * ID with the given width and height in an AdSize. It sets that size, the test flag and the
 * request on a new ad and returns it. Banners go through createBannerView, which also sets a
 * listener and a style value.
 */
package jp.telretec;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * バナー、アイコン、インタースティシャル広告を生成する
 */
public final class AdContext {
    public static final int BANNER_HEIGHT = 50;
    public static final int ICON_WIDTH = 57;
    public static final int ICON_HEIGHT = 57;

    private final int spotId;
    private final boolean testMode;
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread whichever thread
     * built this object.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AdContext(final Context context, final int spotId) {
        this(context, spotId, false);
    }

    public AdContext(final Context context, final int spotId, final boolean testMode) {
        this.spotId = spotId;
        this.testMode = testMode;

        // 初期化はUIスレッドで行う
        postToUiThread(context, new Runnable() {
            @Override
            public void run() {
                AdInitializer.initialize(context);
            }
        });
    }

    /**
     * An Activity runs the task at once if the caller is already on the UI thread and queues it
     * otherwise; any other context always queues it on the main-looper handler.
     */
    private void postToUiThread(final Context context, final Runnable runnable) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.runOnUiThread(runnable);
        }
        else {
            handler.post(runnable);
        }
    }

    /**
     * Package-private shared builder for banners; the public createBanner overloads always pass a
     * null listener.
     */
    BannerAd createBannerView(final Context context, final AdSize adSize, final AdRequest request, final AdListener listener, final int defStyle) {
        BannerAd ad = new BannerAd(context, defStyle);
        ad.setAdSize(adSize);
        ad.setTestMode(testMode);
        ad.setAdListener(listener);
        ad.setAdRequest(request);
        return ad;
    }

    /** 広告を作成します。 */
    public View createBanner(final Context context, final int width, final int height, final AdRequest request) {
        // Passes -1 as the style, the only difference from the overload that takes defStyleAttr.
        return createBannerView(context, new AdSize(spotId, width, height), request, null, -1);
    }

    /** 広告を作成します。 */
    public View createBanner(final Context context, final int width, final int height, final AdRequest request, final int defStyleAttr) {
        return createBannerView(context, new AdSize(spotId, width, height), request, null, defStyleAttr);
    }


    /** アイコンを作成します。 */
    public View createIcon(final Context context, final int width, final int height, final AdRequest request) {
        final AdSize adSize = new AdSize(spotId, width, height);

        final IconAd ad = new IconAd(context);
        ad.setAdSize(adSize);
        ad.setTestMode(testMode);
        ad.setAdRequest(request);

        return ad;
    }

    /** インタースティシャル広告を作成します。 */
    public Interstitial createInterstitial(final Context context, final int videoWidth, final int videoHeight, final AdRequest request) {
        final AdSize adSize = new AdSize(spotId, videoWidth, videoHeight);

        // Returned as the Interstitial interface, so callers only get show.
        final InterstitialAd ad = new InterstitialAd(context, null);
        ad.setAdSize(adSize);
        ad.setTestMode(testMode);
        ad.setAdRequest(request);

        return ad;
    }


}
