package app.callbacks;

import android.util.Log;
import android.view.View;

import appupdate.latestsoftware.updateapplist.activities.AppsActivity;

import s4.c_2;
import s4.m_2;

/**
 * Ad callback for the apps screen. Only b() and d() act; the rest are empty.
 */
public final class AppsAdListener extends c_2 {
    // 0: on load the shimmer is stopped and hidden, otherwise a() is called on it
    public final int mode;
    public final AppsActivity activity;
    @Override
    public final void a() {}

    @Override
    public final void b(m_2 loadAdError) {
        // Load errors are only logged, and the shimmer stays as it is.
        Log.d("adListener" , loadAdError.toString());
    }

    @Override
    public final void c() {}

    @Override
    public final void d() {
        if (mode == 0) {
            activity.shimmerLayout.d();
            activity.shimmerLayout.setVisibility(View.GONE);
        } else {
            activity.shimmerLayout.a();
        }
    }

    @Override
    public final void e() {}

    public AppsAdListener(AppsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onAdClicked() {

    }
}
