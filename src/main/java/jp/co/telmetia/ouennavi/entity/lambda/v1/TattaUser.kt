/*
 * Pairs a number card with the nickname that UserAthleteList looks up by that card.
 */
package jp.co.telmetia.ouennavi.entity.lambda.v1

data class TattaUser (
    val numbercard: String,
    val nickname: String
)
