/*
 * Lets a HistoryDetailsActivity react to its ad: a successful load ends the shimmer placeholder in
 * shimmerLayout and a failed load is logged with the adListener tag. Clicks, opens, closes and
 * impressions are overridden with empty bodies and do nothing.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import appupdate.latestsoftware.updateapplist.activities.HistoryDetailsActivity;

/**
 * Ad callback for one HistoryDetailsActivity. Mode 0 gets its own branch in
 * onAdLoaded(); every other mode value shares the default branch.
 */
public final class HistoryAdListener extends AdListener
{
    public final int mode;
    public final HistoryDetailsActivity activity;

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError)
    {
        // Mode only matters in onAdLoaded; here both branches write the same log line.
        switch (mode) {
            case 0:
                Log.d("adListener", loadAdError.toString());
                break;
            default:
                Log.d("adListener", loadAdError.toString());
                break;
        }
    }

    @Override
    public final void onAdClicked()
    {
    }

    @Override
    public final void onAdClosed()
    {
    }

    @Override
    public final void onAdImpression()
    {
    }

    @Override
    public final void onAdLoaded()
    {
        switch (mode) {
            case 0:
                // Mode 0 stops the animation and sets the layout GONE, removing it and the space
                // it took from the screen.
                activity.shimmerLayout.stopShimmer();
                activity.shimmerLayout.setVisibility(View.GONE);
                break;
            default:
                activity.shimmerLayout.hideShimmer();
        }
    }

    @Override
    public final void onAdOpened()
    {
    }

    public HistoryAdListener(HistoryDetailsActivity activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }
}
