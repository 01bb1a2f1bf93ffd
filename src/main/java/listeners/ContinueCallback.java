/*
 * Interstitial continuation that opens ShowSavedApkActivity when the device is online or the user
 * is premium, and shows the no-internet dialog otherwise.
 */
package listeners;

import android.content.Intent;

import appupdate.latestsoftware.updateapplist.activities.NewHomeActivity;
import appupdate.latestsoftware.updateapplist.activities.ShowSavedApkActivity;
import appupdate.latestsoftware.updateapplist.utils.HelperClass;
import appupdate.latestsoftware.updateapplist.utils.PremiumUser;

/**
 * After NewHomeActivity's interstitial, index 1 opens the saved APK screen; offline, only users
 * stored as premium go on, others see the no-internet dialog.
 */
public final class ContinueCallback implements AdFinishedListener {
    public final int index;
    public final NewHomeActivity activity;

    public ContinueCallback(NewHomeActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onAdFinished() {
        // The stored premium value is read only when the connectivity check fails.
        if (HelperClass.isInternetConnected(activity) || new PremiumUser(activity).getPremiumUser()) {
            // Unlike ActionCallback, this handler does not re-enable the buttons after starting
            // the screen.
            activity.startActivity(new Intent(activity, ShowSavedApkActivity.class));
        } else {
            NewHomeActivity.showNoInternetDialog(activity);
        }
    }
}
