/*
 * Drives one MediaPlayer for a single chosen song and keeps a play/pause ImageView and a
 * collapsible controls panel in step with it. create builds the object, finds the views in the
 * layout and attaches the three click listeners, while the constructor registers the prepared,
 * error and completion callbacks. The prepared flag is the shared gate. Only onPrepared sets it,
 * while loadSong, a stop from the pick button, errors and completion clear it, and play refuses to
 * start while it is false. So loadSong must succeed before play, and after a stop, error or
 * completion the track has to be loaded again.
 */
package seldavio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.solrivo.harmoniumkeyboard.Drums.SongPickerActivity;
import com.solrivo.harmoniumkeyboard.R;

@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak", "ClickableViewAccessibility"})
public final class SeldaVio {
    public Activity activity;
    public View controlsView;
    public boolean controlsVisible;
    public ImageView playButton;
    public MediaPlayer player;
    public boolean prepared = false;

    // Use this factory rather than the bare constructor before any click or callback fires,
    // because pause, play and the listeners dereference playButton, which only this method
    // assigns.
    public static SeldaVio create(Activity activity, View layout) {
        SeldaVio player = new SeldaVio(activity);
        player.playButton = layout.findViewById(R.id.play);
        player.playButton.setOnClickListener(player.playClickListener);
        ((ImageView) layout.findViewById(R.id.controls_slider)).setOnClickListener(player.sliderClickListener);
        layout.findViewById(R.id.btn_select_files).setOnClickListener(player.pickClickListener);

        player.controlsView = layout.findViewById(R.id.play_controls);
        // The flag starts from the panel's real visibility, so a panel that is INVISIBLE or GONE
        // in the layout counts as hidden and the first slider click shows it.
        player.controlsVisible = player.controlsView.getVisibility() == View.VISIBLE;

        return player;
    }

    public SeldaVio(Activity activity) {
        player = new MediaPlayer();

        MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
            @Override
            public final void onPrepared(MediaPlayer mp) {
                prepared = true;
            }
        };

        try {
            // The listener fields are instance initializers, which run before this constructor
            // body, so they are already non-null when registered here.
            player.setOnPreparedListener(preparedListener);
            player.setOnErrorListener(errorListener);
            player.setOnCompletionListener(completionListener);


            this.activity = activity;
        } catch (OutOfMemoryError | RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // prepared stays false until onPrepared runs; if setDataSource or prepare throws, the
    // exception is only printed, the flag stays false and play shows the toast instead of
    // starting.
    public final void loadSong(String path) {
        prepared = false;
        if (player.isPlaying()) {
            player.stop();
        }
        // reset returns the player to the idle state, which setDataSource requires whatever state
        // the previous track left it in.
        player.reset();
        try {
            player.setDataSource(path);
            player.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // prepared stays true here, so a later play resumes from the paused position without
    // reloading.
    public final void pause() {
        player.pause();
        playButton.setImageResource(R.mipmap.play);
    }

    // Starts only after a successful load. Otherwise a short toast appears and the icon stays as
    // it is.
    public final void play() {
        if (prepared) {
            player.start();
            playButton.setImageResource(R.mipmap.pause);
            return;
        }
        Toast.makeText(activity, "Song not ready or selected!", Toast.LENGTH_SHORT).show();

    }

    public View.OnClickListener playClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            // The choice follows the player's own isPlaying rather than the icon, so it stays
            // right even after a callback has changed the icon.
            try {
                if (player.isPlaying())
                    pause();
                else
                    play();
            } catch (OutOfMemoryError | RuntimeException oom) {
                oom.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public View.OnClickListener pickClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            // While playing, this button stops playback instead of opening the picker; the stopped
            // track must be loaded again before play() starts it. The picker is started with
            // request code 0.
            if (player.isPlaying()) {
                player.stop();
                prepared = false;
                playButton.setImageResource(R.mipmap.play);
            } else {
                activity.startActivityForResult(new Intent(activity, SongPickerActivity.class), 0);
            }
        }
    };


    public View.OnClickListener sliderClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            try {
                if (controlsVisible) {
                    // INVISIBLE hides the panel but keeps its layout space, so surrounding views
                    // do not shift when it toggles.
                    controlsView.setVisibility(View.INVISIBLE);
                    controlsVisible = false;

                } else {
                    controlsView.setVisibility(View.VISIBLE);
                    controlsVisible = true;
                }
            } catch (OutOfMemoryError | RuntimeException oom) {
                oom.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    public MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            try {
                playButton.setImageResource(R.mipmap.play);
                prepared = false;
            } catch (OutOfMemoryError | RuntimeException oom) {
                oom.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returning false tells MediaPlayer the error was not handled, which makes it call the
            // completion listener next; that listener repeats the same icon and flag reset.
            return false;
        }
    };

    public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public final void onCompletion(MediaPlayer mediaPlayer) {
            // Completion clears prepared, so pressing play again shows the toast until the song is
            // reloaded with loadSong.
            try {
                playButton.setImageResource(R.mipmap.play);
                prepared = false;
            } catch (OutOfMemoryError | RuntimeException oom) {
                oom.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
