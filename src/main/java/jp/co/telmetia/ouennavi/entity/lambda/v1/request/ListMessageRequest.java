/*
 * Holds a race id, an offset timestamp, recipient number cards and a sender uuid, set once by the
 * constructor with no accessors; extending RawHeaderRequest gives it the empty encodeString.
 */
package jp.co.telmetia.ouennavi.entity.lambda.v1.request;

public class ListMessageRequest extends RawHeaderRequest {

    private String raceId;
    private String offsetTimestamp;
    private String[] toNumbercards;
    private String fromUuid;

    public ListMessageRequest(String raceId, String offsetTimestamp, String[] toNumbercards, String fromUuid) {
        this.raceId = raceId;
        this.offsetTimestamp = offsetTimestamp;
        this.toNumbercards = toNumbercards;
        this.fromUuid = fromUuid;
    }
}
