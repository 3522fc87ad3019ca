/*
 * Holds one row of an athlete's record detail as nine strings plus an accent flag, with a getter
 * and a setter for each field and no logic of its own. Whoever builds the rows formats the values,
 * and the view that shows a row reads them back unchanged.
 */
package jp.co.telmetia.ouennavi.record;

import java.io.Serializable;

/**
 * One location's row in an athlete's record detail; all texts are ready to show. Serializable because the rows are saved in the instance state.
 */
public class RecordDetailRow implements Serializable {

    /**
     * Every field stays null (accent stays false) until it is set, and nothing here checks or
     * fills it, so a reader can get null for any text. Fields must keep to Serializable types such
     * as String and boolean, or saving the rows in the instance state fails.
     */
    private String location;
    private String time;
    private String lap;
    private String gross;
    private String net;
    private String type;
    private String typeSub;
    private String rank;
    private String rankDetail;
    /**
     * Besides the nine texts, this flag is the one field the row's reader can test; it defaults to
     * false.
     */
    private boolean accent;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLap() {
        return lap;
    }

    public void setLap(String lap) {
        this.lap = lap;
    }

    public String getGross() {
        return gross;
    }

    public void setGross(String gross) {
        this.gross = gross;
    }

    public String getNet() {
        return net;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeSub() {
        return typeSub;
    }

    public void setTypeSub(String typeSub) {
        this.typeSub = typeSub;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getRankDetail() {
        return rankDetail;
    }

    public void setRankDetail(String rankDetail) {
        this.rankDetail = rankDetail;
    }

    public boolean isAccent() {
        return accent;
    }

    public void setAccent(boolean accent) {
        this.accent = accent;
    }
}
