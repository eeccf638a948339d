/*
 * Tests that launch the main menu under Robolectric, press its buttons and dialogs as a user
 * would, and check the intents it starts, the permissions it asks for, the dialogs it shows and
 * the ad fields it sets. setUp clears static ad fields, the dialog record and a preferences
 * singleton, because statics outlive a single test in the same JVM and would carry one test's ads
 * or dialogs into the next. Each test calls Host.prepare, with a flag the tests vary, before
 * Host.launch. backToMenu and leave then drive the menu's lifecycle through Instrumentation and
 * let the looper run.
 */
package com.solrivo.harmoniumkeyboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.activity.result.d_2;
import androidx.test.platform.app.InstrumentationRegistry;

import com.solrivo.harmoniumkeyboard.Flutes.FluteActivity;
import com.solrivo.harmoniumkeyboard.activity.Activity_Obrelix_Main;
import com.solrivo.harmoniumkeyboard.activity.AdCallbackHolder;
import com.solrivo.harmoniumkeyboard.activity.AdDismissCallback;
import com.solrivo.harmoniumkeyboard.activity.Electric_Drum_Activity;
import com.solrivo.harmoniumkeyboard.activity.LudWing_Drum_Activity;
import com.solrivo.harmoniumkeyboard.activity.NestedAdCallbackHolder;
import com.solrivo.harmoniumkeyboard.activity.NestedAdDismissCallback;
import com.solrivo.harmoniumkeyboard.activity.ObrelixActivity;
import com.solrivo.harmoniumkeyboard.activity.Roll_Up_Drum_Activity;
import com.solrivo.harmoniumkeyboard.drumset.DrumSetActivity;
import com.solrivo.harmoniumkeyboard.guitar.Guitar_Activity;
import com.solrivo.harmoniumkeyboard.pianokeyboard.SplashActivity;
import com.solrivo.harmoniumkeyboard.recording.Recording_Fragment_Activity_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main menu (Activity_Obrelix_Main) and the application's start, driven as a user does. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    /**
     * The listing the share text must end with and the rate paths must open; the rate test
     * registers a store activity for exactly this ACTION_VIEW uri.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.solrivo.harmoniumkeyboard";
    /**
     * Order matters: assertArrayEquals compares element by element, and results fed to
     * onRequestPermissionsResult follow it, so {0, -1, 0} means only WRITE_EXTERNAL_STORAGE was
     * refused (0 granted, -1 denied).
     */
    private static final String[] ASKED = {"android.permission.READ_MEDIA_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"};

    private Application app;

    /**
     * Without these resets, an interstitial loaded by an earlier test would sit in the static
     * field and change what a button click does. ShadowDialog.reset makes getLatestDialog return
     * null until this test shows a dialog.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Activity_Obrelix_Main.mInterstitialAd = null;
        AppOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        ShadowDialog.reset();
        util.AppPreferences.instance = null;
    }

    @Test
    public void openingStartsTheAdsMakesTheFoldersAndAsksForThePermissions() throws Exception {
        Host.prepare(false);
        // Android creates the manifest's providers (lifecycle-process's initializer) as the process
        // starts; Robolectric only on first use. Once a JVM: a second one fails in lifecycle-process.
        app.getContentResolver().acquireContentProviderClient("com.solrivo.harmoniumkeyboard.lifecycle-process").close();
        Activity menu = Host.launch();

        // MyApplication made the app-open manager, which heard the process start and loaded an ad
        assertSame(app, AppOpenManager.app);
        assertNotNull(AppOpenManager.appOpenAd);
        // The folders are relative paths under Music, the form MediaStore's RELATIVE_PATH takes.
        assertEquals("Music/DrumPad", Activity_Obrelix_Main.drumPadDirectory);
        assertEquals("Music/Guitar Music", Activity_Obrelix_Main.guitarMusicDirectory);
        assertEquals("Music/Obrelix Keyboard", Activity_Obrelix_Main.obrelixDirectory);

        // On the first ask the explanation dialog cannot be cancelled and hides its settings
        // button; the button is shown only after a refusal, as
        // refusedOrCancelledPermissionRequestAsksAgainWithTheSettings checks.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.findViewById(R.id.settings).getVisibility());
        dialog.findViewById(R.id.ok).performClick();
        // Request code 100 is the one the other tests pass back into onRequestPermissionsResult.
        ShadowActivity.PermissionsRequest request = shadowOf(menu).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertArrayEquals(ASKED, request.requestedPermissions);
        assertFalse(dialog.isShowing());
        // the process goes to the background again, so the next test's app-open manager hears nothing old
        leave(menu);
    }

    @Test
    public void eachButtonOpensItsScreenAfterTheInterstitialOrAtOnceWithoutOne() throws Exception {
        Host.prepare(true);
        Activity_Obrelix_Main menu = (Activity_Obrelix_Main) Host.launch();
        // Pairs of button id and the screen class it must open.
        Object[][] buttons = {
            {R.id.obrelix, ObrelixActivity.class}, {R.id.flutactivity, FluteActivity.class},
            {R.id.guitar, Guitar_Activity.class}, {R.id.drumpad, DrumSetActivity.class},
            {R.id.drumpadnew, LudWing_Drum_Activity.class}, {R.id.electrodrum, Electric_Drum_Activity.class},
            {R.id.electrodrumnew, Roll_Up_Drum_Activity.class}, {R.id.realpiano, SplashActivity.class},
        };
        for (Object[] button : buttons) {
            // These three drum screens must also be started for a result, with request code 0 and
            // the int extra "0" set to 0.
            boolean drum = button[1] == LudWing_Drum_Activity.class || button[1] == Electric_Drum_Activity.class || button[1] == Roll_Up_Drum_Activity.class;
            for (boolean withAd : new boolean[] {true, false}) {
                String what = ((Class<?>) button[1]).getSimpleName() + (withAd ? " after the ad" : " with no ad");
                // Pausing and resuming the menu makes it ask for a new interstitial, so each pass
                // starts with a fresh ad rather than one used by the pass before.
                backToMenu(menu);
                if (withAd) {
                    assertNotNull(what, Activity_Obrelix_Main.mInterstitialAd);
                } else {
                    // The menu holds two ads, the static one and its own interstitialAdx; both
                    // must be null for the click to start the screen at once.
                    Activity_Obrelix_Main.mInterstitialAd = null;
                    menu.interstitialAdx = null;
                }
                menu.findViewById((Integer) button[0]).performClick();
                if (withAd) {
                    // With an ad the click only shows it; the screen starts only after Host.idle
                    // runs the queued ad work.
                    assertNull(what, shadowOf(menu).getNextStartedActivity());
                    Host.idle();
                }
                Intent intent = shadowOf(menu).getNextStartedActivity();
                assertNotNull(what, intent);
                assertEquals(what, ((Class<?>) button[1]).getName(), intent.getComponent().getClassName());
                if (drum) {
                    assertEquals(what, 0, intent.getIntExtra("0", -1));
                    // The same start is also kept in Robolectric's for-result queue, which
                    // getNextStartedActivity does not empty.
                    assertEquals(what, 0, shadowOf(menu).getNextStartedActivityForResult().requestCode);
                }
            }
        }
    }


    @Test
    public void myRecordingsOpensWithTheAudioPermissionAndAsksForItWhileMissing() throws Exception {
        // With both permissions granted before launch, no explanation dialog appears, as the null
        // check after launch shows.
        Host.prepare(false);
        // Android 13+ grants the microphone and the audio media, never READ/WRITE_EXTERNAL_STORAGE
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO", "android.permission.READ_MEDIA_AUDIO");
        Activity_Obrelix_Main menu = (Activity_Obrelix_Main) Host.launch();
        assertNull(ShadowDialog.getLatestDialog());

        // the user takes the audio permission back in the settings
        shadowOf(app).denyPermissions("android.permission.READ_MEDIA_AUDIO");
        // The button checks READ_MEDIA_AUDIO at click time, not only at launch, so revoking it
        // blocks the screen and reopens the dialog.
        menu.findViewById(R.id.myharmonium).performClick();
        assertNull(shadowOf(menu).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ok).performClick();
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_AUDIO");
        // WRITE_EXTERNAL_STORAGE comes back denied, yet no new dialog is made: the same dialog is
        // still the latest, so a refusal of storage alone does not ask again here.
        menu.onRequestPermissionsResult(100, ASKED, new int[] {0, -1, 0});
        assertSame(dialog, ShadowDialog.getLatestDialog());

        // With the audio permission back, the same click starts the recordings screen.
        menu.findViewById(R.id.myharmonium).performClick();
        assertEquals(Recording_Fragment_Activity_Activity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareSendsTheTextAndRateOpensTheStoreOrSaysNoneCan() throws Exception {
        Host.prepare(true);
        Activity menu = Host.launch();
        menu.findViewById(R.id.shareapp).performClick();
        Intent share = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));

        // checkActivities(true) makes startActivity throw when nothing resolves the intent; the
        // menu turns that into a toast, whose leading space must match exactly.
        shadowOf(app).checkActivities(true);
        menu.findViewById(R.id.rateApp).performClick();
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());

        // Registers a store activity for exactly the rate intent, so the second click resolves and
        // starts it.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new android.content.pm.ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "com.android.vending.AssetBrowserActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(view, store);
        menu.findViewById(R.id.rateApp).performClick();
        Intent rate = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(STORE), rate.getData());
    }

    @Test
    public void backAsksToRateTakesFeedbackOrLeaves() throws Exception {
        Host.prepare(true);
        Activity menu = Host.launch();
        menu.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(menu.getString(R.string.rate_app_message), shadowOf(dialog).getMessage());
        // The positive button opens the store and stores pref_app_rate as false; the default of
        // true in the check makes a missing key fail.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        Intent rate = shadowOf(menu).getNextStartedActivity();
        assertEquals(Uri.parse(STORE), rate.getData());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("pref_app_rate", true));

        menu.onBackPressed();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button only dismisses; the menu stays open.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.idle();
        assertFalse(dialog.isShowing());
        assertFalse(menu.isFinishing());

        menu.onBackPressed();
        // The neutral button finishes the menu.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        Host.idle();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void refusedOrCancelledPermissionRequestAsksAgainWithTheSettings() throws Exception {
        Host.prepare(false);
        Activity_Obrelix_Main menu = (Activity_Obrelix_Main) Host.launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // the user leaves the system's request without an answer: an empty result
        menu.onRequestPermissionsResult(100, ASKED, new int[0]);
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        View settings = again.findViewById(R.id.settings);
        assertEquals(View.VISIBLE, settings.getVisibility());
        settings.performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        // The settings button opens this package's app details page.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", intent.getAction());
        assertEquals(Uri.fromParts("package", app.getPackageName(), null), intent.getData());
    }

    @Test
    public void interstitialThatFailsToShowStillOpensTheScreen() throws Exception {
        Host.prepare(true);
        Activity_Obrelix_Main menu = (Activity_Obrelix_Main) Host.launch();
        // The empty braces make an anonymous subclass bound to the menu; wrapped in the dismiss
        // callback that FailingAd stores, it routes the ad's call back into the menu.
        AdCallbackHolder loaded = new AdCallbackHolder(menu) {
        };
        FailingAd ad = new FailingAd();
        ad.c(new AdDismissCallback(loaded));
        Activity_Obrelix_Main.mInterstitialAd = ad;
        // The click tries to show the ad, FailingAd calls its callback straight away, and the menu
        // still starts the guitar screen and clears the static ad field.
        menu.findViewById(R.id.guitar).performClick();
        Host.idle();
        assertEquals(Guitar_Activity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertNull(Activity_Obrelix_Main.mInterstitialAd);

        // the second unit's ad, held by this menu
        FailingAd adx = new FailingAd();
        // The same for the menu's own second ad field, through the nested holder and callback
        // types.
        adx.c(new NestedAdDismissCallback(new NestedAdCallbackHolder(loaded) {
        }));
        menu.interstitialAdx = adx;
        menu.findViewById(R.id.obrelix).performClick();
        Host.idle();
        assertEquals(ObrelixActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertNull(menu.interstitialAdx);
    }

    @Test
    public void appOpenAdLoadsTheNextOneAfterAScreenBehindIsDestroyed() throws Exception {
        Host.prepare(true);
        Activity_Obrelix_Main menu = (Activity_Obrelix_Main) Host.launch();
        // With no interstitial the click starts the guitar screen at once, and Host.next brings it
        // up over the menu.
        Activity_Obrelix_Main.mInterstitialAd = null;
        menu.interstitialAdx = null;
        menu.findViewById(R.id.guitar).performClick();
        Host.next(menu, Guitar_Activity.class);
        // the menu, now behind the guitar, is destroyed
        leave(menu);
        // an app-open ad shows; once dismissed, the next one is asked for
        AppOpenManager.appOpenAd = new g3.a_2();
        // The placed ad is stamped with the current time as its load time before showAdIfAvailable
        // runs.
        AppOpenManager.loadTime = System.currentTimeMillis();
        AppOpenManager.showAdIfAvailable();
        Host.idle();
        assertNotNull(AppOpenManager.appOpenAd);
    }

    /** An interstitial of the ad SDK that cannot be shown: it reports the failure to its callback. */
    private static final class FailingAd extends f3.c_2 {
        /**
         * Set by c; e must not run before c, or the call on the null field throws.
         */
        private d_2 callback;

        @Override
        public void c(d_2 callback) {
            this.callback = callback;
        }

        @Override
        public void e(Activity activity) {
            callback.d();
        }
    }

    /** The menu comes back to the front, as when the opened screen is left: it asks for a new interstitial. */
    private static void backToMenu(Activity menu) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(menu);
        instrumentation.callActivityOnResume(menu);
        // Lets the menu's ad load request finish before the next click.
        Host.idle();
    }

    /** The user leaves the menu: it stops and is destroyed, and the process goes to the background. */
    private static void leave(Activity menu) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(menu);
        instrumentation.callActivityOnStop(menu);
        instrumentation.callActivityOnDestroy(menu);
        // A full second passes so lifecycle-process, which reports the move to the background
        // after a short delay, has dispatched it before the next test starts.
        Host.idleFor(1000);
    }
}
