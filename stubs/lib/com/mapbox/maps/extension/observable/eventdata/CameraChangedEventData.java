// Stand-in for Mapbox Maps v10 (a native renderer, not served here): when a camera change happened (ms since the epoch).
package com.mapbox.maps.extension.observable.eventdata;

public final class CameraChangedEventData {
    private final long begin;

    public CameraChangedEventData(long begin) {
        this.begin = begin;
    }

    public long getBegin() { return begin; }
}
