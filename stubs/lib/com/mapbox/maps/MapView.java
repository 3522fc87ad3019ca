// Stand-in for Mapbox Maps v10 (a native renderer, not served here): a plain View holding one MapboxMap and the plugins.
package com.mapbox.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class MapView extends FrameLayout {
    private final MapboxMap mapboxMap = new MapboxMap(this);
    private final Map<String, Object> plugins = new HashMap<>();
    private boolean started;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapboxMap getMapboxMap() {
        return mapboxMap;
    }

    /** The plugin kept under this id, made by create on first use. */
    @SuppressWarnings("unchecked")
    public <T> T getPlugin(String id, Supplier<T> create) {
        return (T) plugins.computeIfAbsent(id, k -> create.get());
    }

    public boolean isStarted() {
        return started;
    }

    public void onStart() {
        started = true;
    }

    public void onStop() {
        started = false;
    }

    public void onLowMemory() {
        // Nothing is cached here to give back.
    }

    public void onDestroy() {
        started = false;
        mapboxMap.onDestroy();
    }
}
