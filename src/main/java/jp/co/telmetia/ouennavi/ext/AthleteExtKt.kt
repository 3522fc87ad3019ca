/*
 * Extension form of the card-number label, and home of the NUMBER_PREFIX constant that the
 * companion-object helpers also use.
 */
package jp.co.telmetia.ouennavi.ext

import jp.co.telmetia.ouennavi.entity.lambda.v1.Athlete

const val NUMBER_PREFIX = "No."

/**
 * カードNoのフォーマット
 */
fun Athlete.getFormatNumbercard(): String {
    // カードNo.のフォーマット
    //  tatta取得の場合は空文字、それ以外は No. + 先頭の0を除いたカードNo. e.g. 01234→No.1234
    return if (this.fromTatta) {
        ""
    } else {
        "${NUMBER_PREFIX}${this.numbercard.replaceFirst("^0+".toRegex(), "")}"
    }
}
