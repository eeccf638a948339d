package com.solrivo.harmoniumkeyboard;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.activity.result.d_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import e3.e_2;
import e3.j_2;

import g3.a_2;

import java.util.Date;


/**
 * Prefetches App Open Ads.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {


    public static a_2 appOpenAd = null;
    public static boolean isShowingAd = false;

    public static long loadTime = 0;
    public static MyApplication app;

    /**
     * Constructor.
     *
     * @param myApplication Application class for getting app context.
     */
    public AppOpenManager(MyApplication myApplication) {
        // The fields are static, so the manager constructed last sets app for all callers.
        app = myApplication;
        myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }


    /**
     * Set on start and resume, cleared when that activity is destroyed. loadAd and
     * showAdIfAvailable dereference it, so it must be non-null when they run.
     */
    public static Activity currentActivity;
    public static void loadAd() {
        // Do not load ad if there is an unused ad.
        if (isAdAvailable()) {
            return;
        }

        e_2 request = new e_2(new e_2.a_2());
        a_2.b(app, currentActivity.getString(R.string.ad_id_appOpen), request,
                new a_2.a_3() {
                    @Override
                    public void e(Object obj) {
                        appOpenAd = (a_2) obj;
                        loadTime = (new Date()).getTime();
                    }

                    @Override
                    public void c(j_2 loadAdError) {

                        e_2 request = new e_2(new e_2.a_2());
                        a_2.b(app, currentActivity.getString(R.string.adx_id_appOpen), request,
                                new a_2.a_3() {
                                    @Override
                                    public void e(Object obj) {
                                        appOpenAd = (a_2) obj;
                                        loadTime = (new Date()).getTime();
                                    }

                                    @Override
                                    public void c(j_2 loadAdError) {

                                    }
                                });
                    }
                });
    }





    public static boolean isAdAvailable() {
        // Available only if an ad is held and it was loaded less than 4 hours ago.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }


    private static boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // 4 h is 3,600,000 × 4 = 14,400,000 ms. An ad loaded 5 h ago gives 18,000,000, which is
        // not less, so it is stale.
        long dateDifference = (new Date()).getTime() - AppOpenManager.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }


    public static void showAdIfAvailable() {

        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (!isShowingAd && isAdAvailable()) {
            d_2 fullScreenContentCallback = new d_2() {
                @Override
                public void b() {
                    // Set the reference to null so isAdAvailable() returns false.
                    AppOpenManager.appOpenAd = null;
                    // Cleared here so the next start or resume may show an ad again.
                    isShowingAd = false;
                    loadAd();
                }


                @Override
                public void d() {
                    // Called when fullscreen content failed to show.
                    isShowingAd = false;
                    loadAd();
                }

                @Override
                public void f() {
                    // Called when fullscreen content is shown.
                    isShowingAd = true;
                }
            };
            // The callback is attached before showing so the shown and closed events reach it.
            appOpenAd.c(fullScreenContentCallback);
            isShowingAd = true;
            appOpenAd.d(currentActivity);
        } else {
            loadAd();
        }

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }


    /**
     * Both start and resume try to show. isShowingAd is set as the ad is shown, so the second
     * one does not show it again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        showAdIfAvailable();
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
    }
}
