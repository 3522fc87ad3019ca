/*
 * Race search request over HeaderRequest with two forms of criteria: a word with a from and to
 * date, or a list of race ids. Both forms also carry a result limit and three flags. Each criteria
 * constructor fills only one form and leaves the other form's fields null. The no-argument
 * constructor leaves all object fields null, limit at 0 and the flags false.
 */
package jp.co.telmetia.ouennavi.entity.lambda.v1.request;

import java.util.List;

public class SearchRacesRequest extends HeaderRequest {

    private String word;                // 大会名や主催者名
    /**
     * Boxed Long so that a date can be absent; the setters take a primitive long, so they can set
     * a value but never clear it.
     */
    private Long fromDate;            // 検索の開始日( UNIX時間 )
    private Long toDate;                // 検索の終了日( UNIX時間 )
    private int limit;                    // 検索の上限件数
    private boolean isWebOuennaviOnly;    // Web応援ナビ対象レースのみ
    private boolean isDebug;            // デバッグモード
    /**
     * Has no getter or setter; only the two criteria constructors set it.
     */
    private boolean includePreparing;       // 準備中を含む
    private List<String> raceIds;        // 検索レースIdのリスト

    public SearchRacesRequest(String word, Long fromDate, Long toDate, int limit, boolean isWebOuennaviOnly, boolean isDebug, boolean includePreparing) {
        this.word = word;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.limit = limit;
        this.isWebOuennaviOnly = isWebOuennaviOnly;
        this.isDebug = isDebug;
        this.includePreparing = includePreparing;
    }

    public SearchRacesRequest(List<String> raceIds, int limit, boolean isWebOuennaviOnly, boolean isDebug, boolean includePreparing){
        this.raceIds = raceIds;
        this.limit = limit;
        this.isWebOuennaviOnly = isWebOuennaviOnly;
        this.isDebug = isDebug;
        this.includePreparing = includePreparing;
    }

    public SearchRacesRequest(){}

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    /**
     * Unboxes fromDate, so this throws NullPointerException whenever it is null, as after the
     * raceIds constructor or the no-argument one.
     */
    public long getFromDate() {
        return fromDate;
    }

    public void setFromDate(long fromDate) {
        this.fromDate = fromDate;
    }

    /**
     * Unboxes the same way as getFromDate and throws NullPointerException when toDate is null.
     */
    public long getToDate() {
        return toDate;
    }

    public void setToDate(long toDate) {
        this.toDate = toDate;
    }

    public List<String> getRaceIds() {
        return raceIds;
    }

    public void setRaceIds(List<String> raceIds) {
        this.raceIds = raceIds;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public boolean isWebOuennaviOnly() {
        return isWebOuennaviOnly;
    }

    public void setIsWebOuennaviOnly(boolean isWebOuennaviOnly) {
        this.isWebOuennaviOnly = isWebOuennaviOnly;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setIsDebug(boolean debug) {
        isDebug = debug;
    }
}
