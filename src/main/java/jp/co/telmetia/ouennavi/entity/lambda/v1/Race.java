/*
 * One race of an event as parsed from the server: its ids and names, link, start and end dates,
 * service type, time zone and race definition. Every field has a setter, so the app can fill or
 * adjust the object as well as a parser can, and isRunnersUpdate is the only derived value.
 */
package jp.co.telmetia.ouennavi.entity.lambda.v1;

import java.io.Serializable;

/**
 * 大会 (one race of an event). Times are epoch seconds.
 */
public class Race implements Serializable {

    /** serviceType of a race followed through runners-update records rather than the live map. */
    private static final int SERVICE_TYPE_RUNNERS_UPDATE = 2;

    private long raceId;
    private String totalRaceId;
    private String totalRaceName;
    private String raceName;
    private String url;
    private long startDate;
    private long endDate;
    private int serviceType;        // 1: 地図で応援する大会, 2: ランナーズアップデート
    /**
     * An IANA zone id, which callers can use to format startDate and endDate in the race's own
     * local time.
     */
    private String timezone;        // e.g. "Asia/Tokyo"
    /**
     * Race is Serializable, so RaceDefinition must be serializable too for the whole object to
     * serialize.
     */
    private RaceDefinition raceDefinition;

    public long getRaceId() {
        return raceId;
    }

    public void setRaceId(long raceId) {
        this.raceId = raceId;
    }

    public String getTotalRaceId() {
        return totalRaceId;
    }

    public void setTotalRaceId(String totalRaceId) {
        this.totalRaceId = totalRaceId;
    }

    public String getTotalRaceName() {
        return totalRaceName;
    }

    public void setTotalRaceName(String totalRaceName) {
        this.totalRaceName = totalRaceName;
    }

    public String getRaceName() {
        return raceName;
    }

    public void setRaceName(String raceName) {
        this.raceName = raceName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public RaceDefinition getRaceDefinition() {
        return raceDefinition;
    }

    public void setRaceDefinition(RaceDefinition raceDefinition) {
        this.raceDefinition = raceDefinition;
    }

    /**
     * True only for serviceType 2; 1, any other value, or the 0 of a race parsed without
     * serviceType returns false.
     */
    public boolean isRunnersUpdate() {
        return serviceType == SERVICE_TYPE_RUNNERS_UPDATE;
    }
}
