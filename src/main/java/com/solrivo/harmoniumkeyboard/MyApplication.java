/*
 * Calls l_2.a with an empty callback, then creates AppOpenManager, which registers itself for
 * activity and process lifecycle events.
 */
package com.solrivo.harmoniumkeyboard;

import android.app.Application;

import e3.l_2;

import j3.b_2;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        l_2.a(this, new b_2() {
            @Override
            public void a() {}
        });
        new AppOpenManager(this);
    }

}
