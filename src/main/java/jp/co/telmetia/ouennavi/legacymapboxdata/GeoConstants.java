/*
 * Static constants only: latitude and longitude limits in degrees and an earth radius in meters.
 */
package jp.co.telmetia.ouennavi.legacymapboxdata;

public class GeoConstants {
    public static final double MAX_LATITUDE = 85.05112878;
    public static final double MIN_LATITUDE = -85.05112878;
    public static final double MAX_LONGITUDE = 180;
    public static final double MIN_LONGITUDE = -180;
    public static final int RADIUS_EARTH_METERS = 6378137;
}
