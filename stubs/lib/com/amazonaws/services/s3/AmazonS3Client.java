// Stand-in for the AWS Mobile SDK (com.amazonaws): local Cognito credentials and S3 transfers to the backend stand-in; the real SDK talks to AWS.
package com.amazonaws.services.s3;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.AWSSessionCredentials;
import com.amazonaws.regions.Region;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;

import jp.co.telmetia.ouennavi.common.AWSConst;

/** S3 requests go to the backend stand-in at AWSConst.S3_URL_FORMAT (bucket, key). */
public class AmazonS3Client {

    private final AWSCredentialsProvider credentialsProvider;
    private final Region region;

    public AmazonS3Client(AWSCredentialsProvider credentialsProvider, Region region) {
        this.credentialsProvider = credentialsProvider;
        this.region = region;
    }

    /** Blocking; a status other than 2xx throws. */
    public void deleteObject(String bucketName, String key) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(String.format(AWSConst.S3_URL_FORMAT, bucketName, key)).openConnection();
            connection.setRequestMethod("DELETE");
            connection.setRequestProperty("x-amz-security-token",
                    ((AWSSessionCredentials) credentialsProvider.getCredentials()).getSessionToken());
            int status = connection.getResponseCode();
            connection.disconnect();
            if (status / 100 != 2) {
                throw new IOException("DeleteObject " + bucketName + "/" + key + " in " + region + ": status " + status);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
