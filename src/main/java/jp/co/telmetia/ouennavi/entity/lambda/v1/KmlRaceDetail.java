/*
 * Course and timing data for one pattern as parsed from the server: the start and timing window,
 * the course as KML or GPX text with its length, whether ranks are hidden, the race types and type
 * totals it covers, and the ordered checkpoint list. Every nested type is also Serializable, so
 * the whole object can be serialized. Apart from the two course fields, it is read-only after
 * parsing.
 */
package jp.co.telmetia.ouennavi.entity.lambda.v1;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

/**
 * コース詳細 of one pattern (種目のまとまり), parsed with snake_case keys. Times are epoch seconds;
 * the course is URL-encoded KML or GPX text until RaceAPI decodes it.
 */
public class KmlRaceDetail implements Serializable {

    private int patternId;
    private String pattern;
    private long start;
    private long timingStart;
    private long timingEnd;
    private String courseKml;
    private String courseGpx;
    /**
     * Boxed so that a missing value stays null, and unboxing it into a double without a check
     * throws NullPointerException.
     */
    private Double courseDistance;      // m
    private boolean needsHideRank;
    /**
     * Type and TypeTotal do not override equals, so these sets compare their entries by identity.
     */
    private Set<Type> typeSet;
    private Set<TypeTotal> typeTotalSet;
    /**
     * Although it is named a set, this is a List, so checkpoint order and duplicates are kept as
     * sent.
     */
    private List<Location> locationSet;

    public int getPatternId() {
        return patternId;
    }

    public String getPattern() {
        return pattern;
    }

    public long getStart() {
        return start;
    }

    public long getTimingStart() {
        return timingStart;
    }

    public long getTimingEnd() {
        return timingEnd;
    }

    public String getCourseKml() {
        return courseKml;
    }

    /**
     * These are the only setters, and they let the caller swap the raw course text for its decoded
     * form on this same object.
     */
    public void setCourseKml(String courseKml) {
        this.courseKml = courseKml;
    }

    public String getCourseGpx() {
        return courseGpx;
    }

    public void setCourseGpx(String courseGpx) {
        this.courseGpx = courseGpx;
    }

    public Double getCourseDistance() {
        return courseDistance;
    }

    public boolean isNeedsHideRank() {
        return needsHideRank;
    }

    public Set<Type> getTypeSet() {
        return typeSet;
    }

    public Set<TypeTotal> getTypeTotalSet() {
        return typeTotalSet;
    }

    public List<Location> getLocationSet() {
        return locationSet;
    }

    /**
     * 計測地点. distance is in centimetres, as a digit string.
     */
    public static class Location implements Serializable {
        private String location;        // 地点ID (Record.placeId)
        /**
         * Digit string in centimetres; e.g. "4219500" read as a number is 42,195 m.
         */
        private String distance;
        private String roundName;
        private boolean recordOpenFlg;

        public String getLocation() {
            return location;
        }

        public String getDistance() {
            return distance;
        }

        public String getRoundName() {
            return roundName;
        }

        public boolean isRecordOpenFlg() {
            return recordOpenFlg;
        }
    }

    /**
     * 種目: Athlete.raceTypeId of the athletes on this pattern.
     */
    public static class Type implements Serializable {
        private String typeId;

        public String getTypeId() {
            return typeId;
        }
    }

    /**
     * 対象レース (a total over several types).
     */
    public static class TypeTotal implements Serializable {
        private String typeTotalId;
        private String typeTotal;
        private boolean typeTotalControl;

        public String getTypeTotalId() {
            return typeTotalId;
        }

        public String getTypeTotal() {
            return typeTotal;
        }

        public boolean getTypeTotalControl() {
            return typeTotalControl;
        }
    }
}
