/*
 * Ends an interstitial show: the dismissed and the failed-to-show callbacks both run one finish
 * step, which resets InterstitialManager's static state and then tells the listener held in
 * runnable.secondArg.
 */
package app.ads;

import app.tasks2.TaskRunnable;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import listeners.AdFinishedListener;

/**
 * Follows an interstitial that TaskRunnable case 5 put on screen: once it is closed, or could not
 * be shown, the ad is used up and the screen's listener (the runnable's secondArg) goes on.
 */
public final class HolderShowCallback extends FullScreenContentCallback {
    public final TaskRunnable runnable;

    public HolderShowCallback(TaskRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        finish();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        finish();
    }

    /**
     * The shared state is cleared before the listener runs, so a showInterstitial started from the
     * listener sees no ad and showing false.
     */
    private void finish() {
        InterstitialManager.interstitialAd = null;
        InterstitialManager.showing = false;
        InterstitialManager.showable = Boolean.TRUE;
        ((AdFinishedListener) runnable.secondArg).onAdFinished();
    }
}
