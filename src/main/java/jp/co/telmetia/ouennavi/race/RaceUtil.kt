/*
 * Sorts race lists in place by availableStartDatetime, falling back to startDate; descending
 * variant reverses.
 */
package jp.co.telmetia.ouennavi.race

import jp.co.telmetia.ouennavi.entity.lambda.v1.Race

fun ArrayList<Race>.sortByStartDatetime() =
    sortBy {
        it.raceDefinition?.availableStartDatetime ?: it.startDate
    }

fun ArrayList<Race>.sortByStartDatetimeDescending() {
    sortByStartDatetime()
    reverse()
}
