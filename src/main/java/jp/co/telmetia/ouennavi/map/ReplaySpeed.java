/*
 * Computes the next replay multiplier for the fast-forward and rewind buttons, moving through
 * powers of two from -128 to 128. A negative value means rewinding, and zero is never produced.
 * Both methods reject any value outside the list, null included, with IllegalArgumentException.
 */
package jp.co.telmetia.ouennavi.map;

import java.util.Arrays;
import java.util.List;

/**
 * リプレイ再生倍数
 */
public class ReplaySpeed {
    /**
     * The only accepted multipliers; 0 is absent, so playback never stalls at speed zero.
     */
    private static final List<Integer> VALID_TIMES =
        Arrays.asList(-128, -64, -32, -16, -8, -4, -2, -1, 1, 2, 4, 8, 16, 32, 64, 128);

    private static final int TIMES_MAX = 128;

    private static final int TIMES_MIN = -128;


    /**
     * 早送りの再生倍数を取得
     *
     * @param currentTimes 現在の再生倍数
     * @return 次の再生倍数
     */
    public static int timesOnFastForward(Integer currentTimes) {
        if (!VALID_TIMES.contains(currentTimes)) {
            throw new IllegalArgumentException("Invalid currentTimes. currentTimes=" + currentTimes);
        }
        int newTimes;
        // -1 jumps straight to 1, skipping 0; other negatives halve toward zero, e.g. -8 gives -4
        // and -2 gives -1, and positives double, e.g. 4 gives 8, stopping at 128.
        if (currentTimes == -1) {
            // 巻き戻し中の場合
            newTimes = 1;
        } else if (currentTimes == TIMES_MAX) {
            newTimes = currentTimes;
        } else {
            // 通常時
            if (currentTimes < 0) {
                // 巻き戻し中は倍数を半分にする
                newTimes = (int) (currentTimes * 0.5);
            } else {
                newTimes = currentTimes * 2;
            }
        }
        return newTimes;
    }

    /**
     * 巻き戻しの再生倍数を取得
     *
     * @param currentTimes 現在の再生倍数
     * @return 次の再生倍数
     */
    public static int timesOnRewind(int currentTimes) {
        if (!VALID_TIMES.contains(currentTimes)) {
            throw new IllegalArgumentException("Invalid currentTimes. currentTimes=" + currentTimes);
        }
        int newTimes;
        // Mirror of timesOnFastForward: 1 jumps to -1, positives halve, e.g. 8 gives 4 and 2 gives
        // 1, and negatives double, e.g. -4 gives -8, stopping at -128.
        if (currentTimes == 1) {
            // 早送り中の1倍速（つまり等速）の場合
            newTimes = -1;
        } else if (currentTimes == TIMES_MIN) {
            newTimes = currentTimes;
        } else {
            // 通常時
            if (currentTimes > 0) {
                // 早送り中は倍数を半分にする
                newTimes = (int) (currentTimes * 0.5);
            } else {
                newTimes = currentTimes * 2;
            }
        }
        return newTimes;
    }
}
