package app.callbacks;

import android.util.Log;
import android.view.View;

import appupdate.latestsoftware.updateapplist.activities.ShowSavedApkActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Ad callback for the saved APK screen. Only onAdFailedToLoad() and onAdLoaded() act.
 */
public final class ShowSavedApkAdListener extends AdListener {
    // 0: on load hideShimmer() is called on the shimmer, otherwise it is stopped and hidden
    public final int mode;
    public final ShowSavedApkActivity activity;
    @Override
    public final void onAdClosed() {}

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.d("adListener" , loadAdError.toString());
    }

    @Override
    public final void onAdImpression() {}

    @Override
    public final void onAdLoaded() {
        // The mode rule here is the reverse of the other ad listeners: 0 calls hideShimmer(), and other
        // values stop and hide the shimmer.
        if (mode == 0) {
            activity.shimmerLayout.hideShimmer();
        } else {
            activity.shimmerLayout.stopShimmer();
            activity.shimmerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAdOpened() {}

    public ShowSavedApkAdListener(ShowSavedApkActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onAdClicked() {

    }
}
