/*
 * Splash screen that prepares the piano sounds. onCreate calls startLoading at once if
 * read-storage permission is already granted; otherwise it requests the permission, and
 * onRequestPermissionsResult calls startLoading on grant. startLoading copies the "Free" assets on
 * first run, tears down any existing static sound pool, builds a new PianoSoundPool on a
 * background task and posts SplashProgressRunnable. onStart holds a dim wake lock that onStop
 * releases, and onDestroy recycles the bitmaps under loader_root.
 */
package com.solrivo.harmoniumkeyboard.pianokeyboard;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.piano.BaseSplashActivity;
import app.piano.NoOpRunnable;
import app.piano.SplashProgressRunnable;

import com.solrivo.harmoniumkeyboard.R;
import com.solrivo.harmoniumkeyboard.activity.Activity_Obrelix_Main;

import sound.PianoSoundPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SplashActivity extends BaseSplashActivity {

    /**
     * Read from the "firstRun" preference in startLoading; it stays true until one full asset copy
     * succeeds.
     */
    public boolean firstRun;
    public TextView infoText;
    /**
     * Created with the activity, so it posts to the looper of the thread that constructed it.
     */
    public Handler handler = new Handler();
    public SharedPreferences preferences;
    /**
     * Set in onStart and released in onStop; it stays null if newWakeLock threw.
     */
    public PowerManager.WakeLock wakeLock;

    /**
     * Builds the shared PianoSoundPool off the main thread, and only if none exists; startLoading
     * nulls the old pool just before executing this task.
     */
    public final class SplashSoundLoaderTask extends AsyncTask<Void, Void, Void> {
        @Override
        public final Void doInBackground(Void... params) {
            if (Piano_Keyboard_Activity.soundPlayer == null) {
                Piano_Keyboard_Activity.soundPlayer = new PianoSoundPool(SplashActivity.this.getApplicationContext());
            }
            return null;
        }
    }

    /**
     * Depth-first walk of the view tree that detaches and recycles each ImageView's bitmap. The
     * BitmapDrawable cast sits outside the try, so each ImageView's drawable must be a
     * BitmapDrawable or null.
     */
    public static void recycleImages(ViewGroup layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof ImageView) {
                ImageView imageView = (ImageView) child;
                if (imageView != null) {
                    BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
                    if (drawable != null) {
                        try {
                            Bitmap bitmap = drawable.getBitmap();
                            // The bitmap is detached before recycle so the view never holds a
                            // recycled bitmap.
                            imageView.setImageBitmap(null);
                            if (bitmap != null) {
                                bitmap.recycle();
                            }
                        } catch (NullPointerException | IllegalStateException | NumberFormatException | NoSuchMethodError e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            if (child instanceof ViewGroup) {
                recycleImages((ViewGroup) child);
            }
        }
    }

    public final void startLoading() {
        preferences = getSharedPreferences("myPreferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Defaults to true when the key was never written, so a fresh install copies the assets.
        firstRun = preferences.getBoolean("firstRun", true);
        File soundDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "piano_loading_sound");
        // The check uses only the public Music/piano_loading_sound folder. If getSoundDirectory
        // falls back to private storage, this folder stays absent, so the copy repeats on every
        // launch.
        if (firstRun || !soundDirectory.isDirectory()) {
            try {
                if (copyAssets()) {
                    // The flag is cleared only when every asset copied; commit still runs on
                    // failure, with no new value.
                    editor.putBoolean("firstRun", false);
                }
                editor.commit();
            } catch (NullPointerException | IllegalStateException | NumberFormatException | NoSuchMethodError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Posts 950 NoOpRunnable instances on new Handlers. The delay grows by 100 ms per step
        // plus 2000 ms every tenth step: i=0 posts at 2000, i=9 at 2900 and i=10 at 5000, up to
        // 284900 ms for the last one.
        int delay = 0;
        for (int i = 0; i < 950; i++) {
            if (i % 10 == 0) {
                delay += 2000;
            }
            new Handler().postDelayed(new NoOpRunnable(), delay);
            delay += 100;
        }
        // Releases any existing pool. Each non-null id below totalCount is unloaded in its own
        // try, so one failure does not stop the rest. The SoundPool is then released, and the
        // static soundIds and soundPlayer are nulled so the loader task builds a new pool.
        PianoSoundPool pianoSoundPool = Piano_Keyboard_Activity.soundPlayer;

        if (pianoSoundPool != null) {
            for (int i2 = 0; i2 < PianoSoundPool.totalCount; i2++) {
                try {
                    if (PianoSoundPool.soundIds.get(i2) != null) {
                        pianoSoundPool.soundPool.unload(PianoSoundPool.soundIds.get(i2).intValue());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (pianoSoundPool.soundPool != null) {
                pianoSoundPool.soundPool.release();
            }
            PianoSoundPool.soundIds.clear();
            PianoSoundPool.soundIds = null;
            Piano_Keyboard_Activity.soundPlayer = null;
        }
        // Reset whether or not a pool existed.
        PianoSoundPool.loadedCount = 0;
        // The pool is built in the background while SplashProgressRunnable is posted on this
        // activity 333 ms later.
        new SplashSoundLoaderTask().execute(new Void[0]);
        handler.postDelayed(new SplashProgressRunnable(this), 333);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is hidden.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        infoText = findViewById(R.id.info_text);
        // The volume keys adjust music volume.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Loading starts here only if read access is already granted; otherwise it waits for
        // request code 33 in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Activity_Obrelix_Main.READ_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Any failure in startLoading is printed and swallowed, so onCreate still completes.
            try {
                startLoading();
            } catch (NullPointerException | IllegalStateException | NumberFormatException | NoSuchMethodError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Activity_Obrelix_Main.READ_STORAGE}, 33);
        }
    }

    @Override
    @SuppressLint({"InvalidWakeLockTag", "WrongConstant"})
    public final void onStart() {
        try {
            // The 120000 ms timeout releases the lock after two minutes even if onStop never runs.
            this.wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
            this.wakeLock.acquire(120000);
            super.onStart();
        } catch (IllegalStateException | NullPointerException | OutOfMemoryError | SecurityException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onStop() {
        // Pairs with the acquire in onStart, unless that failed or the lock timed out.
        if (this.wakeLock != null && this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }
        super.onStop();
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, closing neither stream. For example, a
     * 2500-byte asset is written as 1024, 1024 and 452 bytes.
     */
    public static void copyStream(InputStream is, FileOutputStream fos) throws IOException {
        byte[] buf = new byte[1024];
        while (true) {
            int r = is.read(buf);
            if (r != -1) {
                fos.write(buf, 0, r);
            } else {
                return;
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Recycles the bitmaps of every ImageView under loader_root when the activity is
        // destroyed.
        recycleImages(findViewById(R.id.loader_root));
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void launchMain() {
    }

    // Copies every file of the "Free" asset folder into the sound directory; stops at the first failure.
    public final boolean copyAssets() {
        AssetManager am = getAssets();
        try {
            String[] assetNames = am.list("Free");
            try {
                // If list returns null, this loop throws NullPointerException, which the
                // RuntimeException catch turns into false.
                for (String part : assetNames) {
                    try {
                        InputStream in = am.open("Free/" + part);
                        // Each asset keeps its own name, and getSoundDirectory runs again for
                        // every file.
                        FileOutputStream out = new FileOutputStream(new File(getSoundDirectory(), part));
                        copyStream(in, out);
                        in.close();
                        out.flush();
                        out.close();
                    } catch (IOException ignored) {
                        return false;
                    } catch (OutOfMemoryError | RuntimeException ignored) {
                        return false;
                    }
                }
                return true;
            } catch (OutOfMemoryError | RuntimeException ignored) {
                return false;
            }
        } catch (OutOfMemoryError | RuntimeException ignored) {
            return false;
        } catch (IOException ignored) {
            return false;
        }
    }

    /**
     * Prefers the public Music/piano_loading_sound folder. If mkdirs cannot make it a directory,
     * it falls back to piano_loading_sound under the app's private files dir; isDirectory, not the
     * mkdirs result, decides, because mkdirs returns false for a folder that already exists.
     */
    public final File getSoundDirectory() {
        File soundDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "piano_loading_sound");
        soundDirectory.mkdirs();
        if (!soundDirectory.isDirectory()) {
            soundDirectory = new File(getFilesDir(), "piano_loading_sound");
            soundDirectory.mkdirs();
        }
        return soundDirectory;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 33 with the first result granted starts loading; a denial leaves the splash
        // waiting.
        if (requestCode == 33 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            try {
                startLoading();
            } catch (NullPointerException | IllegalStateException | NumberFormatException | NoSuchMethodError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
