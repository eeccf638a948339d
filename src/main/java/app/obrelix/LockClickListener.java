/*
 * Flips the shared playback.PlaybackState.locked flag on each click, then updates the fragment's
 * unlockButton image and lockText label and shows a short toast naming the new state.
 */
package app.obrelix;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import com.solrivo.harmoniumkeyboard.R;

/**
 * Toggles the static lock flag in playback.PlaybackState, so every screen that reads it sees the
 * change.
 */
public final class LockClickListener implements View.OnClickListener {
    public final ObrelixFragment fragment;

    public LockClickListener(ObrelixFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressLint("NewApi")
    public final void onClick(View view) {
        try {
            if (!playback.PlaybackState.locked) {
                playback.PlaybackState.locked = true;
                Toast.makeText(this.fragment.getContext(), "Screen Locked", Toast.LENGTH_SHORT).show();
                this.fragment.unlockButton.setImageResource(R.mipmap.ic_lock);
                this.fragment.lockText.setText("Lock");
            } else if (playback.PlaybackState.locked) {
                Toast.makeText(this.fragment.getContext(), "Screen Unlocked", Toast.LENGTH_SHORT).show();
                playback.PlaybackState.locked = false;
                this.fragment.unlockButton.setImageResource(R.mipmap.ic_unlock);
                this.fragment.lockText.setText("Unlock");
            }
        } catch (Throwable e) {
            // If a later step throws, such as a missing context or unbound view, the flag may
            // already have changed while the button and label still show the old state.
            e.printStackTrace();
        }
    }
}
