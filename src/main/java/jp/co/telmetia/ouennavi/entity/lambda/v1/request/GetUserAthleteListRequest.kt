/*
 * Holds only a uuid string, and extends RawHeaderRequest rather than HeaderRequest.
 */
package jp.co.telmetia.ouennavi.entity.lambda.v1.request

class GetUserAthleteListRequest(val uuid: String): RawHeaderRequest()
