/*
 * One cheering message as parsed from the server, with its race, text, recipient number card and
 * name, sender id and name, and a thumbnail URL or S3 bucket and key for the sender's avatar. Only
 * toName can be changed after parsing.
 */
package jp.co.telmetia.ouennavi.entity.lambda.v1;

import java.io.Serializable;

/**
 * おうメッセージ. timestamp is epoch seconds with a fraction, as text (e.g. "1700000000.123"); with
 * raceId it names the message.
 */
public class Message implements Serializable {

    private String raceId;
    /**
     * Kept as text so it can be sent back exactly as received, for instance to name the message
     * together with raceId.
     */
    private String timestamp;
    private String message;
    private String toNumbercard;
    private String toName;
    private String fromUuid;
    private String fromName;
    private String thumbnailUrl;
    private String avatarS3Bucket;
    private String avatarS3Key;

    public String getRaceId() {
        return raceId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getMessage() {
        return message;
    }

    public String getToNumbercard() {
        return toNumbercard;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public String getFromUuid() {
        return fromUuid;
    }

    public String getFromName() {
        return fromName;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getAvatarS3Bucket() {
        return avatarS3Bucket;
    }

    public String getAvatarS3Key() {
        return avatarS3Key;
    }
}
