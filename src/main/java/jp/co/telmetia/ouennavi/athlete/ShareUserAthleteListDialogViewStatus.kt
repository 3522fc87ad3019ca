/*
 * Four display states of the share dialog, each revealing one layout.
 */
package jp.co.telmetia.ouennavi.athlete

enum class ShareUserAthleteListDialogViewStatus {
    URL_GENERATING,
    URL_GENERATING_FAILED,
    SHOW_CONTENT,
    REQUIRE_PREMIUM,
}
