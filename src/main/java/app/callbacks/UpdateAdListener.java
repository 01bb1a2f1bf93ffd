package app.callbacks;

import android.util.Log;
import android.view.View;

import appupdate.latestsoftware.updateapplist.activities.UpdateActivity;

/**
 * Click-through callback for one UpdateActivity. Mode 0 gets its own branch in d(); every other
 * mode value shares the default branch.
 */
public final class UpdateAdListener extends s4.c_2
{
    public final int mode;
    public final UpdateActivity activity;

    @Override
    public final void b(s4.m_2 loadAdError)
    {
        // Both branches log the same text, so mode makes no difference here.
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
    public final void a()
    {
    }

    @Override
    public final void c()
    {
    }

    @Override
    public final void d()
    {
        // Only mode 0 hides the shimmer layout; other modes leave its visibility as it was.
        switch (mode) {
            case 0:
                activity.shimmerLayout.d();
                activity.shimmerLayout.setVisibility(View.GONE);
                break;
            default:
                activity.shimmerLayout.a();
        }
    }

    @Override
    public final void e()
    {
    }

    public UpdateAdListener(UpdateActivity updateActivity, int i)
    {
        mode = i;
        activity = updateActivity;
    }
}
