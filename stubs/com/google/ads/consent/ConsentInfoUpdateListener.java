package com.google.ads.consent;

/** Stand-in for the consent SDK's update listener: a() the update failed, b() the consent info was updated. */
public abstract class ConsentInfoUpdateListener {
    public void a() {
    }

    public void b() {
    }
}
