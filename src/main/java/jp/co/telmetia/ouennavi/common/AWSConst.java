package jp.co.telmetia.ouennavi.common;

import com.amazonaws.regions.Regions;

/**
 * AWS settings: the Cognito identity pool and region, and the S3 buckets with the URL format of
 * their public objects.
 */
public final class AWSConst {

    public static final String COGNITO_IDENTITY_POOL_ID = "ap-northeast-1:00000000-0000-0000-0000-000000000000";

    public static final Regions REGION = Regions.AP_NORTHEAST_1;

    /** Bucket of the users' uploads (avatars). */
    public static final String S3_BUCKET_APP = "ouennavi-app";

    /** Bucket of the files the admins publish (points, dynamic config). */
    public static final String S3_BUCKET_ADMIN = "ouennavi-admin";

    /** Public URL of an object: bucket, then key. */
    public static final String S3_URL_FORMAT = "http://localhost:18321/s3/%s/%s";

    private AWSConst() {
    }
}
