/*
 * Serializable pairing of a user's name with its Cognito identifier.
 */
package jp.co.telmetia.ouennavi.entity.lambda.v1

import kotlinx.serialization.Serializable

@Serializable
data class User (
    val name: String,
    val cognitoId: String
)
