/*
 * Holds a title and message with a String date, implementing java.io.Serializable.
 */
package jp.co.telmetia.ouennavi.entity.lambda.v1

import java.io.Serializable

data class Notification (
    val date: String,
    val message: String,
    val title: String,
) : Serializable
