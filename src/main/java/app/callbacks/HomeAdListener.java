package app.callbacks;

import android.util.Log;
import android.view.View;

import appupdate.latestsoftware.updateapplist.activities.HomeActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Ad event callbacks. Only onAdFailedToLoad, which logs the error the same way for every index,
 * and onAdLoaded do anything.
 */
public final class HomeAdListener extends AdListener {
    public final int index;
    public final HomeActivity activity;

    public HomeAdListener(HomeActivity activity, int index) {
        super();
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        switch (index) {
            case 0:
                Log.d("adListener", error.toString());
                break;
            default:
                Log.d("adListener", error.toString());
                break;
        }
    }

    @Override
    public final void onAdLoaded() {
        // Index 0 hides shimmerLayout; any other index calls its hideShimmer() instead.
        switch (index) {
            case 0:
                activity.shimmerLayout.setVisibility(View.GONE);
                break;
            default:
                activity.shimmerLayout.hideShimmer();
                break;
        }
    }

    @Override
    public final void onAdImpression() {
    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdOpened() {
    }
}
