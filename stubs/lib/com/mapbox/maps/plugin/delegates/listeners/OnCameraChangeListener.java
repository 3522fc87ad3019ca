// Stand-in for Mapbox Maps v10 (a native renderer, not served here): called after each camera change.
package com.mapbox.maps.plugin.delegates.listeners;

import com.mapbox.maps.extension.observable.eventdata.CameraChangedEventData;

public interface OnCameraChangeListener {
    void onCameraChanged(CameraChangedEventData eventData);
}
