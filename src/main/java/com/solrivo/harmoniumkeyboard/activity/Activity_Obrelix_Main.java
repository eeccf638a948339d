/*
 * Serves as the app's home screen: it asks for storage and audio permissions, sets up the Music
 * subfolders the instrument screens use, and opens those screens from button clicks. Each
 * instrument click stores a mode number and, for most modes, a launchIntent, then calls showInter.
 * showInter either hands control to an ad object loaded earlier or calls startSelectedActivity,
 * which reads mode and launchIntent to pick the screen. Each onResume with a network connection
 * starts fresh ad loads. Each load falls back once to a second unit when its first c callback
 * runs. The folder path fields and mInterstitialAd are static, so they are shared with any other
 * code that reads them after onCreate has run.
 */
package com.solrivo.harmoniumkeyboard.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.solrivo.harmoniumkeyboard.AppOpenManager;
import com.solrivo.harmoniumkeyboard.Flutes.FluteActivity;
import com.solrivo.harmoniumkeyboard.R;
import com.solrivo.harmoniumkeyboard.drumset.DrumSetActivity;
import com.solrivo.harmoniumkeyboard.guitar.Guitar_Activity;
import com.solrivo.harmoniumkeyboard.pianokeyboard.SplashActivity;
import com.solrivo.harmoniumkeyboard.recording.Recording_Fragment_Activity_Activity;

import app.obrelix.listeners.CloseAppListener;
import app.obrelix.listeners.NoOpClickListener;
import app.obrelix.listeners.RateAppListener;

import androidx.appcompat.app.AppCompatActivity;

import e3.j_2;

import e4.l_2;

import f3.c_2;
import f3.d_2;

import java.io.File;

import l3.c3_2;
import l3.d3_2;
import l3.g0_2;
import l3.k2_2;
import l3.l2_2;
import l3.n_2;
import l3.p_2;
import l3.u3_2;

import m4.n1_2;
import m4.r90;
import m4.s30;
import m4.t30;
import m4.z00;

import playback.PlaybackState;

public class Activity_Obrelix_Main extends AppCompatActivity {
    /**
     * Static, so one value is shared by every instance of this activity. It is set in the e
     * callback of the first load in onResume and set to null in that load's c callback.
     */
    public static o3.a_2 mInterstitialAd = null;
    /**
     * Filled in onCreate. From API 29 these are relative paths under Music, and before API 29 they
     * are absolute folder paths. They stay null until an instance of this activity has run
     * onCreate.
     */
    public static String musicDirectory = null;
    public static String obrelixDirectory = null;
    public static String drumPadDirectory = null;
    public static String ludWingDirectory = null;
    public static String electricDrumDirectory = null;
    public static String rollUpDrumDirectory = null;
    public static String flutesDirectory = null;
    public static String guitarMusicDirectory = null;
    public static String pianoKeyboardDirectory = null;
    /**
     * Unlike mInterstitialAd, this is per instance. It is filled only on the second, fallback
     * load, which starts after the first load's c callback.
     */
    public c_2 interstitialAdx = null;
    /**
     * Set to true once a permission request ends with any of the three permissions (two from API
     * 33) still missing, and never set back to false in this class.
     */
    public boolean deniedPermission = false;
    /**
     * Holds the newest ad from either native load. populateAdView reads it, so it must be assigned
     * before that call.
     */
    public s3.b_2 nativeAd = null;
    /**
     * Looked up at the end of onCreate, so the native callbacks started in onResume always find it
     * set.
     */
    public FrameLayout adContainer = null;
    // 3 to 5 pick a drum screen, any other value opens launchIntent
    public int mode = 0;
    public Intent launchIntent = null;
    // READ/WRITE_EXTERNAL_STORAGE are never granted from API 33 on: there the audio media permission
    // is asked for in place of the read one, and the write one is not needed.
    public static final String READ_STORAGE = Build.VERSION.SDK_INT < 33 ? "android.permission.READ_EXTERNAL_STORAGE" : "android.permission.READ_MEDIA_AUDIO";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity);
        // On API 23 and up, the dialog opens if any of the three permissions (two from API 33) is missing. It does
        // not stop the folder setup below from running.
        if (Build.VERSION.SDK_INT >= 23 && (checkSelfPermission("android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED || checkSelfPermission(READ_STORAGE) != PackageManager.PERMISSION_GRANTED || Build.VERSION.SDK_INT < 33 && checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED)) {
            showPermissionDialog();
        }
        // From API 29 no folder is created and no scan is sent here. Only relative path strings
        // are built, with musicDirectory as their shared prefix.
        if (Build.VERSION.SDK_INT >= 29) {
            // Environment.DIRECTORY_MUSIC is "Music", so for example guitarMusicDirectory becomes
            // "Music/Guitar Music". The trailing separator here is why the names below are
            // appended with no extra separator.
            musicDirectory = Environment.DIRECTORY_MUSIC + File.separator;
            guitarMusicDirectory = musicDirectory + "Guitar Music";
            drumPadDirectory = musicDirectory + "DrumPad";
            ludWingDirectory = musicDirectory + "LudWing";
            electricDrumDirectory = musicDirectory + "Electric Drum";
            rollUpDrumDirectory = musicDirectory + "Roll Up Drum";
            flutesDirectory = musicDirectory + "Flutes";
            pianoKeyboardDirectory = musicDirectory + "Piano Keyboard";
            obrelixDirectory = musicDirectory + "Obrelix Keyboard";
        } else {
            // Each of the eight folders follows the same steps under the public Music directory:
            // create it if absent, store its path, then ask the media scanner to scan it. Paths
            // stored from File.toString have no trailing separator, unlike musicDirectory.
            musicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC) + File.separator;
            File drumPadFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "DrumPad");
            if (!drumPadFolder.exists()) {
                drumPadFolder.mkdirs();
            }
            drumPadDirectory = drumPadFolder.toString();
            // ACTION_MEDIA_SCANNER_SCAN_FILE asks the system media scanner to index this folder's
            // URI, so media apps can see it and its files.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(drumPadFolder)));
            File ludWingFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "LudWing");
            if (!ludWingFolder.exists()) {
                ludWingFolder.mkdirs();
            }
            ludWingDirectory = ludWingFolder.toString();
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(ludWingFolder)));
            // The folder is named Electric_Drum here but "Electric Drum" in the API 29 branch, so
            // electricDrumDirectory differs between the two branches.
            File electricDrumFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "Electric_Drum");
            if (!electricDrumFolder.exists()) {
                electricDrumFolder.mkdirs();
            }
            electricDrumDirectory = electricDrumFolder.toString();
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(electricDrumFolder)));
            File rollUpDrumFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "Roll Up Drum");
            if (!rollUpDrumFolder.exists()) {
                rollUpDrumFolder.mkdirs();
            }
            rollUpDrumDirectory = rollUpDrumFolder.toString();
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(rollUpDrumFolder)));
            File flutesFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "Flutes");
            if (!flutesFolder.exists()) {
                flutesFolder.mkdirs();
            }
            flutesDirectory = flutesFolder.toString();
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(flutesFolder)));
            File guitarMusicFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "Guitar Music");
            if (!guitarMusicFolder.exists()) {
                guitarMusicFolder.mkdirs();
            }
            guitarMusicDirectory = guitarMusicFolder.toString();
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(guitarMusicFolder)));
            File pianoKeyboardFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "Piano Keyboard");
            if (!pianoKeyboardFolder.exists()) {
                pianoKeyboardFolder.mkdirs();
            }
            pianoKeyboardDirectory = pianoKeyboardFolder.toString();
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(pianoKeyboardFolder)));
            File obrelixFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "Obrelix Keyboard");
            if (!obrelixFolder.exists()) {
                obrelixFolder.mkdirs();
            }
            obrelixDirectory = obrelixFolder.toString();
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(obrelixFolder)));
        }
        // The app name goes into the toolbar's own TextView. The action bar's built-in title is
        // turned off below so the name is not shown twice.
        Toolbar toolbar = findViewById(R.id.toolbar);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(R.string.app_name);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(false);
        // setElevation on the action bar is only called from API 21 on.
        if (Build.VERSION.SDK_INT >= 21) {
            supportActionBar.setElevation(25.0f);
        }
        this.adContainer = findViewById(R.id.fl_adplaceholder);
    }

    @Override
    public final void onBackPressed() {
        // super.onBackPressed is not called, so back only shows this dialog. The activity stays
        // open unless the listener behind the pressed button acts. The feedback button uses
        // NoOpClickListener.
        new AlertDialog.Builder(this).setPositiveButton(getString(R.string.dialog_app_rate), new RateAppListener(this)).setNegativeButton(getString(R.string.dialog_your_feedback), new NoOpClickListener()).setNeutralButton(getString(R.string.dialog_ask_later), new CloseAppListener(this)).setMessage(getString(R.string.rate_app_message)).setTitle(getString(R.string.app_name)).create().show();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Ad loading is skipped entirely when there is no active connected network. In that case
        // the fields keep whatever earlier loads left in them.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            // A new request is built on every onResume, so each return to this screen starts
            // another load.
            e3.e_2.a_2 adRequestBuilder = new e3.e_2.a_2();
            e3.e_2 adRequest = new e3.e_2(adRequestBuilder);
            // Load chain: the first unit is loaded here. If its c callback runs, a second load
            // through c_2.f with the adx_id_interstitial unit is started. Each level's e callback
            // stores the object it gets and registers a callback on it.
            o3.a_2.b(this, getString(R.string.ad_id_interstitial), adRequest, new AdCallbackHolder(this) {
                @Override
                public void c(j_2 loadAdError) {
                    // Clearing the static field first means showInter will not pick up an object
                    // from an earlier load once this c callback has run.
                    Activity_Obrelix_Main.mInterstitialAd = null;
                    f3.a_2 adxRequest = new f3.a_2.a_3().c();
                    c_2.f(Activity_Obrelix_Main.this, Activity_Obrelix_Main.this.getString(R.string.adx_id_interstitial), adxRequest, new NestedAdCallbackHolder(this) {
                        @Override
                        public void c(j_2 adxLoadAdError) {
                            // With both fields null, showInter goes straight to
                            // startSelectedActivity.
                            Activity_Obrelix_Main.this.interstitialAdx = null;
                        }

                        @Override
                        public void e(Object ad) {
                            c_2 adxInterstitialAd = (c_2) ad;
                            // Stored before c(...) is called on it, so the field is already set
                            // when that call runs.
                            Activity_Obrelix_Main.this.interstitialAdx = adxInterstitialAd;
                            adxInterstitialAd.c(new NestedAdDismissCallback(this));
                        }
                    });
                }

                @Override
                public void e(Object interstitialAd) {
                    // The cast is to o3.a_2, the type that showInter calls e on.
                    Activity_Obrelix_Main.mInterstitialAd = (o3.a_2) interstitialAd;
                    Activity_Obrelix_Main.mInterstitialAd.c(new AdDismissCallback(this));
                }
            });
            // Everything from here to the catch builds the native load. Any exception or
            // OutOfMemoryError is only printed, and the interstitial load above has already been
            // started.
            try {
                String nativeAdUnitId = getString(R.string.ad_id_native);
                n_2 clientApi = p_2.f.b;
                z00 adapterCreator = new z00();
                // The first native load is built with this activity as context, and the fallback
                // load in c below uses the application context.
                g0_2 nativeLoaderBuilder = new l3.j_2(clientApi, this, nativeAdUnitId, adapterCreator).d(this, false);
                s3.b_2.c_2 nativeAdListener = new s3.b_2.c_2() {
                    @Override
                    public void a(s30 ad) {
                        // This callback can run once per onResume, so a previous ad may still be
                        // held. a() is called on it before the field is overwritten.
                        if (Activity_Obrelix_Main.this.nativeAd != null) {
                            Activity_Obrelix_Main.this.nativeAd.a();
                        }
                        Activity_Obrelix_Main.this.nativeAd = ad;
                        NativeAdView adView = (NativeAdView) Activity_Obrelix_Main.this.getLayoutInflater().inflate(R.layout.ad_unified1, null);
                        Activity_Obrelix_Main.populateAdView(Activity_Obrelix_Main.this, adView);
                        // The container is emptied before the new view is added, so only the
                        // newest ad view stays in it. It is made VISIBLE after it has content.
                        Activity_Obrelix_Main.this.adContainer.removeAllViews();
                        Activity_Obrelix_Main.this.adContainer.addView(adView);
                        Activity_Obrelix_Main.this.adContainer.setVisibility(View.VISIBLE);
                    }
                };
                try {
                    // A RemoteException here is only logged, and the loader is still built without
                    // this listener.
                    nativeLoaderBuilder.y3(new t30(nativeAdListener));
                } catch (RemoteException remoteException) {
                    r90.h("Failed to add google native ad listener", remoteException);
                }
                e3.c_2 adListener = new e3.c_2() {
                    @Override
                    public void c(j_2 loadAdError) {
                        // Runs when the first native load's c callback fires. It repeats the whole
                        // build with the adx_id_native unit and the same fill steps.
                        Context appContext = Activity_Obrelix_Main.this.getApplicationContext();
                        String adxNativeAdUnitId = Activity_Obrelix_Main.this.getString(R.string.adx_id_native);
                        l_2.i(appContext, "context cannot be null");
                        n_2 adxClientApi = p_2.f.b;
                        z00 adxAdapterCreator = new z00();
                        g0_2 adxLoaderBuilder = new l3.j_2(adxClientApi, appContext, adxNativeAdUnitId, adxAdapterCreator).d(appContext, false);
                        s3.b_2.c_2 adxNativeAdListener = new s3.b_2.c_2() {
                            @Override
                            public void a(s30 ad) {
                                if (Activity_Obrelix_Main.this.nativeAd != null) {
                                    Activity_Obrelix_Main.this.nativeAd.a();
                                }
                                Activity_Obrelix_Main.this.nativeAd = ad;
                                NativeAdView adView = (NativeAdView) Activity_Obrelix_Main.this.getLayoutInflater().inflate(R.layout.ad_unified1, null);
                                Activity_Obrelix_Main.populateAdView(Activity_Obrelix_Main.this, adView);
                                Activity_Obrelix_Main.this.adContainer.removeAllViews();
                                Activity_Obrelix_Main.this.adContainer.addView(adView);
                                Activity_Obrelix_Main.this.adContainer.setVisibility(View.VISIBLE);
                            }
                        };
                        try {
                            adxLoaderBuilder.y3(new t30(adxNativeAdListener));
                        } catch (RemoteException remoteException) {
                            r90.h("Failed to add google native ad listener", remoteException);
                        }
                        e3.c_2 adxAdListener = new e3.c_2() {
                            @Override
                            public void c(j_2 adxLoadAdError) {
                                // Only this second-level c callback hides the container, so after
                                // a first-level c callback the container keeps its current
                                // visibility until the fallback load settles.
                                Activity_Obrelix_Main.this.adContainer.setVisibility(View.GONE);
                            }
                        };
                        try {
                            adxLoaderBuilder.a4(new u3_2(adxAdListener));
                        } catch (RemoteException remoteException) {
                            r90.h("Failed to set AdListener.", remoteException);
                        }
                        e3.d_2 adxLoader;
                        try {
                            // If b() throws, a loader is still built around c3_2 wrapping a new
                            // d3_2, so the a(...) call below always has a loader to run on.
                            adxLoader = new e3.d_2(appContext, adxLoaderBuilder.b());
                        } catch (RemoteException remoteException) {
                            r90.e("Failed to build AdLoader.", remoteException);
                            d3_2 fallbackLoader = new d3_2();
                            adxLoader = new e3.d_2(appContext, new c3_2(fallbackLoader));
                        }
                        k2_2 adxRequestBuilder = new k2_2();
                        adxRequestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
                        adxLoader.a(new l2_2(adxRequestBuilder));
                    }
                };
                try {
                    nativeLoaderBuilder.a4(new u3_2(adListener));
                } catch (RemoteException remoteException) {
                    r90.h("Failed to set AdListener.", remoteException);
                }
                e3.d_2 nativeLoader;
                try {
                    // Same fallback as in the nested load: a RemoteException from b() is logged
                    // and replaced by a loader around c3_2.
                    nativeLoader = new e3.d_2(this, nativeLoaderBuilder.b());
                } catch (RemoteException remoteException) {
                    r90.e("Failed to build AdLoader.", remoteException);
                    d3_2 fallbackLoader = new d3_2();
                    nativeLoader = new e3.d_2(this, new c3_2(fallbackLoader));
                }
                k2_2 nativeRequestBuilder = new k2_2();
                nativeRequestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
                nativeLoader.a(new l2_2(nativeRequestBuilder));
            } catch (OutOfMemoryError | Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds each asset view of the layout and fills it from main.nativeAd, which must be set
     * before this call. A missing optional asset is made INVISIBLE so the layout keeps its
     * space. Only the icon uses GONE and gives its space up.
     */
    public static void populateAdView(Activity_Obrelix_Main main, NativeAdView adView) {
        // Every asset view is bound to adView first, then each one is filled or hidden according
        // to whether its value is null.
        try {
            adView.setMediaView(adView.findViewById(R.id.ad_media));
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
            ((TextView) adView.getHeadlineView()).setText(main.nativeAd.e());
            // When c() returns null, the body view is hidden but still takes its space, so the
            // layout below it does not shift.
            if (main.nativeAd.c() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(main.nativeAd.c());
            }
            if (main.nativeAd.d() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(main.nativeAd.d());
            }
            if (main.nativeAd.f() == null) {
                // The icon is the only asset set to GONE, so a missing icon lets nearby views take
                // its space.
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(main.nativeAd.f().b);
                adView.getIconView().setVisibility(View.VISIBLE);
            }
            if (main.nativeAd.g() == null) {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(main.nativeAd.g());
            }
            if (main.nativeAd.j() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(main.nativeAd.j());
            }
            if (main.nativeAd.i() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView()).setRating(main.nativeAd.i().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
            if (main.nativeAd.b() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(main.nativeAd.b());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }
            // The ad is attached only after every view is bound and filled. If any earlier step
            // throws, this line is skipped and the catches below only print the error.
            adView.setNativeAd(main.nativeAd);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e2) {
            e2.printStackTrace();
        } catch (IllegalStateException e3) {
            e3.printStackTrace();
        } catch (ActivityNotFoundException e4) {
            e4.printStackTrace();
        } catch (RuntimeException e5) {
            e5.printStackTrace();
        } catch (Exception e6) {
            e6.printStackTrace();
        }
    }

    public final void startSelectedActivity() {
        // Only modes 3, 4 and 5 are handled inside the try. For example, mode 4 starts
        // Electric_Drum_Activity and returns before launchIntent is read.
        int selectedMode = this.mode;
        try {
            Intent intent;
            if (selectedMode == 3) {
                // Only the mode 3 path sets n1_2.w, and it does so before building the intent.
                n1_2.w = 2;
                intent = new Intent(this, LudWing_Drum_Activity.class);
                // String.valueOf(0) gives the key "0", with the int value 0. The same extra is
                // added for modes 4 and 5.
                intent.putExtra(String.valueOf(0), 0);
                startActivityForResult(intent, 0);
                return;
            }
            if (selectedMode == 4) {
                // Modes 4 and 5 build their intent from the application context, while mode 3 uses
                // this activity.
                intent = new Intent(getApplicationContext(), Electric_Drum_Activity.class);
                intent.putExtra(String.valueOf(0), 0);
                startActivityForResult(intent, 0);
                return;
            }
            if (selectedMode == 5) {
                intent = new Intent(getApplicationContext(), Roll_Up_Drum_Activity.class);
                intent.putExtra(String.valueOf(0), 0);
                startActivityForResult(intent, 0);
                return;
            }
        } catch (OutOfMemoryError | Exception e) {
            // A failure for modes 3 to 5 returns here and does not fall through to launchIntent.
            // Failures in the launchIntent start below go to the caller, and each click handler in
            // this class wraps showInter in its own try.
            e.printStackTrace();
            return;
        }
        // Every mode outside 3 to 5 reaches this line, so any caller that picks such a mode must
        // set launchIntent before calling showInter.
        startActivity(this.launchIntent);
    }

    /**
     * Picks at most one ad object: the static mInterstitialAd first, then this instance's
     * interstitialAdx. Only when both are null does it start the selected screen itself.
     */
    public final void showInter() {
        o3.a_2 interstitialAd;
        if (mInterstitialAd != null) {
            interstitialAd = mInterstitialAd;
        } else if (this.interstitialAdx != null) {
            interstitialAd = this.interstitialAdx;
        } else {
            // No stored ad, so the screen opens at once. This is the path taken when the device
            // was offline at onResume.
            startSelectedActivity();
            return;
        }
        // AppOpenManager's static showing flag and appOpenAd are cleared before e(this) runs.
        // Other code that reads them sees them cleared from here on.
        AppOpenManager.isShowingAd = false;
        AppOpenManager.appOpenAd = null;
        // This method does not call startSelectedActivity on this path, and neither field is
        // cleared here.
        interstitialAd.e(this);
    }

    public void flutactivity(View view) {
        try {
            // Mode 6 has no branch of its own in startSelectedActivity, so like modes 0 and 1 it
            // opens launchIntent.
            this.mode = 6;
            try {
                // launchIntent must be set before showInter, because mode 6 reaches
                // startActivity(launchIntent).
                this.launchIntent = new Intent(getApplicationContext(), FluteActivity.class);
                showInter();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e2) {
                e2.printStackTrace();
            } catch (IllegalStateException e3) {
                e3.printStackTrace();
            } catch (ActivityNotFoundException e4) {
                e4.printStackTrace();
            } catch (RuntimeException e5) {
                e5.printStackTrace();
            } catch (Exception e6) {
                e6.printStackTrace();
            }
        } catch (Exception e7) {
            e7.printStackTrace();
        }
    }

    public void guitar(View view) {
        // Mode 0, like mode 1 and mode 6, only tells startSelectedActivity to use launchIntent, so
        // the intent set next decides the screen.
        this.mode = 0;
        try {
            this.launchIntent = new Intent(getApplicationContext(), Guitar_Activity.class);
            showInter();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e2) {
            e2.printStackTrace();
        } catch (IllegalStateException e3) {
            e3.printStackTrace();
        } catch (ActivityNotFoundException e4) {
            e4.printStackTrace();
        } catch (RuntimeException e5) {
            e5.printStackTrace();
        } catch (Exception e6) {
            e6.printStackTrace();
        }
    }

    /**
     * Mode 4 maps to Electric_Drum_Activity in startSelectedActivity.
     */
    public void electrodrum(View view) {
        // Mode 4 has its own branch in startSelectedActivity, so launchIntent is left as it was.
        // drumpadnew and electrodrumnew work the same way with modes 3 and 5.
        this.mode = 4;
        try {
            showInter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void obrelix(View view) {
        // Mode 1 has no branch of its own in startSelectedActivity, so ObrelixActivity opens
        // through launchIntent.
        this.mode = 1;
        try {
            this.launchIntent = new Intent(getApplicationContext(), ObrelixActivity.class);
            showInter();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e2) {
            e2.printStackTrace();
        } catch (IllegalStateException e3) {
            e3.printStackTrace();
        } catch (ActivityNotFoundException e4) {
            e4.printStackTrace();
        } catch (RuntimeException e5) {
            e5.printStackTrace();
        } catch (Exception e6) {
            e6.printStackTrace();
        }
    }

    public void drumpad(View view) {
        // Mode 0 again, so DrumSetActivity opens through launchIntent, not through a drum branch.
        this.mode = 0;
        try {
            try {
                this.launchIntent = new Intent(getApplicationContext(), DrumSetActivity.class);
                showInter();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e2) {
                e2.printStackTrace();
            } catch (IllegalStateException e3) {
                e3.printStackTrace();
            } catch (ActivityNotFoundException e4) {
                e4.printStackTrace();
            } catch (RuntimeException e5) {
                e5.printStackTrace();
            } catch (Exception e6) {
                e6.printStackTrace();
            }
        } catch (Exception e7) {
            e7.printStackTrace();
        }
    }

    public void drumpadnew(View view) {
        try {
            // Mode 3 maps to LudWing_Drum_Activity and also sets n1_2.w there.
            this.mode = 3;
            showInter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void electrodrumnew(View view) {
        try {
            // Mode 5 maps to Roll_Up_Drum_Activity.
            this.mode = 5;
            showInter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void realpiano(View view) {
        // SplashActivity opens through launchIntent under mode 0, the same path as guitar and
        // drumpad.
        this.mode = 0;
        try {
            try {
                this.launchIntent = new Intent(getApplicationContext(), SplashActivity.class);
                showInter();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e2) {
                e2.printStackTrace();
            } catch (IllegalStateException e3) {
                e3.printStackTrace();
            } catch (ActivityNotFoundException e4) {
                e4.printStackTrace();
            } catch (RuntimeException e5) {
                e5.printStackTrace();
            } catch (Exception e6) {
                e6.printStackTrace();
            }
        } catch (ActivityNotFoundException e7) {
            e7.printStackTrace();
        } catch (OutOfMemoryError e8) {
            e8.printStackTrace();
        } catch (NullPointerException e9) {
            e9.printStackTrace();
        } catch (RuntimeException e10) {
            e10.printStackTrace();
        } catch (Exception e11) {
            e11.printStackTrace();
        }
    }

    public void myharmonium(View view) {
        // Only the write permission (from API 33 the audio one) is checked before the recordings screen opens. Without it, the
        // permission dialog is shown instead.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Build.VERSION.SDK_INT < 33 ? "android.permission.WRITE_EXTERNAL_STORAGE" : READ_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // On this path only AppOpenManager is cleared and the dialog is shown; the recordings
            // screen is not started.
            AppOpenManager.isShowingAd = false;
            AppOpenManager.appOpenAd = null;
            showPermissionDialog();
        } else {
            try {
                // PlaybackState.mode is static, and it is set to 0 before the recordings screen
                // starts.
                PlaybackState.mode = 0;
                startActivity(new Intent(this, Recording_Fragment_Activity_Activity.class));
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e2) {
                e2.printStackTrace();
            } catch (RuntimeException e3) {
                e3.printStackTrace();
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
    }

    /**
     * Opens the app's store page with ACTION_VIEW. If no installed app can handle that URI, a
     * toast is shown instead of letting the exception escape.
     */
    public void rateApp(View view) {
        try {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.solrivo.harmoniumkeyboard");
            Intent rateAppIntent = new Intent("android.intent.action.VIEW", uri);
            try {
                startActivity(rateAppIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        } catch (OutOfMemoryError e2) {
            e2.printStackTrace();
        } catch (RuntimeException e3) {
            e3.printStackTrace();
        } catch (Exception e4) {
            e4.printStackTrace();
        }
    }

    public void shareapp(View view) {
        try {
            // AppOpenManager's static fields are cleared before the share chooser opens, as in the
            // share menu item.
            AppOpenManager.isShowingAd = false;
            AppOpenManager.appOpenAd = null;
            Intent sharingIntent = new Intent();
            sharingIntent.setAction("android.intent.action.SEND");
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra("android.intent.extra.TEXT", "Hey! Check Out Hamonium Keyboard,Obrelix playing skills and helps you riyaz with Ragas, Obrelix Lite is the app for you.https://play.google.com/store/apps/details?id=com.solrivo.harmoniumkeyboard");
            startActivity(sharingIntent);
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        } catch (IllegalStateException e2) {
            e2.printStackTrace();
        } catch (NullPointerException e3) {
            e3.printStackTrace();
        } catch (RuntimeException e4) {
            e4.printStackTrace();
        } catch (Exception e5) {
            e5.printStackTrace();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Both menu items clear AppOpenManager's static fields before leaving for another app.
        // They have the same effect as shareapp and rateApp.
        if (item.getItemId() == R.id.share_app) {
            AppOpenManager.isShowingAd = false;
            AppOpenManager.appOpenAd = null;
            Intent sharingIntent = new Intent();
            sharingIntent.setAction("android.intent.action.SEND");
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra("android.intent.extra.TEXT", "Hey! Check Out Hamonium Keyboard,Obrelix playing skills and helps you riyaz with Ragas, Obrelix Lite is the app for you.https://play.google.com/store/apps/details?id=com.solrivo.harmoniumkeyboard");
            startActivity(sharingIntent);
        } else if (item.getItemId() == R.id.rate_us) {
            AppOpenManager.isShowingAd = false;
            AppOpenManager.appOpenAd = null;
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.solrivo.harmoniumkeyboard");
            Intent rateAppIntent = new Intent("android.intent.action.VIEW", uri);
            try {
                startActivity(rateAppIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }
        // Both handled items still return super's result, not true.
        return super.onOptionsItemSelected(item);
    }

    public final void showPermissionDialog() {
        String mStringDesc = getResources().getString(R.string.permission);
        // Built as a plain Dialog with the device default no-action-bar dialog theme, and the
        // layout comes from dia_permission.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        dialog.setContentView(R.layout.dia_permission);
        dialog.setTitle(mStringDesc);
        // Not cancelable, so back or an outside tap will not close it. Only the ok button, or the
        // settings button when shown, dismisses it.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 100 is the only code onRequestPermissionsResult acts on. The write
                // permission is asked for on every API level, but the result check skips it from
                // API 33.
                Activity_Obrelix_Main.this.requestPermissions(new String[]{READ_STORAGE, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"}, 100);
                dialog.dismiss();
            }
        });
        // The settings button is made VISIBLE only after a request has already ended with a
        // permission missing. Otherwise it keeps the visibility the layout gives it.
        if (this.deniedPermission) {
            Button b = dialog.findViewById(R.id.settings);
            b.setVisibility(View.VISIBLE);
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppOpenManager.isShowingAd = false;
                    AppOpenManager.appOpenAd = null;
                    // Opens this package's app details page in system settings, where the user can
                    // grant permissions by hand.
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", Activity_Obrelix_Main.this.getPackageName(), null));
                    Activity_Obrelix_Main.this.startActivity(intent);
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 100 is handled, and every other request code returns without action.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                // Only the first result is read from grantResults. On API 23 and up, both branches
                // end in the same full recheck, so the outcome does not depend on which permission
                // is first.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // checkSelfPermission exists only from API 23, so below that the method
                    // returns without any recheck.
                    if (Build.VERSION.SDK_INT < 23) {
                        AppOpenManager.isShowingAd = false;
                        AppOpenManager.appOpenAd = null;
                        return;
                    } else {
                        // For example, on API 30 with storage granted but RECORD_AUDIO denied,
                        // this check fails. deniedPermission becomes true and the dialog reopens
                        // with the settings button.
                        if (checkSelfPermission(READ_STORAGE) == PackageManager.PERMISSION_GRANTED && (Build.VERSION.SDK_INT >= 33 || checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) && checkSelfPermission("android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        // Once true, it stays true for the life of this instance, so every later
                        // dialog shows the settings button.
                        this.deniedPermission = true;
                        AppOpenManager.isShowingAd = false;
                        AppOpenManager.appOpenAd = null;
                        showPermissionDialog();
                        return;
                    }
                }
                if (Build.VERSION.SDK_INT < 23) {
                    return;
                }
                // Same recheck as above, reached when grantResults is empty or its first entry is
                // not granted.
                if (checkSelfPermission(READ_STORAGE) == PackageManager.PERMISSION_GRANTED && (Build.VERSION.SDK_INT >= 33 || checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) && checkSelfPermission("android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // As in the branch above: set the flag, clear AppOpenManager's static fields and
                // show the dialog again, so it keeps reappearing until all needed permissions are
                // granted.
                this.deniedPermission = true;
                AppOpenManager.isShowingAd = false;
                AppOpenManager.appOpenAd = null;
                showPermissionDialog();
                return;
            default:
                return;
        }
    }
}
