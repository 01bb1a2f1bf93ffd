package app.callbacks;

import android.util.Log;
import android.view.View;

import appupdate.latestsoftware.updateapplist.activities.ScheduleNotificationActivity;

import com.facebook.shimmer.ShimmerFrameLayout;

import s4.c_2;
import s4.m_2;

/**
 * Ad callback for the schedule screen. Only b() and d() act; the other overrides are empty.
 */
public final class ScheduleAdListener extends c_2 {
    // 0: on load the shimmer is stopped and hidden, otherwise a() is called on it
    public final int mode;
    public final ScheduleNotificationActivity activity;
    @Override
    public final void a() {}

    @Override
    public final void b(m_2 loadAdError) {
        // Load errors are only logged under the "adListener" tag, and the shimmer is left as it
        // is.
        Log.d("adListener" , loadAdError.toString());
    }

    @Override
    public final void c() {}

    @Override
    public final void d() {
        // The shimmer is reached through the activity's binding, so the binding must be set before
        // this runs.
        if (mode == 0) {
            ((ShimmerFrameLayout) activity.binding.shimmerView).d();
            ((ShimmerFrameLayout) activity.binding.shimmerView).setVisibility(View.GONE);
        } else {
            ((ShimmerFrameLayout) activity.binding.shimmerView).a();
        }
    }

    @Override
    public final void e() {}

    public ScheduleAdListener(ScheduleNotificationActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onAdClicked() {

    }
}
