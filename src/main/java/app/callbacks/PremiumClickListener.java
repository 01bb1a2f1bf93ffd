/*
 * Every index takes the same path: a click calls PremiumActivity.openHome with the stored
 * activity. The index is kept but does not change the result.
 */
package app.callbacks;

import android.view.View;

import appupdate.latestsoftware.updateapplist.activities.PremiumActivity;

public final class PremiumClickListener implements View.OnClickListener {
    public final int index;
    public final PremiumActivity activity;

    public PremiumClickListener(PremiumActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                PremiumActivity.openHome(activity);
                break;
            default:
                PremiumActivity.openHome(activity);
                break;
        }
    }
}
