/*
 * Produces the headers that sign one API Gateway call with temporary Cognito credentials. It
 * builds a canonical request from the method, path, sorted query, sorted headers and payload hash,
 * and hashes that into a string to sign. It then derives a key from the secret through date,
 * region and service, and adds the resulting hex signature as the Authorization header. The public
 * overload stamps the current time; the package-private one takes the time as a parameter so the
 * result can be reproduced.
 */
package jp.co.telmetia.ouennavi.api.apigateway.volley;

import com.amazonaws.auth.AWSSessionCredentials;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import jp.co.telmetia.ouennavi.entity.lambda.v1.request.HeaderRequest;

/**
 * AWS Signature Version 4 for API Gateway (service "execute-api") with Cognito temporary
 * credentials.
 */
public class AwsSignatureV4Util {

    private static final String ALGORITHM = "AWS4-HMAC-SHA256";
    private static final String SERVICE = "execute-api";

    /**
     * Returns the headers to send: the HeaderRequest's parameter headers (see
     * HeaderRequest.toHeaderMap; it is not encoded here) and host, x-amz-date, x-amz-security-token
     * and Authorization. All but Authorization are signed.
     */
    public static Map<String, String> getCognitoHeader(
            AWSSessionCredentials credentials, Map<String, String> queryParams, String method,
            HeaderRequest headerRequest, String host, String region, String canonicalURI, String payload
    ) throws NoSuchAlgorithmException, InvalidKeyException, UnsupportedEncodingException, IllegalAccessException {
        return getCognitoHeader(credentials, queryParams, method, headerRequest, host, region, canonicalURI, payload, new Date());
    }

    static Map<String, String> getCognitoHeader(
            AWSSessionCredentials credentials, Map<String, String> queryParams, String method,
            HeaderRequest headerRequest, String host, String region, String canonicalURI, String payload, Date now
    ) throws NoSuchAlgorithmException, InvalidKeyException, UnsupportedEncodingException, IllegalAccessException {
        // Locale.US keeps the digits ASCII, and the UTC zone matches the literal Z. The first
        // eight characters are the date used in the scope and in the key.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String amzDate = format.format(now);
        String scope = amzDate.substring(0, 8) + "/" + region + "/" + SERVICE + "/aws4_request";

        Map<String, String> headers = new HashMap<>();
        if (headerRequest != null) {
            // Parameter headers go in first, so the host, date and token entries put after them
            // win on a shared name.
            headers.putAll(headerRequest.toHeaderMap());
        }
        headers.put("host", host);
        headers.put("x-amz-date", amzDate);
        headers.put("x-amz-security-token", credentials.getSessionToken());

        // Canonical headers: lower-case names in sorted order, values trimmed with inner runs of
        // spaces collapsed.
        TreeMap<String, String> canonical = new TreeMap<>();
        for (Map.Entry<String, String> e : headers.entrySet()) {
            // A value of "  a   b " becomes "a b"; only spaces are collapsed.
            canonical.put(e.getKey().toLowerCase(Locale.US), e.getValue().trim().replaceAll(" +", " "));
        }
        StringBuilder canonicalHeaders = new StringBuilder();
        for (Map.Entry<String, String> e : canonical.entrySet()) {
            canonicalHeaders.append(e.getKey()).append(':').append(e.getValue()).append('\n');
        }
        // With no header request the list is host;x-amz-date;x-amz-security-token, in that sorted
        // order.
        String signedHeaders = String.join(";", canonical.keySet());

        StringBuilder query = new StringBuilder();
        // Query parameters are sorted by key and both key and value are encoded: {b=2, a=x y}
        // gives a=x%20y&b=2.
        for (Map.Entry<String, String> e : new TreeMap<>(queryParams).entrySet()) {
            query.append(query.length() == 0 ? "" : "&").append(uriEncode(e.getKey())).append('=').append(uriEncode(e.getValue()));
        }

        // The header block already ends in a newline, so the extra one leaves the blank line
        // between the headers and the signed names. An empty path is signed as /, and a null
        // payload as the hash of an empty string.
        String canonicalRequest = method + "\n"
                + (canonicalURI.isEmpty() ? "/" : canonicalURI) + "\n"
                + query + "\n"
                + canonicalHeaders + "\n"
                + signedHeaders + "\n"
                + hex(sha256(payload == null ? "" : payload));
        String stringToSign = ALGORITHM + "\n" + amzDate + "\n" + scope + "\n" + hex(sha256(canonicalRequest));

        // Each step keys the next HMAC with the previous result, so the final key depends on the
        // secret, the date, the region and the service.
        byte[] key = hmac(("AWS4" + credentials.getAWSSecretKey()).getBytes("UTF-8"), amzDate.substring(0, 8));
        key = hmac(key, region);
        key = hmac(key, SERVICE);
        key = hmac(key, "aws4_request");
        String signature = hex(hmac(key, stringToSign));

        // The credential scope here must be the same string that went into stringToSign.
        headers.put("Authorization", ALGORITHM + " Credential=" + credentials.getAWSAccessKeyId() + "/" + scope
                + ", SignedHeaders=" + signedHeaders + ", Signature=" + signature);
        return headers;
    }

    /** RFC 3986 encoding: form encoding with "%20" for a space, "~" left as it is. */
    private static String uriEncode(String value) throws UnsupportedEncodingException {
        // URLEncoder leaves * as it is and writes ~ as %7E, so both are fixed up: "a b*~" gives
        // "a+b*%7E" and then "a%20b%2A~".
        return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    private static byte[] sha256(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        return MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
    }

    private static byte[] hmac(byte[] key, String data)
            throws NoSuchAlgorithmException, InvalidKeyException, UnsupportedEncodingException {
        // Each call gets its own Mac, so nothing is shared between calls.
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(data.getBytes("UTF-8"));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Each byte is formatted as unsigned, two lowercase digits: -1 gives ff and 10 gives
            // 0a, so a SHA-256 result becomes 64 characters.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
