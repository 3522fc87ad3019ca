/*
 * Companion-object helper that formats a SelectedAthlete's card number as NUMBER_PREFIX plus the
 * number with its leading zeros removed, or an empty string for athletes from tatta.
 */
package jp.co.telmetia.ouennavi.ext

import jp.co.telmetia.ouennavi.entity.lambda.v1.SelectedAthlete

class SelectedAthleteExt {
    companion object {
        /**
         * カードNoのフォーマット
         */
        fun getFormatNumbercard(athlete: SelectedAthlete): String {
            // ■ カードNo.のフォーマット
            //  tatta取得の場合は空文字、それ以外は No. + 先頭の0を除いたカードNo.
            //  e.g. 01234→No.1234
            return if (athlete.fromTatta) {
                ""
            } else {
                "${NUMBER_PREFIX}${athlete.numbercard.replaceFirst("^0+".toRegex(), "")}"
            }
        }
    }
}
