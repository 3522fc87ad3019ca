/*
 * Tracks whether replay is playing, paused or stopped and sets the checked and enabled state of
 * the four replay buttons to match. Each to* method sets the status code and the whole button
 * state together, so the buttons and isPlaying, isPaused and isStopped stay in step.
 * onTimesChanged only moves the check marks of the fast-forward and rewind buttons to reflect the
 * current multiplier.
 */
package jp.co.telmetia.ouennavi.map;

import android.widget.ImageButton;
import android.widget.ToggleButton;

/**
 * リプレイ再生画面のコンポーネント表示ステータスを管理する
 */
public class ReplayStatus {
    private ToggleButton playPauseButton;
    private ImageButton stopButton;
    private ToggleButton fastForwardButton;
    private ToggleButton rewindButton;

    // 1: 再生中, 2: 一時中断, 0: 停止中
    private int status = 0;
    /**
     * The field starts at 0, so a new instance reports stopped even before init runs.
     */
    private static final int PLAYING = 1;
    private static final int PAUSED  = 2;
    private static final int STOPPED = 0;

    public ReplayStatus(ToggleButton playPauseButton,
                        ImageButton stopButton,
                        ToggleButton fastForwardButton,
                        ToggleButton rewindButton) {
        this.playPauseButton = playPauseButton;
        this.stopButton      = stopButton;
        this.fastForwardButton = fastForwardButton;
        this.rewindButton = rewindButton;
    }

    /**
     * 初期状態にする
     */
    public void init() {
        // Unlike toStopped, init leaves the fast-forward and rewind check marks as they were and
        // only disables those buttons.
        status = STOPPED;
        playPauseButton.setChecked(false);
        playPauseButton.setEnabled(true);
        stopButton.setEnabled(false);
        fastForwardButton.setEnabled(false);
        rewindButton.setEnabled(false);
    }

    public boolean isPlaying() {
        return status == PLAYING;
    }

    public boolean isPaused() {
        return status == PAUSED;
    }

    public boolean isStopped() {
        return status == STOPPED;
    }

    /**
     * 再生中ステータスに変更
     */
    public void toPlaying() {
        status = PLAYING;
        playPauseButton.setChecked(true);
        playPauseButton.setEnabled(true);
        stopButton.setEnabled(true);
        fastForwardButton.setEnabled(true);
        rewindButton.setEnabled(true);
    }

    /**
     * 一時停止中ステータス
     */
    public void toPaused() {
        status = PAUSED;
        playPauseButton.setChecked(false);
        playPauseButton.setEnabled(true);
        stopButton.setEnabled(true);
        // While paused, only play and stop stay usable; speed changes need playback running.
        fastForwardButton.setEnabled(false);
        rewindButton.setEnabled(false);
    }

    /**
     * 停止中ステータス
     */
    public void toStopped() {
        status = STOPPED;
        playPauseButton.setChecked(false);
        playPauseButton.setEnabled(true);
        stopButton.setEnabled(false);
        fastForwardButton.setEnabled(false);
        fastForwardButton.setChecked(false);
        rewindButton.setEnabled(false);
        rewindButton.setChecked(false);
    }

    /**
     * リプレイ速度が変更された場合に呼び出し
     * @param times
     */
    public void onTimesChanged(int times) {
        // For example, -4 checks rewind, 8 checks fast forward, and 1 checks neither, since 1 is
        // normal-speed play.
        if (times < 0) {
            fastForwardButton.setChecked(false);
            rewindButton.setChecked(true);
        } else if (times > 1) {
            fastForwardButton.setChecked(true);
            rewindButton.setChecked(false);
        } else {
            fastForwardButton.setChecked(false);
            rewindButton.setChecked(false);
        }
    }
}
