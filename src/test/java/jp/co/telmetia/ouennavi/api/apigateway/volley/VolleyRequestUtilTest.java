/*
 * Checks VolleyRequestUtil.createHeaders, given a full Gateway URL, a Volley method code and a
 * DeleteMessageRequest. It must produce an Authorization header equal to one computed with
 * AwsSignatureV4UtilTest's signer. createHeaders takes no date, so the expected signature is built
 * from the x-amz-date it returned.
 */
package jp.co.telmetia.ouennavi.api.apigateway.volley;

import static jp.co.telmetia.ouennavi.api.apigateway.volley.AwsSignatureV4UtilTest.EMPTY_SHA256;
import static jp.co.telmetia.ouennavi.api.apigateway.volley.AwsSignatureV4UtilTest.SECRET;
import static jp.co.telmetia.ouennavi.api.apigateway.volley.AwsSignatureV4UtilTest.signature;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.amazonaws.auth.BasicSessionCredentials;
import com.android.volley.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import jp.co.telmetia.ouennavi.R;
import jp.co.telmetia.ouennavi.entity.lambda.v1.request.DeleteMessageRequest;

@RunWith(RobolectricTestRunner.class)
public class VolleyRequestUtilTest {

    /** The signed path is the URL's after amazonaws.com, the host the apig_host setting, the method Volley's code by name. */
    @Test
    public void createHeadersSignsTheDeleteWithItsParameterHeaders() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Map<String, String> h = VolleyRequestUtil.createHeaders(app, Request.Method.DELETE,
                "https://abc123.execute-api.ap-northeast-1.amazonaws.com/prod/v1/messages",
                new DeleteMessageRequest("000000000001001", "1700000000.123", "ap-northeast-1:u 1"),
                new BasicSessionCredentials("AKIDEXAMPLE", SECRET, "TOKEN"), "ap-northeast-1", "");
        String date = h.get("x-amz-date");
        String signed = "fromuuid;host;raceid;timestamp;x-amz-date;x-amz-security-token";
        // The path keeps its /prod prefix, and fromUuid's value keeps its colon and space as they
        // are in the canonical header line.
        String canonical = "DELETE\n/prod/v1/messages\n\nfromuuid:ap-northeast-1:u 1\nhost:" + app.getString(R.string.apig_host)
                + "\nraceid:000000000001001\ntimestamp:1700000000.123\nx-amz-date:" + date + "\nx-amz-security-token:TOKEN\n\n"
                + signed + "\n" + EMPTY_SHA256;
        // The credential scope uses the first 8 characters of the returned date and the region
        // passed in.
        assertEquals("AWS4-HMAC-SHA256 Credential=AKIDEXAMPLE/" + date.substring(0, 8) + "/ap-northeast-1/execute-api/aws4_request, SignedHeaders="
                + signed + ", Signature=" + signature(date, "ap-northeast-1", "execute-api", canonical), h.get("Authorization"));
        // The message timestamp is passed through as text, its decimal part intact.
        assertEquals("1700000000.123", h.get("timestamp"));
    }
}
