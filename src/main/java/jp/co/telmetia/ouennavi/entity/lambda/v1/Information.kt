/*
 * Holds a title and message with a date stored as a Long.
 */
package jp.co.telmetia.ouennavi.entity.lambda.v1

data class Information(
    val date: Long,
    val message: String,
    val title: String,
)
