/*
 * Request with a race id, an array of number cards and a test-access flag over HeaderRequest,
 * built by the full constructor or by the empty one followed by setters.
 */
package jp.co.telmetia.ouennavi.entity.lambda.v1.request;

public class GetRecordsRequest extends HeaderRequest {

    private long raceId;
    private String[] numberCards;
    private boolean isTestAccess;

    public GetRecordsRequest(long raceId, String[] numberCards, boolean isTestAccess) {
        this.raceId = raceId;
        // Stores the caller's array itself, not a copy, and the getter returns that same array.
        this.numberCards = numberCards;
        this.isTestAccess = isTestAccess;
    }

    /**
     * raceId starts at 0, numberCards at null and isTestAccess at false.
     */
    public GetRecordsRequest() {}

    public long getRaceId() {
        return raceId;
    }

    public void setRaceId(long raceId) {
        this.raceId = raceId;
    }

    public String[] getNumberCards() {
        return numberCards;
    }

    public void setNumberCards(String[] numberCards) {
        this.numberCards = numberCards;
    }

    public boolean isTestAccess() {
        return isTestAccess;
    }

    public void setTestAccess(boolean testAccess) {
        isTestAccess = testAccess;
    }
}
