/*
 * Pairs a numeric pattern id with a name, and equality compares both fields.
 */
package jp.co.telmetia.ouennavi.vipermodule.replay_map.entity

data class Pattern(val patternId : Int, val name: String)
