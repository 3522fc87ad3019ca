/*
 * Pairs an eventId with a Long timestamp, and extends HeaderRequest.
 */
package jp.co.telmetia.ouennavi.entity.lambda.v1.request

class GetAthleteLocationsRequest(val eventId: String, val timestamp: Long) : HeaderRequest()
