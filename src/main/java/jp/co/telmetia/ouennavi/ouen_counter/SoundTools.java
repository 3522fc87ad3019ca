package jp.co.telmetia.ouennavi.ouen_counter;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays the cheer sounds (raw resources) through one SoundPool and vibrates. Sounds are keyed by
 * their raw resource id; 0 means no sound.
 */
public class SoundTools {

    private static final long VIBRATE_MSEC = 100;

    private static SoundTools sInstance;

    private final Context mContext;
    private final SoundPool mSoundPool;
    /** raw resource id to SoundPool sound id. */
    private final Map<Integer, Integer> mSoundIds = new HashMap<>();
    private int mSelectedSoundId = 0;

    public static synchronized SoundTools instance(Context context) {
        if (sInstance == null) {
            sInstance = new SoundTools(context.getApplicationContext());
        }
        return sInstance;
    }

    private SoundTools(Context context) {
        mContext = context;
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        mSoundPool = new SoundPool.Builder()
                .setAudioAttributes(attributes)
                .setMaxStreams(4)
                .build();
    }

    /**
     * Loads a raw sound once; later calls for the same id do nothing.
     */
    public synchronized void load(int resId) {
        if (resId <= 0 || mSoundIds.containsKey(resId)) {
            return;
        }
        mSoundIds.put(resId, mSoundPool.load(mContext, resId, 1));
    }

    /** Plays the selected sound. */
    public void play() {
        play(mSelectedSoundId);
    }

    /**
     * Plays a loaded sound. A sound that was not loaded yet is loaded now and is heard from the
     * next call on.
     */
    public synchronized void play(int resId) {
        if (resId <= 0) {
            return;
        }
        Integer soundId = mSoundIds.get(resId);
        if (soundId == null) {
            load(resId);
            return;
        }
        mSoundPool.play(soundId, 1f, 1f, 0, 0, 1f);
    }

    public void vibrate() {
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(VIBRATE_MSEC, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(VIBRATE_MSEC);
        }
    }

    public int getSelectedSoundId() {
        return mSelectedSoundId;
    }

    public void setSelectedSoundId(int soundId) {
        mSelectedSoundId = soundId;
    }
}
