/*
 * Holds the data of one message-creation request: a race id, the message text, recipient
 * numbercard and name, sender uuid and name, and two S3 bucket and key pairs. All fields are plain
 * Strings reached through getters and setters. Equals, hashCode and toString are built by
 * reflection with Commons Lang, so they follow whatever fields the class declares.
 */
package jp.co.telmetia.ouennavi.entity.lambda.v1.request;

import java.io.Serializable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class CreateMessageRequest implements Serializable {

    /**
     * Fields have package access, so code in this package can read or write them without going
     * through the setters.
     */
    String raceId;
    String message;
    String toNumbercard;
    String toName;
    String fromUuid;
    String fromName;

    /**
     * Bucket and key together name one S3 object; the class does not require both to be set.
     */
    String s3Bucket;
    String s3Key;

    String avatarS3Bucket;
    String avatarS3Key;

    public String getRaceId() {
        return raceId;
    }

    public void setRaceId(String raceId) {
        this.raceId = raceId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getToNumbercard() {
        return toNumbercard;
    }

    public void setToNumbercard(String toNumbercard) {
        this.toNumbercard = toNumbercard;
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

    public void setFromUuid(String fromUuid) {
        this.fromUuid = fromUuid;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getS3Bucket() {
        return s3Bucket;
    }

    public void setS3Bucket(String s3Bucket) {
        this.s3Bucket = s3Bucket;
    }

    public String getS3Key() {
        return s3Key;
    }

    public void setS3Key(String s3Key) {
        this.s3Key = s3Key;
    }

    public String getAvatarS3Bucket() {
        return avatarS3Bucket;
    }

    public void setAvatarS3Bucket(String avatarS3Bucket) {
        this.avatarS3Bucket = avatarS3Bucket;
    }

    public String getAvatarS3Key() {
        return avatarS3Key;
    }

    public void setAvatarS3Key(String avatarS3Key) {
        this.avatarS3Key = avatarS3Key;
    }

    @Override
    public String toString() {
        // Every field, null ones included, is written out by reflection in JSON style, so a new
        // field appears here without changing this method.
        return ReflectionToStringBuilder.toString(this, ToStringStyle.JSON_STYLE);
    }

    @Override
    public boolean equals(Object obj) {
        // Compares all non-transient fields by reflection; hashCode uses the same field set, so
        // equal objects get equal hashes.
        return EqualsBuilder.reflectionEquals(this, obj);
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }
}
