/*
 * Holds replay playback state: a position in milliseconds, a signed speed ratio and a play status.
 * The position advances by the elapsed time times the ratio. The ratio steps through powers of two
 * and skips zero, and changing it re-derives the status only while playing.
 */
package jp.co.telmetia.ouennavi.vipermodule.replay_map.entity

import android.util.Log

/**
 * These are the limits for the step methods, and stepping from 1 reaches exactly 256 or -256.
 */
const val MAX_RATIO = 256
const val MIN_RATIO = -256

/**
 * リプレイタイムを管理してるクラス
 */
class ReplayData{
    companion object {
        const val TAG = "ReplayData"
    }

    enum class Status {
        PLAYING_NORMAL,
        PLAYING_FAST_FORWARD,
        PLAYING_REWIND,
        PAUSING,
        STOPPED
    }

    var replayTimeMs: Long = 0 // 単位はmilliSec
    var replayRatio: Int = 1 // 1が速度通常、1より大きいと早送り、マイナスはリワインド
        set(ratio){
            Log.i(TAG, "REPLAY_RATIO SETTER:${ratio}")
            field = ratio
            if(isPlaying()){
                // A paused or stopped status stays unchanged when only the ratio changes.
                status = getPlayingStatusByRatio(replayRatio)
            }
            Log.i(TAG, "NEW STATUS:${status.name}")
        }

    var status: Status = Status.STOPPED

    fun reset(replayTimeMs: Long){
        this.replayTimeMs = replayTimeMs
        replayRatio = 1
        status = Status.STOPPED
    }

    // 引数は単位milliSec
    fun updateReplayTime(elapsedTimeMs : Long){
        // For example, 100 ms elapsed at ratio -4 moves the position back 400 ms.
        replayTimeMs = replayTimeMs + (elapsedTimeMs * replayRatio)
    }

    fun isPlaying() : Boolean{
        return status == Status.PLAYING_NORMAL
                || status == Status.PLAYING_FAST_FORWARD
                || status == Status.PLAYING_REWIND
    }

    fun getPlayingStatusByRatio(ratio: Int):Status{
        print(ratio)
        // Reads the field, not the argument, but the setter passes the field, so both agree.
        if(this.replayRatio == 1) return Status.PLAYING_NORMAL
        if(this.replayRatio > 1) return Status.PLAYING_FAST_FORWARD
        if(this.replayRatio < 1) return Status.PLAYING_REWIND
        return Status.PLAYING_NORMAL
    }

    /**
     * Skips zero, so -4 becomes -2, then -1, then 1, 2 and 4.
     */
    fun incrementReplayRatio(){
        if(replayRatio >= MAX_RATIO) return

        if(replayRatio < -1){
            replayRatio /= 2
        }else if(replayRatio == -1){
            replayRatio = 1
        }else{
            replayRatio *= 2
        }
    }
    /**
     * Mirrors increment, so 4 becomes 2, then 1, then -1, -2 and -4.
     */
    fun decrementReplayRatio(){
        if(replayRatio <= MIN_RATIO) return

        if(replayRatio > 1) {
            replayRatio /= 2
        }else if(replayRatio == 1){
            replayRatio = -1
        }else{
            replayRatio *= 2
        }
    }
}
