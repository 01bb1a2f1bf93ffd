/*
 * Keeps one full-screen app-open ad ready and shows it when the whole process returns to the
 * foreground. The constructor registers for per-activity callbacks, which track the activity that
 * will host the ad, and for process lifecycle events, whose ON_START handler either shows the
 * cached ad or requests a new one. loadAd stores a loaded ad both here and on the application
 * object and stamps loadTime, which isAdAvailable uses to expire it. isShowingAd is static, so
 * every instance and any outside code share one value.
 */
package appupdate.latestsoftware.updateapplist;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.common.helpers.AppOpenAdCallback;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Collections;
import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * onStart never shows a second ad while this is true.
     */
    public static boolean isShowingAd = false;

    public AppOpenAd.AppOpenAdLoadCallback adCallback;

    public AppOpenAd appOpenAd = null;
    public static String appAdUnitId;

    public final MyApplication application;
    public Activity currentActivity;

    /**
     * Milliseconds since the epoch at which the last ad arrived; it stays 0 until then, but
     * appOpenAd is also null then, so isAdAvailable is false.
     */
    public long loadTime = 0;


    public AppOpenManager(MyApplication myApplication) {
        this.application = myApplication;
        this.application.registerActivityLifecycleCallbacks(this);

        appAdUnitId = myApplication.getApplicationContext().getString(R.string.open_ad);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }


    /**
     * Returns early while a fresh ad is cached, so repeated foregrounding does not refetch;
     * otherwise the load runs asynchronously and its result only arrives later in onAdLoaded.
     */
    public void loadAd() {
        if (isAdAvailable()) {
            return;
        }
        this.adCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                // Mirrored on the application so other code can reach the same ad.
                application.appOpenAd = ad;
                // The ad's age is counted from its arrival, not from the request.
                loadTime = new Date().getTime();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Log.d("AppOpenManager", "App open ad failed to load: " + error.toString());
            }
        };
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                .setTestDeviceIds(Collections.singletonList("B3EEABB8EE11C2BE770B684D95219ECB")).build());
        AdRequest adRequest = new AdRequest.Builder().build();
        AppOpenAd.load(application, appAdUnitId, adRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, adCallback);
    }

    public boolean isAdAvailable() {
        // a loaded ad is only used within four hours of loading
        return appOpenAd != null && new Date().getTime() - loadTime < 14400000L;
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // A missing or expired ad, or one already on screen, falls through to loadAd, so the first
        // start only loads and a later start shows.
        if (!isShowingAd && isAdAvailable()) {

            AppOpenAdCallback fullScreenContentCallback =
                    new AppOpenAdCallback(this);
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            application.showAdDialog = true;
            // currentActivity comes from the started and resumed callbacks and is null after any
            // activity is destroyed.
            appOpenAd.show(currentActivity);

        } else {
            loadAd();
        }
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Set on both start and resume, so the field follows whichever activity came forward most
        // recently.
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
        // Cleared on any destroy, even if a different activity is the one in front.
        currentActivity = null;
    }

}
