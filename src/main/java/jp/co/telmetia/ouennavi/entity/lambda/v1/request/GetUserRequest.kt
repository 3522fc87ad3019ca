/*
 * Holds just a cognitoId, and extends HeaderRequest.
 */
package jp.co.telmetia.ouennavi.entity.lambda.v1.request

class GetUserRequest(val cognitoId: String) : HeaderRequest()
