// Stand-in for the AWS Mobile SDK (com.amazonaws): local Cognito credentials and S3 transfers to the backend stand-in; the real SDK talks to AWS.
package com.amazonaws.services.s3.model;

public class ObjectMetadata {

    private String contentType;

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentType() {
        return contentType;
    }
}
