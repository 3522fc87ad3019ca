package jp.co.telmetia.ouennavi.record

/**
 * The MOVING_* states compare the runner's current pace against the configured target pace.
 */
enum class PaceStatus {
    /** 記録開始直後 */
    STARTED,

    /** 記録を待っている状態 */
    WAITING_RECORD,

    /** 設定ペースよりも速く走っている状態 */
    MOVING_RAPID,

    /** 設定ペースよりも遅く走っている状態 */
    MOVING_SLOWDOWN,

    /** 設定ペースと同じ速さで走っている状態 */
    MOVING_FAIRLY,

    /** 計測が終わった状態 */
    FINISHED
}
