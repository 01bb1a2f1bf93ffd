/*
 * One listener type plays three roles, and which constructor built it decides the role. onComplete
 * picks its branch by whether homeActivity is null. The home role with index 0 or 9 depends on the
 * caller registering the instance for the right event, because neither method checks the index.
 * Results are written into public fields: reviewInfo on the home activity, and static debug flags
 * on SplashActivity.
 */
package listeners;

import android.util.Log;

import androidx.annotation.NonNull;

import android.view.View;

import appupdate.latestsoftware.updateapplist.activities.NewHomeActivity;
import appupdate.latestsoftware.updateapplist.activities.SplashActivity;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;

/**
 * For the splash: runs when Remote Config has fetched and activated its values, and reads the two
 * debug flags from it; a failed fetch keeps the values that were active before. For
 * NewHomeActivity: index 0 runs when the in-app review request completes and, if it got a review,
 * launches the review flow; index 9 hears the native ad load and shows the ad in place of its
 * shimmer.
 */
public final class TaskCompleteListener implements OnCompleteListener, NativeAd.OnNativeAdLoadedListener {
    public final SplashActivity activity;
    public final NewHomeActivity homeActivity;
    public final int index;

    public TaskCompleteListener(SplashActivity activity) {
        this.activity = activity;
        this.homeActivity = null;
        this.index = -1;
    }

    public TaskCompleteListener(NewHomeActivity homeActivity, int index) {
        this.activity = null;
        this.homeActivity = homeActivity;
        this.index = index;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd ad) {
        // Needs an instance built with the home constructor; with the splash constructor
        // homeActivity is null and these calls throw.
        homeActivity.shimmerNativeLayout.hideShimmer();
        homeActivity.shimmerNativeLayout.setVisibility(View.GONE);
        ((NativeAdView) homeActivity.nativeAdView).setNativeAd(ad);
    }

    @Override
    public final void onComplete(@NonNull Task task) {
        // The splash constructor always sets homeActivity to null, so this check alone separates
        // the review role from the Remote Config role.
        if (homeActivity != null) {
            // Without the Play Store the request fails, and there is nothing to show.
            if (task.isSuccessful()) {
                homeActivity.reviewInfo = (ReviewInfo) task.getResult();
                homeActivity.inAppReviewManager.launchReviewFlow(homeActivity, homeActivity.reviewInfo);
            }
            return;
        }
        // A failure is only logged and the flags are read anyway, so they are refreshed on every
        // completion; a key with no value anywhere reads as false.
        if (!task.isSuccessful()) {
            Log.w("RemoteConfig", "Fetch failed", task.getException());
        }
        // Static fields, so they outlive this SplashActivity instance; AppStart.freshInstall
        // resets both to false between tests.
        SplashActivity.debugFlagPrimary = activity.mFirebaseRemoteConfig.getBoolean("debugFlagPrimary");
        SplashActivity.debugFlagSecondary = activity.mFirebaseRemoteConfig.getBoolean("debugFlagSecondary");
    }
}
