/*
 * Drives one MediaPlayer from three on-screen controls: a play/pause button, a select button and a
 * slider that shows or hides the controls panel. create builds the controller and binds it to a
 * view. playSource loads a file path, and the player's prepared, completion and error callbacks
 * keep isPrepared and the play icon in step with the player. play starts the player only when
 * isPrepared is true, and stop, completion and errors clear it, so a new playSource is needed
 * after any of them. Each listener catches and prints any exception instead of passing it on.
 */
package app.songplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.solrivo.harmoniumkeyboard.R;
import com.solrivo.harmoniumkeyboard.adapter.Song_Selection_Activity;

@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak",
        "ClickableViewAccessibility"})
public final class MediaController {

    public Activity activity;
    public MediaPlayer mediaPlayer;
    public ImageView playButtonView;
    public View controlsView;
    public MediaPlayer.OnErrorListener errorListener;
    // Set only by the prepared callback. Cleared by playSource, stop, completion and errors, and
    // checked by play.
    public boolean isPrepared;
    // Tracks whether the controls panel is shown; it is initialised from the panel's real
    // visibility in bindViews.
    public boolean controlsVisible;

    // Returns null only when construction itself throws. bindViews catches its own failures, so a
    // controller can come back with some views left unset.
    public static MediaController create(Activity activity, View view) {
        MediaController controller = null;
        try {
            controller = new MediaController(activity);
            controller.bindViews(view);
        } catch (OutOfMemoryError | RuntimeException outOfMem) {
            outOfMem.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return controller;
    }

    // isPrepared is cleared first and only the prepared callback sets it again, so play refuses
    // until the new source reports ready. A failed load is only printed and leaves the flag false.
    public final void playSource(String path) {
        isPrepared = false;
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        // reset returns the player to its idle state so that setDataSource is accepted whatever
        // source was loaded before.
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public View.OnClickListener playClickListener;
    public View.OnClickListener selectClickListener;
    public View.OnClickListener controlsToggleListener;
    public MediaPlayer.OnCompletionListener completionListener;

    public MediaController(Activity activity) {
        // Returning false makes MediaPlayer also invoke the completion listener after an error,
        // which resets the same icon and flag again.
        errorListener = new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                try {
                    playButtonView.setImageResource(R.mipmap.play);
                    isPrepared = false;
                } catch (OutOfMemoryError outOfMem) {
                    outOfMem.printStackTrace();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                return false;
            }
        };
        this.isPrepared = false;
        this.mediaPlayer = new MediaPlayer();
        completionListener = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                try {
                    playButtonView.setImageResource(R.mipmap.play);
                    isPrepared = false;
                } catch (OutOfMemoryError outOfMem) {
                    outOfMem.printStackTrace();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        };
        // Local rather than a field, because nothing but the player's registration below needs it.
        MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                try {
                    isPrepared = true;
                } catch (OutOfMemoryError outOfMem) {
                    outOfMem.printStackTrace();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        };
        // Decides between pause and play by asking the player, not isPrepared, so a prepared but
        // paused source resumes on the next click.
        playClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (mediaPlayer.isPlaying()) {
                        MediaController.this.pause();
                    } else {
                        MediaController.this.play();
                    }
                } catch (OutOfMemoryError outOfMem) {
                    outOfMem.printStackTrace();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        };
        // While music is playing this acts as a stop button. Otherwise it opens
        // Song_Selection_Activity with request code 0, and the result comes back to the host
        // activity's onActivityResult.
        selectClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (mediaPlayer.isPlaying()) {
                        MediaController.this.stop();
                    } else {
                        MediaController.this.activity.startActivityForResult(new Intent(MediaController.this.activity, Song_Selection_Activity.class), 0);
                    }
                } catch (OutOfMemoryError outOfMem) {
                    outOfMem.printStackTrace();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        };
        // Flips the panel and controlsVisible together, so the flag must already match the panel,
        // which bindViews ensures.
        controlsToggleListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (controlsVisible) {
                        // INVISIBLE keeps the panel's space.
                        controlsView.setVisibility(View.INVISIBLE);
                        controlsVisible = false;
                    } else {
                        controlsView.setVisibility(View.VISIBLE);
                        controlsVisible = true;
                    }
                } catch (OutOfMemoryError outOfMem) {
                    outOfMem.printStackTrace();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        };

        // Listeners are attached once here and stay bound to this same MediaPlayer for the
        // controller's lifetime.
        try {
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            this.activity = activity;
        } catch (OutOfMemoryError outOfMem) {
            outOfMem.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    // Must run after the constructor, because it attaches the listeners created there. pause,
    // play, stop and the player callbacks all use playButtonView, so it has to be found here
    // before they run.
    public final void bindViews(View view) {
        try {
            playButtonView = view.findViewById(R.id.play);
            playButtonView.setOnClickListener(playClickListener);
            ImageView slideImageView = view.findViewById(R.id.controls_slider);
            slideImageView.setOnClickListener(controlsToggleListener);
            view.findViewById(R.id.btn_select_files).setOnClickListener(selectClickListener);
            controlsView = view.findViewById(R.id.play_controls);
            controlsVisible = controlsView.getVisibility() == View.VISIBLE;
        } catch (OutOfMemoryError outOfMem) {
            outOfMem.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    // isPrepared stays true, so a later play resumes from the paused point without reloading.
    public final void pause() {
        mediaPlayer.pause();
        playButtonView.setImageResource(R.mipmap.play);
    }

    // Starts only from a prepared state, then swaps the button to the pause icon.
    public final void play() {
        if (isPrepared) {
            mediaPlayer.start();
            playButtonView.setImageResource(R.mipmap.pause);
            return;
        }
        // Shown when no source is prepared.
        Toast.makeText(activity, "Song not ready or selected!", Toast.LENGTH_SHORT).show();
    }

    // A stopped player must be prepared again before it can start, so play() waits for a new
    // playSource.
    public final void stop() {
        mediaPlayer.stop();
        isPrepared = false;
        playButtonView.setImageResource(R.mipmap.play);
    }
}
