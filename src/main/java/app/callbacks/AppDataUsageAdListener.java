package app.callbacks;

import android.util.Log;
import android.view.View;

import appupdate.latestsoftware.updateapplist.activities.AppDataUsageActivity;

import s4.c_2;
import s4.m_2;

/**
 * Ad callback for the data usage screen. Only b() and d() act; the rest are empty.
 */
public final class AppDataUsageAdListener extends c_2 {
    // 0: on load the shimmer is stopped and hidden, otherwise a() is called on it
    public final int mode;
    public final AppDataUsageActivity activity;
    @Override
    public final void a() {}

    @Override
    public final void b(m_2 loadAdError) {
        // Load errors are only logged, and the shimmer is not touched.
        Log.d("adListener" , loadAdError.toString());
    }

    @Override
    public final void c() {}

    @Override
    public final void d() {
        // This follows the same mode rule as the other ad listeners. ShowSavedApkAdListener is the
        // exception, where the rule is reversed.
        if (mode == 0) {
            activity.shimmerLayout.d();
            activity.shimmerLayout.setVisibility(View.GONE);
        } else {
            activity.shimmerLayout.a();
        }
    }

    @Override
    public final void e() {}

    public AppDataUsageAdListener(AppDataUsageActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onAdClicked() {

    }
}
