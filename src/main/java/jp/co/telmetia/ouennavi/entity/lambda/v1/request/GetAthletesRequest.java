/*
 * Pairs an eid and a word, set once by the constructor, with state inherited from HeaderRequest;
 * there are no accessors.
 */
package jp.co.telmetia.ouennavi.entity.lambda.v1.request;

public class GetAthletesRequest extends HeaderRequest {

    private String eid;
    private String word;

    public GetAthletesRequest(String eid, String word) {
        this.eid = eid;
        this.word = word;
    }
}
