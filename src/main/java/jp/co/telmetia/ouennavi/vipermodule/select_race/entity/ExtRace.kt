/*
 * Extension functions on Race that place a race against a reference Calendar. getDateRelation and
 * isRequirePremium each turn the race's startDate and endDate, held in seconds, into Calendars,
 * treating an equal start and end as a span of one day. They then compare the race with the
 * reference moved back a fixed number of days: 7 for getDateRelation and 30 for isRequirePremium.
 * The reference is cloned before it is shifted, so the caller's Calendar keeps its value.
 */
package jp.co.telmetia.ouennavi.vipermodule.select_race.entity

import java.util.Calendar

import jp.co.telmetia.ouennavi.entity.lambda.v1.Race

/**
 * 過去、未来の判定
 * レースが過去か未来かを判定する。
 *
 * @param baseCalendar 基準となる時間
 * @return 未来、過去のenumがかえる。
 */
fun Race.getDateRelation(baseCalendar: Calendar): RaceDateRelation {

    //7日前
    val comparisonTermDate = (baseCalendar.clone() as Calendar).apply {
        // This is the RECENT boundary: a base of the 10th at 12:00 gives the 3rd at 12:00.
        add(Calendar.DATE, -7)
        timeInMillis
    }

    val startDate = Calendar.getInstance().apply {
        // startDate holds seconds, and multiplying by 1000L gives milliseconds as a Long.
        timeInMillis = this@getDateRelation.startDate * 1000L
        timeInMillis
    }

    // 開始日と終了日が同じ場合は開始日の翌日を終了とする
    val endDate = Calendar.getInstance().apply {
        // A race whose start equals its end ends one day later, so a race starting at 10:00 stays
        // TODAY until 10:00 the next day.
        if (this@getDateRelation.startDate == this@getDateRelation.endDate) {
            timeInMillis = this@getDateRelation.startDate * 1000L
            add(Calendar.DATE, 1)
        } else {
            timeInMillis = this@getDateRelation.endDate * 1000L
        }
        timeInMillis
    }

    // Both bounds are inclusive, so a base exactly at the start or the end counts as TODAY. The
    // checks run in order, so RECENT applies only after the end and while the end is still later
    // than the 7-day boundary.
    val raceDateRelation = if ((baseCalendar.after(startDate) || baseCalendar.timeInMillis == startDate.timeInMillis) && (baseCalendar.before(endDate) || baseCalendar.timeInMillis == endDate.timeInMillis)) {
        //開催中
        RaceDateRelation.TODAY
    } else if (baseCalendar.before(startDate)) {
        //開催前のレース
        RaceDateRelation.FUTURE
    } else if (baseCalendar.after(endDate) && comparisonTermDate.before(endDate)) {
        //開催後7日間
        RaceDateRelation.RECENT
    } else if (endDate.before(comparisonTermDate)) {
        //開催から7日以上
        RaceDateRelation.PAST
    } else {
        // Reached only when endDate falls exactly on the 7-day boundary, which is also treated as
        // PAST.
        RaceDateRelation.PAST
    }
    return raceDateRelation
}

/**
 * プレミアムが必要なレースか判定
 * 開催から30日以上ならtrue
 *
 * @param baseCalendar 基準となる時間
 * @return プレミアムが必要な場合true
 */
fun Race.isRequirePremium(baseCalendar: Calendar): Boolean {
    val comparisonTermDate = (baseCalendar.clone() as Calendar).apply {
        add(Calendar.DATE, -30)
        timeInMillis
    }
    val startDate = Calendar.getInstance().apply {
        timeInMillis = this@isRequirePremium.startDate * 1000L
        timeInMillis
    }
    val endDate = Calendar.getInstance().apply {
        if (this@isRequirePremium.startDate == this@isRequirePremium.endDate) {
            timeInMillis = this@isRequirePremium.startDate * 1000L
            add(Calendar.DATE, 1)
        } else {
            timeInMillis = this@isRequirePremium.endDate * 1000L
        }
        timeInMillis
    }

    // Decides from startDate alone: a base of 31 May 12:00 gives a boundary of 1 May 12:00, so a
    // start on 30 April returns true.
    return comparisonTermDate.after(startDate)
}


/**
 *
 * スコア更新可能なレースか判定
 *
 * ランナーズが結果を更新するレースか判定する。
 *
 */
fun Race.isRunnersUpdate(): Boolean = serviceType == 2
