package app.callbacks;

import android.util.Log;
import android.view.View;

import appupdate.latestsoftware.updateapplist.activities.AppsActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Ad callback for the apps screen. Only onAdFailedToLoad() and onAdLoaded() act; the rest are
 * empty.
 */
public final class AppsAdListener extends AdListener {
    // 0: on load the shimmer is stopped and hidden, otherwise hideShimmer() is called on it
    public final int mode;
    public final AppsActivity activity;
    @Override
    public final void onAdClosed() {}

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // Load errors are only logged, and the shimmer stays as it is.
        Log.d("adListener" , loadAdError.toString());
    }

    @Override
    public final void onAdImpression() {}

    @Override
    public final void onAdLoaded() {
        if (mode == 0) {
            activity.shimmerLayout.stopShimmer();
            activity.shimmerLayout.setVisibility(View.GONE);
        } else {
            activity.shimmerLayout.hideShimmer();
        }
    }

    @Override
    public final void onAdOpened() {}

    public AppsAdListener(AppsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onAdClicked() {

    }
}
