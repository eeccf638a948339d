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
    public final ObrelixFragment activity;

    public LockClickListener(ObrelixFragment fragment) {
        this.activity = fragment;
    }

    @Override
    @SuppressLint("NewApi")
    public final void onClick(View view) {
        try {
            // Exactly one branch runs per click, so each tap flips the flag once and sets the icon
            // and label to match.
            if (!playback.PlaybackState.locked) {
                playback.PlaybackState.locked = true;
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this.activity.getContext(), "Screen Locked", 0).show();
                this.activity.unlockButton.setImageResource(R.mipmap.ic_lock);
                this.activity.lockText.setText("Lock");
            } else if (playback.PlaybackState.locked) {
                Toast.makeText(this.activity.getContext(), "Screen Unlocked", 0).show();
                playback.PlaybackState.locked = false;
                this.activity.unlockButton.setImageResource(R.mipmap.ic_unlock);
                this.activity.lockText.setText("Unlock");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
