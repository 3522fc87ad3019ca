package jp.co.telmetia.ouennavi.vipermodule.live_map.interactor

import android.text.format.DateFormat
import java.util.Calendar
import java.util.TimeZone
import jp.co.telmetia.ouennavi.entity.lambda.v1.KmlRaceDetail
import jp.co.telmetia.ouennavi.entity.lambda.v1.Record
import jp.co.telmetia.ouennavi.ext.coordinates
import jp.co.telmetia.ouennavi.record.RecordHandler
import kotlin.math.max

/**
 * One minute in milliseconds.
 */
const val POLLING_INTERVAL_MS = 1000L * 60
const val UPDATE_VIEW_HANDLER_MS = 1000L

/**
 * 制限時間超過や途中棄権しそうなランナーを含め、calcDistanceKm に指定された地点より手前の直近の記録からアスリートの到着予想時間を算出する
 *
 * @param kmlRaceDetail 選択中のkml
 * @param calcDistanceKm 計算対象として指定された距離（km）
 * @param records アスリートのベース地点における記録
 * @param recordInfoList 選択中のアスリートの記録情報
 * @return 到着済みの場合はPair(true, null)、制限時間超過や途中棄権が予想される場合(到着予想時間なし)はPair(false, null)、そうでない場合はPair(false, 到着予想時間のunix time)
 */
fun calcEstimatedArrivalTime(
    kmlRaceDetail: KmlRaceDetail,
    calcDistanceKm: Double,
    records: ArrayList<Record>,
    recordInfoList: ArrayList<RecordHandler.RecordInfo>
): Pair<Boolean, Long?> {
    // Record distances are in metres, so 42.195 km becomes 42195.0.
    val distance = calcDistanceKm * 1000
    val recordInfoBeforeDate = recordInfoList.findLast {
        it.record != null && it.distanceM < distance
    } ?: return Pair(false, null) // 到着予想時間なし

    // Speed comes only from the latest non-short section, so if every earlier record is short
    // there is no estimate.
    val recordInfoContainDateExceptShort =
        recordInfoList.findLast { it.record != null && it.distanceM < distance && !it.isShortSection }
            ?: return Pair(false, null)  // 到着予想時間なし

    val isArrived = recordInfoBeforeDate.distanceM >= distance
    if (isArrived) {
        // 到着済みは計算する必要はない
        return Pair(true, null)
    }

    if (records.size == 1 && records.first().placeId == recordInfoBeforeDate.location.location) {
        // 記録が一つしかなく、それが計算対象距離直前の記録と同じ場所の場合、その記録以降は仮のpaceを利用して計算する
        val paceM =
            if (recordInfoBeforeDate.grossTimeS <= 5) 1_000.0 / 180 else 1_000.0 / 240
        val lastStayPassed =
            recordInfoBeforeDate.location.distance.toDouble() / 100 //m
        val remain = distance - lastStayPassed
        val remainTime = remain / paceM
        return Pair(false, (records.first().datetime + remainTime).toLong())
    }

    val coordinates = kmlRaceDetail.coordinates
    var lastAltitude = 0.0
    var current = 0.0
    var validRemain = 0.0
    var validClimb = 0.0
    // 標高が取れない地点では直前の上り量を引き継ぐ
    var climb = 0.0

    for (toIdx in 1 until coordinates.size) {
        val from = coordinates[toIdx - 1]
        val to = coordinates[toIdx]

        // len
        val len = from.distanceTo(to).toDouble()
        current += len

        // denivelation + -
        val altitude = to.altitude
        // Seed the last altitude from the segment start once it is positive; zero or negative
        // altitudes count as missing.
        if (lastAltitude <= 0.0 && from.altitude > 0.0) {
            lastAltitude = from.altitude
        }
        if (altitude > 0.0 && lastAltitude > 0.0) {
            climb = max(altitude - lastAltitude, 0.0)
        }
        // save last valid altitude
        if (altitude > 0.0) {
            lastAltitude = altitude
        }

        // A segment counts whole once its end reaches the last record, including the segment
        // straddling it.
        if (current >= recordInfoBeforeDate.distanceM) {
            validRemain += len
            validClimb += climb

            // The segment crossing the target also counts whole, so the distance can overshoot by
            // up to one segment.
            if (current >= distance) {
                break
            }
        }
    }

    val flatRatio = 1.0
    val climbRatio = 10.0
    val paceMedianFlat = recordInfoContainDateExceptShort.sectionSpeed3DMPS
    // A climbed metre weighs as ten flat metres: 2000 m plus 10 m climb at 3 m/s gives (2000 +
    // 100) / 3 = 700 s.
    val time = (validRemain * flatRatio + validClimb * climbRatio) / paceMedianFlat
    return Pair(
        false, (recordInfoBeforeDate.record!!.datetime + time).toLong()
    )
}

fun formatTime(timezone: String, unixtime: Long): String {
    val calendar = Calendar.getInstance(TimeZone.getTimeZone(timezone))
    // The input is unix seconds, and Calendar takes milliseconds.
    calendar.timeInMillis = unixtime * 1000
    return DateFormat.format("kk:mm:ss", calendar).toString()
}
