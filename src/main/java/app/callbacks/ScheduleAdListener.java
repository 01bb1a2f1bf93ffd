package app.callbacks;

import android.util.Log;
import android.view.View;

import appupdate.latestsoftware.updateapplist.activities.ScheduleNotificationActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Ad callback for the schedule screen. Only onAdFailedToLoad() and onAdLoaded() act; the other
 * overrides are empty.
 */
public final class ScheduleAdListener extends AdListener {
    // 0: on load the shimmer is stopped and hidden, otherwise hideShimmer() is called on it
    public final int mode;
    public final ScheduleNotificationActivity activity;
    @Override
    public final void onAdClosed() {}

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // Load errors are only logged under the "adListener" tag, and the shimmer is left as it
        // is.
        Log.d("adListener" , loadAdError.toString());
    }

    @Override
    public final void onAdImpression() {}

    @Override
    public final void onAdLoaded() {
        // The shimmer is reached through the activity's binding, so the binding must be set before
        // this runs.
        if (mode == 0) {
            activity.binding.shimmerView.stopShimmer();
            activity.binding.shimmerView.setVisibility(View.GONE);
        } else {
            activity.binding.shimmerView.hideShimmer();
        }
    }

    @Override
    public final void onAdOpened() {}

    public ScheduleAdListener(ScheduleNotificationActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onAdClicked() {

    }
}
