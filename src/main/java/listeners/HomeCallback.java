/*
 * Routes each finished home-screen interstitial to its next screen, and re-reads the notification
 * permission when the settings screen hands back a result. Each instance is bound at construction
 * to one NewHomeActivity and one index, so one class serves as several distinct callbacks.
 * onAdFinished switches on that index. onActivityResult reads neither the index nor the result.
 * Every path that starts a screen calls enableButtons after it.
 */
package listeners;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;

import appupdate.latestsoftware.updateapplist.activities.AppDataUsageActivity;
import appupdate.latestsoftware.updateapplist.activities.AppsActivity;
import appupdate.latestsoftware.updateapplist.activities.NewHomeActivity;
import appupdate.latestsoftware.updateapplist.activities.ShowScanHistoryActivity;
import appupdate.latestsoftware.updateapplist.utils.HelperClass;
import appupdate.latestsoftware.updateapplist.utils.PremiumUser;

/**
 * NewHomeActivity's interstitial end callbacks (0 scan, 1 data usage, 3 system apps, 4 installed
 * apps, 5 and others scan history) and, as index 2, the result of the notification settings
 * screen. The app lists follow the home screen's rule: offline, only users stored as premium go on.
 */
public final class HomeCallback implements AdFinishedListener, ActivityResultCallback<ActivityResult> {
    /**
     * Picks the branch in onAdFinished: 0, 1, 3 and 4 have their own cases, and every other value,
     * 2 included, opens scan history.
     */
    public final int index;
    public final NewHomeActivity activity;

    public HomeCallback(NewHomeActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        // Below API 33 there is no runtime POST_NOTIFICATIONS permission, so those devices always
        // count as granted; on newer ones the result's code and data are ignored and the
        // permission is queried again.
        boolean granted = Build.VERSION.SDK_INT < 33
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
        Toast.makeText(activity, granted ? "Permssion Granted" : "Permssion Denied", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onAdFinished() {
        switch (index) {
            case 0:
                openAppList("scan");
                break;
            case 1:
                activity.startActivity(new Intent(activity, AppDataUsageActivity.class));
                activity.enableButtons();
                break;
            case 3:
                openAppList("system");
                break;
            case 4:
                openAppList("installed");
                break;
            default:
                activity.startActivity(new Intent(activity, ShowScanHistoryActivity.class));
                activity.enableButtons();
                break;
        }
    }

    private void openAppList(String status) {
        // The no-internet branch does not call enableButtons, so the tiles stay disabled; HomeTest
        // shows that cancelling that dialog is what makes them clickable again.
        if (HelperClass.isInternetConnected(activity) || new PremiumUser(activity).getPremiumUser()) {
            Intent intent = new Intent(activity, AppsActivity.class);
            // The status string is all that separates the three list paths: "scan", "system" or
            // "installed".
            intent.putExtra("status", status);
            activity.startActivity(intent);
            activity.enableButtons();
        } else {
            NewHomeActivity.showNoInternetDialog(activity);
        }
    }
}
