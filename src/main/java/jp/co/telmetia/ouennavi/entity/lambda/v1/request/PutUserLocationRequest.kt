/*
 * Holds cognitoId, eventId, lon and lat Doubles and a Long timestamp, and extends
 * RawHeaderRequest.
 */
package jp.co.telmetia.ouennavi.entity.lambda.v1.request

class PutUserLocationRequest(val cognitoId: String, val eventId: String, val lon: Double, val lat: Double, val timestamp: Long) : RawHeaderRequest()
