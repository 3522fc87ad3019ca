/*
 * Holds a cognitoId and an eventId, and extends HeaderRequest.
 */
package jp.co.telmetia.ouennavi.entity.lambda.v1.request

class GetOuenCountRequest(val cognitoId: String, val eventId: String) : HeaderRequest()
