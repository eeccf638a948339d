/*
 * Polling task that shows sound-loading progress in the splash screen's infoText. It reposts
 * itself on the splash handler every 300 ms until PianoSoundPool.loadedCount reaches totalCount.
 * Once loading is complete, or if updating the text threw, it starts Piano_Keyboard_Activity,
 * provided the splash's ready flag is set. When ready is still false at that point, it returns
 * without reposting, so the polling stops.
 */
package app.piano;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import com.solrivo.harmoniumkeyboard.pianokeyboard.Piano_Keyboard_Activity;
import com.solrivo.harmoniumkeyboard.pianokeyboard.SplashActivity;

import sound.PianoSoundPool;

public final class SplashProgressRunnable implements Runnable {
    private final SplashActivity splashActivity;

    public SplashProgressRunnable(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void run() {
        if (PianoSoundPool.loadedCount < PianoSoundPool.totalCount) {
            try {
                // Appending the char '/' to a String inserts the slash itself; for example, 3 of
                // 10 loaded shows Loading sounds: 3/10.
                splashActivity.infoText.setText("Loading sounds: " + PianoSoundPool.loadedCount + '/' + PianoSoundPool.totalCount);
                splashActivity.infoText.setVisibility(View.VISIBLE);
                // The return after reposting ends this pass, so the launch check runs only on a
                // pass where loading is done.
                splashActivity.handler.postDelayed(this, 300);
                return;
            } catch (NoSuchMethodError | NullPointerException | IllegalStateException | NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (splashActivity.ready) {
            try {
                // Builds the Intent from the base context; the splash activity is not finished
                // here.
                splashActivity.startActivity(new Intent(splashActivity.getBaseContext(), Piano_Keyboard_Activity.class));
            } catch (NoSuchMethodError | NullPointerException | IllegalStateException | NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
