package jp.co.telmetia.ouennavi.race

import jp.co.telmetia.ouennavi.entity.lambda.v1.Race

fun sortByStartDatetime(races: ArrayList<Race>) =
    races.sortBy {
        it.raceDefinition?.availableStartDatetime ?: it.startDate
    }

fun sortByStartDatetimeDescending(races: ArrayList<Race>) {
    sortByStartDatetime(races)
    // Reversing the ascending sort also flips the order of races whose start times are equal.
    races.reverse()
}
