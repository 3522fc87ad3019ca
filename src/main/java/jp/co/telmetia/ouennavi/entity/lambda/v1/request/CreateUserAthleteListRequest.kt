/*
 * Holds a raceId and a list of numbercards, and extends RawHeaderRequest.
 */
package jp.co.telmetia.ouennavi.entity.lambda.v1.request

class CreateUserAthleteListRequest(val raceId: String, val numbercards: List<String>) : RawHeaderRequest()
