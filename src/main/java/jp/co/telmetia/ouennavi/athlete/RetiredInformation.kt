/*
 * Holds one retirement report for a number card. As a Serializable data class, it can be put into
 * a Bundle or Intent.
 */
package jp.co.telmetia.ouennavi.athlete

import java.io.Serializable

data class RetiredInformation(

        /**
         * ナンバーカード
         */
        val numbercard: String,

        /**
         * リタイア区分ID
         */
        val typeCode: Int,

        /**
         * リタイア報告日時
         */
        val checkTime: Long,

        /**
         * リタイア報告ID
         */
        val receptionUsername: String
):Serializable
