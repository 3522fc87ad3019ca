/*
 * Holds a single Int limit, and extends HeaderRequest.
 */
package jp.co.telmetia.ouennavi.entity.lambda.v1.request

class GetPublishedInformation(val limit: Int) : HeaderRequest()
