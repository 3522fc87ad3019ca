package jp.co.telmetia.ouennavi.vipermodule.replay_map.interactor

/**
 * Replay step delay in milliseconds; 1000L is one second.
 */
const val REPLAY_DELAY_TIME_MS = 1000L
