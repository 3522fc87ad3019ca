/*
 * Holds the constants the mobile AWS setup reads: a Google client ID joined from two string
 * literals, plus the Cognito region and identity pool ID taken from AWSConst.
 */
package com.amazonaws.mobile;

import com.amazonaws.regions.Regions;

import jp.co.telmetia.ouennavi.common.AWSConst;

public class AWSConfiguration {

    // Google Provider
    public static final String GOOGLE_CLIENT_ID = "YOUR_GOOGLE_CLIENT_ID" +
            ".apps.googleusercontent.com";

    // Amazon Cognito Region
    public static final Regions AMAZON_COGNITO_REGION =
            AWSConst.REGION;

    // Amazon Cognito Identity Pool ID
    public static final String AMAZON_COGNITO_IDENTITY_POOL_ID =
            AWSConst.COGNITO_IDENTITY_POOL_ID;
}
