/*
 * Serializable value holding one timing record for a runner: when it was taken, the elapsed time,
 * a place ID and rank text. equals, hashCode and toString all work by reflection over the instance
 * fields, so two records are equal only when every field matches, and a newly added field joins
 * all three automatically.
 */
package jp.co.telmetia.ouennavi.entity.lambda.v1;

import java.io.Serializable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * ランナーの記録
 */
public class Record implements Serializable {
    /**
     * A raw long with no unit fixed here, compared in equality like every other field.
     */
    private long datetime;              // いつ時のデータか
    private String timesplit;           // 経過タイム
    private String placeId;             // 場所のid
    private String rank;                // 順位
    private String rankDetail;        // ランク詳細

    public long getDatetime() {
        return datetime;
    }

    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    public String getTimesplit() {
        return timesplit;
    }

    public void setTimesplit(String timesplit) {
        this.timesplit = timesplit;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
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

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this, ToStringStyle.JSON_STYLE);
    }

    @Override
    public boolean equals(Object o) {
        // Returns false for null or an unrelated type, and otherwise compares every non-static,
        // non-transient field.
        return EqualsBuilder.reflectionEquals(this, o);
    }

    @Override
    public int hashCode() {
        // Reads the same fields as equals, so the two stay consistent; changing a field of a
        // Record already in a hash-based collection changes its hash.
        return HashCodeBuilder.reflectionHashCode(this);
    }
}
