/*
 * Serializable settings for one event: featured and preparing flags with their images, the time
 * from which it becomes available, a push topic, two flags for showing external links together
 * with the leaderboard URLs, and an optional counter object. It has only plain getters and
 * setters, with nothing validated, defaulted beyond Java's zero values, or derived.
 */
package jp.co.telmetia.ouennavi.entity.lambda.v1;

import java.io.Serializable;

/**
 * 大会情報
 */
public class RaceDefinition implements Serializable {
    /**
     * The field keeps the is prefix while the accessors are isFeatured and setFeatured; the same
     * pattern holds for the other boolean fields.
     */
    private boolean isFeatured;     //特別大会かどうか
    private String featuredPhotoUrl;//特別背景のURL
    private boolean isPreparing;    //準備中か
    /**
     * A bare long with no unit fixed by this class; it is 0 until set.
     */
    private long availableStartDatetime;//利用可能時間
    private String pushTopicId;     //プッシュのトピックID
    private String coverUrl;        //大会の背景のurl
    /**
     * Both link flags default to false, so neither link is enabled until it is set.
     */
    private boolean isLinkRunpassport;  //ランパスへのリンクを表示するか
    private boolean isLinkLeaderboard;  //リーダーボードへのリンクを表示するか
    private String leaderboardUrl;      //リーダーボードのURL
    private String leaderboardLatestRecordUrl;  //リーダーボードの最新記録のURL
    /**
     * Null until set. OuenCounter is itself java.io.Serializable, as this object is.
     */
    private OuenCounter ouenCounter;

    public boolean isFeatured() {
        return isFeatured;
    }

    public void setFeatured(boolean featured) {
        isFeatured = featured;
    }

    public String getFeaturedPhotoUrl() {
        return featuredPhotoUrl;
    }

    public void setFeaturedPhotoUrl(String featuredPhotoUrl) {
        this.featuredPhotoUrl = featuredPhotoUrl;
    }

    public boolean isPreparing() {
        return isPreparing;
    }

    public void setPreparing(boolean preparing) {
        isPreparing = preparing;
    }

    public long getAvailableStartDatetime() {
        return availableStartDatetime;
    }

    public void setAvailableStartDatetime(long availableStartDatetime) {
        this.availableStartDatetime = availableStartDatetime;
    }

    public String getPushTopicId() {
        return pushTopicId;
    }

    public void setPushTopicId(String pushTopicId) {
        this.pushTopicId = pushTopicId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public boolean isLinkRunpassport() {
        return isLinkRunpassport;
    }

    public void setLinkRunpassport(boolean linkRunpassport) {
        isLinkRunpassport = linkRunpassport;
    }

    public boolean isLinkLeaderboard() {
        return isLinkLeaderboard;
    }

    public void setLinkLeaderboard(boolean linkLeaderboard) {
        isLinkLeaderboard = linkLeaderboard;
    }

    public String getLeaderboardUrl() {
        return leaderboardUrl;
    }

    public void setLeaderboardUrl(String leaderboardUrl) {
        this.leaderboardUrl = leaderboardUrl;
    }

    public String getLeaderboardLatestRecordUrl() {
        return leaderboardLatestRecordUrl;
    }

    public void setLeaderboardLatestRecordUrl(String leaderboardLatestRecordUrl) {
        this.leaderboardLatestRecordUrl = leaderboardLatestRecordUrl;
    }

    public OuenCounter getOuenCounter() {
        return ouenCounter;
    }

    public void setOuenCounter(OuenCounter ouenCounter) {
        this.ouenCounter = ouenCounter;
    }
}
