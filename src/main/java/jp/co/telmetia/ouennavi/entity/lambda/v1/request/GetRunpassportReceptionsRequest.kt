/*
 * Holds an eventId and a list of numbercards, and extends HeaderRequest.
 */
package jp.co.telmetia.ouennavi.entity.lambda.v1.request

class GetRunpassportReceptionsRequest(val eventId: String, val numbercards: List<String>) : HeaderRequest()
