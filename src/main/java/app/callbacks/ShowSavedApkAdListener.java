package app.callbacks;

import android.util.Log;
import android.view.View;

import appupdate.latestsoftware.updateapplist.activities.ShowSavedApkActivity;

import s4.c_2;
import s4.m_2;

/**
 * Ad callback for the saved APK screen. Only b() and d() act.
 */
public final class ShowSavedApkAdListener extends c_2 {
    // 0: on load a() is called on the shimmer, otherwise it is stopped and hidden
    public final int mode;
    public final ShowSavedApkActivity activity;
    @Override
    public final void a() {}

    @Override
    public final void b(m_2 loadAdError) {
        Log.d("adListener" , loadAdError.toString());
    }

    @Override
    public final void c() {}

    @Override
    public final void d() {
        // The mode rule here is the reverse of the other ad listeners: 0 calls a(), and other
        // values stop and hide the shimmer.
        if (mode == 0) {
            activity.shimmerLayout.a();
        } else {
            activity.shimmerLayout.d();
            activity.shimmerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void e() {}

    public ShowSavedApkAdListener(ShowSavedApkActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onAdClicked() {

    }
}
