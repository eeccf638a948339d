/*
 * Opens Activity_Obrelix_Main from the fragment unless PlaybackState.locked is set, in which case
 * a short toast asks to unlock the screen. A missing activity is ignored silently, and any other
 * Throwable is only printed.
 */
package app.obrelix;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.solrivo.harmoniumkeyboard.activity.Activity_Obrelix_Main;

import playback.PlaybackState;

public final class OpenMainClickListener implements View.OnClickListener {
    public final ObrelixFragment fragment;

    public OpenMainClickListener(ObrelixFragment obrelixFragment) {
        this.fragment = obrelixFragment;
    }

    @Override
    public final void onClick(View view) {
        if (PlaybackState.locked) {
            Toast.makeText(fragment.getContext(), "Please first unlock screen ", Toast.LENGTH_SHORT).show();
        } else {
            try {
                fragment.startActivity(new Intent(fragment.getContext(), Activity_Obrelix_Main.class));
            } catch (ActivityNotFoundException ignored) {
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
