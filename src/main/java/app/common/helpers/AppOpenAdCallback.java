package app.common.helpers;

import appupdate.latestsoftware.updateapplist.AppOpenManager;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * The full-screen callback AppOpenManager hands each app-open ad it shows: while the ad is up no
 * other is shown, and once it is closed the next one is loaded.
 */
public class AppOpenAdCallback extends FullScreenContentCallback {
    public final AppOpenManager manager;

    public AppOpenAdCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        manager.loadAd();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }
}
