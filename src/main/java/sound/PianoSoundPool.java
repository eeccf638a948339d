package sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;

/**
 * The piano's 88 samples in one SoundPool on the music stream. soundIds maps a key index to its
 * sample: 0-51 the white keys A0 to C8, 52-87 the black keys in rising order. The samples are the
 * files SplashActivity copies out of assets/Free/ (key_00.ogg to key_87.ogg, by key index).
 */
public final class PianoSoundPool {
    public static final int totalCount = 88;
    /**
     * Samples loaded so far; SplashActivity resets it and SplashProgressRunnable polls it.
     */
    public static int loadedCount;
    public static HashMap<Integer, Integer> soundIds;
    public SoundPool soundPool;

    public PianoSoundPool(Context context) {
        // 10 streams, one for each pointer slot.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                if (status == 0) {
                    loadedCount++;
                }
            }
        });
        // The folder SplashActivity.getSoundDirectory copies into: Music/piano_loading_sound, or
        // the app's own files dir when that is no directory.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "piano_loading_sound");
        if (!dir.isDirectory()) {
            dir = new File(context.getFilesDir(), "piano_loading_sound");
        }
        soundIds = new HashMap<Integer, Integer>();
        for (int i = 0; i < totalCount; i++) {
            String name = (i < 10 ? "key_0" : "key_") + i + ".ogg";
            soundIds.put(i, soundPool.load(new File(dir, name).getPath(), 1));
        }
    }
}
