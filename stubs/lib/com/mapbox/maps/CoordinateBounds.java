// Stand-in for Mapbox Maps v10 (a native renderer, not served here): a latitude/longitude box.
package com.mapbox.maps;

import com.mapbox.geojson.Point;

public final class CoordinateBounds {
    private final Point southwest, northeast;

    public CoordinateBounds(Point southwest, Point northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public Point getSouthwest() { return southwest; }
    public Point getNortheast() { return northeast; }

    /** The smallest box holding this one and the point. */
    public CoordinateBounds extend(Point point) {
        return new CoordinateBounds(
                Point.fromLngLat(Math.min(southwest.longitude(), point.longitude()), Math.min(southwest.latitude(), point.latitude())),
                Point.fromLngLat(Math.max(northeast.longitude(), point.longitude()), Math.max(northeast.latitude(), point.latitude())));
    }

    /** With wrappedCoordinates a longitude outside [-180, 180) is wrapped into it before a second check. */
    public boolean contains(Point point, boolean wrappedCoordinates) {
        double lat = point.latitude(), lng = point.longitude();
        if (lat < southwest.latitude() || lat > northeast.latitude()) return false;
        if (lng >= southwest.longitude() && lng <= northeast.longitude()) return true;
        if (!wrappedCoordinates) return false;
        double wrapped = ((lng + 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
        return wrapped >= southwest.longitude() && wrapped <= northeast.longitude();
    }
}
