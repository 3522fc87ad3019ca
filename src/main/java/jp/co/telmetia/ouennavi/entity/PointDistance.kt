/*
 * Pairs a pattern ID with its distance; Point holds a list of these, one per pattern.
 */
package jp.co.telmetia.ouennavi.entity

data class PointDistance(
  val pattern_id : String,
  val distance: Double
)
