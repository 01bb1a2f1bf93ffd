/*
 * Gates a screen change behind an interstitial. showInterstitial calls the listener at once for
 * premium users; otherwise it puts up a non-cancelable progress dialog and builds a mode 5
 * TaskRunnable holding this manager, the context and the listener. That step runs when an ad load
 * finishes, loaded or failed, or is posted to the main looper at once when no request is made. Ad
 * state lives in static fields shared by every instance.
 */
package app.ads;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import appupdate.latestsoftware.updateapplist.R;
import appupdate.latestsoftware.updateapplist.utils.PremiumUser;

import app.tasks2.TaskRunnable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import listeners.AdFinishedListener;

/**
 * Shows an interstitial between screens, then hands on to the screen's AdFinishedListener.
 * Premium users go on at once. Everyone else sees a loading dialog while a new ad is requested,
 * when canRequest allows one; TaskRunnable case 5 then shows the ad, or goes on when there is none.
 */
public class InterstitialManager {
    public static InterstitialAd interstitialAd;
    /** Lets the next showInterstitial ask for a new ad; a request uses it up. */
    public static boolean canRequest;
    /** True while an interstitial is on screen. */
    public static boolean showing;
    /**
     * HolderShowCallback sets this back to TRUE after every show, dismissed or failed.
     */
    public static Boolean showable = Boolean.TRUE;
    public ProgressDialog progressDialog;

    public void showInterstitial(Context context, AdFinishedListener listener) {
        if (new PremiumUser(context).getPremiumUser()) {
            listener.onAdFinished();
            return;
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading Ad...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        TaskRunnable showStep = new TaskRunnable(this, context, listener, 5);
        // A request is made only when allowed and no ad is held; canRequest is cleared first, so a
        // second call before this load finishes does not start another one.
        if (canRequest && interstitialAd == null) {
            canRequest = false;
            InterstitialAd.load(context, context.getString(R.string.interstitial_ad_id), new AdRequest.Builder().build(),
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            interstitialAd = ad;
                            showStep.run();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError error) {
                            // A failed load still runs the same step, with interstitialAd null, so
                            // both outcomes go on through one path.
                            interstitialAd = null;
                            showStep.run();
                        }
                    });
        } else {
            // Posted rather than run inline, so the step runs after showInterstitial has returned.
            new Handler(Looper.getMainLooper()).post(showStep);
        }
    }
}
