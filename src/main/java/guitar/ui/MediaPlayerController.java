/*
 * Wraps one MediaPlayer behind a play/pause button, a select-files button and a slider that
 * toggles a control panel. The shared songReady flag gates playback. Starting prepareSong,
 * stopping through the select button, completion and errors all clear it, and only the prepared
 * listener sets it. The player's listeners are registered in the constructor. create then calls
 * bindViews, which finds the views and attaches the click listeners. The listeners write to
 * playButton, so they need bindViews to have run first.
 */
package guitar.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.solrivo.harmoniumkeyboard.R;
import com.solrivo.harmoniumkeyboard.adapter.Song_Selection_Activity;

import java.io.IOException;

@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak", "ClickableViewAccessibility"})
public final class MediaPlayerController {
    public Activity activity;
    public View controlsView;
    // Mirrors whether controlsView is VISIBLE. bindViews seeds it, and each slider press flips it.
    public boolean controlsVisible;
    public MediaPlayer.OnCompletionListener completionListener;
    // Returning false tells MediaPlayer the error was not handled, so the completion listener also
    // runs afterwards.
    public MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            try {
                // If bindViews never set playButton, this throws NullPointerException, which the
                // RuntimeException branch catches.
                MediaPlayerController.this.playButton.setImageResource(R.drawable.play_gui);
                MediaPlayerController.this.songReady = false;
                return false;
            } catch (OutOfMemoryError | RuntimeException e) {
                e.printStackTrace();
                return false;
            } catch (Exception e2) {
                e2.printStackTrace();
                return false;
            }
        }
    };
    public View.OnClickListener playClickListener;
    public ImageView playButton;
    public MediaPlayer mediaPlayer;
    // Play starts the player only while this is true, and any other press shows a toast instead.
    public boolean songReady = false;
    public View.OnClickListener selectClickListener;
    public View.OnClickListener sliderClickListener;

    // Loads a new song from a path and leaves songReady false. Only the prepared listener can mark
    // it ready. If setting the source or preparing throws one of the listed types, it is only
    // logged and play keeps refusing.
    public final void prepareSong(String songPath) {
        this.songReady = false;
        if (this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.stop();
        }
        // reset returns the player to the idle state, which setDataSource requires, whether it was
        // stopped, paused or never used.
        this.mediaPlayer.reset();
        try {
            this.mediaPlayer.setDataSource(songPath);
            this.mediaPlayer.prepare();
        } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException | IOException e) {
            e.printStackTrace();
        }
    }

    public MediaPlayerController(Activity activity) {
        this.mediaPlayer = new MediaPlayer();
        // After a song ends, the icon goes back to play and songReady is cleared, so the same song
        // needs prepareSong again before it can be replayed.
        this.completionListener = new MediaPlayer.OnCompletionListener() {
            @Override
            public final void onCompletion(MediaPlayer mediaPlayer) {
                try {
                    MediaPlayerController.this.playButton.setImageResource(R.drawable.play_gui);
                    MediaPlayerController.this.songReady = false;
                } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        };
        MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
            @Override
            public final void onPrepared(MediaPlayer mediaPlayer) {
                try {
                    MediaPlayerController.this.songReady = true;
                } catch (OutOfMemoryError | RuntimeException e) {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        };
        // Has three outcomes. A playing song is paused, and songReady stays true so the next press
        // resumes it. A ready song starts and shows the pause icon. In every other case only a
        // toast appears.
        this.playClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (MediaPlayerController.this.mediaPlayer.isPlaying()) {
                    MediaPlayerController.this.mediaPlayer.pause();
                    MediaPlayerController.this.playButton.setImageResource(R.drawable.play_gui);
                    return;
                }
                if (MediaPlayerController.this.songReady) {
                    MediaPlayerController.this.mediaPlayer.start();
                    MediaPlayerController.this.playButton.setImageResource(R.drawable.pause_guj);
                    return;
                }
                Toast.makeText(MediaPlayerController.this.activity, "Song not ready or selected!", Toast.LENGTH_SHORT).show();
            }
        };
        this.selectClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // A press while playing only stops playback, and the stopped song must be
                // prepared again before play starts it. The picker opens on the next press when
                // nothing is playing.
                if (MediaPlayerController.this.mediaPlayer.isPlaying()) {
                    MediaPlayerController.this.mediaPlayer.stop();
                    MediaPlayerController.this.songReady = false;
                    MediaPlayerController.this.playButton.setImageResource(R.drawable.play_gui);
                    return;
                }
                MediaPlayerController.this.activity.startActivityForResult(new Intent(MediaPlayerController.this.activity, Song_Selection_Activity.class), 0);
            }
        };
        // Flips the panel between VISIBLE and INVISIBLE and keeps controlsVisible in step. If
        // bindViews did not find the panel, the resulting NullPointerException is logged.
        this.sliderClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                try {
                    if (MediaPlayerController.this.controlsVisible) {
                        // INVISIBLE hides the controls but keeps their layout space.
                        MediaPlayerController.this.controlsView.setVisibility(View.INVISIBLE);
                        MediaPlayerController.this.controlsVisible = false;
                        return;
                    }
                    MediaPlayerController.this.controlsView.setVisibility(View.VISIBLE);
                    MediaPlayerController.this.controlsVisible = true;
                } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        };
        // The activity is assigned last inside this try, so an earlier failure here would leave it
        // null, and the play toast would then get a null context.
        try {
            this.mediaPlayer.setOnPreparedListener(preparedListener);
            this.mediaPlayer.setOnErrorListener(this.errorListener);
            this.mediaPlayer.setOnCompletionListener(this.completionListener);
            this.activity = activity;
        } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    // Returns null only when construction itself throws one of the listed types. A failure while
    // binding is logged, and a partly bound controller is still returned.
    public static MediaPlayerController create(Activity activity, View view) {
        MediaPlayerController controller = null;
        try {
            controller = new MediaPlayerController(activity);
        } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
            e.printStackTrace();
            return controller;
        }
        try {
            controller.bindViews(view);
        } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
            e.printStackTrace();
        }
        return controller;
    }

    // Must run before any click or player callback touches playButton. A missing view throws
    // NullPointerException partway through, leaving the later bindings undone.
    public final void bindViews(View view) {
        try {
            this.playButton = (ImageView) view.findViewById(R.id.play);
            this.playButton.setOnClickListener(this.playClickListener);
            ((ImageView) view.findViewById(R.id.controls_slider)).setOnClickListener(this.sliderClickListener);
            view.findViewById(R.id.btn_select_files).setOnClickListener(this.selectClickListener);
            this.controlsView = view.findViewById(R.id.play_controls);
            // The flag starts from the layout's actual state, and both INVISIBLE and GONE count as
            // hidden, so the first slider press makes the panel visible.
            boolean visible = true;
            if (this.controlsView.getVisibility() != View.VISIBLE) {
                visible = false;
            }
            this.controlsVisible = visible;
        } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
