/*
 * Checks AwsSignatureV4Util.getCognitoHeader by recomputing each expected Authorization value with
 * a small local signer, signature(). The test first pins that signer to a fixed known signature.
 * For the GET, the request object's fields become extra signed headers and the canonical request
 * ends with EMPTY_SHA256. For the POST, no request object is given, and a separately computed body
 * hash ends the canonical request. The date is passed in fixed, so every expected value is stable.
 */
package jp.co.telmetia.ouennavi.api.apigateway.volley;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

import com.amazonaws.auth.BasicSessionCredentials;

import org.junit.Test;

import java.security.MessageDigest;
import java.time.Instant;
import java.util.Date;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import jp.co.telmetia.ouennavi.entity.lambda.v1.request.GetRaceDetailsRequest;

/** SigV4 headers checked against a signer written from the spec steps, itself checked on AWS's published get-vanilla vector. */
public class AwsSignatureV4UtilTest {

    /**
     * Package-visible, like EMPTY_SHA256 and signature(), so VolleyRequestUtilTest signs with the
     * same key and helpers.
     */
    static final String SECRET = "wJalrXUtnFEMI/K7MDENG+bPxRfiCYEXAMPLEKEY";
    static final String EMPTY_SHA256 = "e3b0c44298fc1c149afbf4c8996fb92427ae41e4649b934ca495991b7852b855";

    /** Spec steps 2-4: string to sign over the canonical request's hash, key derived date > region > service > aws4_request. */
    static String signature(String amzDate, String region, String service, String canonicalRequest) throws Exception {
        // The scope date is the first 8 characters of the amz date: 20150830T123600Z gives
        // 20150830.
        String stringToSign = "AWS4-HMAC-SHA256\n" + amzDate + "\n" + amzDate.substring(0, 8) + "/" + region + "/" + service
                + "/aws4_request\n" + HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(canonicalRequest.getBytes(UTF_8)));
        // HMAC chain: the key starts as AWS4 plus the secret, and each round's output keys the
        // next round. The last round runs over the string to sign, and its output is the
        // signature, hex-encoded on return.
        byte[] key = ("AWS4" + SECRET).getBytes(UTF_8);
        for (String part : new String[]{amzDate.substring(0, 8), region, service, "aws4_request", stringToSign}) {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            key = mac.doFinal(part.getBytes(UTF_8));
        }
        return HexFormat.of().formatHex(key);
    }

    @Test
    public void signsParameterHeadersTokenAndPayloadAsTheSpecSays() throws Exception {
        // The local signer is checked against a fixed signature first, so a mismatch further down
        // points at getCognitoHeader rather than at signature().
        assertEquals("5fa00fa31553b73ebf1942676e86291e8372ff2a2260956d9b8aae1d763fbf31", signature("20150830T123600Z", "us-east-1", "service",
                "GET\n/\n\nhost:example.amazonaws.com\nx-amz-date:20150830T123600Z\n\nhost;x-amz-date\n" + EMPTY_SHA256));

        // Session credentials carry the token that must appear as x-amz-security-token, both as a
        // header and among the signed headers.
        BasicSessionCredentials credentials = new BasicSessionCredentials("AKIDEXAMPLE", SECRET, "TOKEN");
        Date date = Date.from(Instant.parse("2015-08-30T12:36:00Z"));
        // With an empty body and a GetRaceDetailsRequest, raceId and isGpx are added as headers
        // and are signed under lowercased names.
        Map<String, String> get = AwsSignatureV4Util.getCognitoHeader(credentials, new HashMap<>(), "GET",
                new GetRaceDetailsRequest(1001, true), "example.amazonaws.com", "us-east-1", "/v1/races/details", "", date);
        // Signed header names are lowercase and sorted, the parameters falling between host and
        // the x-amz headers.
        String signed = "host;isgpx;raceid;x-amz-date;x-amz-security-token";
        // The whole map is compared, so any extra or missing header fails. The empty line after
        // the path in the canonical request is its empty query string.
        assertEquals(Map.of("raceId", "1001", "isGpx", "true", "host", "example.amazonaws.com",
                "x-amz-date", "20150830T123600Z", "x-amz-security-token", "TOKEN",
                "Authorization", "AWS4-HMAC-SHA256 Credential=AKIDEXAMPLE/20150830/us-east-1/execute-api/aws4_request, SignedHeaders="
                        + signed + ", Signature=" + signature("20150830T123600Z", "us-east-1", "execute-api",
                        "GET\n/v1/races/details\n\nhost:example.amazonaws.com\nisgpx:true\nraceid:1001\n"
                                + "x-amz-date:20150830T123600Z\nx-amz-security-token:TOKEN\n\n" + signed + "\n" + EMPTY_SHA256)), get);

        // POST: the body's SHA-256 (computed apart, of {"raceId":"000000000001001"}) closes the canonical request.
        Map<String, String> post = AwsSignatureV4Util.getCognitoHeader(credentials, new HashMap<>(), "POST", null,
                "example.amazonaws.com", "us-east-1", "/v1/user_athlete_lists", "{\"raceId\":\"000000000001001\"}", date);
        // With a null request object no parameter headers are added, so only host and the two
        // x-amz headers are signed.
        assertEquals("AWS4-HMAC-SHA256 Credential=AKIDEXAMPLE/20150830/us-east-1/execute-api/aws4_request, "
                + "SignedHeaders=host;x-amz-date;x-amz-security-token, Signature=" + signature("20150830T123600Z", "us-east-1", "execute-api",
                "POST\n/v1/user_athlete_lists\n\nhost:example.amazonaws.com\nx-amz-date:20150830T123600Z\nx-amz-security-token:TOKEN\n\n"
                        + "host;x-amz-date;x-amz-security-token\nb67c2b096d7933c6b4168e089ede77f2d8deb43c927c6f48248c4b847fdffbed"),
                post.get("Authorization"));
    }
}
