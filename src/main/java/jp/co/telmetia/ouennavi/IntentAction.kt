/*
 * Names intent actions; each constant's value string equals its own name.
 */
package jp.co.telmetia.ouennavi

enum class IntentAction(val value: String) {
    DISMISS_LOADING_DIALOG_FRAGMENT("DISMISS_LOADING_DIALOG_FRAGMENT")
}
