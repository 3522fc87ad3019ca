// Stand-in for Mapbox Maps v10 (a native renderer, not served here): keeps the camera, the loaded
// style and the listeners; screen positions follow Web Mercator with 512 px tiles at the display density.
package com.mapbox.maps;

import android.os.Handler;
import android.os.Looper;
import com.mapbox.bindgen.Expected;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.maps.extension.observable.eventdata.CameraChangedEventData;
import com.mapbox.maps.extension.style.layers.Layer;
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility;
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource;
import com.mapbox.maps.plugin.delegates.listeners.OnCameraChangeListener;
import com.mapbox.maps.plugin.gestures.OnMapClickListener;
import java.util.ArrayList;
import java.util.List;

public class MapboxMap {
    private static final double MAX_ZOOM = 22.0;
    private final MapView mapView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnCameraChangeListener> cameraChangeListeners = new ArrayList<>();
    private final List<OnMapClickListener> mapClickListeners = new ArrayList<>();
    private Style style;
    private Runnable pendingStyleLoad;
    private CameraState cameraState = new CameraState(Point.fromLngLat(0.0, 0.0), 0.0);

    MapboxMap(MapView mapView) {
        this.mapView = mapView;
    }

    /** Makes a new empty style and hands it over on the main thread; a later load cancels this one. */
    public void loadStyleUri(String styleUri, Style.OnStyleLoaded onStyleLoaded) {
        Style loading = new Style(styleUri);
        if (pendingStyleLoad != null) mainHandler.removeCallbacks(pendingStyleLoad);
        pendingStyleLoad = () -> {
            pendingStyleLoad = null;
            style = loading;
            if (onStyleLoaded != null) onStyleLoaded.onStyleLoaded(loading);
        };
        mainHandler.post(pendingStyleLoad);
    }

    /** The style last loaded, null before the first load ends. */
    public Style getStyle() {
        return style;
    }

    public CameraState getCameraState() {
        return cameraState;
    }

    public void setCamera(CameraOptions options) {
        cameraState = new CameraState(
                options.getCenter() != null ? options.getCenter() : cameraState.getCenter(),
                options.getZoom() != null ? Math.max(0.0, Math.min(MAX_ZOOM, options.getZoom())) : cameraState.getZoom());
        CameraChangedEventData data = new CameraChangedEventData(System.currentTimeMillis());
        for (OnCameraChangeListener l : new ArrayList<>(cameraChangeListeners)) l.onCameraChanged(data);
    }

    public void addOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListeners.add(listener);
    }

    public List<OnMapClickListener> getMapClickListeners() {
        return mapClickListeners;
    }

    /** A tap at this coordinate: listeners in order until one consumes it. */
    public boolean dispatchMapClick(Point point) {
        for (OnMapClickListener l : new ArrayList<>(mapClickListeners)) if (l.onMapClick(point)) return true;
        return false;
    }

    /** The camera that fits the points inside the view less the padding. */
    public CameraOptions cameraForCoordinates(List<Point> coordinates, EdgeInsets padding) {
        double minX = 1, minY = 1, maxX = 0, maxY = 0;
        for (Point p : coordinates) {
            minX = Math.min(minX, mercatorX(p.longitude()));
            maxX = Math.max(maxX, mercatorX(p.longitude()));
            minY = Math.min(minY, mercatorY(p.latitude()));
            maxY = Math.max(maxY, mercatorY(p.latitude()));
        }
        double width = viewWidth() - padding.getLeft() - padding.getRight();
        double height = viewHeight() - padding.getTop() - padding.getBottom();
        double scale = Math.min(width / ((maxX - minX) * tileSize()), height / ((maxY - minY) * tileSize()));
        double zoom = scale > 1 ? Math.min(MAX_ZOOM, Math.log(scale) / Math.log(2)) : 0.0;
        double worldSize = tileSize() * Math.pow(2, zoom);
        // The box sits in the middle of the padded area, so uneven padding moves the center.
        double x = (minX + maxX) / 2 + (padding.getRight() - padding.getLeft()) / 2 / worldSize;
        double y = (minY + maxY) / 2 + (padding.getBottom() - padding.getTop()) / 2 / worldSize;
        return new CameraOptions(Point.fromLngLat(x * 360.0 - 180.0,
                Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))))), zoom);
    }

    public ScreenCoordinate pixelForCoordinate(Point coordinate) {
        double worldSize = tileSize() * Math.pow(2, cameraState.getZoom());
        Point center = cameraState.getCenter();
        return new ScreenCoordinate(
                (mercatorX(coordinate.longitude()) - mercatorX(center.longitude())) * worldSize + viewWidth() / 2,
                (mercatorY(coordinate.latitude()) - mercatorY(center.latitude())) * worldSize + viewHeight() / 2);
    }

    /**
     * Point features of the shown layers whose position lies within 24 dp of the queried pixel,
     * top layer first; an empty list without a style.
     */
    public void queryRenderedFeatures(RenderedQueryGeometry geometry, RenderedQueryOptions options, QueryFeaturesCallback callback) {
        List<QueriedFeature> found = new ArrayList<>();
        ScreenCoordinate at = geometry.getScreenCoordinate();
        double radius = 24 * density();
        List<String> layerIds = style != null ? style.getLayerIds() : new ArrayList<>();
        for (int i = layerIds.size() - 1; i >= 0; i--) {
            Layer layer = style.getStyleLayer(layerIds.get(i));
            if (options.getLayerIds() != null && !options.getLayerIds().contains(layer.getLayerId())) continue;
            if (layer.getVisibility() == Visibility.NONE) continue;
            GeoJsonSource source = style.getStyleSource(layer.getSourceId());
            if (source == null || source.getFeatureCollection() == null || source.getFeatureCollection().features() == null) continue;
            for (Feature feature : source.getFeatureCollection().features()) {
                if (!(feature.geometry() instanceof Point)) continue;
                ScreenCoordinate p = pixelForCoordinate((Point) feature.geometry());
                if (Math.hypot(p.getX() - at.getX(), p.getY() - at.getY()) <= radius) found.add(new QueriedFeature(feature, source.getSourceId()));
            }
        }
        callback.run(new Expected<>(null, found));
    }

    void onDestroy() {
        if (pendingStyleLoad != null) mainHandler.removeCallbacks(pendingStyleLoad);
        pendingStyleLoad = null;
        cameraChangeListeners.clear();
        mapClickListeners.clear();
    }

    private static double mercatorX(double lng) {
        return (lng + 180.0) / 360.0;
    }

    private static double mercatorY(double lat) {
        double sin = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private float density() {
        return mapView.getResources().getDisplayMetrics().density;
    }

    private double tileSize() {
        return 512.0 * density();
    }

    // Before layout the view has no size; the screen's size stands in for it.
    private double viewWidth() {
        return mapView.getWidth() > 0 ? mapView.getWidth() : mapView.getResources().getDisplayMetrics().widthPixels;
    }

    private double viewHeight() {
        return mapView.getHeight() > 0 ? mapView.getHeight() : mapView.getResources().getDisplayMetrics().heightPixels;
    }
}
