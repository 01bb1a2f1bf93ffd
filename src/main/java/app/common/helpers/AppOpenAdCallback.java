/*
 * Keeps AppOpenManager and MyApplication in step with whether an app-open ad is on screen. On
 * dismissal it clears both references to the used ad, lowers the static isShowingAd flag, tells
 * the dismiss listener if one is set, and only then starts loading the next ad. On show it raises
 * the flag before it tells the shown listener.
 */
package app.common.helpers;

import appupdate.latestsoftware.updateapplist.AppOpenManager;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * The full-screen callback AppOpenManager hands each app-open ad it shows: while the ad is up no
 * other is shown, and once it is closed the next one is loaded. The screen that registered with
 * MyApplication hears both.
 */
public class AppOpenAdCallback extends FullScreenContentCallback {
    public final AppOpenManager manager;

    public AppOpenAdCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        manager.appOpenAd = null;
        manager.application.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        if (manager.application.adDismissListener != null) {
            manager.application.adDismissListener.onAdDismissed();
        }
        manager.loadAd();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
        if (manager.application.adShownListener != null) {
            manager.application.adShownListener.onAdShown();
        }
    }
}
