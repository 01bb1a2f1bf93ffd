/*
 * Reacts to banner load events on NewHomeActivity. The index fixed at construction says which kind
 * of banner this listener watches.
 */
package listeners;

import android.util.Log;
import android.view.View;

import appupdate.latestsoftware.updateapplist.activities.NewHomeActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * NewHomeActivity's banner events, as HomeAdListener on the home screen: a loaded plain banner (0)
 * hides the shimmer placeholder; a loaded collapsible banner (1), which sits inside the shimmer
 * frame, only stops its shimmer. Load errors are only logged.
 */
public final class BannerAdListener extends AdListener {
    public final int index;
    public final NewHomeActivity activity;

    public BannerAdListener(NewHomeActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        // On failure the shimmer placeholder stays as it was.
        Log.d("adListener", error.toString());
    }

    @Override
    public final void onAdLoaded() {
        if (index == 0) {
            // GONE also frees the space the frame took in the layout.
            activity.shimmerFrame.setVisibility(View.GONE);
        } else {
            // Hiding the frame would also hide the banner inside it, so only the shimmer effect is
            // stopped.
            activity.shimmerFrame.hideShimmer();
        }
    }
}
