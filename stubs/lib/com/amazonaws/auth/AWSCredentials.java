// Stand-in for the AWS Mobile SDK (com.amazonaws): local Cognito credentials and S3 transfers to the backend stand-in; the real SDK talks to AWS.
package com.amazonaws.auth;

public interface AWSCredentials {
    String getAWSAccessKeyId();

    String getAWSSecretKey();
}
