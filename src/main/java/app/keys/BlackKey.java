/*
 * A black piano key button whose width and left spacing are derived from ObrelixLayout.keySize,
 * and which plays one SoundPool sample. Callers set soundPool, soundId and volume before play or
 * playSustained does anything. Each play stores its stream id in playingId so that stop can end
 * that stream. Layout params are built in the constructor and rebuilt on every onMeasure.
 */
package app.keys;

import android.content.Context;
import android.media.SoundPool;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solrivo.harmoniumkeyboard.R;

final public class BlackKey extends androidx.appcompat.widget.AppCompatButton implements PlayableKey {
  /* Raw resource id of the key's sound */
  public int clipId;
  /**
   * Null until it is assigned; play, playSustained and stop do nothing while it is null.
   */
  public SoundPool soundPool;
  public int soundId;
  /* Stream of the sound now playing, which stop ends */
  public int playingId;
  /**
   * Used for both the left and right channels; SoundPool expects 0.0 to 1.0.
   */
  public float volume;

  public BlackKey(Context context) {
    super(context, null);
    /* Keys are spaced along the row by a left margin of 0.2 * keySize + 1 */
    try {
      LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
      mlp.setMargins(1 + (int) (0.2f * ObrelixLayout.keySize), 0, 0, 0);
      this.setLayoutParams(mlp);
      this.setBackgroundResource(R.drawable.black_key_bg);
    } catch (OutOfMemoryError | RuntimeException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void play() {
    try {
      if (null != soundPool) {
        // Priority 0, no loop, at rate 2.0, the top of SoundPool's 0.5 to 2.0 range. Each play
        // overwrites playingId, so stop ends only the most recent stream.
        playingId = soundPool.play(soundId, volume, volume, 0, 0, 2);
      }
    } catch (OutOfMemoryError | RuntimeException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void playSustained() {
    try {
      if (null != soundPool) {
        // Same call as play with loop 0, so the sound ends by itself unless stop comes first.
        playingId = soundPool.play(soundId, volume, volume, 0, 0, 2);
      }
    } catch (OutOfMemoryError | RuntimeException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void stop() {
    try {
      if (null != soundPool) {
        soundPool.stop(playingId);
        Log.e("KeyWhite", "stop " + soundId);
      }
    } catch (OutOfMemoryError | RuntimeException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public int getClipId() {
    return clipId;
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    /* Width is 0.8 of the key size, height follows the parent */
    try {
      // For example, keySize 100 gives a width of 80 and a left margin of 1 + 20 = 21.
      setMeasuredDimension((int) (ObrelixLayout.keySize * 0.8f), View.MeasureSpec.getSize(heightMeasureSpec));
      LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
      mlp.setMargins(1 + (int) (0.2f * ObrelixLayout.keySize), 0, 0, 0);
      this.setLayoutParams(mlp);
    } catch (OutOfMemoryError | RuntimeException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
