/*
 * Lists analytics event names. Each constant's value is the name AnalyticsUtil passes to
 * FirebaseAnalytics.logEvent. The events cover purchases, selections, search, records and sharing,
 * athlete list import and export, and the ouen counter.
 */
package jp.co.telmetia.ouennavi.util

/**
 * The value strings, not the constant names, are what gets recorded. Renaming a constant leaves
 * logged data unchanged, but changing a value starts a new event name.
 */
enum class AnalyticsTag(val value: String) {
    PURCHASE_DO("purchase_do"),
    PURCHASE_RESTORE("purchase_restore"),

    PURCHASE_TRIGGER_MENU("purchase_trigger_menu"),
    PURCHASE_TRIGGER_ATHLETE("purchase_trigger_athlete"),
    PURCHASE_TRIGGER_USER_ATHLETE_LIST("purchase_trigger_user_athlete_list"),
    PURCHASE_TRIGGER_RACE("purchase_trigger_race"),
    PURCHASE_MENU_CLOSED("purchase_menu_closed"),

    EVENT_SELECTED("event_selected"),
    BANNER_SELECTED("banner_selected"),
    REMOTE_CHEER_ACTIONED("remote_cheer_actioned"),

    SEARCH_EVENT("search_event"),

    HISTORY_SELECTED("history_selected"),
    RECORD_SUMMARY_SELECTED("record_summary_selected"),
    RECORD_DETAIL_SELECTED("record_detail_selected"),
    SHARE_RECORD("share_record"),
    MESSAGE_POSTED("message_posted"),

    // 他選手を友達登録
    USER_ATHLETE_IMPORT_SUCCESS("user_athlete_list_import_success"),
    USER_ATHLETE_IMPORT_FAILURE("user_athlete_list_import_failure"),

    // 自選手をリストに登録
    USER_ATHLETE_EXPORT_SUCCESS("user_athlete_list_export_success"),
    USER_ATHLETE_EXPORT_FAILURE("user_athlete_list_export_failure"),

    // オウエンカウンター
    OUEN_COUNTER_OPEN("ouen_counter_open"),
    OUEN_COUNTER_STATUS("ouen_counter_status"),
    OUEN_COUNTER_SHARE("ouen_counter_share"),
}
