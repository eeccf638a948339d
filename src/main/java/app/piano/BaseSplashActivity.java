/*
 * Base splash screen that decides when to hand off to the subclass's launchMain. If a stored
 * boolean in the PREFERENCES_NAME preferences is true, it launches at once. Otherwise it calls j
 * on the consent object and waits for one of the two listener callbacks. Callback a always
 * launches. Callback b launches unless g reports true and the consent status is UNKNOWN, in which
 * case the screen stays up. The public ready flag is set just before each launchMain call.
 */
package app.piano;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.solrivo.harmoniumkeyboard.R;

public abstract class BaseSplashActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Starts false and becomes true only right before launchMain runs, on any of the three launch
     * paths.
     */
    public boolean ready;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);

        SharedPreferences purchasePrefs = getSharedPreferences("PREFERENCES_NAME", MODE_PRIVATE);
        if (purchasePrefs.getBoolean("", false)) {
            try {
                ready = true;
                try {
                    // Exceptions from the subclass are only printed, so onCreate still completes.
                    launchMain();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning here keeps the consent request below from also running and launching a
                // second time.
                return;
            } catch (NoSuchMethodError | NullPointerException | IllegalStateException | NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        final ConsentInformation consentInformation = ConsentInformation.e(this);
        String[] publisherIds = {"2"};
        consentInformation.j(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public final void a() {
                ready = true;
                try {
                    launchMain();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void b() {
                // Status is consulted only when g is true, so a false result launches whatever the
                // status is.
                boolean isEUUser = ConsentInformation.e(BaseSplashActivity.this).g();
                if (isEUUser) {
                    ConsentStatus consentStatus = consentInformation.b();
                    if (consentStatus == ConsentStatus.UNKNOWN) {
                        // consent not decided yet: stay on the splash screen
                        return;
                    }
                }
                try {
                    ready = true;
                    try {
                        launchMain();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (NoSuchMethodError | NullPointerException | IllegalStateException | NumberFormatException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Subclasses start the next screen here; every caller catches any Exception it throws and only
     * prints it.
     */
    public abstract void launchMain();

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Empty body with no super call, so the back key does nothing while this screen is showing.
     */
    @Override
    public final void onBackPressed() {

    }
}
