package app.callbacks;

import android.content.Intent;

import appupdate.latestsoftware.updateapplist.activities.AppDataUsageActivity;
import appupdate.latestsoftware.updateapplist.activities.AppsActivity;
import appupdate.latestsoftware.updateapplist.activities.BackupApkActivity;
import appupdate.latestsoftware.updateapplist.activities.HomeActivity;
import appupdate.latestsoftware.updateapplist.activities.ShowScanHistoryActivity;
import appupdate.latestsoftware.updateapplist.utils.HelperClass;
import appupdate.latestsoftware.updateapplist.utils.PremiumUser;

import listeners.AdFinishedListener;

/**
 * Runs when an interstitial ends. Index 0 opens the app list in "scan" mode, 12 the data usage
 * screen, 13 the scan history; any other index opens the backup screen.
 */
public final class HomeActionCallback implements AdFinishedListener {
    public final int index;
    public final HomeActivity activity;

    public HomeActionCallback(HomeActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onAdFinished() {
        switch (index) {
            case 0:
                // Without internet, only users stored as premium go on. Others see the no-internet
                // dialog, whose buttons give the tiles back.
                if (HelperClass.isInternetConnected(activity)) {
                    var intent = new Intent(activity, AppsActivity.class);
                    intent.putExtra("status", "scan");
                    activity.startActivity(intent);
                    activity.enableButtons();
                } else {
                    boolean status = new PremiumUser(activity).getPremiumUser();
                    if(!status)
                    HomeActivity.showNoInternetDialog(activity);
                    else {
                        var intent = new Intent(activity, AppsActivity.class);
                    intent.putExtra("status", "scan");
                    activity.startActivity(intent);
                    activity.enableButtons();
                    }
                }
                break;
            case 12:
                activity.startActivity(new Intent(activity, AppDataUsageActivity.class));
                activity.enableButtons();
                break;
            case 13:
                activity.startActivity(new Intent(activity, ShowScanHistoryActivity.class));
                activity.enableButtons();
                break;
            // Every other index comes here. It follows the same online/premium rule as the scan
            // path.
            default:
                if (HelperClass.isInternetConnected(activity)) {
                    activity.startActivity(new Intent(activity, BackupApkActivity.class));
                    activity.enableButtons();
                } else {
                    boolean status = new PremiumUser(activity).getPremiumUser();
                    if(!status)
                    HomeActivity.showNoInternetDialog(activity);
                    else {
                        activity.startActivity(new Intent(activity, BackupApkActivity.class));
                    activity.enableButtons();
                    }
                }
                break;
        }
    }
}
