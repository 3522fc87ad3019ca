/*
 * Keeps one process-wide Volley request queue and an ImageLoader built on it, both created lazily
 * by getInstance. Callers hand typed requests to the add methods, which all feed that same queue
 * and share its dispatch threads. Image views fetch through getImageLoader, whose small memory
 * cache is checked before a request reaches the queue.
 */
package jp.co.telmetia.ouennavi.data.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's single Volley queue and the image loader used by NetworkImageView.
 */
public class RequestManager {

    /** Bitmaps kept in memory by the image loader. */
    private static final int IMAGE_CACHE_SIZE = 20;

    private static RequestManager sInstance;

    private final RequestQueue mRequestQueue;
    private final ImageLoader mImageLoader;

    private RequestManager(Context context) {
        mRequestQueue = Volley.newRequestQueue(context);
        mImageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache() {
            // LruCache's default sizeOf counts each entry as 1, so the limit is 20 bitmaps
            // whatever their byte size; the 21st put evicts the least recently used URL.
            private final LruCache<String, Bitmap> mCache = new LruCache<>(IMAGE_CACHE_SIZE);

            @Override
            public Bitmap getBitmap(String url) {
                return mCache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                mCache.put(url, bitmap);
            }
        });
    }

    /**
     * Built on first use from the application context, so no Activity is held.
     */
    public static synchronized RequestManager getInstance(Context context) {
        // The method is synchronized, so two threads calling at once cannot each build their own
        // queue.
        if (sInstance == null) {
            sInstance = new RequestManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public void addJsonObjectRequestToRequestQueue(Request<JSONObject> request) {
        mRequestQueue.add(request);
    }

    public void addJsonArrayRequestToRequestQueue(Request<JSONArray> request) {
        mRequestQueue.add(request);
    }

    public void addStringRequestToRequestQueue(Request<String> request) {
        mRequestQueue.add(request);
    }

    public void addImageRequestToRequestQueue(ImageRequest request) {
        mRequestQueue.add(request);
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }
}
