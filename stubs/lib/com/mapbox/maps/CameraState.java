// Stand-in for Mapbox Maps v10 (a native renderer, not served here): where the camera is (a flat north-up map: bearing and pitch stay 0).
package com.mapbox.maps;

import com.mapbox.geojson.Point;

public final class CameraState {
    private final Point center;
    private final double zoom;

    public CameraState(Point center, double zoom) {
        this.center = center;
        this.zoom = zoom;
    }

    public Point getCenter() { return center; }
    public double getZoom() { return zoom; }
    public double getBearing() { return 0.0; }
    public double getPitch() { return 0.0; }
}
