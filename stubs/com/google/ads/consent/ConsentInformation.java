package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for the consent SDK's ConsentInformation: an update reports "updated", outside the EEA, status unknown. */
public class ConsentInformation {
    private static ConsentInformation instance;

    private final ConsentStatus consentStatus = ConsentStatus.UNKNOWN;

    /** getInstance. */
    public static synchronized ConsentInformation e(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    /** requestConsentInfoUpdate: the listener hears "updated" on the main looper. */
    public void j(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.b();
            }
        });
    }

    /** isRequestLocationInEeaOrUnknown. */
    public boolean g() {
        return false;
    }

    /** getConsentStatus. */
    public ConsentStatus b() {
        return consentStatus;
    }
}
