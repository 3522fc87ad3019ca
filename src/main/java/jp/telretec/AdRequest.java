/*
 * Carries ad request options, at present only an optional location, built through Builder. Builder
 * holds one AdRequest and changes it in place, so build returns the same instance each time, and a
 * later setLocation changes requests already built. hasLocation stays false until a non-null
 * location is set.
 */
package jp.telretec;

/**
 * 広告のリクエスト
 */
public final class AdRequest {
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
    public static class Builder {
        private final AdRequest request;
        public Builder() {
            this.request = new AdRequest();
        }
        public final AdRequest build() {
            return request;
        }
        public Builder setLocation(final Location location) {
            request.location = location;
            return this;
        }
    }
    private Location location;
    /**
     * インスタンス生成はBuilderから行う
     */
    private AdRequest() {}
    public Location getLocation() {
        return location;
    }
    public boolean hasLocation() {
        return location != null;
    }

}
