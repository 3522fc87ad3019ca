/*
 * Data class where both minutesAgo and term are nullable, so a caller may leave either one null.
 */
package jp.co.telmetia.ouennavi.entity.lambda.v1.request

data class GetUserLocationsRequest(val eventId: String, val minutesAgo: Long?, val term: GetUserLocationsRequestTerm?) : HeaderRequest()
