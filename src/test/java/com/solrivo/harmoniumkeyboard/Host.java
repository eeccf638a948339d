package com.solrivo.harmoniumkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import java.time.Duration;

import mediastore.MediaStoreProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the start runner and the tests share: the host's stand-ins registered, the manifest's
 * permissions granted as a user who taps Allow, and screens opened as Android opens them.
 */
public final class Host {
    private Host() {
    }

    /** Registers the media-store stand-in and, when asked, grants every permission the manifest asks for. */
    public static void prepare(boolean grantPermissions) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        if (grantPermissions) {
            String[] permissions = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            shadowOf(app).grantPermissions(permissions);
        }
    }

    /** Opens the manifest's launcher activity as Android's launcher does. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setClassName(app.getPackageName(), launcher.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
        idle();
        return activity;
    }

    /** Opens the screen that {@code from} started last, which must be of class {@code cls}. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** Lets the main looper run what is due now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run for the given time, as the clock passes. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
