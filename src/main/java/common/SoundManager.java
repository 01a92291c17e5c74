package common;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * The chat sounds, loaded once into a SoundPool: soundIds maps each raw resource to its sound.
 */
public final class SoundManager {
    public final Context context;
    public final SoundPool soundPool;
    public final HashMap<Integer, Integer> soundIds = new HashMap<>();

    public SoundManager(Context context, int[] rawIds) {
        this.context = context.getApplicationContext();
        this.soundPool = new SoundPool(rawIds.length, AudioManager.STREAM_NOTIFICATION, 0);
        for (int rawId : rawIds) {
            soundIds.put(rawId, soundPool.load(this.context, rawId, 1));
        }
    }
}
