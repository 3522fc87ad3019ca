/*
 * Static helpers over Athlete: one builds the card-number label from NUMBER_PREFIX and the card
 * number, and the other looks an athlete up by its card number.
 */
package jp.co.telmetia.ouennavi.ext

import jp.co.telmetia.ouennavi.entity.lambda.v1.Athlete

class AthleteExt {
    companion object {
        /**
         * カードNoのフォーマット
         */
        fun getFormatNumbercard(athlete: Athlete): String {
            // ■ カードNo.のフォーマット
            //  tatta取得の場合は空文字、それ以外は No. + 先頭の0を除いたカードNo.
            //  e.g. 01234→No.1234
            if (athlete.fromTatta) {
                return ""
            } else {
                // The regex strips only a leading run of zeros, so "0120" becomes "No.120" and
                // "00" becomes just "No.".
                return "${NUMBER_PREFIX}${athlete.numbercard.replaceFirst("^0+".toRegex(), "")}"
            }
        }

        /**
         * ゼッケンNoからAthleteの検索
         */
        fun findAthlete(athletes: List<Athlete>, numbercard: String): Athlete? {
            // Exact string match, so "0123" and "123" differ; returns the first match or null.
            return athletes.find { it.numbercard == numbercard }
        }
    }
}
