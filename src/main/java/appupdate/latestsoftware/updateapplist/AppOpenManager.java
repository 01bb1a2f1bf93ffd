package appupdate.latestsoftware.updateapplist;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.RemoteException;

import app.common.helpers.AppOpenAdCallback;

import b.n.e_2;
import b.n.h;
import b.n.r;

import d.d.b.a.a.q;
import d.d.b.a.a.w.a_2;
import d.d.b.a.c.b_2;
import d.d.b.a.e.a.am2;
import d.d.b.a.e.a.bl2;
import d.d.b.a.e.a.cb;
import d.d.b.a.e.a.dh2;
import d.d.b.a.e.a.dl2;
import d.d.b.a.e.a.fh2;
import d.d.b.a.e.a.io2;
import d.d.b.a.e.a.lo2;
import d.d.b.a.e.a.nl2;
import d.d.b.a.e.a.ol2;
import d.d.b.a.e.a.sl2;
import d.d.b.a.e.a.sm2;

import java.util.Date;
import java.util.Objects;

/**
 * Holds at most one open ad and tracks the foreground activity so the ad can be shown when the app
 * comes to the front. The constructor registers this object for activity callbacks on the
 * application it is given.
 */
public class AppOpenManager implements h, Application.ActivityLifecycleCallbacks {
    /**
     * Static, so it is shared by every instance; onStart will not show an ad while this is true.
     */
    public static boolean isShowingAd = false;

    public a_2.a_3 adCallback;

    public a_2 appOpenAd = null;
    public static String appAdUnitId;

    public final InterstitialAdLoader application;
    public Activity currentActivity;

    public long loadTime = 0;


    public AppOpenManager(InterstitialAdLoader myApplication) {
        this.application = myApplication;
        this.application.registerActivityLifecycleCallbacks(this);

        appAdUnitId = myApplication.getApplicationContext().getString(R.string.open_ad);
        r.j.g.a(this);
    }


    /**
     * Returns at once while a fresh ad exists, so repeated starts do not request another one.
     */
    public void loadAd() {
        if (isAdAvailable()) {
            return;
        }
        this.adCallback = new a_2.a_3() {

        };
        lo2 request = new lo2();
        request.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        io2 adRequest = new io2(request);
        q.f(application, "Context cannot be null.");
        q.f(appAdUnitId, "adUnitId cannot be null.");
        cb adapterCreator = new cb();
        try {
            dl2 adSize = dl2.h();
            ol2 clientApi = am2.j.b;
            Objects.requireNonNull(clientApi);
            sm2 adManager = (sm2) new sl2(clientApi, application, adSize, appAdUnitId, adapterCreator).b(application, false);
            adManager.l3(new nl2(1));
            adManager.T1(new dh2(adCallback, appAdUnitId));
            adManager.r3(bl2.a(application, adRequest));
        } catch (RemoteException e) {
            d.d.b.a.a.a0.a_2.P1("#007 Could not call remote method.", e);
        }
    }

    public boolean isAdAvailable() {
        // a loaded ad is only used within four hours of loading
        return appOpenAd != null && new Date().getTime() - loadTime < 14400000L;
    }


    @b.n.q(e_2.a_2.ON_START)
    public void onStart() {
        if (!isShowingAd && isAdAvailable()) {

            AppOpenAdCallback fullScreenContentCallback =
                    new AppOpenAdCallback(this);
            ((fh2) appOpenAd).b.b = fullScreenContentCallback;
            // A null activity is only logged; the show call below still goes ahead.
            if (currentActivity == null) {
                d.d.b.a.a.a0.a_2.W1("The activity for show is null, will proceed with show using the context provided when loading the ad.");
            }
            try {
                ((fh2) appOpenAd).a.a2(new b_2<>(currentActivity), ((fh2) appOpenAd).b);
            } catch (RemoteException e) {
                d.d.b.a.a.a0.a_2.P1("#007 Could not call remote method.", e);
            }

        } else {
            // Reached when an ad is already showing or none is fresh, so the next start has one
            // ready.
            loadAd();
        }
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Started and resumed both set this, so it follows whichever activity came to the front
        // last.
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
    public void onActivitySaveInstanceState(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared when any activity is destroyed, so it can be null while another activity is
        // still visible. onStart allows for null.
        currentActivity = null;
    }

}
