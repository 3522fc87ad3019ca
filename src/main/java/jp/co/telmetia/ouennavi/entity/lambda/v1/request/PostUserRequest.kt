/*
 * Needs a cognitoId, while name, avatarS3Bucket and avatarS3Key are nullable and may be null.
 */
package jp.co.telmetia.ouennavi.entity.lambda.v1.request

class PostUserRequest(val cognitoId: String, val name: String?, val avatarS3Bucket: String?, val avatarS3Key: String?) : HeaderRequest()
