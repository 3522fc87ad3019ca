package jp.co.telmetia.ouennavi.entity.lambda.v1.request

/**
 * Names one message (race, timestamp) and its author. Raw: the timestamp and the id go as they are.
 */
class DeleteMessageRequest(val raceId: String, val timestamp: String, val fromUuid: String) : RawHeaderRequest()
