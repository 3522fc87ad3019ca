/*
 * Request data for a user update, carrying a display name, the S3 bucket and key of an uploaded
 * avatar image, and Facebook and Google ids; the constructor sets every value at once.
 */
package jp.co.telmetia.ouennavi.entity.lambda.v1.request;

public class UpdateUserRequest extends RawHeaderRequest {

    /** ユーザー表示名 */
    private String name;

    /** アップロード先のS3(アバター画像)のbucketname */
    private String avatarS3Bucket;

    /** アップロード先のS3(アバター画像)のkey */
    private String avatarS3Key;

    /** Facebook id */
    private String facebookId;

    /** Google id */
    private String googleId;

    /**
     * Stores each argument as given, with no null or format checks.
     */
    public UpdateUserRequest(String name, String avatarS3Bucket, String avatarS3Key, String facebookId, String googleId) {
        this.name = name;
        this.avatarS3Bucket = avatarS3Bucket;
        this.avatarS3Key = avatarS3Key;
        this.facebookId = facebookId;
        this.googleId = googleId;
    }
}
