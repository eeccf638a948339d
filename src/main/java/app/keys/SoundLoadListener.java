/*
 * Starts a replay whenever playbackSoundPool reports that a load finished, whatever the reported
 * status. It flags the owner as playing, hides the activity's progress view, launches a
 * PlaybackTask and starts the looping playback stream. An exception outside the progress-view step
 * is printed and ends the sequence.
 */
package app.keys;

import android.media.SoundPool;
import android.view.View;

import com.solrivo.harmoniumkeyboard.activity.ObrelixActivity;

public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
  public final ObrelixLayout owner;

  public SoundLoadListener(ObrelixLayout owner) {
    this.owner = owner;
  }

  @Override
  public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
    /* Once the playback sound has loaded, start replaying the recording */

    try {
      // Set before the task starts, because doInBackground stops as soon as it finds playing
      // false.
      owner.playing = true;

      // The constructor only accepts a ObrelixActivity, so this cast holds.
      ObrelixActivity activity = (ObrelixActivity) owner.getContext();

      /* Sign of finish, hide progress Bar */
      try {
        View progressBar = activity.progressBar;
        if (null != progressBar) {
          progressBar.setVisibility(View.GONE);
        }
      } catch (NullPointerException e) {
        e.printStackTrace();
      } catch (RuntimeException e) {
        e.printStackTrace();
      } catch (Exception e) {
        e.printStackTrace();
      }

      owner.new PlaybackTask().execute();
      // Loop -1 repeats the sound until onPostExecute or onCancelled stops the stored stream id.
      owner.playbackStreamId = owner.playbackSoundPool.play(owner.playbackStreamId, owner.volume, owner.volume, 0, -1, 1f);
    } catch (IllegalStateException | NullPointerException e) {
      e.printStackTrace();
    } catch (RuntimeException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
