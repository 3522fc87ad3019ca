/*
 * Builds request objects, calls encodeString() before toHeaderMap(), and compares the whole header
 * map, so both the encoding and the set of keys are checked.
 */
package jp.co.telmetia.ouennavi.entity.lambda.v1.request;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Map;

/** GET/DELETE parameters as headers: one per non-null field, Strings form-encoded unless Raw, the rest as JSON. */
public class HeaderRequestTest {

    @Test
    public void encodeStringFormEncodesOnlyStringFieldsAndNullsAreLeftOut() throws Exception {
        // The word is form-encoded: the space becomes + and & becomes %26, and non-ASCII text
        // becomes UTF-8 percent escapes. The three null fields leave no header, and numbers and
        // booleans become their text.
        SearchRacesRequest search = new SearchRacesRequest("皇居 ラン&10K", null, null, 100, false, false, true);
        search.encodeString();
        assertEquals(Map.of(
                "word", "%E7%9A%87%E5%B1%85+%E3%83%A9%E3%83%B3%2610K",
                "limit", "100", "isWebOuennaviOnly", "false", "isDebug", "false", "includePreparing", "true"),
                search.toHeaderMap());
    }

    @Test
    public void rawRequestKeepsTextAndArraysAndObjectsGoAsJson() throws Exception {
        // fromUuid keeps its colon and space unencoded, and the array becomes a JSON array of
        // strings.
        ListMessageRequest list = new ListMessageRequest("000000000001001", null, new String[]{"000000000000001", "2"}, "ap-northeast-1:a b");
        list.encodeString();
        assertEquals(Map.of("raceId", "000000000001001", "toNumbercards", "[\"000000000000001\",\"2\"]", "fromUuid", "ap-northeast-1:a b"),
                list.toHeaderMap());

        // The nested term object is written as a JSON object with its two numbers.
        GetUserLocationsRequest locations = new GetUserLocationsRequest("000000000001001", null, new GetUserLocationsRequestTerm(100L, 160L));
        locations.encodeString();
        assertEquals(Map.of("eventId", "000000000001001", "term", "{\"from\":100,\"to\":160}"), locations.toHeaderMap());
    }
}
