package app.callbacks;

import android.util.Log;
import android.view.View;

import appupdate.latestsoftware.updateapplist.activities.HomeActivity;

import s4.c_2;
import s4.m_2;

/**
 * Ad event callbacks. Only b, which logs the error the same way for every index, and d do
 * anything.
 */
public final class HomeAdListener extends c_2 {
    public final int index;
    public final HomeActivity activity;

    public HomeAdListener(HomeActivity activity, int index) {
        super();
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void b(m_2 error) {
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
    public final void d() {
        // Index 0 hides shimmerLayout; any other index calls its a() instead.
        switch (index) {
            case 0:
                activity.shimmerLayout.setVisibility(View.GONE);
                break;
            default:
                activity.shimmerLayout.a();
                break;
        }
    }

    @Override
    public final void c() {
    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void e() {
    }
}
