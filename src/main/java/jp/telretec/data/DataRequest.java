/*
 * Holds options for a data fetch: an optional location and string parameters, both set through
 * Builder. Builder changes a single instance in place, so build returns the same object each time,
 * and later setter calls change it. getParameters wraps the live map in a read-only view rather
 * than copying it.
 */
package jp.telretec.data;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * データリクエスト
 */
public final class DataRequest {
    public static class Builder {
        private final DataRequest request;
        public Builder() {
            this.request = new DataRequest();
        }
        public final DataRequest build() {
            return request;
        }
        public Builder setLocation(final Location location) {
            request.location = location;
            return this;
        }
        public Builder setParameter(final String key, final String value) {
            // HashMap keeps one value per key, so setting "k" to "a" and then to "b" leaves only
            // "b".
            request.parameters.put(key, value);
            return this;
        }
    }
    public static class Location {
        private final double latitude;
        private final double longitude;
        public Location(final double latitude, final double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
        public double getLatitude() {
            return latitude;
        }
        public double getLongitude() {
            return longitude;
        }
    }
    private Location location;
    private Map parameters = new HashMap();

    /**
     * インスタンス生成はBuilderから行う
     */
    private DataRequest() {}

    public Location getLocation() {
        return location;
    }
    public Map getParameters() {
        return Collections.unmodifiableMap(parameters);
    }
    public boolean hasLocation() {
        return location != null;
    }
    public boolean hasParameters() {
        // True once any setParameter call has stored an entry.
        return parameters.size() > 0;
    }
}
