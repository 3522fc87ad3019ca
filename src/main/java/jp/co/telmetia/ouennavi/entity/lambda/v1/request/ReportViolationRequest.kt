package jp.co.telmetia.ouennavi.entity.lambda.v1.request

/**
 * Names one message (race, timestamp) and the reporting identity.
 */
class ReportViolationRequest(val raceId: String, val timestamp: String, val identityId: String) : RawHeaderRequest()
