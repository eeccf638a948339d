/*
 * Wraps a SoundPool that mixes up to four streams on the music stream. loadSound turns a resource
 * into a sample id. playSound starts that sample once at 0.8 volume on both sides, priority 1 and
 * normal rate, and returns a stream id. stopSound stops by that stream id, not by the sample id.
 * Every load completion, whatever its status, is forwarded to listener if one is set.
 */
package seldavio;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public final class SoundPlayer {
    public Context context;
    public LoadListener listener;
    public SoundPool pool;

    public SoundPlayer(Context context) {
        try {
            this.context = context;
            this.pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
            this.pool.setOnLoadCompleteListener(loadListener);
        } catch (OutOfMemoryError | RuntimeException oom) {
            oom.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public final int playSound(int soundId) {
        return pool.play(soundId, 0.8f, 0.8f, 1, 0, 1.0f);
    }

    public final int loadSound(int resId) {
        return pool.load(context, resId, 7);
    }


    public final void stopSound(int streamId) {
        pool.stop(streamId);
    }

    public SoundPool.OnLoadCompleteListener loadListener = new SoundPool.OnLoadCompleteListener() {
        @Override
        public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
            // A load that finishes before listener is assigned is not reported later.
            if (listener != null) {
                listener.onLoaded();
            }
        }
    };

    public interface LoadListener {
        void onLoaded();
    }
}
