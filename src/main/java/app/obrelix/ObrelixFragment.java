/*
 * Drives the keyboard screen: onCreateView binds only the volume controls, and onResume starts a
 * background wait until the activity reports its data loaded, after which a ScrollMeasureTask is
 * posted. bindViews wires the remaining views, creates the shared SoundPool and attaches the
 * activity's keyboard view to the horizontal scroller. Recording goes either to a file in the
 * public Music directory (startRecording, then finishRecording, which share the static
 * lastRecordingPath) or to a new MediaStore audio entry. Built-in songs are listed by
 * buildSongList, shown in the activity through a SongAdapter, mapped from name to raw resource by
 * SongResIdMap and loaded into the SoundPool by playSong. Playback state lives in isPlaying,
 * selectedSongName, selectedSongResId and soundStreamId, which stopPlayback and resetSelection
 * clear. Views and soundPool stay null until bindViews runs, and most methods catch the exceptions
 * this causes.
 */
package app.obrelix;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.keys.ObrelixLayout;
import model.SongItem;
import app.songplayer.SongAdapter;

import com.solrivo.harmoniumkeyboard.R;
import com.solrivo.harmoniumkeyboard.activity.Activity_Obrelix_Main;
import com.solrivo.harmoniumkeyboard.activity.ObrelixActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class ObrelixFragment extends Fragment {
    public static int volumeState = 1;
    public static String lastSongName = "";
    /**
     * Static, so its value is shared by every instance of the fragment; showInterstitialThenSongs
     * reads it and opens the song picker directly while it is null.
     */
    public static o3.a_2 interstitialAd;
    /**
     * Written only by startRecording, before prepare, and read by finishRecording to build the
     * file URI for the media scanner broadcast.
     */
    public static String lastRecordingPath;
    /**
     * Holds the value returned by soundPool.load in playSong; stopPlayback passes it to pause and
     * stop.
     */
    public int soundStreamId;
    public View rootView;
    public FrameLayout adContainer;
    public e3.g_2 adView;
    public Chronometer timer;
    public Button recordButton;
    public Button recordListButton;
    public Button songButton;
    public TextView recordingText;
    public String recordingName;
    public TextView lockText;
    public f3.b_2 bannerAd;
    public Button loopButton;
    public SoundPool soundPool;
    public String selectedSongName = "";
    public boolean isPlaying = false;
    public AudioManager audioManager;
    public ImageView volumeToggle;
    public SeekBar scrollSeekBar;
    public SeekBar volumeSeekBar;
    public File recordingFile;
    public MediaRecorder recorder;
    /**
     * Overwritten in bindViews with the keyboard width minus the scroller width, the distance that
     * a scroll seek bar value of 100 corresponds to.
     */
    public int scrollRange = 1;
    public ImageView unlockButton;
    public CountDownTimer tickTimer;
    /**
     * Stays -1 until playSong records the raw resource it was asked to load.
     */
    public int selectedSongResId = -1;
    public float songVolume = 1.0f;
    public HorizontalScrollView keyScroll;
    public ObrelixLayout keyboardView;
    /**
     * Kept so onDestroy can cancel a task that is still waiting for the activity's data.
     */
    public ViewReadyTask viewReadyTask;
    /**
     * Built once per fragment instance; onPlayToggled looks up the chosen song name in it.
     */
    public SongResIdMap songResIds = new SongResIdMap();
    public SongAdapter recordingAdapter;
    public SongAdapter songAdapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_obrelix, container, false);

        try {
            volumeToggle = rootView.findViewById(R.id.volumeonoff);
            volumeSeekBar = rootView.findViewById(R.id.vol);

            // The seek bar's range is set to the music stream's own maximum, so one step of
            // progress is one system volume step; with a stream maximum of 15 and a current level
            // of 7, the bar starts at 7 of 15.
            audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);

            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int systemVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            volumeSeekBar.setMax(maxVolume);
            volumeSeekBar.setProgress(systemVolume);

            volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));

        } catch (RuntimeException | Error e) {
            e.printStackTrace();
        }

        volumeToggle.setOnClickListener(new MuteToggleListener(this));
        return rootView;
    }

    @Override
    public final void onResume() {
        // marks the lifecycle callback as handled by the superclass
        super.onResume();
        try {
            // keyboardView is assigned only in bindViews, so once that has run, later resumes do
            // not start the waiting task again.
            if (keyboardView == null) {
                viewReadyTask = new ViewReadyTask();
                viewReadyTask.execute();
            }
            ((ObrelixActivity) getActivity()).hideSystemUi();
        } catch (RuntimeException | Error e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        // marks the lifecycle callback as handled by the superclass
        super.onDestroy();
        // Cancelling with true interrupts the worker thread if it is sleeping in the polling loop;
        // a task that has already finished or been cancelled is left alone.
        AsyncTask task = this.viewReadyTask;
        if (task != null && !task.isCancelled()) {
            this.viewReadyTask.cancel(true);
        }
    }

    @Override
    public final void onStop() {
        // marks the lifecycle callback as handled by the superclass
        super.onStop();
    }

    /**
     * Static and given the fragment explicitly; it expects rootView to be inflated and the
     * activity's keyboardLayout to exist. It hides the activity's progress bar, creates the
     * SoundPool, finds and wires every control and scrolls the keyboard to its middle.
     */
    public static void bindViews(ObrelixFragment fragment) {

        try {
            try {
                // This hides the progress bar that ViewReadyTask.onPreExecute and playSong show.
                ObrelixActivity activity = (ObrelixActivity) fragment.getActivity();
                View progressBar = activity.progressBar;
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

            // One SoundPool, allowing up to 100 simultaneous streams on the music stream, serves
            // every song that playSong loads; a load completes asynchronously and is reported to
            // the listener set on the next line.
            fragment.soundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 0);
            fragment.soundPool.setOnLoadCompleteListener(new SoundLoadListener(fragment));
        } catch (OutOfMemoryError | RuntimeException e) {
            e.printStackTrace();
        }

        e3.e_2 adRequest = new e3.e_2(new e3.e_2.a_2());
        o3.a_2.b(fragment.getContext(), fragment.getString(R.string.ad_id_interstitial), adRequest, new InterstitialLoadCallback(fragment));

        fragment.keyScroll = fragment.rootView.findViewById(R.id.key_scroll);
        fragment.scrollSeekBar = fragment.rootView.findViewById(R.id.scroll_seek_bar);
        fragment.recordButton = fragment.rootView.findViewById(R.id.btnrecording);
        fragment.recordListButton = fragment.rootView.findViewById(R.id.btn_record_list);
        fragment.songButton = fragment.rootView.findViewById(R.id.btnsong);
        fragment.loopButton = fragment.rootView.findViewById(R.id.loop_start_stop_bt);
        // The keyboard view belongs to the activity rather than this layout; addView below throws
        // IllegalStateException if that view already has a parent, and that call is outside any
        // catch.
        fragment.keyboardView = ((ObrelixActivity) fragment.getContext()).keyboardLayout;
        fragment.timer = fragment.rootView.findViewById(R.id.obrelix_timer);
        fragment.recordingText = fragment.rootView.findViewById(R.id.txtrecording);

        Button back = fragment.rootView.findViewById(R.id.backs);
        back.setOnClickListener(new OpenMainClickListener(fragment));
        fragment.lockText = fragment.rootView.findViewById(R.id.lockunlock);
        fragment.unlockButton = fragment.rootView.findViewById(R.id.unlock);
        fragment.keyScroll.addView(fragment.keyboardView);

        // The scroll seek bar works in percent of the scrollable width and starts at 50, the
        // middle.
        fragment.scrollSeekBar.setMax(100);
        fragment.scrollSeekBar.setProgress(50);

        int scrollValue = fragment.scrollSeekBar.getProgress();

        try {
            // Scrollable distance is the keyboard's width minus the visible width: a 3000 px
            // keyboard in a 1000 px scroller gives 2000, and progress 50 sets scrollX to 50 * 2000
            // / 100 = 1000. Before layout both widths are 0, giving a range and scroll of 0.
            fragment.scrollRange = fragment.keyScroll.getChildAt(0).getWidth() - fragment.keyScroll.getWidth();
            fragment.keyScroll.setScrollX(scrollValue * fragment.scrollRange / 100);
        } catch (OutOfMemoryError | RuntimeException e) {
            e.printStackTrace();
        }
        fragment.recordButton.setOnClickListener(new RecordToggleClickListener(fragment));
        fragment.unlockButton.setOnClickListener(new LockClickListener(fragment));

        fragment.recordListButton.setOnClickListener(new RecordListClickListener(fragment));
        fragment.songButton.setOnClickListener(new SongListClickListener(fragment));
        fragment.loopButton.setOnClickListener(new SongPlayClickListener(fragment));

        fragment.rootView.findViewById(R.id.zoom_in_bt).setOnClickListener(new ZoomInClickListener(fragment));
        fragment.rootView.findViewById(R.id.zoom_out_bt).setOnClickListener(new ZoomOutClickListener(fragment));
        fragment.keyScroll.setOnTouchListener(new TouchBlockListener());
        fragment.scrollSeekBar.setOnSeekBarChangeListener(new ScrollSeekBarListener(fragment));
        try {
            throw new NullPointerException();
        } catch (Exception e) {
            e.printStackTrace();
        }

        fragment.adContainer = fragment.rootView.findViewById(R.id.ad_view_container);

        // post queues AdLoadRunnable on the UI thread's message queue, so it runs after bindViews
        // returns rather than during it.
        fragment.adContainer.post(new AdLoadRunnable(fragment));
    }

    /**
     * Returns the fragment's timer field, which is null until bindViews has assigned it.
     */
    public static Chronometer getTimer(ObrelixFragment fragment) {
        return fragment.timer;
    }

    public static ObrelixLayout getKeyboardView(ObrelixFragment fragment) {
        return fragment.keyboardView;
    }

    public static boolean isPlaying(ObrelixFragment fragment) {
        return fragment.isPlaying;
    }

    public static int getSelectedSongResId(ObrelixFragment fragment) {
        return fragment.selectedSongResId;
    }

    public static void onTimerTick(ObrelixFragment fragment) {
    }

    /**
     * A Long.MAX_VALUE duration means the countdown does not in practice reach onFinish, while
     * onTick fires once every 1000 ms until the timer is cancelled.
     */
    public final void startTickTimer() {
        try {
            tickTimer = new CountDownTimer(Long.MAX_VALUE, 1000L) {
                @Override
                public void onFinish() {
                }

                @Override
                public void onTick(long millisUntilFinished) {
                }
            };
            tickTimer.start();
        } catch (OutOfMemoryError | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records microphone audio into a new MediaStore audio row named recordingName instead of a
     * plain file; the MediaRecorder is kept in recorder so finishRecording can stop and release
     * it.
     */
    public final void startRecordingToMediaStore() {
        try {
            ContentResolver resolver = getContext().getContentResolver();
            Uri collection;

            // From Android Q the collection is taken from the primary external volume; earlier
            // releases use the fixed external audio URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                collection = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            } else {
                collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }

            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Media.DISPLAY_NAME, recordingName);
            // The relative path places the entry under the directory named by
            // Activity_Obrelix_Main.obrelixDirectory within the shared storage.
            values.put(MediaStore.Audio.Media.RELATIVE_PATH, Activity_Obrelix_Main.obrelixDirectory);
            Uri audioUri = resolver.insert(collection, values);

            // Opened in write mode for the recorder; when no descriptor comes back, nothing is
            // recorded and no toast is shown.
            ParcelFileDescriptor pfd = getActivity().getContentResolver().openFileDescriptor(audioUri, "w");
            if (pfd != null) {
                recorder = new MediaRecorder();
                // MediaRecorder needs this order: source, then output format, then encoder, then
                // output target, then prepare, then start; calling a setter out of order throws
                // IllegalStateException.
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                recorder.setOutputFile(pfd.getFileDescriptor());
                recorder.prepare();
                recorder.start();
                Toast.makeText(getContext(), "Recording Started", Toast.LENGTH_SHORT).show();
            }
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static file-based recording; it replaces fragment.recorder with a new MediaRecorder and
     * leaves recorder null if prepare fails.
     */
    public static void startRecording(ObrelixFragment fragment) {
        try {
            fragment.recorder = new MediaRecorder();

            // Files go into a "Piano Keyboard" folder inside the public Music directory, which is
            // created with its parents when absent.
            File parentDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "Piano Keyboard");
            if (!parentDir.exists()) {
                parentDir.mkdirs();
            }

            // A name such as Piano_<current millis>.mp3 makes each recording distinct as long as
            // two do not start in the same millisecond.
            File outputFile = new File(parentDir, "Piano_" + System.currentTimeMillis() + ".mp3");
            // The path is published before prepare, so it already names the new file even when
            // prepare then fails.
            lastRecordingPath = outputFile.getPath();
            fragment.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            fragment.recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            fragment.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            fragment.recorder.setOutputFile(lastRecordingPath);
            try {
                // On an IOException the recorder is released and cleared and the method returns
                // before start, so no toast appears.
                fragment.recorder.prepare();
            } catch (IOException e) {
                Log.e("TAG", "prepare() failed");
                fragment.recorder.release();
                fragment.recorder = null;
                return;
            }
            fragment.recorder.start();
            Toast.makeText(fragment.getContext(), "Recording started", Toast.LENGTH_SHORT).show();

        } catch (OutOfMemoryError | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the current recording and asks the media scanner to index the file at
     * lastRecordingPath. When recorder is null, the calls on it throw and the outer catch absorbs
     * the exception, so no broadcast or toast follows.
     */
    public final void finishRecording() {
        try {
            // The recorder is released even when stop throws (as for a very short recording), and
            // the file is only scanned and reported saved once stop has succeeded.
            try {
                recorder.stop();
            } finally {
                recorder.release();
                recorder = null;
            }
            // The scan broadcast carries a file URI built from lastRecordingPath, which only
            // startRecording assigns.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(new File(lastRecordingPath));
            intent.setData(contentUri);
            this.getActivity().sendBroadcast(intent);
            Toast.makeText(getContext(), "Save Successfully", Toast.LENGTH_SHORT).show();

        } catch (OutOfMemoryError | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared stop path for playSong, resetSelection and onPause.
     */
    public final void stopPlayback() {
        try {
            // The flag is cleared first, so it reads false even when soundPool is still null and
            // the following call throws before the button icon is reset.
            isPlaying = false;
            soundPool.pause(soundStreamId);
            soundPool.stop(soundStreamId);
            loopButton.setBackgroundResource(R.mipmap.ic_volumestop);
        } catch (RuntimeException | Error e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the song entries shown in the picker, marking the one whose name equals
     * selectedSongName.
     */
    public final ArrayList buildSongList() {
        ArrayList<SongItem> entries = null;
        try {
            entries = new ArrayList<>();

            String[] names = {"", "Amazing grace christian song", "Auld lang syne christmas carols",
                    "Bridal chorus richard wagner", "Happy birthday song",
                    "If you are happy and you know it childrens song",
                    "London ridge is falling folk song", "Lullaby franzs eraphicus peters schubert",
                    "Lullaby johannes brahms",
                    "My darling lementine folk song", "Ode to joy beethoven",
                    "Polish folk song", "Red River valley canadian folk song",
                    "Sakura japan folk song", "Silent night christmas carols",
                    "Silent night both hand christmas carols",
                    "We wish you a merry christmas", "Alla turca both hands",
                    "Can can jacques", "Canon in d johann", "Eine kleine nachtmusik",
                    "Le nozze di figaro mozart", "Minuet johann sebastian beach",
                    "Minuet in g major beethoven", "Moonlight sonata beethoven",
                    "Nocturne frederic chopin", "Santa lucia italy folk song",
                    "Serenade franz schubert", "Symphony fate no1 beethoven",
                    "The yankees minor american folk songs", "Turkish march mozart",
                    "Butterfly lovers chinese song", "Four swans pyotr llyich tchaikovsky",
                    "Fur lise beethoven", "Green sleeves english folk song",
                    "Humoreske antonin lepold dvorak", "Jehovah is love religious song",
                    "Jingle bells christmas carols", "Katusha russian ong",
                    "Scarborough fair british song",
                    "Traumerei robert schumann", "Twinkle twinkle little star childrens song", "5", "g"};

            // The array holds 44 entries and the loop runs i = 1 to 41, so the leading empty entry
            // and the last two entries are skipped and 41 songs are listed.
            for (int i = 1; i < names.length - 2; i++) {
                SongItem item = new SongItem();
                item.name = "" + names[i];
                // The comparison ignores case; with selectedSongName empty no item is marked,
                // since the only empty name is at index 0, which the loop skips.
                if (item.name.equalsIgnoreCase(selectedSongName))
                    item.selected = true;
                entries.add(item);
            }
        } catch (OutOfMemoryError | RuntimeException e) {
            e.printStackTrace();
        }
        // Null is returned only when an error is caught before the list is created; an error later
        // returns the items added so far.
        return entries;
    }

    /**
     * Loads a raw sound resource into soundPool and marks playback as active; it expects bindViews
     * to have created soundPool and loopButton.
     */
    public final void playSong(int resourceId) {
        try {
            // Stopping first clears the previous stream before soundStreamId is replaced by the
            // new load.
            stopPlayback();
            selectedSongResId = resourceId;
            isPlaying = true;

            try {
                ObrelixActivity activity = (ObrelixActivity) getActivity();
                View progressBar = activity.progressBar;
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            } catch (OutOfMemoryError | RuntimeException e) {
                e.printStackTrace();
            }

            // load returns at once and decoding finishes later, so the progress bar shown above
            // stays visible until code reacting to the load hides it; priority 1 is the value
            // SoundPool documents for future compatibility.
            soundStreamId = soundPool.load(getContext(), resourceId, 1);
            loopButton.setBackgroundResource(R.mipmap.ic_volume);

        } catch (RuntimeException | Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the given recordings in the activity's list through an adapter created on first use
     * and refilled on every later call.
     */
    public final void showRecordingPicker(ArrayList list) {
        try {
            if (this.recordingAdapter == null) {
                this.recordingAdapter = new SongAdapter(new ArrayList(), true);
            }
            try {
                this.recordingAdapter.songs.clear();
                this.recordingAdapter.songs.addAll(list);
                // notifies the adapter's observers that the items changed
                this.recordingAdapter.notifyDataSetChanged();
            } catch (OutOfMemoryError | RuntimeException e) {
                e.printStackTrace();
            }
            ((ObrelixActivity) getActivity()).showSavedList(this.recordingAdapter);
            // The listener is replaced on each call and holds this fragment.
            this.recordingAdapter.listener = new RecordItemActionListener(this);

        } catch (OutOfMemoryError | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing the name first means the next buildSongList marks no entry, then playback is
     * stopped.
     */
    public final void resetSelection() {
        try {
            selectedSongName = "";
            stopPlayback();
        } catch (OutOfMemoryError | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * With a non-empty list, playback is reset and a dialog with a single-line name field is
     * shown; the Save listener receives the field, the list, autoPlay and soundId. With an empty
     * list only a toast appears, and the system UI is hidden in both cases.
     */
    public static void showSaveDialog(ObrelixFragment fragment, ArrayList list, boolean autoPlay, int soundId) {
        if (list.size() > 0) {
            fragment.resetSelection();
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
            View view = View.inflate(fragment.getContext(), R.layout.save_file_dialog, null);
            EditText editText = view.findViewById(R.id.save_recording_et);
            editText.setSingleLine(true);
            // A non-cancelable dialog is closed only by its Save or Cancel button, not by back or
            // an outside touch.
            builder.setCancelable(false);
            builder.setView(view);
            builder.setPositiveButton("Save", new SaveRecordingDialogListener(fragment, editText, list, autoPlay, soundId));
            builder.setNegativeButton("Cancel", new DialogCancelListener(fragment));
            // The dismiss listener runs after either button closes the dialog.
            builder.setOnDismissListener(new DialogDismissRefreshListener(fragment));
            builder.show();
        } else {
            Toast.makeText(fragment.getContext(), "No recordig found, Please record first", Toast.LENGTH_LONG).show();
        }
        ((ObrelixActivity) fragment.getActivity()).hideSystemUi();
    }

    /**
     * Static entry point that turns a RuntimeException or OutOfMemoryError from the interstitial
     * or picker path into a logged stack trace.
     */
    public static void openSongList(ObrelixFragment fragment) {
        try {
            fragment.showInterstitialThenSongs();
        } catch (OutOfMemoryError | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * While interstitialAd is non-null, the activity is passed to its e method and showSongPicker
     * is not called here.
     */
    public final void showInterstitialThenSongs() {
        if (interstitialAd != null) {
            interstitialAd.e(this.getActivity());
        } else {
            showSongPicker();
        }
    }

    /**
     * Fills the song adapter from buildSongList, shows it in the activity's list and installs a
     * listener that plays or clears the chosen song; the adapter is created once and refilled on
     * later calls.
     */
    public final void showSongPicker() {
        try {
            if (this.songAdapter == null) {
                this.songAdapter = new SongAdapter(new ArrayList(), false);
            }
            ArrayList songs = buildSongList();
            try {
                this.songAdapter.songs.clear();
                this.songAdapter.songs.addAll(songs);
                // notifies the adapter's observers that the items changed
                this.songAdapter.notifyDataSetChanged();
            } catch (OutOfMemoryError | RuntimeException e) {
                e.printStackTrace();
            }
            ((ObrelixActivity) getActivity()).showSavedList(this.songAdapter);
            // Both callbacks hide the activity's list after handling the choice.
            this.songAdapter.listener = new SongAdapter.SongActionListener() {
                @Override
                public void onPlayToggled(String songName, boolean completed) {
                    Log.e("ObrelixActivity", "selected item : " + songName + " play " + completed);
                    // completed true selects and plays the named song; false clears the selection
                    // and stops playback.
                    if (completed) {
                        try {
                            selectedSongName = songName;
                            // get returns null for a name that is not a key, and unboxing it to
                            // int throws NullPointerException, which the catch below prints
                            // without playing anything.
                            playSong(songResIds.get(selectedSongName));

                        } catch (RuntimeException | Error e) {
                            e.printStackTrace();
                        }
                    } else {
                        resetSelection();
                    }
                    ((ObrelixActivity) getContext()).hideSavedList();
                }

                @Override
                public void onDelete(String string) {
                    ((ObrelixActivity) getContext()).hideSavedList();
                }
            };

        } catch (ActivityNotFoundException e) {
            // silently ignored
        } catch (RuntimeException | Error e) {
            e.printStackTrace();
        }

    }

    /**
     * Playback is stopped before the superclass call so a song does not keep sounding while the
     * fragment is paused.
     */
    @Override
    public final void onPause() {
        stopPlayback();
        // marks the lifecycle callback as handled by the superclass
        super.onPause();
    }

    /**
     * Inner task whose background step polls ObrelixActivity.dataLoaded; the progress bar is shown
     * before the wait, and a ScrollMeasureTask is posted once it ends.
     */
    public final class ViewReadyTask extends AsyncTask<Void, Void, Void> {
        public final ObrelixFragment fragment = ObrelixFragment.this;

        @Override
        public final Void doInBackground(Void... voidArr) {
            try {
                // Polls every 10 ms on the worker thread; if the fragment has lost its activity,
                // getContext returns null, the field read throws, and the catch ends the wait.
                while (!((ObrelixActivity) getContext()).dataLoaded) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e2) {
                        e2.printStackTrace();
                    }
                }
            } catch (OutOfMemoryError | RuntimeException e) {
                e.printStackTrace();
            }
            Log.e("MainFragment", "get view in fragment");
            return null;
        }

        @Override
        public final void onPreExecute() {
            // Runs on the UI thread before the wait begins, so the progress bar is visible while
            // data loads.
            try {
                ObrelixActivity activity = (ObrelixActivity) getActivity();
                View progressBar = activity.progressBar;
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }

            } catch (OutOfMemoryError | RuntimeException e) {
                e.printStackTrace();
            }
        }

        @Override
        public final void onPostExecute(Void voidResult) {
            super.onPostExecute(voidResult);
            // The 500 ms delay gives the view hierarchy time to lay out before ScrollMeasureTask
            // runs.
            rootView.postDelayed(new ScrollMeasureTask(this), 500);
        }
    }

    /**
     * Maps each song display name to its raw resource id; all 41 names that buildSongList lists
     * appear here as keys, spelled identically. The lookup is exact and case-sensitive, unlike the
     * case-insensitive match buildSongList uses to mark the selected entry.
     */
    public static final class SongResIdMap extends HashMap<String, Integer> {

        public SongResIdMap() {
            put("Amazing grace christian song", R.raw.l1);
            put("Auld lang syne christmas carols", R.raw.auld_lang_syne_christmas_carols);
            put("Bridal chorus richard wagner", R.raw.bridal_chorus_richard_wagner);
            put("Happy birthday song", R.raw.happy_birthday_song);
            put("If you are happy and you know it childrens song", R.raw.if_you_are_happy_and_you_know_it_childrens_song);
            put("London ridge is falling folk song", R.raw.london_ridge_is_falling_folk_song);
            put("Lullaby franzs eraphicus peters schubert", R.raw.lullaby_franzs_eraphicus_peters_schubert);
            put("Lullaby johannes brahms", R.raw.lullaby_johannes_brahms);
            put("My darling lementine folk song", R.raw.my_darling_lementine_folk_song);
            put("Ode to joy beethoven", R.raw.ode_to_joy_beethoven);
            put("Polish folk song", R.raw.polish_folk_song);
            put("Red River valley canadian folk song", R.raw.red_river_valley_canadian_folk_song);
            put("Sakura japan folk song", R.raw.sakura_japan_folk_song);
            put("Silent night christmas carols", R.raw.silent_night_christmas_carols);
            put("Silent night both hand christmas carols", R.raw.silent_night_both_hand_christmas_carols);
            put("We wish you a merry christmas", R.raw.we_wish_you_a_merry_christmas);
            put("Alla turca both hands", R.raw.alla_turca_both_hands);
            put("Can can jacques", R.raw.can_can_jacques);
            put("Canon in d johann", R.raw.canon_in_d_johann);
            put("Eine kleine nachtmusik", R.raw.eine_kleine_nachtmusik);
            put("Le nozze di figaro mozart", R.raw.le_nozze_di_figaro_mozart);
            put("Minuet johann sebastian beach", R.raw.minuet_johann_sebastian_bach);
            put("Minuet in g major beethoven", R.raw.minuet_in_g_major_beethoven);
            put("Moonlight sonata beethoven", R.raw.moonlight_sonata_beethoven);
            put("Nocturne frederic chopin", R.raw.nocturne_frederic_chopin);
            put("Santa lucia italy folk song", R.raw.santa_lucia_italy_folk_song);
            put("Serenade franz schubert", R.raw.serenade_franz_schubert);
            put("Symphony fate no1 beethoven", R.raw.symphony_fate_no1_beethoven);
            put("The yankees minor american folk songs", R.raw.the_yankees_minor_american_folk_songs);
            put("Turkish march mozart", R.raw.turkish_march_mozart);
            put("Butterfly lovers chinese song", R.raw.butterfly_lovers_chinese_song);
            put("Four swans pyotr llyich tchaikovsky", R.raw.four_swans_pyotr_llyich_tchaikovsky);
            put("Fur lise beethoven", R.raw.fur_lise_beethoven);
            put("Green sleeves english folk song", R.raw.green_sleeves_english_folk_song);
            put("Humoreske antonin lepold dvorak", R.raw.humoreske_antonin_lepold_dvorak);
            put("Jehovah is love religious song", R.raw.jehovah_is_love_religious_song);
            put("Jingle bells christmas carols", R.raw.jingle_bells_christmas_carols);
            put("Katusha russian ong", R.raw.katusha_russian_ong);
            put("Scarborough fair british song", R.raw.scarborough_fair_british_song);
            put("Traumerei robert schumann", R.raw.traumerei_robert_schumann);
            put("Twinkle twinkle little star childrens song", R.raw.twinkle_twinkle_little_star_childrens_song);
        }
    }
}
