/*
 * Continuation that the interstitial flow runs once the ad step is over. It opens
 * BackupApkActivity when the device is online or the user is premium.
 */
package listeners;

import android.content.Intent;

import appupdate.latestsoftware.updateapplist.activities.BackupApkActivity;
import appupdate.latestsoftware.updateapplist.activities.NewHomeActivity;
import appupdate.latestsoftware.updateapplist.utils.HelperClass;
import appupdate.latestsoftware.updateapplist.utils.PremiumUser;

/**
 * After NewHomeActivity's interstitial, index 1 opens the APK backup screen; offline, only users
 * stored as premium go on, others see the no-internet dialog.
 */
public final class ActionCallback implements AdFinishedListener {
    public final int index;
    public final NewHomeActivity activity;

    public ActionCallback(NewHomeActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onAdFinished() {
        // Connectivity is checked first, so the stored premium value is only read when the device
        // is offline.
        if (HelperClass.isInternetConnected(activity) || new PremiumUser(activity).getPremiumUser()) {
            activity.startActivity(new Intent(activity, BackupApkActivity.class));
            // The buttons are re-enabled only after the screen starts; the dialog path leaves them
            // as they are.
            activity.enableButtons();
        } else {
            NewHomeActivity.showNoInternetDialog(activity);
        }
    }
}
