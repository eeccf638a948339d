/*
 * Runs a full-screen 88-key piano. onCreate builds the keyboard from nine octave layouts and
 * scales four key bitmaps to the keys-per-screen setting; touches are matched against on-screen
 * key rectangles to light keys and play their samples through the shared soundPlayer. The mode
 * field (0 idle, 1 recording, 2 playback) gates the actions: recording appends NoteEvents timed
 * from recordStartTime and also records the microphone, playback replays events through a chain of
 * posted runnables, and tracks are saved to and loaded from text files. Each view's tag_id tag
 * holds its current image and doubles as its state, and keyBounds must be rebuilt whenever the
 * keyboard moves.
 */
package com.solrivo.harmoniumkeyboard.pianokeyboard;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.solrivo.harmoniumkeyboard.AppOpenManager;
import com.solrivo.harmoniumkeyboard.R;
import com.solrivo.harmoniumkeyboard.activity.Activity_Obrelix_Main;
import com.solrivo.harmoniumkeyboard.pianokeyboard.Common.LockedScrollView;
import com.solrivo.harmoniumkeyboard.pianokeyboard.options.Piano_Setting_Activity;
import com.solrivo.harmoniumkeyboard.pianokeyboard.tracks.LoadTrack;

import app.piano.BannerAdListener;
import app.piano.DialogCancelClickListener;
import app.piano.DialogDismissClickListener;
import app.piano.DismissClickListener;
import app.piano.SongDialogBannerRunnable;
import app.piano.KeyboardScrollTask;
import app.piano.VolumeDialogBannerRunnable;
import piano.PianoBaseActivity;
import app.piano.PlayPauseClickListener;
import app.piano.PlaybackCallback;
import app.piano.ProgressSeekListener;
import app.piano.SongListClickListener;
import app.piano.TouchForwardListener;
import app.piano.KeyboardScrollRunnable;
import app.piano.VolumeSeekListener;

import e3.f_2;
import e3.g_2;
import e3.j_2;

import f3.c_2;
import f3.d_2;

import sound.PianoSoundPool;

import notes.NoteEvent;

import songs.SongAdapter;
import songs.SongItem;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

public class Piano_Keyboard_Activity extends PianoBaseActivity implements View.OnTouchListener {

    /**
     * Set when the volume dialog opens, which reads the music stream's current and maximum volume
     * from it to set up its seek bar.
     */
    public AudioManager audioManager = null;
    public LinearLayout mainLayout;
    /**
     * One RelativeLayout per octave, nine in all: index 0 holds A, A# and H, indexes 1 to 7 hold
     * full octaves of seven white and five black keys, and index 8 holds only the top C.
     */
    public RelativeLayout octaveLayout[];
    public int screenHeight;
    public int screenWidth;
    public int unscaledKeysPerScreen;
    /**
     * Unscaled source bitmaps decoded in onCreate; the keys never show these directly, only the
     * scaled copies kept in keyBitmaps.
     */
    public Bitmap whiteOffBitmap;
    public Bitmap whiteBitmap;
    public Bitmap blackBitmap;
    public Bitmap blackOnBitmap;
    /**
     * Scaled key images indexed as 0 white released, 1 white pressed, 2 black released, 3 black
     * pressed; playKey and releaseAllKeys swap key views between these four bitmaps.
     */
    public Bitmap[] keyBitmaps;
    /**
     * The 52 white keys in ascending order; an index here is the same key index used by keyBounds,
     * pressedKeys, tag_sound and recorded NoteEvent keys.
     */
    public ImageView whiteKeyViews[];
    /**
     * The 36 black keys in ascending order; black key i has key index i + 52 everywhere else, so
     * key index 52 is the lowest A#.
     */
    public ImageView blackKeys[];

    /**
     * Height over width of the black source bitmap, used to derive black key height when keys are
     * shrunk below their native width.
     */
    public double blackAspectRatio;
    /**
     * White width over black width of the source bitmaps; scaled black keys keep this proportion
     * to scaled white keys.
     */
    public double whiteToBlackWidthRatio;
    public double whiteAspect;

    /**
     * Horizontal scroller that holds the whole keyboard row; its getScrollX drives the mini piano
     * shadows, while scrollToNote reads the same scroll position through a fresh lookup.
     */
    public LockedScrollView pianoScroll;
    /**
     * Native bitmap sizes, read from the first white and first black key drawables before any
     * scaled bitmap replaces them.
     */
    public int whiteKeyHeight;
    public int whiteKeyWidth;
    public int blackKeyHeight;
    public int blackKeyWidth;
    /**
     * Screen-space rectangle per key index, filled by computeKeyBounds; entries stay null for keys
     * that were off screen, so keyVisible must be checked before use. A null array makes
     * onTouchEvent rebuild it on the next touch.
     */
    public Rect keyBounds[];
    /**
     * True where the key at that index had a corner on screen when bounds were last computed;
     * findKeyAt skips every other key.
     */
    public boolean keyVisible[];
    /**
     * Set to this in onCreate; used as the context for toasts and for the save dialog's file work.
     */
    public Piano_Keyboard_Activity activityInstance;

    /**
     * Key index held by each of ten pointer slots, or -1 when free; touch pointers use their
     * action index as slot, and playback cycles through slots 5 to 9.
     */
    public int[] pressedKeys;
    /**
     * Width in pixels of one scaled white key; the arrow buttons, the mini piano ratio and
     * scrollToNote all convert between pixels and keys with it.
     */
    public int keyWidth;
    /**
     * Number of white keys meant to fit across the screen, taken from the keysCount setting; 52
     * means the whole keyboard fits and the mini piano shows no shadows.
     */
    public int keysPerScreen;
    /**
     * Shared sound player whose soundPool plays the sample registered for each key index in
     * PianoSoundPool.soundIds.
     */
    public static PianoSoundPool soundPlayer;
    // mode==1: we are recording
    // mode==2: we are playing
    public int mode;
    /**
     * Path of the microphone file written on SDK N and below; stopRecording hands this path to the
     * media scanner.
     */
    public static String recordedFilePath;

    public View controlButtons[];

    /**
     * Recorded or loaded track in time order; null when nothing is loaded, which makes the play
     * button open the track list and the save button show a snackbar.
     */
    public Vector<NoteEvent> noteEvents;
    /**
     * Time of the event just fired, as an offset from the start of the track; playbackTick
     * subtracts it from the next event's time to get the next delay.
     */
    public long playbackStartTime;
    /**
     * Index of the next event to play; onPlayClicked starts playback only when it is 0, and
     * stopPlayback and stopRecording reset it.
     */
    public int playIndex;
    /**
     * Key of the upcoming event, handed to scrollToNote, which overwrites it with an approximate
     * white-key position.
     */
    public int currentNote;
    /**
     * Track length as mm:ss, shown after the track name and written as the third line of a saved
     * file.
     */
    public String timeText;
    /**
     * elapsedRealtime when recording started; every recorded event time is measured from it.
     */
    public long recordStartTime;
    /**
     * Microphone recorder; startRecording creates one on SDK N and below and
     * startRecordingToMediaStore creates one writing into a MediaStore entry.
     */
    public MediaRecorder mediaRecorder;

    /**
     * Name and target file of the MediaStore recording inside
     * Activity_Obrelix_Main.pianoKeyboardDirectory; stopRecording scans recordFile when it is set.
     */
    public String recordFileName;
    public File recordFile;

    public static o3.a_2 interstitialAd;
    public c_2 adxInterstitial;
    public g_2 bannerView;

    /**
     * Name shown on the track label; cleared when recording starts, set by stopRecording, and used
     * as the name when saving.
     */
    public String trackName;
    /**
     * Last pointer slot used by playback; it starts at 5 and is incremented before each played
     * note.
     */
    public int playbackSlot;

    /**
     * Started by startTimer when recording starts and cancelled by stopRecording; its ticks do
     * nothing.
     */
    public CountDownTimer recordTimer;
    public f3.b_2 adxBannerView;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activityInstance = this;
        try {
            // Reapplies the saved language when it differs from the device locale, then reads how
            // many white keys should fit across the screen (12 when nothing is saved) and whether
            // key labels are shown.
            SharedPreferences preferences = getSharedPreferences("myPreferences", MODE_PRIVATE);
            Locale locale = Locale.getDefault();
            String language = preferences.getString("choose_lang", locale.toString());
            if (!locale.toString().equals(language)) {
                Piano_Setting_Activity.setLocale(new Locale(language), this);
            }
            Piano_Setting_Activity.keysCount = preferences.getInt("keysCount", 12);
            Piano_Setting_Activity.subtitlesOn = preferences.getBoolean("sub", Piano_Setting_Activity.alwaysFalse);
        } catch (IllegalStateException illegalStateException) {
            illegalStateException.printStackTrace();
        } catch (OutOfMemoryError outOfMemoryError) {
            outOfMemoryError.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) {
            arrayIndexOutOfBoundsException.printStackTrace();
        } catch (ActivityNotFoundException activityNotFoundException) {
            activityNotFoundException.printStackTrace();
        } catch (Resources.NotFoundException notFoundException) {
            notFoundException.printStackTrace();
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        } catch (StackOverflowError e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException runtimeException) {
            runtimeException.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        getSharedPreferences("MyPrefs", MODE_PRIVATE);

        // The three arrays below are index-aligned: button i receives icon buttonIcons[i] in its
        // tag_id tag, and onTouch switches on that tag, so the icon id is also how a control
        // button is recognised.
        int[] buttonIds = {R.id.piano_banner, R.id.piano_play, R.id.piano_record, R.id.piano_save,
                R.id.piano_load, R.id.piano_minipiano_left1, R.id.piano_minipiano_left8,
                R.id.piano_minipiano_right1, R.id.piano_minipiano_right8, R.id.piano_minipiano};
        int[] buttonIcons = {R.drawable.ic_baseline_volume_up_24, R.drawable.tuneplay, R.mipmap.ic_record,
                R.drawable.ic_rec_save1, R.mipmap.ic_recording, R.drawable.arrow_left, R.drawable.rewind_left,
                R.drawable.arrow_right, R.drawable.rewind_right, R.drawable.minipiano2};
        // Nine octave layouts, from the partial lowest octave at index 0 to the single top C at
        // index 8.
        int[] octaveLayouts = {R.layout.piano_octave0, R.layout.piano_octave1, R.layout.piano_octave2,
                R.layout.piano_octave3, R.layout.piano_octave4, R.layout.piano_octave5, R.layout.piano_octave6,
                R.layout.piano_octave7, R.layout.piano_octave8};

        View root = getLayoutInflater().inflate(R.layout.piano_keyboard, null);
        setContentView(root);
        mainLayout = root.findViewById(R.id.mainLinearLayout);

        // top button bar; the tag holds the current graphic of each button
        controlButtons = new View[10];
        for (int i = 0; i < 10; i++)
        {
            // Every control button routes its touches to onTouch rather than to click listeners.
            controlButtons[i] = mainLayout.findViewById(buttonIds[i]);
            controlButtons[i].setOnTouchListener(this);
            controlButtons[i].setTag(R.string.tag_id, Integer.valueOf(buttonIcons[i]));
        }

        TextView trackText = mainLayout.findViewById(R.id.piano_trackname);
        try {
            if (trackText != null) {
                trackText.setText(trackName);
            }
        } catch (NoSuchMethodError noSuchMethodError) {
            noSuchMethodError.printStackTrace();
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        } catch (IllegalStateException illegalStateException) {
            illegalStateException.printStackTrace();
        } catch (NumberFormatException numberFormatException) {
            numberFormatException.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // The timer and the recording indicator start hidden; recording, playback and stopPlayback
        // show and hide them later.
        View timer = mainLayout.findViewById(R.id.piano_timer);
        try {
            if (timer != null) {
                timer.setVisibility(View.INVISIBLE);
            }
        } catch (NoSuchMethodError noSuchMethodError) {
            noSuchMethodError.printStackTrace();
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        } catch (IllegalStateException illegalStateException) {
            illegalStateException.printStackTrace();
        } catch (NumberFormatException numberFormatException) {
            numberFormatException.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        View recPic = mainLayout.findViewById(R.id.piano_recorder);
        try {
            if (recPic != null) {
                recPic.setVisibility(View.INVISIBLE);
            }
        } catch (NoSuchMethodError noSuchMethodError) {
            noSuchMethodError.printStackTrace();
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        } catch (IllegalStateException illegalStateException) {
            illegalStateException.printStackTrace();
        } catch (NumberFormatException numberFormatException) {
            numberFormatException.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        pianoScroll = mainLayout.findViewById(R.id.piano_scroll);
        // Scrolling is switched off on this view; the keyboard is moved by scrollBy calls from the
        // arrow buttons, the mini piano and playback.
        pianoScroll.setScrollingEnabled(false);

        // All octave layouts sit side by side in one horizontal row, which is the scroll view's
        // only child.
        LinearLayout keyboardLayout = new LinearLayout(this);
        keyboardLayout.setGravity(Gravity.TOP);
        octaveLayout = new RelativeLayout[9];
        for (int i = 0; i < 9; i++)
        {
            octaveLayout[i] = (RelativeLayout) getLayoutInflater().inflate(octaveLayouts[i], null);
            keyboardLayout.addView(octaveLayout[i]);
        }
        pianoScroll.addView(keyboardLayout);

        // One label per white key in ascending order, 52 in all, so noteNames[i] labels
        // whiteKeyViews[i].
        String[] noteNames = {"A0", "H0", "C1", "D1", "E1", "F1", "G1", "A1", "H1", "C2", "D2", "E2", "F2", "G2", "A2", "H2",
                "C3", "D3", "E3", "F3", "G3", "A3", "H3", "C4", "D4", "E4", "F4", "G4", "A4", "H4", "C5", "D5", "E5",
                "F5", "G5", "A5", "H5", "C6", "D6", "E6", "F6", "G6", "A6", "H6", "C7", "D7", "E7", "F7", "G7", "A7",
                "H7", "C8"};

        // 52 white + 36 black keys
        whiteKeyViews = new ImageView[52];
        blackKeys = new ImageView[36];
        try {
            // lowest octave only has A, A# and H
            int[] firstWhiteIds = {R.id.piano_buttonA, R.id.piano_buttonH};
            int[] firstTextIds = {R.id.piano_buttonA_text, R.id.piano_buttonH_text};
            int whiteIndex = 0;
            for (int i = 0; i < 2; i++)
            {
                // Each key gets two tags: tag_id, its current image, which doubles as its pressed
                // or released state, and tag_sound, its key index (white keys 0 to 51).
                whiteKeyViews[whiteIndex] = octaveLayout[0].findViewById(firstWhiteIds[i]);
                whiteKeyViews[whiteIndex].setTag(R.string.tag_id, Integer.valueOf(R.drawable.white_button_off));
                whiteKeyViews[whiteIndex].setTag(R.string.tag_sound, Integer.valueOf(whiteIndex));
                ((TextView) octaveLayout[0].findViewById(firstTextIds[whiteIndex])).setText(noteNames[whiteIndex]);
                whiteIndex++;
            }
            // The single black key of the lowest octave takes sound index 52; black keys continue
            // from there, so key index equals black position plus 52.
            blackKeys[0] = octaveLayout[0].findViewById(R.id.piano_buttonAx);
            blackKeys[0].setTag(R.string.tag_id, Integer.valueOf(R.drawable.black_button));
            blackKeys[0].setTag(R.string.tag_sound, Integer.valueOf(52));

            int[] whiteIds = {R.id.piano_buttonC, R.id.piano_buttonD, R.id.piano_buttonE, R.id.piano_buttonF,
                    R.id.piano_buttonG, R.id.piano_buttonA, R.id.piano_buttonH};
            int[] blackIds = {R.id.piano_buttonCx, R.id.piano_buttonDx, R.id.piano_buttonFx,
                    R.id.piano_buttonGx, R.id.piano_buttonAx};
            int[] textIds = {R.id.piano_buttonC_text, R.id.piano_buttonD_text, R.id.piano_buttonE_text,
                    R.id.piano_buttonF_text, R.id.piano_buttonG_text, R.id.piano_buttonA_text,
                    R.id.piano_buttonH_text};
            // Octaves 1 to 7 add seven white and five black keys each, so after the loop
            // whiteIndex is 2 + 49 = 51 and blackIndex is 1 + 35 = 36.
            int blackIndex = 1;
            for (int octave = 1; octave < 8; octave++)
            {
                for (int i = 0; i < 7; i++)
                {
                    whiteKeyViews[whiteIndex] = octaveLayout[octave].findViewById(whiteIds[i]);
                    whiteKeyViews[whiteIndex].setTag(R.string.tag_id, Integer.valueOf(R.drawable.white_button_off));
                    whiteKeyViews[whiteIndex].setTag(R.string.tag_sound, Integer.valueOf(whiteIndex));
                    ((TextView) octaveLayout[octave].findViewById(textIds[i])).setText(noteNames[whiteIndex]);
                    whiteIndex++;
                }
                for (int i = 0; i < 5; i++)
                {
                    blackKeys[blackIndex] = octaveLayout[octave].findViewById(blackIds[i]);
                    blackKeys[blackIndex].setTag(R.string.tag_id, Integer.valueOf(R.drawable.black_button));
                    blackKeys[blackIndex].setTag(R.string.tag_sound, Integer.valueOf(blackIndex + 52));
                    blackIndex++;
                }
            }
            // highest octave only has C
            whiteKeyViews[whiteIndex] = octaveLayout[8].findViewById(R.id.piano_buttonC);
            // The top C takes the last white slot, index 51, so all 52 white and all 36 black
            // slots are filled.
            whiteKeyViews[whiteIndex].setTag(R.string.tag_id, Integer.valueOf(R.drawable.white_button_off));
            whiteKeyViews[whiteIndex].setTag(R.string.tag_sound, Integer.valueOf(whiteIndex));
            ((TextView) octaveLayout[8].findViewById(R.id.piano_buttonC_text)).setText(noteNames[whiteIndex]);
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        }

        int labelVisibility;
        // Both the _sub and _text labels of every key follow the subtitles setting, across all
        // nine octave layouts.
        if (Piano_Setting_Activity.subtitlesOn) {
            labelVisibility = View.VISIBLE;
        } else {
            labelVisibility = View.INVISIBLE;
        }
        int[] firstLabelIds = {R.id.piano_buttonA_sub, R.id.piano_buttonH_sub, R.id.piano_buttonA_text,
                R.id.piano_buttonH_text};
        for (int i = 0; i < 4; i++)
        {
            octaveLayout[0].findViewById(firstLabelIds[i]).setVisibility(labelVisibility);
        }
        int[] labelIds = {R.id.piano_buttonC_sub, R.id.piano_buttonD_sub, R.id.piano_buttonE_sub,
                R.id.piano_buttonF_sub, R.id.piano_buttonG_sub, R.id.piano_buttonA_sub, R.id.piano_buttonH_sub,
                R.id.piano_buttonC_text, R.id.piano_buttonD_text, R.id.piano_buttonE_text,
                R.id.piano_buttonF_text, R.id.piano_buttonG_text, R.id.piano_buttonA_text,
                R.id.piano_buttonH_text};
        for (int octave = 1; octave < 8; octave++)
        {
            for (int i = 0; i < 14; i++)
            {
                octaveLayout[octave].findViewById(labelIds[i]).setVisibility(labelVisibility);
            }
        }
        int[] lastLabelIds = {R.id.piano_buttonC_sub, R.id.piano_buttonC_text};
        for (int i = 0; i < 2; i++)
        {
            octaveLayout[8].findViewById(lastLabelIds[i]).setVisibility(labelVisibility);
        }

        // Full display size in pixels; the key width calculation and the visibility test in
        // computeKeyBounds both use it.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        // Native key sizes come from the drawables the layouts inflated, before the scaled bitmaps
        // are set below.
        Bitmap whiteSample = ((BitmapDrawable) whiteKeyViews[0].getDrawable()).getBitmap();
        whiteKeyHeight = whiteSample.getHeight();
        whiteKeyWidth = whiteSample.getWidth();
        Bitmap blackSample = ((BitmapDrawable) blackKeys[0].getDrawable()).getBitmap();
        blackKeyHeight = blackSample.getHeight();
        blackKeyWidth = blackSample.getWidth();
        // For example, an 80 x 400 white bitmap and a 40 x 250 black one give a width ratio of 2,
        // a white aspect of 5 and a black aspect of 6.25.
        whiteToBlackWidthRatio = (double) whiteKeyWidth / blackKeyWidth;
        whiteAspect = (double) whiteKeyHeight / whiteKeyWidth;
        blackAspectRatio = (double) blackKeyHeight / blackKeyWidth;

        // decoding may fail under memory pressure, so it is retried a few times
        int retries = 0;
        while (whiteOffBitmap == null) {
            whiteOffBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.white_button_off);
            if (++retries > 10) {
                retries = 0;
                break;
            }
        }
        while (whiteBitmap == null) {
            whiteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.white_button);
            if (++retries > 10) {
                retries = 0;
                break;
            }
        }
        while (blackBitmap == null) {
            blackBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.black_button);
            if (++retries > 10) {
                retries = 0;
                break;
            }
        }
        while (blackOnBitmap == null) {
            blackOnBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.black_button_on);
            if (++retries > 10) {
                break;
            }
        }

        // unscaledKeysPerScreen is how many unscaled white-key bitmaps fit across the screen. For
        // example, a 1920 px screen with 80 px keys gives 24. Asking for more keys per screen than
        // that scales the heights by each bitmap's aspect ratio; otherwise the native heights are
        // kept and only the widths stretch.
        unscaledKeysPerScreen = screenWidth / whiteKeyWidth;
        int keysCount = Piano_Setting_Activity.keysCount;
        // Worked example with the bitmaps above on a 1920 px screen: keysCount 30 exceeds 24, so
        // whiteWidth is 64, blackWidth 32, whiteHeight 320 and blackHeight 200; with keysCount 12
        // the widths become 160 and 80 while the heights stay 400 and 250.
        int whiteWidth = screenWidth / keysCount;
        int blackWidth = (int) (whiteWidth / whiteToBlackWidthRatio);
        int whiteHeight;
        int blackHeight;
        if (keysCount > unscaledKeysPerScreen) {
            whiteHeight = (int) ((double) whiteWidth * whiteAspect);
            blackHeight = (int) ((double) blackWidth * blackAspectRatio);
        } else {
            whiteHeight = whiteKeyHeight;
            blackHeight = blackKeyHeight;
        }

        // Scaled copies are made once here and reused for every key; white keys are scaled without
        // filtering and black keys with filtering.
        keyBitmaps = new Bitmap[4];
        Log.d("debug", "" + whiteOffBitmap);
        int attempts = 0;
        Bitmap scaled;
        while (true) {
            scaled = Bitmap.createScaledBitmap(whiteOffBitmap, whiteWidth, whiteHeight, false);
            if (scaled != null) {
                break;
            }
            if (++attempts > 10) {
                attempts = 0;
                break;
            }
        }
        keyBitmaps[0] = scaled;
        while (true) {
            scaled = Bitmap.createScaledBitmap(whiteBitmap, whiteWidth, whiteHeight, false);
            if (scaled != null) {
                break;
            }
            if (++attempts > 10) {
                attempts = 0;
                break;
            }
        }
        keyBitmaps[1] = scaled;
        while (true) {
            scaled = Bitmap.createScaledBitmap(blackBitmap, blackWidth, blackHeight, true);
            if (scaled != null) {
                break;
            }
            if (++attempts > 10) {
                attempts = 0;
                break;
            }
        }
        keyBitmaps[2] = scaled;
        while (true) {
            scaled = Bitmap.createScaledBitmap(blackOnBitmap, blackWidth, blackHeight, true);
            if (scaled != null) {
                break;
            }
            if (++attempts > 10) {
                break;
            }
        }
        keyBitmaps[3] = scaled;
        // keyWidth and keysPerScreen record the chosen layout for scrolling, the mini piano
        // shadows and scrollToNote.
        keyWidth = whiteWidth;
        keysPerScreen = keysCount;
        updateMiniPiano();

        keyBitmaps[0].getWidth();
        int halfBlackWidth = keyBitmaps[2].getWidth() / 2;
        for (int i = 0; i < 52; i++)
        {
            // Each white ImageView's width is set to the scaled bitmap's width, so the octave
            // layouts follow the key size; black keys only get the new image and keep their layout
            // params.
            whiteKeyViews[i].setAdjustViewBounds(false);
            whiteKeyViews[i].setImageBitmap(keyBitmaps[0]);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) whiteKeyViews[i].getLayoutParams();
            lp.width = ((BitmapDrawable) whiteKeyViews[i].getDrawable()).getBitmap().getWidth();
            whiteKeyViews[i].setLayoutParams(lp);
        }
        for (int i = 0; i < 36; i++)
        {
            blackKeys[i].setImageBitmap(keyBitmaps[2]);
        }
        // Posted to the scroll view's queue rather than run now, so it runs after onCreate has
        // returned.
        pianoScroll.post(new KeyboardScrollTask(this));

        // -1 means that no key is held by that pointer
        pressedKeys = new int[10];
        for (int i = 0; i < pressedKeys.length; i++)
        {
            pressedKeys[i] = -1;
        }
        // playbackTick increments the slot before using it, so the first played note uses slot 6.
        playbackSlot = 5;
        // Puts the activity in idle mode with a reset play index before any touch or track load.
        stopPlayback();
        // Forces the next touch to rebuild keyBounds from the laid-out keys.
        keyBounds = null;
        // A track chosen in LoadTrack is loaded here; loadTrack clears the flag first, so the
        // onResume that follows does not load it a second time.
        if (LoadTrack.trackSelected)
        {
            try {
                this.loadTrack();
            } catch (NoSuchMethodError noSuchMethodError) {
                noSuchMethodError.printStackTrace();
            } catch (NullPointerException nullPointerException) {
                nullPointerException.printStackTrace();
            } catch (IllegalStateException illegalStateException) {
                illegalStateException.printStackTrace();
            } catch (NumberFormatException numberFormatException) {
                numberFormatException.printStackTrace();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        findViewById(R.id.piano_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                try {
                    Piano_Keyboard_Activity.this.startActivity(new Intent(Piano_Keyboard_Activity.this.getApplicationContext(),
                            Piano_Setting_Activity.class));
                } catch (NullPointerException nullPointerException) {
                    nullPointerException.printStackTrace();
                } catch (IllegalStateException illegalStateException) {
                    illegalStateException.printStackTrace();
                } catch (RuntimeException runtimeException) {
                    runtimeException.printStackTrace();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });

        // interstitial, with the ad manager interstitial as fallback
        e3.e_2.a_2 requestBuilder = new e3.e_2.a_2();
        e3.e_2 adRequest = new e3.e_2(requestBuilder);
        o3.a_2.b(this, getString(R.string.ad_id_interstitial), adRequest, new InterstitialLoadHandler(this) {
            @Override
            public final void c(j_2 error) {
                Piano_Keyboard_Activity.interstitialAd = null;
                f3.a_2 adxRequest = new f3.a_2.a_3().c();
                Context context = Piano_Keyboard_Activity.this;
                c_2.f(context, context.getString(R.string.adx_id_interstitial), adxRequest, new InterstitialLoadHandler.NestedInterstitialLoadHandler(this) {
                    @Override
                    public final void e(Object ad) {
                        // Stored on this activity, unlike interstitialAd, which is static and
                        // shared across instances.
                        c_2 loadedAd = (c_2) ad;
                        Piano_Keyboard_Activity.this.adxInterstitial = loadedAd;
                        loadedAd.c(new PianoNestedInterstitialCallback(this));
                    }

                    @Override
                    public final void c(j_2 error) {
                        Piano_Keyboard_Activity.this.adxInterstitial = null;
                    }
                });
            }

            @Override
            public final void e(Object ad) {
                // The loaded ad goes into the static field with PianoInterstitialCallback
                // attached, and showInterstitial prefers it over adxInterstitial.
                Piano_Keyboard_Activity.interstitialAd = (o3.a_2) ad;
                Piano_Keyboard_Activity.interstitialAd.c(new PianoInterstitialCallback());
            }
        });

        // The banner is loaded through a post on the container, so it runs after onCreate returns;
        // the volume and song dialogs later reassign adContainer, and loadBanner uses whatever
        // container the field holds at that time.
        adContainer = findViewById(R.id.ad_view_container);
        adContainer.post(new Runnable() {
            @Override
            public final void run() {
                Piano_Keyboard_Activity.loadBanner(Piano_Keyboard_Activity.this);
            }
        });
    }

    /**
     * Touch handling for the piano keys.
     * @param event
     * @return
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event)
    {
        int action = event.getActionMasked();
        int actionIndex = event.getActionIndex();
        // Coordinates of the pointer that caused the event; for ACTION_MOVE the action index is 0,
        // so this is the first pointer.
        int x = (int)(event.getX(actionIndex));
        // Half the screen height is added to y before matching against keyBounds, which hold
        // screen coordinates from getLocationOnScreen.
        int y = (int)(event.getY(actionIndex)) + screenHeightPx/2;
        int keyIndex;
        try {
            if (keyBounds == null){
                // initializing ...
                computeKeyBounds();
            }
        } catch (NoSuchMethodError noSuchMethodError) {
            noSuchMethodError.printStackTrace();
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        } catch (IllegalStateException illegalStateException) {
            illegalStateException.printStackTrace();
        } catch (NumberFormatException numberFormatException) {
            numberFormatException.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
                // The first finger always uses pointer slot 0.
                keyIndex = findKeyAt(x,y);
                if (keyIndex > -1) {
                    pressKey(keyIndex, 0);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                keyIndex =  findKeyAt(x,y);
                if (keyIndex > -1) {

                    // switch the old key, if any, with the new key
                    switchKey(keyIndex, 0);

                    int pc = event.getPointerCount();
                    if (pc > 1) {

                        // The loop body runs exactly once, with i = pc and id = pc - 1, so only
                        // the pointer at the last index is handled; that index doubles as its
                        // pressedKeys slot.
                        for (int i = pc; i < pc+1; i++) {
                            // pointer 1 gets pidx-1 index
                            int id = i - 1;
                            int tx = (int) event.getX(id);
                            int ty = (int) event.getY(id) + screenHeightPx/2;

                            // switch the key, if any
                            int t = findKeyAt(tx, ty);
                            if (t > -1) {
                                switchKey(t, id);
                            }
                        }
                    }

                    // This break skips the release block below, which is reached only when the
                    // first pointer is over no key.
                    break;
                }
                // no match, release instead ...
                else{
                    // Pointer 0 slid off every key, so the key it held is released without a
                    // sound.
                    playKey(-1,0, false);
                }

                int pc = event.getPointerCount();
                if (pc > 1) {

                    // Same single pass as above: the last pointer's key is released when that
                    // pointer is also over no key.
                    for (int i = pc; i < pc+1; i++) {
                        // pointer 1 gets pidx-1 index
                        int id = i - 1;
                        int tx = (int) event.getX(id);
                        int ty = (int) event.getY(id) + screenHeightPx/2;

                        int t = findKeyAt(tx, ty);
                        if (t == -1) {
                            playKey(-1, id, false);
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                // Lifting the last finger releases the key under it and then clears every slot and
                // pressed image through releaseAllKeys; a finger lifted between keys releases
                // nothing here.
                keyIndex =  findKeyAt(x,y);
                if (keyIndex > -1) {
                    releaseKey(keyIndex, 0);

                    // ensure no keys left stuck
                    releaseAllKeys();
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
            {
                // for new pointer, we do actual press regardless
                keyIndex =  findKeyAt(x,y);
                if (keyIndex > -1) {
                    // Extra fingers use their action index as slot, so the pointer at index 2
                    // presses with slot 2 and is later released through the same slot.
                    pressKey(keyIndex, actionIndex);
                }
            }
            break;

            case MotionEvent.ACTION_POINTER_UP:
            {
                keyIndex =  findKeyAt(x,y);
                if (keyIndex > -1) {
                    releaseKey(keyIndex, actionIndex);
                }
            }
            break;

            default:
                // Other actions, such as ACTION_CANCEL, go to the default handler and its result
                // is returned.
                return super.onTouchEvent(event);
        }
        return true;
    }

    /**
     * Helper to compute key bounds. After we knew which positions that are
     * visible, so we can match touch events to the keys faster.
     * <br/>
     * NOTE: this code relies on the device screen, and not the scroll view,
     * because then it gives coords in respect to this view (and we don't know
     * how the view is positioned in respect to the screen).
     */
    public final void computeKeyBounds()
    {
        // 52 white + 36 black
        keyBounds = new Rect[88];
        // Indexes 0 to 51 are white keys and 52 to 87 black keys, matching findKeyAt, tag_sound
        // and the recorded event keys.
        keyVisible = new boolean[88];

        // A key counts as visible when its top-left or bottom-right corner lies in this rectangle.
        // For example, on a 1920 px wide screen a white key at x = -40 with width 160 has its
        // bottom-right corner at x = 120 and is kept.
        Rect screenBounds = new Rect(0, 0, screenWidth, screenHeight);

        // start with checking white keys
        for (int i = 0; i < 52; i++)
        {
            // see if key is visible
            int[] keyLoc = new int[2];
            whiteKeyViews[i].getLocationOnScreen(keyLoc);
            int w = whiteKeyViews[i].getWidth();
            int h = whiteKeyViews[i].getHeight();

            // if key isn't visible, we skip it
            if (((w == 0) && (h == 0)) ||  // key is 0-sized
                    ( // or part of key is visible
                            !(screenBounds.contains(keyLoc[0],keyLoc[1])
                                    || screenBounds.contains(keyLoc[0]+w, keyLoc[1]+h))))
            {
                keyVisible[i] = false;
                continue;
            }

            keyVisible[i] = true;

            keyBounds[i] = new Rect();
            keyBounds[i].left = keyLoc[0];
            keyBounds[i].right = keyLoc[0] + w;
            keyBounds[i].top = keyLoc[1];
            keyBounds[i].bottom = keyLoc[1] + h;
        }

        // then black keys
        for (int i = 52; i < 88; i++)
        {
            // see if key is visible
            int[] keyLoc = new int[2];
            // Black key i - 52 fills slot i, so slot 52 is blackKeys[0].
            blackKeys[i-52].getLocationOnScreen(keyLoc);
            int w = blackKeys[i-52].getWidth();
            int h = blackKeys[i-52].getHeight();

            // if key isn't visible, we skip it
            if (((w == 0) && (h == 0)) ||  // key is 0-sized
                    // or part of key is visible
                    !(screenBounds.contains(keyLoc[0],keyLoc[1])
                            || screenBounds.contains(keyLoc[0]+w, keyLoc[1]+h)))
            {
                keyVisible[i] = false;
                continue;
            }

            keyVisible[i] = true;
            keyBounds[i] = new Rect();
            keyBounds[i].left = keyLoc[0];
            keyBounds[i].right = keyLoc[0] + w;
            keyBounds[i].top = keyLoc[1];
            keyBounds[i].bottom = keyLoc[1] + h;
        }
    }

    /**
     * Helper that finds which key that triggers if pressed or moved to.
     *
     * @param x The x coordinate of the motion event.
     * @param y The y coordinate of the motion event.
     * @return The keyIndex index to match the x and y coordinates. Returns -1 if no match.
     */
    public final int findKeyAt(int x, int y)
    {
        // -1 is returned when neither loop finds a visible key whose rectangle contains the point.
        int keyMatch = -1;

        // Black keys are tested first, so where a black and a white rectangle both contain the
        // point, the black key is returned.
        for (int i = 52; i < 88; i++)
        {
            // the key might not be visible
            if (!keyVisible[i]) continue;
            if (keyBounds[i].contains(x,y))
            {
                // return index instead of array value
                keyMatch = i;
                return keyMatch;
            }
        }
        // if no black key match, then check white keys
        for (int i = 0; i < 52; i++)
        {
            // the key might not be visible
            if (!keyVisible[i]) continue;
            if (keyBounds[i].contains(x,y))
            {
                // return index instead of array value
                keyMatch = i;
                return keyMatch;
            }
        }

        // no key found here
        return keyMatch;
    }

    public final void updateMiniPiano()
    {
        ImageView minipiano = mainLayout.findViewById(R.id.piano_minipiano);

        // Now we can scale the shadow overlay to show viewport
        int mpwidth = minipiano.getWidth(); // original mini image width
        int mpheight = minipiano.getHeight();
        // ar is full-keyboard pixels per mini-piano pixel. For example, keyWidth 160 gives 8320
        // px; with an 832 px mini piano ar is 10, so scrollX 2000 makes the left shadow 200 px
        // and, on a 1920 px screen, the right shadow 832 - 392 = 440 px.
        double ar = keyWidth;
        ar *= 52;
        ar /= mpwidth;
        // we fix the shadow images

        ImageView shadow1 = mainLayout.findViewById(R.id.piano_minipiano_shadow_left);
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) shadow1.getLayoutParams();
        lp1.height = mpheight;
        // When keysPerScreen is 52 the whole keyboard is meant to fit, and both shadows get zero
        // width.
        if (keysPerScreen == 52)
            lp1.width = 0;
        else
            lp1.width = (int)(pianoScroll.getScrollX() / ar);
        shadow1.setLayoutParams(lp1);

        ImageView shadow2 = mainLayout.findViewById(R.id.piano_minipiano_shadow_right);
        lp1 = (RelativeLayout.LayoutParams) shadow2.getLayoutParams();
        lp1.height = mpheight;
        if (keysPerScreen == 52)
            lp1.width = 0;
        else
            lp1.width = mpwidth - (int)((pianoScroll.getScrollX() + screenWidth)/ar);
        shadow2.setLayoutParams(lp1);

        // the keys moved, so the key bounds must be recalculated
        computeKeyBounds();
    }

    /**
     * Helper to ensure all keys are visually off
     */
    public final void releaseAllKeys()
    {
        // we delay the release until all events have been caught
        new Handler().postDelayed(new Runnable()
        {
            public void run()
            {
                // Slots are cleared only when this runs 80 ms later; each slot still holding a key
                // is released with playKey(-1, slot), which frees the slot and restores that key's
                // image.
                for (int i = 0; i < pressedKeys.length; i++)
                {
                    if (pressedKeys[i] == -1) continue;
                    playKey(-1,i, false);
                }
            }
        }, 80);

        // white keys
        for (int i = 0; i < 52; i++)
        {
            // The image reset runs immediately and checks each key's tag_id state, so keys already
            // showing as released are left as they are.
            if (((Integer)whiteKeyViews[i].getTag(R.string.tag_id)).intValue() == R.drawable.white_button)
            {
                whiteKeyViews[i].setImageBitmap(keyBitmaps[0]);
                //Tag holds the current keyIndex graphic state
                whiteKeyViews[i].setTag(R.string.tag_id, Integer.valueOf(R.drawable.white_button_off));
            }
        }

        // black keys
        for (int i = 52; i < 88; i++)
        {
            if (((Integer)blackKeys[i-52].getTag(R.string.tag_id)).intValue() == R.drawable.black_button_on)
            {
                blackKeys[i-52].setImageBitmap(keyBitmaps[2]);
                //Tag holds the current keyIndex graphic state
                blackKeys[i-52].setTag(R.string.tag_id, Integer.valueOf(R.drawable.black_button));
            }
        }
    }

    public static String formatTime(long timestamp)
    {
        // Milliseconds become mm:ss, or hh:mm:ss from one hour on. For example, 75,000 gives 01:15
        // and 3,723,000 gives 01:02:03, with minutes taken modulo 60.
        int i = (int) timestamp;
        int hours = i / 3600000;
        int minutes = i / 60000 % 60;
        int seconds = i % 60000 / 1000;
        String s = "";
        if (hours > 0)
            s = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        else
            s = String.format("%02d:%02d", minutes, seconds);
        return s;
    }

    /**
     * Keeps the recording indicator visible while recording.
     */
    public Runnable recorderBlink = new Runnable()
    {
        public void run()
        {
            // Reposts itself every 250 ms only while mode is 1, so leaving recording ends the
            // chain; stopRecording then hides the indicator.
            View recPic = mainLayout.findViewById(R.id.piano_recorder);
            if ((recPic != null) && (mode == 1)) // must be recording!
            {
                recPic.setVisibility(View.VISIBLE);
                new Handler().postDelayed(recorderBlink, 250);
            }
        }
    };

    /**
     * Scrolls the keyboard towards the next note during playback if it is not visible.
     */
    public Runnable scrollToNote = new Runnable()
    {
        public void run()
        {
            // find where new keyIndex is, and scroll towards it if not visible
            if ((currentNote > -1) && (currentNote <= 88))
            {
                // A black key index is mapped to an approximate white key position; for example,
                // key 70 becomes 18, then 18 x 1.44 = 25.92, truncated to 25. The result
                // overwrites currentNote.
                if (currentNote > 51){
                    currentNote = currentNote - 52;
                    double temp = currentNote;
                    temp *= 1.44;
                    currentNote = (int) temp;
                }

                View keyboardScroll = mainLayout.findViewById(R.id.piano_scroll);
                int scrollX = keyboardScroll.getScrollX();

                // keyIndex is the first white key at least partly visible. With keyWidth 90,
                // scrollX 900 and 12 keys per screen it is 10, and a scroll happens when the note
                // is 10 or less or 21 or more.
                int keyIndex = scrollX / keyWidth;
                if ((currentNote <= keyIndex) ||
                        ((currentNote) >= (keyIndex + keysPerScreen - 1)))
                {
                    // Centres the note: note 25 with keyWidth 90 on a 1080 px screen targets 2250
                    // - 540 = 1710, and scrolling by the difference from the current position
                    // makes this an absolute scroll.
                    int targetScrollX = keyWidth * currentNote - screenWidth/2;

                    // now do the actual scroll
                    int currentScrollX = keyboardScroll.getScrollX();
                    keyboardScroll.scrollBy(targetScrollX - currentScrollX, 0);
                    // The keys moved, so the mini piano shadows and the key bounds are refreshed.
                    updateMiniPiano();
                }
            }
        }
    };

    /**
     * This is the runnable that handles the playing and timing of the
     * next note events during playback.
     */
    public Runnable playbackTick = new Runnable()
    {
        public void run()
        {
            // Posted ticks are never removed; once stopPlayback sets mode to 0, any tick that
            // still fires does nothing, which is how playback stops.
            if (mode == 2)
            {
                boolean newEvent = true;
                // Event times are offsets from the start of the track, so the wait before the next
                // event is the difference between its time and this one.
                playbackStartTime = noteEvents.elementAt(playIndex).time;

                if (++playIndex >= noteEvents.size())
                {
                    // no more events! (we can still play the last note event if it exists.)
                    newEvent = false;
                }
                else
                {
                    // schedule the next event
                    new Handler().postDelayed(playbackTick,
                            noteEvents.elementAt(playIndex).time - playbackStartTime);

                    // start scrolling the keyboard to the new event bounds
                    int stepDelay = 1;
                    int tdiff = (int) (noteEvents.elementAt(playIndex).time-playbackStartTime);
                    // The scroll is posted sooner for close events: a gap over 1000 ms waits 100
                    // ms, over 100 ms 40 ms, over 40 ms 20 ms, and anything shorter 1 ms.
                    if (tdiff > 1000)
                        stepDelay = 100;
                    else if (tdiff > 100)
                        stepDelay = 40;
                    else if (tdiff > 40)
                        stepDelay = 20;
                    currentNote = noteEvents.elementAt(playIndex).key;
                    new Handler().postDelayed(scrollToNote, stepDelay);
                }

                // play the key that we just passed
                int key = noteEvents.elementAt(playIndex-1).key;
                if (key > -1 && key < 88)
                {
                    // the playback slot doubles as pointer index, cycling 6..9
                    if (++playbackSlot == 10)
                    {
                        playbackSlot = 5;
                        releaseAllKeys();
                    }

                    playKey(key, playbackSlot, true);
                    final int slot = playbackSlot;

                    // release this key a moment later to show the key press
                    new Handler().postDelayed(new Runnable()
                    {
                        public void run()
                        {
                            // simulate a key up action:
                            playKey(-1, slot, false);
                        }
                    }, 80);
                }
                // For a recorded track the last event is the -1 end marker, so playback ends at
                // the recorded length. For example, with events at 500, 900 and an end at 2000 ms,
                // ticks fire at 500, 900 and 2000 ms and the third stops playback.
                if (!newEvent)
                {
                    stopPlayback();
                }
            }
        }
    };

    /**
     * (PLAYBACK/PLAY)
     */
    public final void onPlayClicked()
    {
        switch (mode)
        {
            case 0: // normal
                // in order to play, we must make sure
                // some relevant data is available
                if (noteEvents != null)
                {
                    // Playback only starts from the beginning; with a non-zero index the call
                    // returns without doing anything.
                    if (playIndex != 0) return;
                    try
                    {
                        stopPlayback();

                        // find first note event and start playback
                        mode = 2;
                        // controlButtons[1] is the play button; its tag becomes tunepause, so the
                        // next release on it reaches the tunepause case in onTouch, which calls
                        // this method in mode 2 and stops playback.
                        setButtonImage(controlButtons[1], R.drawable.tunepause);

                        //Start capturing the time the playback takes
                        View timer = mainLayout.findViewById(R.id.piano_timer);
                        if (timer != null)
                        {
                            ((Chronometer) timer).setBase(SystemClock.elapsedRealtime());
                            ((Chronometer) timer).setTextColor(Color.GRAY);
                            timer.setVisibility(View.VISIBLE);
                            ((Chronometer) timer).start();
                        }

                        // The first tick waits for the first event's offset, so the silence before
                        // the first note of a recording is kept.
                        new Handler().postDelayed(playbackTick, noteEvents.elementAt(playIndex).time);
                        currentNote = noteEvents.elementAt(playIndex).key;
                        new Handler().postDelayed(scrollToNote, 1);
                        return;
                    }
                    catch (NoSuchMethodError noSuchMethodError) {
                        noSuchMethodError.printStackTrace();
                    } catch (NullPointerException nullPointerException) {
                        nullPointerException.printStackTrace();
                    } catch (IllegalStateException illegalStateException) {
                        illegalStateException.printStackTrace();
                    } catch (NumberFormatException numberFormatException) {
                        numberFormatException.printStackTrace();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                else
                {
                    // if no track loaded yet
                    try
                    {
                        // With nothing loaded, the play button opens the track list instead.
                        this.startActivity(new Intent(this, LoadTrack.class));
                        return;
                    }
                    catch (NoSuchMethodError noSuchMethodError) {
                        noSuchMethodError.printStackTrace();
                    } catch (NullPointerException nullPointerException) {
                        nullPointerException.printStackTrace();
                    } catch (IllegalStateException illegalStateException) {
                        illegalStateException.printStackTrace();
                    } catch (NumberFormatException numberFormatException) {
                        numberFormatException.printStackTrace();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                break;

            case 1: // recording
                // While recording, the switch falls out to the toast below.
                break;

            case 2: // playback
                stopPlayback();
                return;

            default:
                return;
        }

        // reached while recording, or when starting playback failed
        try
        {
            // isRecording is set by startRecording; while it is true the toast reads
            // msg_cannotduringrecord, otherwise it reads No Recording Found.
            if (isRecording)
            {
                Toast.makeText(activityInstance, R.string.msg_cannotduringrecord, Toast.LENGTH_SHORT).show();
            }
            else
            {
                Toast.makeText(activityInstance, "No Recording Found", Toast.LENGTH_SHORT).show();
            }
        }
        catch (Resources.NotFoundException notFoundException) {
            notFoundException.printStackTrace();
        } catch (ActivityNotFoundException activityNotFoundException) {
            activityNotFoundException.printStackTrace();
        } catch (OutOfMemoryError outOfMemoryError) {
            outOfMemoryError.printStackTrace();
        } catch (IllegalStateException illegalStateException) {
            illegalStateException.printStackTrace();
        } catch (SecurityException securityException) {
            securityException.printStackTrace();
        } catch (RuntimeException runtimeException) {
            runtimeException.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * The interstitial's load callback; on a failure it loads the adx interstitial through the
     * nested handler, whose dismiss callback (PianoNestedInterstitialCallback) reaches the activity
     * through owner.
     */
    public abstract static class InterstitialLoadHandler extends d_2 {
        /**
         * The activity that the anonymous subclass created in onCreate updates when a load
         * succeeds or fails.
         */
        public final Piano_Keyboard_Activity activity;

        public InterstitialLoadHandler(Piano_Keyboard_Activity activity) {
            this.activity = activity;
        }

        public abstract static class NestedInterstitialLoadHandler extends d_2 {
            public final InterstitialLoadHandler owner;

            public NestedInterstitialLoadHandler(InterstitialLoadHandler owner) {
                this.owner = owner;
            }
        }
    }

    public static void showInterstitial(Piano_Keyboard_Activity activity)
    {
        // Prefers the static interstitialAd and falls back to this activity's adxInterstitial;
        // with neither loaded the method returns and the AppOpenManager fields are left as they
        // are.
        o3.a_2 ad = interstitialAd;
        if (ad == null) {
            ad = activity.adxInterstitial;
            if (ad == null) {
                return;
            }
        }
        ad.e(activity);
        AppOpenManager.isShowingAd = false;
        AppOpenManager.appOpenAd = null;
    }

    public static void loadBanner(Piano_Keyboard_Activity activity)
    {
        // A fresh banner replaces everything in the current adContainer, so calling this again for
        // the same container leaves only the newest banner.
        activity.bannerView = new g_2(activity);
        activity.bannerView.setAdUnitId(activity.getString(R.string.ad_id_banner));
        activity.adContainer.removeAllViews();
        activity.adContainer.addView(activity.bannerView);
        f_2 adSize = activity.getAdSize();
        activity.bannerView.setAdSize(adSize);
        e3.e_2.a_2 requestBuilder = new e3.e_2.a_2();
        e3.e_2 adRequest = new e3.e_2(requestBuilder);
        activity.bannerView.a(adRequest);
        activity.bannerView.setAdListener(new BannerAdListener(activity));
    }

    /**
     * Banner size for the full screen width in dp.
     */
    public final f_2 getAdSize()
    {
        int adWidth;
        try {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            // Width in dp is pixels over density: 1080 px at density 2.625 gives 411. If reading
            // the display throws, a width of 0 is passed on.
            adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
        } catch (Exception exception) {
            exception.printStackTrace();
            adWidth = 0;
        }
        return f_2.a(this, adWidth);
    }

    /**
     * Banner holder; onCreate, the volume dialog and the song dialog each point it at their own
     * container before a banner is loaded.
     */
    public FrameLayout adContainer;


    public final void startRecording()
    {
        // Idle starts recording, recording stops it and reports, and playback stops and then calls
        // this method again so the idle branch starts recording.
        switch (mode)
        {
            case 0: // normal
            {
                // start recording
                isRecording = Boolean.TRUE;
                mode = 1;
                trackName = "";
                TextView trackText = mainLayout.findViewById(R.id.piano_trackname);
                try
                {
                    if (trackText != null)
                    {
                        trackText.setText(trackName);
                        trackText.invalidate();
                    }
                }
                catch (NoSuchMethodError noSuchMethodError) {
                    noSuchMethodError.printStackTrace();
                } catch (NullPointerException nullPointerException) {
                    nullPointerException.printStackTrace();
                } catch (IllegalStateException illegalStateException) {
                    illegalStateException.printStackTrace();
                } catch (NumberFormatException numberFormatException) {
                    numberFormatException.printStackTrace();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                // A new event list replaces any loaded track, and recordStartTime becomes the zero
                // point both for playKey's event times and for the chronometer's base.
                noteEvents = new Vector<NoteEvent>();
                recordStartTime = SystemClock.elapsedRealtime();
                //Start capturing the time the recording took
                View timer = mainLayout.findViewById(R.id.piano_timer);
                try
                {
                    if (timer != null)
                    {
                        ((Chronometer) timer).setTextColor(Color.RED);
                        timer.setVisibility(View.VISIBLE);
                        ((Chronometer) timer).setBase(recordStartTime);
                        ((Chronometer) timer).start();
                    }
                }
                catch (NoSuchMethodError noSuchMethodError) {
                    noSuchMethodError.printStackTrace();
                } catch (NullPointerException nullPointerException) {
                    nullPointerException.printStackTrace();
                } catch (IllegalStateException illegalStateException) {
                    illegalStateException.printStackTrace();
                } catch (NumberFormatException numberFormatException) {
                    numberFormatException.printStackTrace();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                trackText.setTextColor(Color.parseColor("#41A483"));
                try
                {
                    // Recording to the public Music folder under Piano Keyboard runs only on SDK N
                    // (API 24) and below; the file name carries the current time in milliseconds.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {

                        mediaRecorder = new MediaRecorder();
                        Toast.makeText(getApplicationContext(), "Recording started", Toast.LENGTH_SHORT).show();

                        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "Piano Keyboard");


                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        String outputFile = new File(file, "Piano_" + (System.currentTimeMillis()) + ".mp3").getPath();
                        recordedFilePath = outputFile;

                        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);

                        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                        mediaRecorder.setOutputFile(outputFile);

                        try {
                            mediaRecorder.prepare();
                        } catch (IOException e) {
                            Log.e("TAG", "prepare() failed");
                        }

                        mediaRecorder.start();
                    }
                }
                catch (OutOfMemoryError outOfMemoryError) {
                    outOfMemoryError.printStackTrace();
                } catch (RuntimeException runtimeException) {
                    runtimeException.printStackTrace();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                // The MediaStore recording is started at every SDK level; its name is piano_
                // followed by the MMddyyyyhhmmss pattern (12-hour clock, no AM/PM marker) and
                // .mp3.
                try {
                    File file = new File(Activity_Obrelix_Main.pianoKeyboardDirectory);
                    if(!file.exists())
                    {
                        file.mkdir();
                    }
                    DateFormat dateFormat = new SimpleDateFormat("MMddyyyyhhmmss");
                    Date now = new Date();
                    recordFileName = "piano_"+dateFormat.format(now) + ".mp3";
                    recordFile = new File(file,recordFileName);

                    // starting timer
                    startRecordingToMediaStore();
                    // startTimer has to run here, because stopRecording cancels recordTimer.
                    startTimer();
                } catch (OutOfMemoryError outOfMemoryError) {
                    outOfMemoryError.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) {
                    arrayIndexOutOfBoundsException.printStackTrace();
                } catch (ActivityNotFoundException activityNotFoundException) {
                    activityNotFoundException.printStackTrace();
                } catch (Resources.NotFoundException notFoundException) {
                    notFoundException.printStackTrace();
                } catch (NullPointerException nullPointerException) {
                    nullPointerException.printStackTrace();
                } catch (StackOverflowError e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                // Starts the indicator chain, which keeps reposting while mode stays 1.
                new Handler().postDelayed(recorderBlink, 250);
            }
            return;

            case 1: // recording
                // stopRecording appends an end event and then sets trackName to newtrack plus the
                // duration, so the saved toasts are shown when that step succeeded.
                stopRecording();
                if (trackName.length() > 0)
                {
                    try
                    {
                        Toast.makeText(this, this.getString(R.string.saved), Toast.LENGTH_LONG).show();
                        Toast.makeText(this, this.getString(R.string.tracksaved), Toast.LENGTH_LONG).show();
                        return;
                    }
                    catch (NoSuchMethodError noSuchMethodError) {
                        noSuchMethodError.printStackTrace();
                    } catch (NullPointerException nullPointerException) {
                        nullPointerException.printStackTrace();
                    }
                    catch (IllegalStateException illegalStateException)
                    {
                        illegalStateException.printStackTrace();
                    }
                    catch (NumberFormatException numberFormatException)
                    {
                        numberFormatException.printStackTrace();
                    }
                    catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                return;

            case 2: // playback
                // stopPlayback sets mode to 0, so the recursive call takes the idle branch and
                // starts recording.
                stopPlayback();
                this.startRecording();
                return;
        }
    }

    public final void loadTrack()
    {
        // Cleared first, so the selected track is loaded only once, even when parsing fails.
        LoadTrack.trackSelected = false;
        Vector<NoteEvent> events = null;
        NoteEvent ev;

        String keyToken;
        StringTokenizer keyTokenizer;

        boolean success = true;
        BufferedReader input;
        trackName = "";
        String track = null;
        String time = null;
        try {
            // Expected layout, as showSaveDialog writes it: a header line containing pianomusic or
            // PianoTrack_v1.0, the track name, for pianomusic a duration line, one count
            // character, then one line of space-separated key and time pairs.
            input = new BufferedReader(new FileReader(LoadTrack.selectedTrack));
            String fileType = input.readLine();
            if (fileType.contains("pianomusic") || fileType.contains("PianoTrack_v1.0")) {
                track = input.readLine();
                if (fileType.contains("pianomusic")) {
                    time = input.readLine();
                }
                // skip the event count character
                input.read();
                // The count character was skipped just before, so this line holds only the key and
                // time pairs; the count itself is never used.
                String content = input.readLine();
                keyTokenizer = new StringTokenizer(content);
                events = new Vector<NoteEvent>();
                String timeToken;
                while (true) {
                    // Tokens are taken in pairs; a trailing unpaired token, such as the character
                    // written after the last pair when saving, ends the loop without being parsed.
                    if (!keyTokenizer.hasMoreTokens()) {
                        break;
                    }
                    keyToken = keyTokenizer.nextToken();
                    if (!keyTokenizer.hasMoreTokens()) {
                        break;
                    }
                    timeToken=keyTokenizer.nextToken();
                    // A non-numeric token throws NumberFormatException, which is not caught here;
                    // both callers catch it.
                    ev = new NoteEvent(Integer.parseInt(keyToken),Integer.parseInt(timeToken));
                    events.add(ev);
                }
            }
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
            success= false;
        }

        if (success) {

            // When the header matched no known type, events and track are null here.
            noteEvents = events;
            timeText = time;
            if (time!=null){
                // For example, name Song with duration 02:05 displays as Song (02:05);
                // PianoTrack_v1.0 files have no duration line and show the name alone.
                track = track+" ("+timeText+")";
            }
            TextView trackText = mainLayout.findViewById(R.id.piano_trackname);
            if (trackText != null)
            {
                trackText.setText(track);
            }

            // also we immediately start play newly loaded track
            onPlayClicked();
        }
        else {
            Toast.makeText(activityInstance, getString(R.string.msg_errorload), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Labels of the device song player, found in onResume and updated by playSong and
     * updateProgress.
     */
    public TextView elapsedLabel, totalLabel, nowPlayingLabel;


    /**
     * Image and tag_id are always changed together here, because onTouch and the key methods read
     * the tag as the view's current state.
     */
    public static void setButtonImage(View view, int resource)
    {
        ((ImageView) view).setImageResource(resource);
        view.setTag(R.string.tag_id, Integer.valueOf(resource));
    }

    public final void stopRecording()
    {
        // recordTimer must have been started by startTimer before this runs.
        recordTimer.cancel();

        try {
            // On SDK N and below the microphone file from startRecording is handed to the media
            // scanner by broadcast, then that recorder is stopped, released and cleared.
            if(Build.VERSION.SDK_INT <=  Build.VERSION_CODES.N)
            {
                // Recording is now finished.

                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                File recordFile = new File(recordedFilePath);
                Uri contentUri = Uri.fromFile(recordFile);
                mediaScanIntent.setData(contentUri);
                sendBroadcast(mediaScanIntent);
                Toast.makeText(getApplicationContext(), "Save Successfully", Toast.LENGTH_SHORT).show();
                mediaRecorder.stop();
                mediaRecorder.release();
                mediaRecorder = null;
            }
            else{
                Toast.makeText(getApplicationContext(), "Recording saved successfully", Toast.LENGTH_SHORT).show();

            }
        }
        catch (OutOfMemoryError outOfMemoryError) {
            outOfMemoryError.printStackTrace();
        } catch (RuntimeException runtimeException) {
            runtimeException.printStackTrace();
        }  catch (Exception exception) {
            exception.printStackTrace();
        }

        // A recorder still set here, such as the one from startRecordingToMediaStore, is stopped
        // and reset; an IllegalStateException from a recorder that never started is caught.
        if (mediaRecorder != null)
        {
            try {
                mediaRecorder.stop();
                mediaRecorder.reset();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        // making the recording visible
        if (recordFile!=null)
        {
            MediaScannerConnection.scanFile(this, new String[]{recordFile.toString()},null,null);
            Toast.makeText(getApplicationContext(), "Recording saved", Toast.LENGTH_SHORT).show();
        }

        // final event marks the end of the track
        NoteEvent event = new NoteEvent(-1,SystemClock.elapsedRealtime() - recordStartTime);
        // Key -1 marks the end: playback plays nothing for it but waits for its time, so a replay
        // lasts as long as the recording did.
        noteEvents.add(event);

        // Duration split into minutes and seconds, each padded to two digits: 125,400 ms gives 125
        // s, 2 min and 5 s, so 02:05. Hours are not split out, so 75 minutes shows as 75:00.
        long time = event.time;
        long sec = time / 1000;
        long min = sec / 60;
        sec -= min * 60;

        String durationText = "";
        if (min < 10)
        {
            durationText += "0" + String.valueOf(min);
        }
        else
        {
            durationText += String.valueOf(min);
        }
        durationText += ":";
        if (sec < 10)
        {
            durationText += "0" + String.valueOf(sec);
        }
        else
        {
            durationText += String.valueOf(sec);
        }
        timeText = durationText;
        try
        {
            if (noteEvents.size() > 0)
            {
                trackName = getString(R.string.newtrack) + " (" + timeText + ")";
                TextView trackText = mainLayout.findViewById(R.id.piano_trackname);
                if (trackText != null)
                {
                    trackText.setText(trackName);
                    trackText.setVisibility(View.VISIBLE);
                }
            }
        }
        catch (NoSuchMethodError noSuchMethodError) {
            noSuchMethodError.printStackTrace();
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        }
        catch (IllegalStateException illegalStateException)
        {
            illegalStateException.printStackTrace();
        }
        catch (NumberFormatException numberFormatException)
        {
            numberFormatException.printStackTrace();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }

        //Set the chronometer view to invisible
        View timer = mainLayout.findViewById(R.id.piano_timer);
        try
        {
            if (timer != null)
            {
                timer.setVisibility(View.INVISIBLE);
                ((Chronometer) timer).stop();
            }
        }
        catch (NoSuchMethodError noSuchMethodError) {
            noSuchMethodError.printStackTrace();
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        }
        catch (IllegalStateException illegalStateException)
        {
            illegalStateException.printStackTrace();
        }
        catch (NumberFormatException numberFormatException)
        {
            numberFormatException.printStackTrace();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }

        // the recording indicator
        View recPic = mainLayout.findViewById(R.id.piano_recorder);
        try
        {
            if (recPic != null)
            {
                recPic.setVisibility(View.INVISIBLE);
            }
        }
        catch (NoSuchMethodError noSuchMethodError) {
            noSuchMethodError.printStackTrace();
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        }
        catch (IllegalStateException illegalStateException)
        {
            illegalStateException.printStackTrace();
        }
        catch (NumberFormatException numberFormatException)
        {
            numberFormatException.printStackTrace();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }

        // Back to idle with a reset play index, so the new recording can be played or saved at
        // once.
        mode = 0; // not recording
        playbackStartTime = 0L;
        playIndex = 0;
    }

    public final void stopOrLoad()
    {
        // In recording or playback mode the activity is stopped first, and the recursive call, now
        // in mode 0, opens the track list.
        switch (mode)
        {
            case 0: // normal
                try
                {
                    this.startActivity(new Intent(this, LoadTrack.class));
                }
                catch (NoSuchMethodError noSuchMethodError) {
                    noSuchMethodError.printStackTrace();
                } catch (NullPointerException nullPointerException) {
                    nullPointerException.printStackTrace();
                }
                catch (IllegalStateException illegalStateException)
                {
                    illegalStateException.printStackTrace();
                }
                catch (NumberFormatException numberFormatException)
                {
                    numberFormatException.printStackTrace();
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;

            case 1: // recording
                stopRecording();
                this.stopOrLoad();
                return;

            case 2: // playback
                stopPlayback();
                this.stopOrLoad();
                return;
        }
    }

    public final void stopPlayback()
    {
        // Pending ticks are not removed; playbackTick checks mode and does nothing once this
        // method has set it to 0.
        playbackStartTime = 0L;
        playIndex = 0;

        View timer = mainLayout.findViewById(R.id.piano_timer);
        try {
            if (timer != null) {
                ((Chronometer) timer).stop();
                ((Chronometer) timer).setBase(SystemClock.elapsedRealtime());
                timer.setVisibility(View.INVISIBLE);
            }
        }
        catch (NoSuchMethodError noSuchMethodError) {
            noSuchMethodError.printStackTrace();
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        }
        catch (IllegalStateException illegalStateException)
        {
            illegalStateException.printStackTrace();
        }
        catch (NumberFormatException numberFormatException)
        {
            numberFormatException.printStackTrace();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        try
        {
            // The play button image is reset only when playback was running.
            if (mode == 2)
            {
                setButtonImage(controlButtons[1], R.drawable.tuneplay);
            }
        }
        catch (NoSuchMethodError noSuchMethodError) {
            noSuchMethodError.printStackTrace();
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        }
        catch (IllegalStateException illegalStateException)
        {
            illegalStateException.printStackTrace();
        }
        catch (NumberFormatException numberFormatException)
        {
            numberFormatException.printStackTrace();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        mode = 0;
    }

    /**
     * Asks for a track name and saves the recorded note events to the tracks folder.
     */
    public final void showSaveDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder.setTitle(getString(R.string.save_title));
        builder.setIcon(R.drawable.ic_song_icon);
        builder.setMessage(getString(R.string.save_message));
        final EditText input = new EditText(this);

        // default name is the current date and time
        Calendar now = Calendar.getInstance();
        int day = now.get(Calendar.DAY_OF_MONTH);
        String defaultName = (day < 10 ? "0" : "") + Integer.toString(day) + "-";
        int month = now.get(Calendar.MONTH) + 1;
        defaultName = defaultName + (month < 10 ? "0" : "") + Integer.toString(month) + "-"
                + Integer.toString(now.get(Calendar.YEAR)) + " ";
        int hour = now.get(Calendar.HOUR);
        defaultName = defaultName + (hour < 10 ? "0" : "") + Integer.toString(hour) + ":";
        int minute = now.get(Calendar.MINUTE);
        input.setText(defaultName + (minute < 10 ? "0" : "") + Integer.toString(minute));
        // Names longer than 25 characters cannot be typed.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
        builder.setView(input);
        builder.setPositiveButton(getString(R.string.save), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                trackName = input.getText().toString();
                Context context = activityInstance;
                String name = trackName;
                String time = timeText;
                Vector<NoteEvent> events = noteEvents;
                String fileId = String.valueOf(System.currentTimeMillis());
                boolean saved;
                try {
                    // Tracks live under the app's private files directory in tracks, one file per
                    // save, named by the current time in milliseconds with a .snd extension.
                    File dir = new File(context.getFilesDir(), "/tracks");
                    dir.mkdirs();
                    if (!dir.isDirectory()) {
                        throw new IOException(context.getString(R.string.msg_directoryerror));
                    }
                    // collect the names of the existing tracks
                    File[] files = dir.listFiles();
                    String[] names = new String[files.length];
                    for (int i = 0; i < files.length; i++) {
                        BufferedReader reader = new BufferedReader(new FileReader(files[i]));
                        String header = reader.readLine();
                        // Only files with a known header contribute a name. The other slots (also
                        // those of empty files) stay null and never match.
                        if (header != null && (header.contains("pianomusic") || header.contains("PianoTrack_v1.0"))) {
                            names[i] = reader.readLine();
                        }
                        reader.close();
                    }
                    // append a number until the name is unique
                    String uniqueName = name;
                    int suffix = 1;
                    boolean duplicate;
                    // Rescans until no name matches. For example, with Song and Song (1) already
                    // saved, saving Song becomes Song (1) and then Song (2) in the same pass; the
                    // next pass finds no match and keeps Song (2).
                    do {
                        duplicate = false;
                        for (int i = 0; i < names.length; i++) {
                            if (uniqueName.equals(names[i])) {
                                uniqueName = name + " (" + suffix + ")";
                                suffix++;
                                duplicate = true;
                            }
                        }
                    } while (duplicate);
                    // The first three lines that loadTrack reads back: the type header, the unique
                    // name and the duration.
                    String header = "pianomusic\n" + uniqueName + "\n" + time + "\n";
                    BufferedWriter writer = new BufferedWriter(new FileWriter(new File(context.getFilesDir()
                            + "/tracks", fileId + ".snd")));
                    writer.write(header);
                    // Writer.write(int) writes one character whose code is the event count;
                    // loadTrack skips exactly this one character with a single read().
                    writer.write(events.size());
                    for (int i = 0; i < events.size(); i++) {
                        // Each event is written as its key and its time, each followed by a space,
                        // all on the same line.
                        writer.write(events.elementAt(i).key + " ");
                        writer.write(events.elementAt(i).time + " ");
                    }
                    // write(-1) writes a single character from the low 16 bits of -1 after the
                    // last pair, with no line break; loadTrack's pairing loop ends on it as an
                    // unpaired token.
                    writer.write(-1);
                    writer.close();
                    saved = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    saved = false;
                }
                String message = Piano_Keyboard_Activity.this.getString(saved
                        ? R.string.msg_successsave
                        : R.string.msg_errorsave);
                Toast.makeText(activityInstance, message, Toast.LENGTH_SHORT).show();
                // Whether or not saving worked, the events are dropped and the label cleared, so
                // nothing remains to play or save.
                trackName = "";
                noteEvents = null;
                TextView trackText = mainLayout.findViewById(R.id.piano_trackname);
                if (trackText != null) {
                    trackText.setText("");
                    trackText.invalidate();
                }
                stopPlayback();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.create().show();
    }

    public final void onRecordSaveClicked(View v)
    {
        // pendingView keeps the view for the recursive call at the end of the method.
        pendingView = v;
        switch (mode)
        {
            case 0: // normal
            {
                try
                {
                    if (noteEvents == null)
                    {
                        Snackbar.make(getWindow().getDecorView(), getString(R.string.notrackloaded), Snackbar.LENGTH_SHORT).show();
                        return;
                    }
                    showSaveDialog();
                    return;
                }
                catch (NoSuchMethodError noSuchMethodError) {
                    noSuchMethodError.printStackTrace();
                } catch (IllegalStateException illegalStateException) {
                    illegalStateException.printStackTrace();
                } catch (OutOfMemoryError outOfMemoryError) {
                    outOfMemoryError.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) {
                    arrayIndexOutOfBoundsException.printStackTrace();
                } catch (ActivityNotFoundException activityNotFoundException) {
                    activityNotFoundException.printStackTrace();
                } catch (Resources.NotFoundException notFoundException) {
                    notFoundException.printStackTrace();
                } catch (NullPointerException nullPointerException) {
                    nullPointerException.printStackTrace();
                } catch (StackOverflowError e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (RuntimeException runtimeException) {
                    runtimeException.printStackTrace();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                stopRecording();
            }
            break;

            // Saving from recording or playback first stops it; the call at the end then runs the
            // idle branch, which opens the save dialog because the events are still set.
            case 1: // recording
                stopRecording();
                break;
            case 2: // playback
                stopPlayback();
                break;
            default:
                return;
        }

        // go action again after stopping
        onRecordSaveClicked(pendingView);
    }

    public final void startTimer()
    {
        try
        {
            // Counts down from Long.MAX_VALUE with a one-second interval; both callbacks are
            // empty, and stopRecording cancels it.
            recordTimer = new CountDownTimer(Long.MAX_VALUE, 1000)
            {
                @Override
                public void onTick(long millisUntilFinished)
                {
                }

                @Override
                public void onFinish() {
                }
            }.start();
        }
        catch (IllegalStateException illegalStateException) {
            illegalStateException.printStackTrace();
        } catch (OutOfMemoryError outOfMemoryError) {
            outOfMemoryError.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) {
            arrayIndexOutOfBoundsException.printStackTrace();
        } catch (ActivityNotFoundException activityNotFoundException) {
            activityNotFoundException.printStackTrace();
        } catch (Resources.NotFoundException notFoundException) {
            notFoundException.printStackTrace();
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        } catch (StackOverflowError e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException runtimeException) {
            runtimeException.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    public final void startRecordingToMediaStore()
    {
        try {

            ContentResolver resolver = getApplicationContext().getContentResolver();
            Uri collection = null;
            // From Android Q the collection is taken from the primary external volume by name;
            // before that the external audio content URI is used.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q)
            {
                collection = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            }
            else{
                collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }

            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Audio.Media.DISPLAY_NAME,recordFileName);
            // RELATIVE_PATH places the entry in pianoKeyboardDirectory; insert returns the new
            // entry's URI, which is then opened for writing.
            contentValues.put(MediaStore.Audio.Media.RELATIVE_PATH, Activity_Obrelix_Main.pianoKeyboardDirectory);


            Uri recordFileUri = resolver.insert(collection,contentValues);

            ParcelFileDescriptor descriptor = null;
            descriptor = getContentResolver().openFileDescriptor(recordFileUri,"w");

            FileDescriptor fd=null;

            // The recorder writes through the descriptor, so the audio goes straight into the
            // MediaStore entry; the recorder is kept in mediaRecorder for stopRecording.
            if(descriptor!=null)
            {
                fd = descriptor.getFileDescriptor();
                mediaRecorder = new MediaRecorder();
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                mediaRecorder.setOutputFile(fd);
                mediaRecorder.prepare();
                mediaRecorder.start();

                Toast.makeText(getApplicationContext(), "Recording Started", Toast.LENGTH_SHORT).show();
            }

        }
        catch (IllegalStateException illegalStateException) {
            illegalStateException.printStackTrace();
        } catch (OutOfMemoryError outOfMemoryError) {
            outOfMemoryError.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) {
            arrayIndexOutOfBoundsException.printStackTrace();
        } catch (ActivityNotFoundException activityNotFoundException) {
            activityNotFoundException.printStackTrace();
        } catch (Resources.NotFoundException notFoundException) {
            notFoundException.printStackTrace();
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        } catch (StackOverflowError e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException runtimeException) {
            runtimeException.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final void onBackPressed()
    {
        try {

            // A playing device song is stopped and released first; each branch then starts the
            // main activity and this one is finished.
            if (songPlayer != null) {
                if(songPlayer.isPlaying())
                {
                    songPlayer.stop();
                    songPlayer.release();
                    startActivity(new Intent(getApplicationContext(), Activity_Obrelix_Main.class));

                }
                else {
                    startActivity(new Intent(getApplicationContext(), Activity_Obrelix_Main.class));
                }

            }
            else {
                startActivity(new Intent(getApplicationContext(), Activity_Obrelix_Main.class));
            }
            finish();
        } catch (IllegalStateException illegalStateException) {
            illegalStateException.printStackTrace();
        } catch (OutOfMemoryError outOfMemoryError) {
            outOfMemoryError.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) {
            arrayIndexOutOfBoundsException.printStackTrace();
        } catch (ActivityNotFoundException activityNotFoundException) {
            activityNotFoundException.printStackTrace();
        } catch (Resources.NotFoundException notFoundException) {
            notFoundException.printStackTrace();
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        } catch (StackOverflowError e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e){
            e.printStackTrace();
        } catch (RuntimeException runtimeException)
        {
            runtimeException.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }



    @Override
    public final void onDestroy() {
        super.onDestroy();

    }

    public View pendingView;
    public boolean backPressedOnce;
    /**
     * Set to TRUE when recording starts; onPlayClicked reads it to choose its toast.
     */
    public Boolean isRecording = Boolean.FALSE;



    /**
     * Display size read in onResume; screenHeightPx / 2 is the offset onTouchEvent adds to touch
     * y.
     */
    public int screenWidthPx;
    public int screenHeightPx;
    public PowerManager.WakeLock wakeLock;

    /**
     * Device songs shown in the song dialog; the position passed to playSong indexes into this
     * list.
     */
    public ArrayList<SongItem>songList;
    /**
     * Player for device songs, created by showSongDialog; onBackPressed stops and releases it when
     * it is playing.
     */
    public MediaPlayer songPlayer;
    public SeekBar audioSeekBar;
    public ImageView songListButton;
    public Button playButton;
    public RecyclerView songRecycler;
    /**
     * Both in milliseconds, read from songPlayer by updateProgress.
     */
    public double trackDuration;
    public double playPosition;
    /**
     * Found by the same id as pianoScroll, in onResume, and used there to size the keyboard area.
     */
    public LockedScrollView scrollView;
    public Dialog songDialog;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Each control button's tag_id holds its current icon, which is also its state: DOWN swaps
        // to the pressed icon and UP on that pressed icon performs the action. For example, record
        // starts as ic_record, DOWN makes it ic_record1, and UP on ic_record1 restores ic_record
        // and calls startRecording.
        Object tag = view.getTag(R.string.tag_id);
        if (tag == null) return false;

        int pressedId = ((Integer) tag).intValue();
        ImageView imageView;
        int action = event.getActionMasked();
        // UP and MOVE are handled here; any other action apart from DOWN returns false.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP) {
                if (pressedId == R.drawable.ic_baseline_settings_24) {
                    setButtonImage(view, R.drawable.ic_baseline_settings_24);
                } else {
                    try {
                        switch (pressedId) {
                            case R.mipmap.ic_recording:
                                setButtonImage(view, R.mipmap.ic_recording);
                                stopOrLoad();
                                break;
                            // Rewind buttons scroll by eight white keys and the arrows by one:
                            // with keyWidth 160 that is 1280 px or 160 px, followed by a shadow
                            // and key bounds refresh.
                            case R.drawable.rewind_left:
                                setButtonImage(view, R.drawable.rewind_left);
                                pianoScroll.scrollBy(-keyWidth * 8, 0);
                                updateMiniPiano();
                                break;
                            case R.drawable.rewind_right:
                                setButtonImage(view, R.drawable.rewind_right);
                                pianoScroll.scrollBy(keyWidth * 8, 0);
                                updateMiniPiano();
                                break;
                            case R.drawable.arrow_left:
                                setButtonImage(view, R.drawable.arrow_left);
                                pianoScroll.scrollBy(-keyWidth, 0);
                                updateMiniPiano();
                                break;
                            case R.drawable.arrow_right:
                                setButtonImage(view, R.drawable.arrow_right);
                                pianoScroll.scrollBy(keyWidth, 0);
                                updateMiniPiano();
                                break;
                            // tunepause is the play button's pressed or playing icon;
                            // onPlayClicked starts playback from idle and stops it when playback
                            // is running.
                            case R.drawable.tunepause:
                                setButtonImage(view, R.drawable.tuneplay);
                                onPlayClicked();
                                break;
                            // The save button starts as ic_rec_save1, so its first DOWN changes
                            // nothing and its UP saves; after that, DOWN turns ic_rec_save back
                            // into ic_rec_save1.
                            case R.drawable.ic_rec_save1:
                                setButtonImage(view, R.drawable.ic_rec_save);
                                onRecordSaveClicked(pendingView);
                                break;
                            case R.mipmap.pause:
                                setButtonImage(view, R.mipmap.pause);
                                onPlayClicked();
                                break;
                            case R.mipmap.ic_record1:
                                setButtonImage(view, R.mipmap.ic_record);
                                startRecording();
                                break;
                        }
                    } catch (ActivityNotFoundException activityNotFoundException) {
                        activityNotFoundException.printStackTrace();
                    } catch (OutOfMemoryError outOfMemoryError) {
                        outOfMemoryError.printStackTrace();
                    } catch (IllegalStateException illegalStateException) {
                        illegalStateException.printStackTrace();
                    } catch (SecurityException securityException) {
                        securityException.printStackTrace();
                    }
                    catch (RuntimeException runtimeException) {
                        runtimeException.printStackTrace();
                    }
                    catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
            else if (action != MotionEvent.ACTION_MOVE) return false;
            // The mini piano scrolls the keyboard on DOWN, MOVE and UP alike, so dragging across
            // it moves the keyboard with the finger.
            if (pressedId == R.drawable.minipiano2) miniPianoTouch(event);
            return true;
        }


        switch (pressedId)
        {

            // The volume dialog opens on DOWN, sits at the bottom and dims the screen behind it;
            // its seek bar spans the music stream's steps from 0 to the maximum.
            case R.drawable.ic_baseline_volume_up_24:
                Dialog volumeDialog = new Dialog(this);
                volumeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                volumeDialog.setContentView(R.layout.dialog_volume);
                volumeDialog.setCancelable(false);
                Window window = volumeDialog.getWindow();
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                volumeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity = Gravity.BOTTOM;
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setDimAmount(0.5f);
                window.setAttributes(wlp);

                TextView cancelText = volumeDialog.findViewById(R.id.tvcancle);
                TextView volumeText = volumeDialog.findViewById(R.id.tvzero);
                TextView maxVolumeText = volumeDialog.findViewById(R.id.tvhun);
                SeekBar volumeBar = volumeDialog.findViewById(R.id.volseekbar);
                TextView ok = volumeDialog.findViewById(R.id.tvok);

                audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
                volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                maxVolumeText.setText(String.valueOf(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)));
                volumeBar.setOnSeekBarChangeListener(new VolumeSeekListener(this, volumeText));

                ok.setOnClickListener(new DialogDismissClickListener(volumeDialog));
                cancelText.setOnClickListener(new DialogCancelClickListener(volumeDialog));

                // The dialog's own container becomes adContainer, so the banner posted next is
                // placed inside the dialog.
                adContainer = volumeDialog.findViewById(R.id.ad_view_container);
                adContainer.post(new VolumeDialogBannerRunnable(this));

                volumeDialog.show();

                break;

            case R.drawable.ic_baseline_settings_24:
                setButtonImage(view, R.drawable.ic_baseline_settings_24);
                break;
            case R.drawable.tuneplay:


            // Play on DOWN only swaps to tunepause; the UP branch then calls onPlayClicked.
            imageView = (ImageView) view;
            imageView.setImageResource(R.drawable.tunepause); // Update the drawable resource
            view.setTag(R.string.tag_id, Integer.valueOf(R.drawable.tunepause)); // Update the tag
            break;
            case R.drawable.minipiano2:

            miniPianoTouch(event);
            break;


            case R.drawable.arrow_left:
            imageView = (ImageView) view;
            imageView.setImageResource(R.drawable.arrow_left); // Update the drawable resource
            view.setTag(R.string.tag_id, Integer.valueOf(R.drawable.arrow_left)); // Update the tag
            break;

            case R.drawable.arrow_right:
            imageView = (ImageView) view;
            imageView.setImageResource(R.drawable.arrow_right); // Update the drawable resource
            view.setTag(R.string.tag_id, Integer.valueOf(R.drawable.arrow_right)); // Update the tag

            break;
            case R.drawable.rewind_left:
            imageView = (ImageView) view;
            imageView.setImageResource(R.drawable.rewind_left); // Update the drawable resource
            view.setTag(R.string.tag_id, Integer.valueOf(R.drawable.rewind_left)); // Update the tag

            break;
            case R.drawable.rewind_right:
            imageView = (ImageView) view;
            imageView.setImageResource(R.drawable.rewind_right); // Update the drawable resource
            view.setTag(R.string.tag_id, Integer.valueOf(R.drawable.rewind_right)); // Update the tag

            break;

            case R.drawable.ic_rec_save:
            imageView = (ImageView) view;
            imageView.setImageResource(R.drawable.ic_rec_save1); // Update the drawable resource
            view.setTag(R.string.tag_id, Integer.valueOf(R.drawable.ic_rec_save1)); // Update the tag

            break;
            case R.mipmap.ic_recording:
            imageView = (ImageView) view;
            imageView.setImageResource(R.mipmap.ic_recording); // Update the drawable resource
            view.setTag(R.string.tag_id, Integer.valueOf(R.mipmap.ic_recording)); // Update the tag

            break;
            case R.mipmap.ic_record:
            imageView = (ImageView) view;
            imageView.setImageResource(R.mipmap.ic_record1); // Update the drawable resource
            view.setTag(R.string.tag_id, Integer.valueOf(R.mipmap.ic_record1)); // Update the tag

            break;
            case R.drawable.ic_baseline_pause_24:
            imageView = (ImageView) view;
            imageView.setImageResource(R.drawable.ic_baseline_pause_24); // Update the drawable resource
            view.setTag(R.string.tag_id, Integer.valueOf(R.drawable.ic_baseline_pause_24)); // Update the tag

        }



    return true;

}


    @Override
    public final void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // onResume is called directly, so the keyboard height, mini piano size and key bounds are
        // recomputed from the new display metrics; it also stops playback.
        onResume();
    }

    public final void playEndSound()
    {
        // mark the key-released event, for playing
        if (mode == 1)
        {
            try
            {
                NoteEvent event = new NoteEvent(51,SystemClock.elapsedRealtime() - recordStartTime);
                noteEvents.add(event);
            }
            catch (NoSuchMethodError noSuchMethodError) {
                noSuchMethodError.printStackTrace();
            } catch (NullPointerException nullPointerException) {
                nullPointerException.printStackTrace();
            } catch (IllegalStateException illegalStateException) {
                illegalStateException.printStackTrace();
            } catch (NumberFormatException numberFormatException) {
                numberFormatException.printStackTrace();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        // key 51 is played at zero volume
        PianoSoundPool player = soundPlayer;
        // soundPlayer must be set; onResume ignores the NullPointerException raised when it is
        // not.
        player.soundPool.play(PianoSoundPool.soundIds.get(51).intValue(), 0.0f, 0.0f, 1, 0, 1.0f);
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        try {
            // Any NullPointerException from playEndSound, such as from an unset soundPlayer, is
            // ignored.
            playEndSound();
        } catch (NullPointerException ignored) {
        }
        stopPlayback();

        // keyBounds is cleared here and rebuilt by updateMiniPiano further down, after the new
        // sizes are applied.
        keyBounds = null;
        if (LoadTrack.trackSelected)
        {
            try {
                this.loadTrack();
            } catch (NoSuchMethodError noSuchMethodError) {
                noSuchMethodError.printStackTrace();
            } catch (NullPointerException nullPointerException) {
                nullPointerException.printStackTrace();
            }
            catch (IllegalStateException illegalStateException)
            {
                illegalStateException.printStackTrace();
            }
            catch (NumberFormatException numberFormatException)
            {
                numberFormatException.printStackTrace();
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        // Sizes below are fractions of the display: for 2000 x 1000 px the keyboard gets 500 px of
        // height, the mini piano 900 x 166 px and each shadow 166 px of height.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidthPx = dm.widthPixels;
        screenHeightPx = dm.heightPixels;

        RelativeLayout.LayoutParams lp;

        // keyboard scroll view
        View top = scrollView = findViewById(R.id.piano_scroll);

        songListButton = findViewById(R.id.piano_load_songlist); //song icon

        playButton = findViewById(R.id.button_play);
        // Listeners for the device song player: play and pause, seeking, and opening the song list
        // dialog.
        playButton.setOnClickListener(new PlayPauseClickListener(this));

        audioSeekBar = findViewById(R.id.audio_seekBar);
        audioSeekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));

        elapsedLabel = findViewById(R.id.elapsedTimeLabel);
        totalLabel = findViewById(R.id.totalTimeLabel);
        nowPlayingLabel = findViewById(R.id.nowPlayingLabel);
        songListButton.setOnClickListener(new SongListClickListener(this));

        // the keyboard takes half of the screen height
        lp = (RelativeLayout.LayoutParams) top.getLayoutParams();
        lp.height = screenHeightPx / 2;
        top.setLayoutParams(lp);
        // setting up touch gestures scrolling of keyboard
        top.setOnTouchListener(new TouchForwardListener(this));

        // shadow
        int[] shadowIds = {R.id.piano_minipiano_shadow_left, R.id.piano_minipiano_shadow_right};

        // the minipiano should have 1/6 of the screen height
        top = (ImageView) findViewById(R.id.piano_minipiano);
        lp = (RelativeLayout.LayoutParams) top.getLayoutParams();
        lp.width = (int) (screenWidthPx * 0.45f);
        lp.height = screenHeightPx / 6;
        top.setLayoutParams(lp);
        for (int i = 0; i < shadowIds.length; i++) {
            top = (ImageView) findViewById(shadowIds[i]);
            lp = (RelativeLayout.LayoutParams) top.getLayoutParams();
            lp.height = (int) (screenHeightPx / 6.0f);
            top.setLayoutParams(lp);
        }
        updateMiniPiano();

        // Posted to the scroll view's queue, so it runs after the layout changes made above.
        pianoScroll.post(new KeyboardScrollRunnable(this));

    }

    @SuppressLint("InvalidWakeLockTag")
    @Override
    public final void onStart()
    {
        super.onStart();
        PowerManager mgr = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        // The lock is acquired with a 2-minute timeout and released in onStop unless it timed out.
        wakeLock = mgr.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
        // 2 minutes
        wakeLock.acquire(2 * 60 * 1000L);
    }

    @Override
    public final void onStop()
    {
        if (wakeLock.isHeld()) wakeLock.release();
        super.onStop();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            // The menu key is consumed and does nothing.
            case KeyEvent.KEYCODE_MENU:
                return true;

            case KeyEvent.KEYCODE_BACK:
                // the first back press is swallowed
                if (backPressedOnce)
                    return super.onKeyDown(keyCode, event);
                backPressedOnce = true;
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause()
    {
        try
        {
            // Playback is stopped on pause; recording mode is not changed here.
            if (mode == 2)
                stopPlayback();
        }
        catch (NoSuchMethodError noSuchMethodError) {
            noSuchMethodError.printStackTrace();
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        }
        catch (IllegalStateException illegalStateException)
        {
            illegalStateException.printStackTrace();
        }
        catch (NumberFormatException numberFormatException)
        {
            numberFormatException.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        super.onPause();
    }


    @Override
    public final void initialize() {

    }

    public static void showSongDialog(Piano_Keyboard_Activity activityInstance) {
        // Each call builds a new dialog, song list and MediaPlayer and stores them on the
        // activity, replacing the previous ones.
        activityInstance.songDialog = new Dialog(activityInstance);
        activityInstance.songDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activityInstance.songDialog.setContentView(R.layout.activity_loadsong);
        activityInstance.songDialog.setCancelable(false);
        Window window = activityInstance.songDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        activityInstance.songDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(0.5f);
        window.setAttributes(wlp);

        ImageView songBackButton = activityInstance.songDialog.findViewById(R.id.songback);
        songBackButton.setOnClickListener(new DismissClickListener(activityInstance));
        activityInstance.songRecycler = activityInstance.songDialog.findViewById(R.id.recycler_view);
        activityInstance.songRecycler.setLayoutManager(new LinearLayoutManager(activityInstance));
        activityInstance.songRecycler.setItemAnimator(new DefaultItemAnimator());
        activityInstance.songList = new ArrayList<>();
        activityInstance.songPlayer = new MediaPlayer();

        ContentResolver musicResolver = activityInstance.getContentResolver();
        Uri musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // Every row of the external audio collection is read, with no filter or sort order; each
        // becomes a SongItem with its title, artist and a URI parsed from the DATA file path.
        Cursor musicCursor = musicResolver.query(musicUri, null, null, null, null);

        if (musicCursor != null && musicCursor.moveToFirst()) {
            int titleColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
            int artistColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
            int durationColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
            int dataColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.DATA);

            do {
                String title = musicCursor.getString(titleColumn);
                String artist = musicCursor.getString(artistColumn);
                String duration = musicCursor.getString(durationColumn);
                String unparsedUri = musicCursor.getString(dataColumn);

                SongItem song = new SongItem();
                song.title = title;
                song.artist = artist;
                song.uri = Uri.parse(unparsedUri);
                activityInstance.songList.add(song);

            } while (musicCursor.moveToNext());
        }

        SongAdapter songAdapter = new SongAdapter(activityInstance, activityInstance.songList);
        activityInstance.songRecycler.setAdapter(songAdapter);
        songAdapter.callback = new PlaybackCallback(activityInstance);

        // The dialog's container replaces adContainer for the banner posted next.
        activityInstance.adContainer = activityInstance.songDialog.findViewById(R.id.ad_view_container);
        activityInstance.adContainer.post(new SongDialogBannerRunnable(activityInstance));

        activityInstance.songDialog.show();

    }

    public final void pressKey(int keyIndex, int pointerIdx)
    {
        // we cannot press it if it's already down
        if (keyIndex < 52)
        { // white keyIndex
            // A key whose tag is not the released image is already down, for example held by
            // another finger, so a second press is ignored and no sound plays.
            if (((Integer) whiteKeyViews[keyIndex].getTag(R.string.tag_id)).intValue() != R.drawable.white_button_off)
            {
                return;
            }
        }
        else
        { // black keyIndex
            if (((Integer) blackKeys[keyIndex - 52].getTag(R.string.tag_id)).intValue() != R.drawable.black_button)
            {
                return;
            }
        }

        // Passed all rules, we play the keyIndex
        playKey(keyIndex,pointerIdx,true);
    }

    /**
     * Shows a key as pressed and plays its sound (down), or shows it as released.
     * Passing -1 on release releases the key held by that pointer.
     */
    public final void playKey(int keyIndex, int pointerIdx, boolean down)
    {
        if (down)
        {
            // The slot remembers the key, so a later release with -1 knows which key to lift.
            pressedKeys[pointerIdx] = keyIndex;
            View keyView;
            if (keyIndex < 52)
            {
                whiteKeyViews[keyIndex].setImageBitmap(keyBitmaps[1]);
                whiteKeyViews[keyIndex].setTag(R.string.tag_id, Integer.valueOf(R.drawable.white_button));
                keyView = whiteKeyViews[keyIndex];
            }
            else
            {
                blackKeys[keyIndex - 52].setImageBitmap(keyBitmaps[3]);
                blackKeys[keyIndex - 52].setTag(R.string.tag_id, Integer.valueOf(R.drawable.black_button_on));
                keyView = blackKeys[keyIndex - 52];
            }
            // tag_sound equals the key index, so the recorded event key and the played sound index
            // are the same number.
            int sound = (Integer) keyView.getTag(R.string.tag_sound);
            if (mode == 1)
            {
                try
                {
                    // The recorded time is milliseconds since recordStartTime, the same offset
                    // playback later waits for.
                    noteEvents.add(new NoteEvent(sound, SystemClock.elapsedRealtime() - recordStartTime));
                }
                catch (NoSuchMethodError noSuchMethodError) {
                    noSuchMethodError.printStackTrace();
                } catch (NullPointerException nullPointerException) {
                    nullPointerException.printStackTrace();
                } catch (IllegalStateException illegalStateException) {
                    illegalStateException.printStackTrace();
                } catch (NumberFormatException numberFormatException) {
                    numberFormatException.printStackTrace();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            PianoSoundPool player = soundPlayer;
            boolean played = false;
            if (sound > -1 && sound < 88)
            {
                // play at the current media volume
                AudioManager manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                // Volume follows the music stream setting: step 9 of 15 plays at 0.6 on both
                // channels.
                float volume = (float) manager.getStreamVolume(AudioManager.STREAM_MUSIC)
                        / manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                player.soundPool.play(PianoSoundPool.soundIds.get(sound).intValue(), volume, volume, 1, 0, 1.0f);
                played = true;
            }
            if (!played)
            {
                try
                {
                    Log.d("soundPlay error", "sound  not played");
                }
                catch (NoSuchMethodError noSuchMethodError) {
                    noSuchMethodError.printStackTrace();
                } catch (NullPointerException nullPointerException) {
                    nullPointerException.printStackTrace();
                } catch (IllegalStateException illegalStateException) {
                    illegalStateException.printStackTrace();
                } catch (NumberFormatException numberFormatException) {
                    numberFormatException.printStackTrace();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
        else
        {
            if (keyIndex == -1)
            {
                keyIndex = pressedKeys[pointerIdx];
                if (keyIndex == -1)
                {
                    return;
                }
            }
            pressedKeys[pointerIdx] = -1;
            if (keyIndex < 52)
            {
                whiteKeyViews[keyIndex].setImageBitmap(keyBitmaps[0]);
                whiteKeyViews[keyIndex].setTag(R.string.tag_id, Integer.valueOf(R.drawable.white_button_off));
                return;
            }
            blackKeys[keyIndex - 52].setImageBitmap(keyBitmaps[2]);
            blackKeys[keyIndex - 52].setTag(R.string.tag_id, Integer.valueOf(R.drawable.black_button));
        }
    }

    public final void releaseKey(int keyIndex, int pointerIdx)
    {
        // nothing to release if this pointer holds no key
        if (pressedKeys[pointerIdx] == -1) {
            return;
        }
        try {
            if (keyIndex < 52)
            { // white keyIndex
                // The key under the finger must be showing as pressed; releasing a key that is
                // already up does nothing.
                if (((Integer) whiteKeyViews[keyIndex].getTag(R.string.tag_id)).intValue() != R.drawable.white_button)
                {
                    return;
                }
            }
            else
            { // black keyIndex
                if (((Integer) blackKeys[keyIndex - 52].getTag(R.string.tag_id)).intValue() != R.drawable.black_button_on)
                {
                    return;
                }
            }

            // Passed all rules, we release the keyIndex
            playKey(keyIndex,pointerIdx, false);
        } catch (NoSuchMethodError noSuchMethodError) {
            noSuchMethodError.printStackTrace();
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        }
        catch (IllegalStateException illegalStateException)
        {
            illegalStateException.printStackTrace();
        }
        catch (NumberFormatException numberFormatException)
        {
            numberFormatException.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final void switchKey(int keyIndex, int pointerIdx)
    {
        // the new key must not be down already
        try {
            // Sliding onto a key that is already down, including the one this finger holds,
            // returns here, so staying on the same key does not replay it.
            if (keyIndex < 52)
            { // white keyIndex
                if (((Integer) whiteKeyViews[keyIndex].getTag(R.string.tag_id)).intValue() != R.drawable.white_button_off)
                {
                    return;
                }
            }
            else
            { // black keyIndex
                if (((Integer) blackKeys[keyIndex - 52].getTag(R.string.tag_id)).intValue() != R.drawable.black_button)
                {
                    return;
                }
            }
        } catch (NoSuchMethodError noSuchMethodError) {
            noSuchMethodError.printStackTrace();
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        }
        catch (IllegalStateException illegalStateException)
        {
            illegalStateException.printStackTrace();
        }
        catch (NumberFormatException numberFormatException)
        {
            numberFormatException.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // the key is accepted, two actions happen:
        // 1) the old key is released (and go to non-pressed look)
        // 2) new key is pressed, and stays pressed (while change to pressed look)

        // release the old key of this pointer
        playKey(-1,pointerIdx,false);

        // press the new keyIndex.
        playKey(keyIndex,pointerIdx,true);
    }

    public final void miniPianoTouch(MotionEvent event)
    {
        ImageView minipiano = mainLayout.findViewById(R.id.piano_minipiano);
        View keyboardScroll = mainLayout.findViewById(R.id.piano_scroll);

        double keyboardWidth = keyWidth;
        keyboardWidth *= 52;
        double miniWidth = minipiano.getWidth();
        // The touched x, local to the mini piano, is scaled up to full-keyboard pixels and then
        // centred on screen. For example, with ar 10, a touch at 260 and a screen of 1080, the
        // scroll goes to 2600 - 540 = 2060. scrollBy(target - scrollX) makes this an absolute
        // scroll.
        double ar = 1.0 * keyboardWidth / miniWidth;
        // we need the touch coordinates in respect to the Scrollview
        keyboardScroll.scrollBy((int)(((int)event.getX(event.getActionIndex())) * ar) -
                screenWidth/2 -
                keyboardScroll.getScrollX(), 0);

        updateMiniPiano();
    }

    public final void playSong(int position) {
        try {
            // reset comes first so the same player can take a new source after an earlier song;
            // prepare is synchronous, so the call waits until the file is ready.
            songPlayer.reset();
            songPlayer.setDataSource(this,songList.get(position).uri);
            songPlayer.prepare();
            songPlayer.start();
            nowPlayingLabel.setText(songList.get(position).title);
            // updateProgress starts a one-second refresh of the labels and seek bar for the new
            // song.
            updateProgress();
        } catch (IllegalStateException illegalStateException) {
            illegalStateException.printStackTrace();
        } catch (OutOfMemoryError outOfMemoryError) {
            outOfMemoryError.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) {
            arrayIndexOutOfBoundsException.printStackTrace();
        } catch (ActivityNotFoundException activityNotFoundException) {
            activityNotFoundException.printStackTrace();
        } catch (Resources.NotFoundException notFoundException) {
            notFoundException.printStackTrace();
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        } catch (StackOverflowError e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException runtimeException) {
            runtimeException.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }


    /**
     * Updates the song progress once every second.
     */
    public final void updateProgress()
    {
        // Labels and the seek bar range are set once here from the current position and the
        // duration, both in milliseconds.
        playPosition = songPlayer.getCurrentPosition();
        trackDuration = songPlayer.getDuration();
        totalLabel.setText(formatTime((long)trackDuration));
        elapsedLabel.setText(formatTime((long)playPosition));
        audioSeekBar.setMax((int) trackDuration);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    playPosition = songPlayer.getCurrentPosition();
                    elapsedLabel.setText(formatTime((long) playPosition));
                    audioSeekBar.setProgress((int) playPosition);
                    // The runnable reposts itself only after all updates succeed; an exception,
                    // such as one from a released player, ends that chain. Each call to
                    // updateProgress starts its own chain.
                    handler.postDelayed(this, 1000);
                } catch (IllegalStateException illegalStateException) {
                    illegalStateException.printStackTrace();
                } catch (OutOfMemoryError outOfMemoryError) {
                    outOfMemoryError.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) {
                    arrayIndexOutOfBoundsException.printStackTrace();
                } catch (ActivityNotFoundException activityNotFoundException) {
                    activityNotFoundException.printStackTrace();
                } catch (Resources.NotFoundException notFoundException) {
                    notFoundException.printStackTrace();
                } catch (NullPointerException nullPointerException) {
                    nullPointerException.printStackTrace();
                } catch (StackOverflowError e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (RuntimeException runtimeException) {
                    runtimeException.printStackTrace();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

            }
        }, 1000);
    }
}
