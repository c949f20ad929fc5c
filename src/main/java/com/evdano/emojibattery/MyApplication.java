/*
 * Tracks the most recently started activity. Each time the whole process comes to the foreground,
 * it either shows the held app-open ad over that activity or asks AdLoader to load one. Activity
 * callbacks keep currentActivity updated, and ProcessLifecycleOwner delivers the process-level
 * ON_START to onMoveToForeground. AdLoader's isShowingAd flag is read by both, which freezes
 * currentActivity while an ad is on screen.
 */
package com.evdano.emojibattery;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.controlcenter.AdLoader;
import app.controlcenter.AppOpenShowCallback;
import app.controlcenter.ShowAdCompleteListener;
import app.controlcenter.UnusedCallback;

import c3.e0_2;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.xa;

public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public AdLoader appOpenAdManager;
    public Activity currentActivity;

    @Override
    public final void onCreate() {
        super.onCreate();
        // Registered first so that activity starts are tracked from the very first activity.
        registerActivityLifecycleCallbacks(this);

        // Any exception from initialization is discarded and startup continues.
        try {
            MobileAds.initialize(this, new UnusedCallback(2));
        } catch (Exception e) {
        }
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        this.appOpenAdManager = new AdLoader();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        Activity activity = this.currentActivity;
        AdLoader adManager = this.appOpenAdManager;
        ShowAdCompleteListener onShowAdComplete = new ShowAdCompleteListener(16, this);
        // There are three outcomes. If an ad is already showing, nothing happens. If no ad is
        // held, a load starts with the current activity. Otherwise the show callback is attached
        // and isShowingAd is set before the remote show call.
        if (adManager.isShowingAd) {
            Log.d("AppOpenAdManager", "The app open ad is already showing.");
        } else {
            xa appOpenAd = adManager.appOpenAd;
            if (appOpenAd == null) {
                Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
                adManager.loadAd(activity);
            } else {
                AppOpenShowCallback showCallback = new AppOpenShowCallback(adManager, onShowAdComplete, activity);
                appOpenAd.b.i = showCallback;
                // Once this is set, onActivityStarted stops replacing currentActivity while the ad
                // is up.
                adManager.isShowingAd = true;
                try {
                    appOpenAd.a.F1(ObjectWrapper.wrap(activity), appOpenAd.b);
                } catch (RemoteException e) {
                    e0_2.l("#007 Could not call remote method.", e);
                }
            }
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // Activity starts are ignored while an ad is showing, so the activity recorded before the
        // ad is kept.
        if (!this.appOpenAdManager.isShowingAd) {
            this.currentActivity = activity;
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }
}
