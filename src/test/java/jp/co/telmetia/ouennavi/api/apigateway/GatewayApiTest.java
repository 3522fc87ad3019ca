/*
 * Drives the three Gateway API clients (RaceAPI, RunnersUpdateAPI, UserAthleteListAPI) against the
 * shared BackendServer. Each test awaits the client's result for up to 10 s, then checks both the
 * parsed answer and the request the server recorded. The server is fetched once per class, while
 * providers are started again before each test. last() searches the recorded requests from the
 * newest backwards, so a check sees the call just made even when earlier tests requested the same
 * path.
 */
package jp.co.telmetia.ouennavi.api.apigateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.BackendServer;
import jp.co.telmetia.ouennavi.TestApp;
import jp.co.telmetia.ouennavi.entity.lambda.v1.KmlRaceDetail;
import jp.co.telmetia.ouennavi.entity.lambda.v1.UpdateRaceDetails;
import jp.co.telmetia.ouennavi.entity.lambda.v1.UserAthleteList;

/** API Gateway calls end to end against the backend stand-in, at the apig_endpoint setting. */
@RunWith(RobolectricTestRunner.class)
public class GatewayApiTest {

    /**
     * Shared by all tests in the class; its request log is only read here, never cleared, so
     * lookups must pick the newest match.
     */
    private static BackendServer backend;
    private Context app;

    @BeforeClass
    public static void startBackend() {
        backend = TestApp.backend();
    }

    @Before
    public void setUp() {
        // Started before each test, unlike the backend, and before the context is taken that each
        // API client is built with.
        TestApp.startProviders();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Returns the newest recorded request with this method and exact path, scanning backwards.
     * Throwing an AssertionError instead of returning null keeps a missing call from surfacing
     * later as a NullPointerException.
     */
    private BackendServer.Recorded last(String method, String path) {
        List<BackendServer.Recorded> all = backend.requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).method().equals(method) && all.get(i).path().equals(path)) return all.get(i);
        }
        throw new AssertionError("no " + method + " " + path);
    }

    /** Parameters go as signed headers; the snake_case answer is parsed and its GPX form-decoded. */
    @Test
    public void raceDetailsParseSnakeCaseWithDecodedCourse() {
        List<KmlRaceDetail> details = TestApp.await(new RaceAPI(app).getRaceDetails(1001L), 10_000);
        BackendServer.Recorded sent = last("GET", "/v1/races/details");
        // Parameters arrive as header strings: the long 1001L as "1001", the boolean as "true".
        assertEquals("1001", sent.header("raceId"));
        assertEquals("true", sent.header("isGpx"));
        assertNotNull(sent.header("x-amz-security-token"));
        // Only the scheme and credential prefix are checked here; the exact signature is covered
        // by AwsSignatureV4UtilTest.
        assertTrue(sent.header("Authorization").startsWith("AWS4-HMAC-SHA256 Credential="));

        assertEquals(2, details.size());
        KmlRaceDetail ten = details.get(0);
        assertEquals(1, ten.getPatternId());
        assertEquals(10000.0, ten.getCourseDistance(), 0);
        assertTrue(ten.getTimingEnd() > ten.getTimingStart());
        assertTrue(ten.getCourseGpx(), ten.getCourseGpx().startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<gpx "));
        KmlRaceDetail.Location water = ten.getLocationSet().get(2);
        assertEquals("給水所", water.getRoundName());
        // The distance is held as a String, so it is compared as text, not as a number.
        assertEquals("350000", water.getDistance());
        assertFalse(water.isRecordOpenFlg());
        assertEquals("101", ten.getTypeSet().iterator().next().getTypeId());
    }

    @Test
    public void runnersUpdateAsksByFifteenDigitIdInThePath() {
        UpdateRaceDetails update = TestApp.await(new RunnersUpdateAPI(app).getUpdateRaceDetails(1005L), 10_000);
        // The path id is 1005 left-padded with 11 zeros to 15 digits; last() fails the test if
        // that exact path was never requested.
        last("GET", "/v1/runners_update/000000000001005");
        assertFalse(update.getTypeSet().isEmpty());
    }

    /** A list is found by its raw uuid header; a 404 means "no such list" and resolves null. */
    @Test
    public void userAthleteListFoundOrNullOn404() {
        UserAthleteListAPI api = new UserAthleteListAPI(app);
        // The same client serves both calls, a known uuid first and an unknown one second.
        UserAthleteList list = TestApp.await(api.getUserAthleteList("3f2a9c1e-5b7d-4e8a-9c2f-1a2b3c4d5e6f"), 10_000);
        assertEquals("000000000001001", list.getRaceId());
        assertEquals(List.of("000000000000001", "000000000000002", "000000000000051"), list.getNumbercards());
        assertNull(TestApp.await(api.getUserAthleteList("no-such-list"), 10_000));
        // Checked after the null result, so last() finds the second request, not the first, and
        // shows its uuid went out as given.
        assertEquals("no-such-list", last("GET", "/v1/user_athlete_lists").header("uuid"));
    }
}
