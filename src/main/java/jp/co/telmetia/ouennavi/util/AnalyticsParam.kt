/*
 * Lists the parameter keys whose string values become Bundle keys when AnalyticsUtil logs an
 * event.
 */
package jp.co.telmetia.ouennavi.util

enum class AnalyticsParam(val value: String) {
    STATUS("status"),
    EVENT_NAME("eventName"),
    AD_NAME("analyticsLabel"),
    KEYWORD("keyword"),
    SERVICE("service"),
    SHARE_SERVICE("share_service"),
    UUID("uuid"),
    CHANNEL("channel"),
    OUEN_COUNTER("ouenCounter"),
}
