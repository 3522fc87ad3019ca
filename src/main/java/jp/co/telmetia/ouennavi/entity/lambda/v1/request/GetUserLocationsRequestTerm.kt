/*
 * Data class with from and to Long values, used as the term of GetUserLocationsRequest.
 */
package jp.co.telmetia.ouennavi.entity.lambda.v1.request

data class GetUserLocationsRequestTerm(val from: Long, val to: Long)
