/*
 * Runs when an interstitial from the home screen ends and opens the screen the index picks: 0 the
 * app list with status "installed", any other index the saved-APK screen. Both branches go on when
 * online, or offline only for users stored as premium; other offline users get the no-internet
 * dialog.
 */
package app.callbacks;

import android.content.Intent;

import appupdate.latestsoftware.updateapplist.activities.AppsActivity;
import appupdate.latestsoftware.updateapplist.activities.HomeActivity;
import appupdate.latestsoftware.updateapplist.activities.ShowSavedApkActivity;
import appupdate.latestsoftware.updateapplist.utils.HelperClass;
import appupdate.latestsoftware.updateapplist.utils.PremiumUser;

import listeners.AdFinishedListener;

public final class InstalledAppsCallback implements AdFinishedListener {

    public final int index;
    public final HomeActivity activity;

    public InstalledAppsCallback(HomeActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onAdFinished() {
        switch (index) {
            // Index 0 re-enables the home buttons after the launch in both the online and the
            // premium branch.
            case 0:
                if (HelperClass.isInternetConnected(activity)) {
                    var intent = new Intent(activity, AppsActivity.class);
                    intent.putExtra("status", "installed");
                    activity.startActivity(intent);
                    activity.enableButtons();
                } else {
                    // A new PremiumUser is built on each call to read the stored premium flag.
                    boolean status = new PremiumUser(activity).getPremiumUser();
                    // Offline users without premium stay on the home screen; the dialog is shown
                    // instead of any launch.
                    if(!status)
                    HomeActivity.showNoInternetDialog(activity);
                    else {
                        var intent = new Intent(activity, AppsActivity.class);
                    intent.putExtra("status", "installed");
                    activity.startActivity(intent);
                    activity.enableButtons();
                    }
                }
                break;
            default:
                // Unlike index 0, this branch never calls enableButtons after starting the screen.
                if (HelperClass.isInternetConnected(activity))
                    activity.startActivity(new Intent(activity, ShowSavedApkActivity.class));
                else {
                    boolean status = new PremiumUser(activity).getPremiumUser();
                    if(!status)
                    HomeActivity.showNoInternetDialog(activity);
                    else activity.startActivity(new Intent(activity, ShowSavedApkActivity.class));
                }

                break;

        }
    }
}
