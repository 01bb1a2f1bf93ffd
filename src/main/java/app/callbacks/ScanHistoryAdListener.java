package app.callbacks;

import android.util.Log;
import android.view.View;

import appupdate.latestsoftware.updateapplist.activities.ShowScanHistoryActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Ad callback for the scan history screen. Only onAdFailedToLoad() and onAdLoaded() act; the other
 * overrides are empty.
 */
public final class ScanHistoryAdListener extends AdListener {
    // 0: on load the shimmer is stopped and hidden, otherwise hideShimmer() is called on it
    public final int mode;
    public final ShowScanHistoryActivity activity;
    @Override
    public final void onAdClosed() {}

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // Load errors are only logged, and the shimmer is left unchanged.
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

    public ScanHistoryAdListener(ShowScanHistoryActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onAdClicked() {

    }
}
