/*
 * Positive-button handler of the delete dialog built in TrackAdapter.DeleteClickListener: it
 * deletes the track's file, then restarts the list screen through TrackAdapter.reopenLoadTrack,
 * printing and swallowing any exception.
 */
package app.loadtrack;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.res.Resources;

import java.io.File;

public final class DeleteTrackListener implements DialogInterface.OnClickListener {
    public final TrackAdapter adapter;
    public final TrackItem item;

    public DeleteTrackListener(TrackAdapter trackAdapter, TrackItem trackItem) {
        this.adapter = trackAdapter;
        this.item = trackItem;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        try {
          // A null path makes the File constructor throw NullPointerException, which is caught
          // below, so no reopen happens.
          File file = new File(this.item.path);
          // The boolean result of delete is ignored, so a file that was not removed still triggers
          // the reopen.
          file.delete();
          TrackAdapter.reopenLoadTrack(this.adapter);
        }
        catch (IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException runtimeException) {
          runtimeException.printStackTrace();
        }
        catch (RuntimeException  runtimeException) {
          runtimeException.printStackTrace();
        }
        catch (Exception runtimeException) {
          runtimeException.printStackTrace();
        }
    }
}
